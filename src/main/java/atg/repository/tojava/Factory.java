package atg.repository.tojava;

/**
 * Creates the objects of a repository-to-Java configuration. The config
 * parser makes every node through a Factory, so a custom factory can return
 * subclasses of the RJ classes.
 */
public interface Factory
{
  /**
   * Returns a new instance of pClass (or of a subclass of it).
   * @exception RepositoryToJavaException if the instance cannot be made
   */
  public Object newInstance(Class pClass) throws RepositoryToJavaException;

  /**
   * Returns a new empty array of pLength elements, whose element type is the
   * class this factory makes for pClass.
   * @exception RepositoryToJavaException if the array cannot be made
   */
  public Object[] newArrayInstance(Class pClass, int pLength) throws RepositoryToJavaException;
}
