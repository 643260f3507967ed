package atg.repository.test;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;

import org.w3c.dom.Node;

/**
 * &lt;update-item item-descriptor="..." id="..."&gt; with &lt;set-property/&gt;
 * children: sets those property values of the item.
 */
public class UpdateItemRepositoryAction extends AddItemRepositoryAction
{
  public UpdateItemRepositoryAction(Node pNode, Test pTest) throws Exception {
    super(pNode, pTest);
  }

  public Object execute(Object pRuntimeArgs) throws Exception {
    MutableRepository repository = getMutableRepository();
    // A missing item is reported as a failed validation rather than an error.
    MutableRepositoryItem item = repository.getItemForUpdate(mId, mItemDescriptorName);
    if (item == null)
      throw new ValidationException("There is no item " + mItemDescriptorName + ":" + mId + " to update");
    setProperties(item);
    // The values set above reach the repository only through updateItem.
    repository.updateItem(item);
    return null;
  }
}
