package atg.repository.migration;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;

import java.util.Iterator;
import java.util.Map;

/**
 * A step of a migration plan that sets property values of an item of the
 * destination repository: one that exists there already, or one added by
 * an earlier step (the references between migrated items are set this way).
 */
public class UpdateItemCommand
  extends ItemCommand
{
  public UpdateItemCommand(String pId, RepositoryItemDescriptor pItemDescriptor, Repository pRepository)
  {
    super(pId, pItemDescriptor, pRepository);
  }

  /** Sets the property values on the item and writes it */
  public void executeCommand() throws RepositoryException
  {
    MutableRepository r = (MutableRepository) mRepository;
    // A missing item throws instead of being skipped, which stops the plan at this step.
    MutableRepositoryItem item = r.getItemForUpdate(mId, mItemDescriptor.getItemDescriptorName());
    if (item == null)
      throw new RepositoryException("no " + mItemDescriptor.getItemDescriptorName() + " item " + mId + " to update in "
                                    + mRepository.getRepositoryName());
    for (Iterator it = mPropertyMap.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      item.setPropertyValue((String) e.getKey(), destinationValue((String) e.getKey(), e.getValue()));
    }
    // The item is written only after every value is set. If destinationValue throws, nothing is
    // written.
    r.updateItem(item);
  }
}
