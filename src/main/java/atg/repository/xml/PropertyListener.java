package atg.repository.xml;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;

/**
 * Waits for the item a document refers to by id, to set it as a property
 * value of another item once it has been added.
 */
interface PropertyListener {
  /** Called with the item added under the document id pID */
  public void notify(MutableRepositoryItem pItem, String pID, boolean pPersist) throws RepositoryException;
}
