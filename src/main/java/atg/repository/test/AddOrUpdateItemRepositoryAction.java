package atg.repository.test;

import org.w3c.dom.Node;

/**
 * &lt;add-or-update-item item-descriptor="..." id="..."&gt;: updates the item if
 * it exists, else adds it.
 */
public class AddOrUpdateItemRepositoryAction extends UpdateItemRepositoryAction
{
  public AddOrUpdateItemRepositoryAction(Node pNode, Test pTest) throws Exception {
    super(pNode, pTest);
  }

  public Object execute(Object pRuntimeArgs) throws Exception {
    // Without an id there is nothing to look up, so the item is always added.
    if (mId != null && getRepository().getItem(mId, mItemDescriptorName) != null)
      return super.execute(pRuntimeArgs);
    // The add step takes this step's fields, including its set-property map.
    return new AddItemRepositoryAction(this).execute(pRuntimeArgs);
  }
}
