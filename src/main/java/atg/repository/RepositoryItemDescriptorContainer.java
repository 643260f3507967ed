package atg.repository;

/**
 * An item descriptor that is part of a type hierarchy: it knows its parent type and the sub-types
 * it contains.
 */
public interface RepositoryItemDescriptorContainer extends RepositoryItemDescriptor
{
  /**
   * Returns the contained item descriptor of the given name, or null.
   */
  public RepositoryItemDescriptor getItemDescriptor(String pName)
    throws RepositoryException;

  /**
   * Returns the names of the contained item descriptors.
   */
  public String[] getItemDescriptorNames();

  /**
   * Returns the parent item descriptor, or null for a root type.
   */
  public RepositoryItemDescriptor getParentItemDescriptor();
}
