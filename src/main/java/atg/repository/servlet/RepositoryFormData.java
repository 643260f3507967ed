package atg.repository.servlet;

import atg.repository.MutableRepository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;

/**
 * What the value tables, lists and maps of a repository form read from the
 * form handler editing an item.
 */
public interface RepositoryFormData
{
  /**
   * Items are looked up, and their ids resolved, in this repository.
   */
  public MutableRepository getRepository();

  /** The item descriptor of the item edited */
  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException;

  /** The item edited, or null before one is created */
  public RepositoryItem getRepositoryItem();

  /** Whether map properties are edited as lists of key, separator and value */
  public boolean getEditMapsAsLists();

  /** Whether a property without a value shows its default value */
  public boolean getExtractDefaultValuesFromItem();

  /** The separator of key and value of an entry of a map edited as a list */
  public String getMapKeyValueSeparator();

  /** Whether an entry of a map edited as a list must have a key */
  public boolean isRequireMapKeys();

  /** Whether the items of a set property keep the order of their ids */
  public boolean isSortRepositoryItemSets();

  /**
   * Bad values found by the tables are reported here, so they become form exceptions of the same
   * handler.
   */
  public RepositoryEditorErrorHandler getErrorHandler();
}
