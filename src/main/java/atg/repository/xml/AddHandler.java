package atg.repository.xml;

import atg.core.util.StringUtils;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  This class collaborates with the atg.xml.sax components to process
 *  Add XML.
 */
public class AddHandler extends ModifyHandler {

  //-------------------------------------
  /** The ID and version of this class. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/xml/AddHandler.java#2 $$Change: 878943 $";

  //-------------------------------------
  // property: AddedItem
  MutableRepositoryItem mAddedItem;

  /**
   * This property is the top-level item that was added by the
   * AddHandler when processing was called.
   **/
  public MutableRepositoryItem getAddedItem() { 
    return mAddedItem; 
  }
  public void setAddedItem(MutableRepositoryItem pAddedItem) { 
    mAddedItem = pAddedItem; 
  }




  //---------------------------------------------------------------------------

  /**
   * Processes the end of the current item and records it as the
   * added item.
   */
  @Override
  public void handleEndRootElement(String pNamespaceURI, String pLocalName) 
    throws SAXException, RepositoryException {
    // The root element closes last, so the item finished here is the top-level one; nested items
    // were closed earlier and are not recorded.
    MutableRepositoryItem item = 
      processEndOfItem(getCurrentItemInfo());
    // Overwrites any value left from a previous use of this pooled handler, so the getter is only
    // meaningful after a parse finishes.
    setAddedItem(item);
  }

  //---------------------------------------------------------------------------

  /**
   * Creates the item for the element in pNamespaceURI and pLocalName,
   * or loads it for update if an item with the given repository id
   * already exists.  Creates a RepositoryItemInfo for the item, adds it
   * to the repository item infos and returns it.  Returns null if no
   * item descriptor can be obtained for the element.
   */
  @Override
  public RepositoryItemInfo handleInlineElement(String pNamespaceURI,
                                                String pLocalName,
                                                Attributes pAttributes,
                                                String pIDValue) 
    throws SAXException, RepositoryException {

    ArrayList itemInfos = getRepositoryItemInfos();

    RepositoryItemDescriptor itemDescriptor = getItemDescriptor(pNamespaceURI, 
                                                                pLocalName);
    // A missing descriptor is not an error here: the element is skipped with a warning and null is
    // returned to the caller.
    if (itemDescriptor == null) {
      if (isLoggingWarning()) {
        String warningMsg = XMLSchemaConstants.UNABLE_TO_OBTAIN_ITEM_DESC;
        Object[] args = { pLocalName };
        logWarning(MessageFormat.format(warningMsg, args));
      }
      return null;
    }

    MutableRepository repository = (MutableRepository)itemDescriptor.getRepository();

    // The id cache only says which ids may exist; a hit still loads the item, and a miss skips the
    // lookup and creates a new item.
    boolean useCache = getModifyService().isUseGsaIdCache();
    HashSet idCache = null;
    if (useCache) {
      String cacheKey = 
        repository.getRepositoryName() + ":" + 
        itemDescriptor.getItemDescriptorName();
      idCache = getModifyService().
        prepopulateCache(cacheKey, itemDescriptor);
      // With no cache for this key, fall back to a repository lookup for every id.
      if (idCache == null)
        useCache = false;
    }

    RepositoryItem item = null;
    // A preset top-level id applies to the root element only; nested elements still take their own
    // id attribute or a generated one.
    if ((mTopLevelId != null) && isRootElement(pNamespaceURI, pLocalName, true)) {
      // create the root item with the preset top-level id
      item = repository.createItem(mTopLevelId, itemDescriptor.getItemDescriptorName());
    } else {
      String idValue = null;
      if (pAttributes != null) {
        idValue = pAttributes.getValue(XMLSchemaConstants.REPOSITORY_ID);
      }

      // A blank or absent id attribute means a new item with a repository-generated id.
      if (StringUtils.isBlank(idValue)) {
        item = repository.createItem(itemDescriptor.getItemDescriptorName());
      } else {
        idValue = getXMLTools().getRepositoryIdentifier(idValue);

        RepositoryItem existingItem = null;
        if (useCache) {
          if (idCache.contains(idValue))
            existingItem = repository.getItem(idValue, itemDescriptor.getItemDescriptorName());
        } else {
          existingItem = repository.getItem(idValue, itemDescriptor.getItemDescriptorName());
        }

        // An existing id is updated in place, so the same XML can be applied twice without
        // creating duplicates.
        if (existingItem == null) {
          item = repository.createItem(idValue, itemDescriptor.getItemDescriptorName());
        } else {
          item = repository.getItemForUpdate(existingItem.getRepositoryId(),
                                             itemDescriptor.getItemDescriptorName());
        }
      }
    }

    // Record the id so later elements in this parse with the same id find it as existing instead
    // of creating it again.
    if (useCache)
      idCache.add(item.getRepositoryId());


    MutableRepositoryItem mutableItem = insureMutable(item);

    // We have to create an RepositoryItemInfo for this type to add to the itemInfos
    // Create the RepositoryItemInfo and add it to itemInfos

    RepositoryItemInfo itemInfo = createRepositoryItemInfo(pNamespaceURI,
                                                           pLocalName,
                                                           mutableItem, pIDValue,
                                                           false, false);

    // The info is registered before it is returned so later child elements can find their parent
    // item.
    itemInfos.add(itemInfo);

    return itemInfo;
  }
  
}
