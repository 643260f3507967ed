package atg.repository.test;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSARepository;

import java.util.TreeSet;

import org.w3c.dom.Node;

/**
 * &lt;dump-cache item-descriptor="..."/&gt;: reports the ids of the items the
 * item cache of a SQL repository's item descriptor holds.
 */
public class DumpCacheAction extends GenericRepositoryAction
{
  public DumpCacheAction(Node pNode, Test pTest) throws Exception {
    construct(pNode, pTest);
  }

  public Object execute(Object pRuntimeArgs) throws Exception {
    // Only a SQL repository's item descriptor has an item cache to read; any other repository
    // raises a Warning.
    if (!(getRepository() instanceof GSARepository))
      throw new Warning("Only the caches of a SQL repository can be dumped");
    GSAItemDescriptor desc = (GSAItemDescriptor) getRepository().getItemDescriptor(mItemDescriptorName);
    if (desc == null)
      throw new Warning("No item descriptor " + mItemDescriptorName);
    // The ids are sorted as strings so the report does not depend on the cache's order: ids 10 and
    // 9 print as [10, 9].
    TreeSet ids = new TreeSet();
    for (Object id : desc.getItemCache().getItemIds())
      ids.add(String.valueOf(id));
    return "cached " + mItemDescriptorName + ": " + ids;
  }
}
