package atg.repository;

import atg.nucleus.GenericService;
import atg.repository.rql.RqlStatement;

/**
 * A repository item group configured as a Nucleus component: the items of
 * repositoryViewName in repository that match the RQL rule (all of them when
 * the rule is unset). The group name defaults to the component's name.
 */
public class RepositoryItemGroupImpl
  extends GenericService
  implements RepositoryItemGroup
{
  String mGroupName;
  Repository mRepository;
  String mRepositoryViewName;
  String mRule;

  public void setGroupName(String pGroupName) { mGroupName = pGroupName; }
  /**
   * With no group name set, the group is known by its component name.
   */
  public String getGroupName() { return (mGroupName != null) ? mGroupName : getName(); }

  public void setRepository(Repository pRepository) { mRepository = pRepository; }
  public Repository getRepository() { return mRepository; }

  public void setRepositoryViewName(String pRepositoryViewName) { mRepositoryViewName = pRepositoryViewName; }
  public String getRepositoryViewName() { return mRepositoryViewName; }

  /** Sets the RQL rule the members match, such as "age > 30" */
  public void setRule(String pRule) { mRule = pRule; }
  public String getRule() { return mRule; }

  /** The rule as a query on pView, narrowed to pIds when they are given */
  Query query(RepositoryView pView, String[] pIds) throws RepositoryException {
    QueryBuilder qb = pView.getQueryBuilder();
    // A null or blank rule makes every item of the view a member.
    Query rule = (mRule == null || mRule.trim().length() == 0) ? qb.createUnconstrainedQuery()
      : RqlStatement.parseRqlStatement(mRule).getQuery(qb, null);
    // With ids given, the rule is ANDed with an id match, so the result holds only items that
    // match both.
    return (pIds == null) ? rule : qb.createAndQuery(new Query[] { rule, qb.createIdMatchingQuery(pIds) });
  }

  public boolean isGroupMember(RepositoryItem pItem) {
    if (pItem == null || mRepository == null || mRepositoryViewName == null)
      return false;
    try {
      // Another Repository object with the same repository name counts as the same repository.
      if (pItem.getRepository() != mRepository
          && !mRepository.getRepositoryName().equals(pItem.getRepository().getRepositoryName()))
        return false;
      RepositoryView view = mRepository.getView(mRepositoryViewName);
      // The item must be of the view's item descriptor before any query runs.
      if (view == null || !view.getItemDescriptor().isInstance(pItem))
        return false;
      // Membership is the rule narrowed to this one id; any result means member.
      RepositoryItem[] found = view.executeQuery(query(view, new String[] { pItem.getRepositoryId() }));
      return found != null && found.length > 0;
    }
    catch (RepositoryException exc) {
      if (isLoggingError())
        logError("Cannot tell whether " + pItem + " is a member of group " + getGroupName(), exc);
      // A failed query reads as "not a member", so callers never see the exception.
      return false;
    }
  }

  public RepositoryItem[] getGroupMembers() {
    // Null means unconfigured or failed, while an empty array means no item matches.
    if (mRepository == null || mRepositoryViewName == null)
      return null;
    try {
      RepositoryView view = mRepository.getView(mRepositoryViewName);
      if (view == null)
        return null;
      RepositoryItem[] items = view.executeQuery(query(view, null));
      return (items == null) ? new RepositoryItem[0] : items;
    }
    catch (RepositoryException exc) {
      if (isLoggingError())
        logError("Cannot find the members of group " + getGroupName(), exc);
      return null;
    }
  }

  public String toString() {
    return "RepositoryItemGroup(" + getGroupName() + ": " + mRepositoryViewName + " where " + mRule + ")";
  }
}
