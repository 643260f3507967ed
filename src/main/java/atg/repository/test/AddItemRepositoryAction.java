package atg.repository.test;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;

import java.util.Map;

import org.w3c.dom.Node;

/**
 * &lt;add-item item-descriptor="..." [id="..."]&gt; with &lt;set-property name value/&gt;
 * children: adds a new item with those property values.
 */
public class AddItemRepositoryAction extends GenericRepositoryAction
{
  /**
   * Reads the attributes and set-property children through GenericRepositoryAction.construct.
   */
  public AddItemRepositoryAction(Node pNode, Test pTest) throws Exception {
    construct(pNode, pTest);
  }

  /** The same step as pOther, adding */
  AddItemRepositoryAction(GenericRepositoryAction pOther) {
    // Copies the fields of another step; mProperties is shared with pOther, not copied.
    mId = pOther.mId;
    mItemDescriptorName = pOther.mItemDescriptorName;
    mRepositoryPath = pOther.mRepositoryPath;
    mTest = pOther.mTest;
    mElementName = pOther.mElementName;
    mProperties = pOther.mProperties;
  }

  /** Sets the set-property values on pItem */
  void setProperties(MutableRepositoryItem pItem) throws Exception {
    // convertProperties converts every value before the first is set, so a value that cannot be
    // converted fails before the item changes.
    for (Object o : convertProperties().entrySet()) {
      Map.Entry e = (Map.Entry) o;
      pItem.setPropertyValue((String) e.getKey(), e.getValue());
    }
  }

  public Object execute(Object pRuntimeArgs) throws Exception {
    MutableRepository repository = getMutableRepository();
    MutableRepositoryItem item = repository.createItem(mId, mItemDescriptorName);
    setProperties(item);
    // The id returned is the one of the item addItem returns.
    return repository.addItem(item).getRepositoryId();
  }
}
