package atg.repository.test;

import atg.repository.RepositoryItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * &lt;query item-descriptor="..." rql="..." | query-name="..." [count] [ids]
 * [item-tag]&gt; with &lt;param value="..."/&gt; children: runs an RQL query (or a
 * named query of the view) with the parameters and checks the number of
 * items (counted by the repository when the test's count-method is
 * "count"), their ids (comma-separated, in any order) and each item against
 * the item validation tagged item-tag.
 */
public class QueryValidation extends GenericRepositoryAction
{
  String mRql;
  String mQueryName;
  Integer mCount;
  String mIds;
  String mItemTag;
  final List<String> mParameters = new ArrayList<String>();

  public QueryValidation(Node pNode, Test pTest) throws Exception {
    construct(pNode, pTest);
    NamedNodeMap attrs = pNode.getAttributes();
    mRql = ValidatedTestParser.getAttribute(attrs, "rql");
    mQueryName = ValidatedTestParser.getAttribute(attrs, "query-name");
    mCount = ValidatedTestParser.getIntegerAttribute(attrs, "count", true);
    mIds = ValidatedTestParser.getAttribute(attrs, "ids");
    mItemTag = ValidatedTestParser.getAttribute(attrs, "item-tag");
    // Exactly one of rql and query-name: the two null tests must differ.
    if ((mRql == null) == (mQueryName == null))
      throw new FileFormatException("A <query> has either rql or query-name");
    NodeList params = ((Element) pNode).getElementsByTagName("param");
    // Parameters stay text; they reach the query unconverted, in document order.
    for (int i = 0; i < params.getLength(); i++)
      mParameters.add(ValidatedTestParser.getAttribute(params.item(i).getAttributes(), "value"));
  }

  public Object execute(Object pRuntimeArgs) throws Exception {
    Object[] params = mParameters.toArray();
    RepositoryItem[] items = (mRql != null)
      ? QueryUtils.executeQuery(mRql, params, mItemDescriptorName, getRepository())
      : QueryUtils.executeNamedQuery(mQueryName, params, mItemDescriptorName, getRepository());
    // A null result counts as no items, so the count is 0 and no ids are found.
    if (items == null)
      items = new RepositoryItem[0];
    if (mCount != null) {
      // With count-method "count" the repository counts, running the query a second time;
      // otherwise the items already fetched are counted.
      int count = !"count".equals(mTest.getCountMethod()) ? items.length : (mRql != null)
        ? QueryUtils.executeCountQuery(mRql, params, mItemDescriptorName, getRepository())
        : QueryUtils.executeCountNamedQuery(mQueryName, params, mItemDescriptorName, getRepository());
      if (count != mCount.intValue())
        throw new ValidationException("Expected " + mCount + " items, found " + count);
    }
    TreeSet<String> found = new TreeSet<String>();
    for (RepositoryItem item : items)
      found.add(item.getRepositoryId());
    // The expected ids are split on commas with any whitespace around them and compared as sets,
    // so order and repeats do not count: "b, a, a" matches found items a and b.
    if (mIds != null && !found.equals(new TreeSet<String>(Arrays.asList(mIds.split("\\s*,\\s*")))))
      throw new ValidationException("Expected the items " + mIds + ", found " + found);
    if (mItemTag != null) {
      Object validation = mTest.getTaggedObject(mItemTag);
      if (!(validation instanceof ItemValidation))
        throw new FileFormatException("No <item> is tagged " + mItemTag);
      for (RepositoryItem item : items)
        ItemValidation.validate((ItemValidation) validation, item);
    }
    // The ids found, sorted, are the step's output.
    return found.toString();
  }

  public String toString() {
    return "<query> " + ((mRql != null) ? mRql : mQueryName) + " on " + mItemDescriptorName;
  }
}
