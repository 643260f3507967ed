package atg.repository.test;

import org.w3c.dom.Node;

/**
 * &lt;remove-item item-descriptor="..." id="..."/&gt;: removes the item.
 */
public class RemoveItemRepositoryAction extends GenericRepositoryAction
{
  public RemoveItemRepositoryAction(Node pNode, Test pTest) throws Exception {
    construct(pNode, pTest);
  }

  public Object execute(Object pRuntimeArgs) throws Exception {
    // Fails unless the repository can be changed.
    getMutableRepository().removeItem(mId, mItemDescriptorName);
    return null;
  }
}
