package atg.repository.xml;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Applies an item document to an item the UpdateService found (or, with a
 * top level id, to the item of that id if there is one): the root
 * element's properties go to that item; other items are found or made as
 * by AddHandler.
 */
public class UpdateHandler extends AddHandler {
  public static String CLASS_VERSION = "$Id$";

  MutableRepositoryItem mItemToUpdate;
  public MutableRepositoryItem getItemToUpdate() { return mItemToUpdate; }
  public void setItemToUpdate(MutableRepositoryItem pItem) { mItemToUpdate = pItem; }

  @Override
  public RepositoryItemInfo handleInlineElement(String pNamespaceURI, String pLocalName,
                                                Attributes pAttributes, String pIDValue)
    throws SAXException, RepositoryException {
    // Only the root element goes to the item being updated. Nested inline elements are found or
    // added as AddHandler does.
    if (!isRootElement(pNamespaceURI, pLocalName, true))
      return super.handleInlineElement(pNamespaceURI, pLocalName, pAttributes, pIDValue);
    MutableRepositoryItem item = mItemToUpdate;
    // An item the service already matched wins over the top-level id, which is tried only when
    // there is none.
    if (item == null && mTopLevelId != null) {
      RepositoryItemDescriptor desc = getItemDescriptor(pNamespaceURI, pLocalName);
      // Without an item descriptor nothing is looked up, and the root element is added.
      RepositoryItem existing = (desc == null) ? null : desc.getRepository().getItem(mTopLevelId, desc.getItemDescriptorName());
      if (existing != null)
        item = insureMutable(existing);
    }
    // When nothing is found, the root element is added like any other.
    if (item == null)
      return super.handleInlineElement(pNamespaceURI, pLocalName, pAttributes, pIDValue);
    RepositoryItemInfo info = createRepositoryItemInfo(pNamespaceURI, pLocalName, item, pIDValue, false, false);
    // The root item is recorded with the other item infos of the document.
    getRepositoryItemInfos().add(info);
    return info;
  }
}
