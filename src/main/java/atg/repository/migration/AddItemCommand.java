package atg.repository.migration;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;

import java.util.Iterator;
import java.util.Map;

/** A step of a migration plan that adds a new item, of the source item's id, to the destination repository */
public class AddItemCommand
  extends ItemCommand
{
  public AddItemCommand(String pId, RepositoryItemDescriptor pItemDescriptor, Repository pRepository)
  {
    super(pId, pItemDescriptor, pRepository);
  }

  /** Creates the item with the property values and adds it */
  public void executeCommand() throws RepositoryException
  {
    MutableRepository r = (MutableRepository) mRepository;
    // The new item takes the source item's id. Every value is set before addItem. A referenced
    // item that is not yet in the destination makes destinationValue throw, so such references
    // belong in a later UpdateItemCommand.
    MutableRepositoryItem item = r.createItem(mId, mItemDescriptor.getItemDescriptorName());
    for (Iterator it = mPropertyMap.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      item.setPropertyValue((String) e.getKey(), destinationValue((String) e.getKey(), e.getValue()));
    }
    r.addItem(item);
  }
}
