package atg.repository.loader;

import atg.core.exception.ContainerException;

/**
 * Thrown if the system was unable to locate a TypeMapping for
 * a given object or file path.
 */
public class UnknownTypeMappingException
  extends ContainerException
{
  /**
   * Version tag string; it has no effect at run time.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/loader/UnknownTypeMappingException.java#2 $$Change: 878943 $";

  /**
   * Create a new UnknownTypeMappingException without an explicit source Throwable.
   *
   * @param pMsg A message describing this exception.
   */
  public UnknownTypeMappingException(String pMsg)
  {
    // With this constructor no source exception is stored, so getSourceException returns null.
    super(pMsg);
  }


  /**
   * Create a new UnknownTypeMappingException given a source Throwable.
   *
   * @param pMsg A message describing this exception.
   * @param t The source throwable that caused this exception.
   */
  public UnknownTypeMappingException(String pMsg, Throwable t)
  {
    super(pMsg, t);
    // The cause is also kept in a field so that getSourceException can return it.
    mSourceException = t;
  }


  /**
   * Retrieve the Throwable instance that caused this exception to be thrown.
   *
   * @return The source Throwable.
   */
  public Throwable getSourceException()
  {
    return mSourceException;
  }


  /**
   * The source exception that caused this exception to be thrown.
   */
  Throwable mSourceException;

}   // End UnknownTypeMappingException
