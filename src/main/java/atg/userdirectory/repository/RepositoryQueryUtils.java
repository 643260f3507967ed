package atg.userdirectory.repository;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.userdirectory.Organization;
import atg.userdirectory.Role;

/**
 * This class contains a set of utilities for building repository
 * queries which find the users and organizations holding a given role.
 **/
public class RepositoryQueryUtils
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/repository/RepositoryQueryUtils.java#2 $$Change: 878943 $";

  public static final String PROPERTY_ANCESTORS = "ancestors";
  public static final String PROPERTY_ROLES = "roles";


  /**
   * For a given role, construct a query to find all the users who have that
   * role, either directly, through an ancestor organization, or through
   * the root organization.
   * @param pView the view of the repository being queried.
   * @param pUserDir the user directory to examine
   * @param pRoleId the role to query
   * @return a query which will find all users which have the given role
   * @exception RepositoryException if a repository error occurs
   */
  public static Query createProfileHasRoleQuery
    (RepositoryView pView, RepositoryUserDirectoryImpl pUserDir,
     String pRoleId) 
    throws RepositoryException
  {
    // All sub-queries except the organization one must come from this builder, because the
    // or-queries below combine them with it.
    QueryBuilder profileQB = pView.getQueryBuilder();
    // The role is resolved once and reused as both the repository item constant and the
    // root-organization check.
    Role role = pUserDir.findRoleByPrimaryKey(pRoleId);
    RepositoryItem roleItem = pUserDir.getItem(role);
    // Does the user have the role directly as a property?
    QueryExpression userRoleExp =
      profileQB.createPropertyQueryExpression(PROPERTY_ROLES);
    QueryExpression userRoleConst =
      profileQB.createConstantQueryExpression(roleItem);
    Query userHasRole =
      profileQB.createIncludesQuery(userRoleExp, userRoleConst);
    // Does the user have the role in its organization's property?
    String orgViewName = pUserDir.getOrganizationViewName();
    // The organization query is built against the organization view, not the profile view, and is
    // used only as the nested item query for the ancestors property.
    QueryBuilder orgBuilder = pUserDir.getRepository().
      getView(orgViewName).getQueryBuilder();
    // The organization has the role in its roles property?
    QueryExpression orgRoleProperty =
      orgBuilder.createPropertyQueryExpression(PROPERTY_ROLES);
    QueryExpression orgRoleConst =
      orgBuilder.createConstantQueryExpression(roleItem);
    Query orgAssignRoleQuery = orgBuilder.createIncludesQuery 
      (orgRoleProperty, orgRoleConst);
    // Does any ancestor organization of the user have the role?
    QueryExpression userAncExp =
      profileQB.createPropertyQueryExpression(PROPERTY_ANCESTORS);
    // A user matches if any item in its ancestors collection satisfies the organization role
    // query.
    Query userAncHasRole =
      profileQB.createIncludesItemQuery(userAncExp, orgAssignRoleQuery);
    // Did the root organization have the role?
    Query ancestorIsNullQuery = null;
    Organization rootOrg = pUserDir.getRootOrganization();
    // Assumes the directory always has a root organization; a null root would throw here.
    if (rootOrg.hasAssignedRole(role))
      ancestorIsNullQuery = 
        profileQB.createIsNullQuery(userAncExp);
    // Combine
    if (ancestorIsNullQuery != null)
      {
        // When the root holds the role, users with no ancestors are added as an alternative to the
        // ancestor match.
        Query[] query = {userAncHasRole, ancestorIsNullQuery};
        userAncHasRole = profileQB.createOrQuery(query);
      }
    Query[] queryElements = {userHasRole, userAncHasRole};
    // Final shape: direct role OR ancestor role, optionally OR null ancestors.
    userHasRole = profileQB.createOrQuery (queryElements);
    return userHasRole;
  }

  /**
   * For a given role, construct a query to find all the organizations
   * which have that role.
   * @param pUserDir the user directory to examine
   * @param pRoleId the role to query
   * @return a query which will find all organizations which have the given
   * role, where the query is based upon the organization view
   * @exception RepositoryException if a repository error occurs
   */
  public static Query createOrgHasRoleQuery 
    (RepositoryUserDirectoryImpl pUserDir, String pRoleId) 
    throws RepositoryException
  {
    // Unlike the profile query, this returns a query on the organization view, so callers must run
    // it against that view.
    Role role = pUserDir.findRoleByPrimaryKey(pRoleId);
    String orgViewName = pUserDir.getOrganizationViewName();
    QueryBuilder orgBuilder = pUserDir.getRepository().
      getView(orgViewName).getQueryBuilder();
    // The organization has the role in its roles property?
    QueryExpression orgRoleProperty =
      orgBuilder.createPropertyQueryExpression(PROPERTY_ROLES);
    // The role item is the value the organization roles property must include.
    RepositoryItem roleItem = pUserDir.getItem(role);
    QueryExpression orgRoleConst =
      orgBuilder.createConstantQueryExpression(roleItem);
    Query orgHasRoleQuery = orgBuilder.createIncludesQuery
      (orgRoleProperty, orgRoleConst);
    return orgHasRoleQuery;
  }


}
