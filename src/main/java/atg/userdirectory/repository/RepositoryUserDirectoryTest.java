/*
 * Drives a RepositoryUserDirectory through configurable checks of its users, organizations, roles,
 * relative roles and role folders, printing or logging what each call returns. Nearly every single
 * test reads a key from a bean property, resolves it with getDirectoryPrincipalForKey, which tries
 * role, user and organization lookups in a fixed order, then casts the result and calls one
 * directory method. The properties are shared mutable state: composite tests such as
 * testCreateTwoOrgs, testAddThenRemove and testMultipleUDObjects set them and then call the single
 * tests, so the values they wrote remain afterwards. testSuite is the one test that builds its own
 * data, creating a user inside a transaction and a small organization tree, and it reports through
 * the service's info log rather than standard output.
 */
package atg.userdirectory.repository;

import atg.beans.DynamicBeans;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.userdirectory.DirectoryPrincipal;
import atg.userdirectory.Organization;
import atg.userdirectory.OrganizationalEntity;
import atg.userdirectory.RelativeRole;
import atg.userdirectory.Role;
import atg.userdirectory.RoleFolder;
import atg.userdirectory.User;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.transaction.TransactionManager;

/**
 * This is a test class for the RepositoryUserDirectory class. The
 * methods execute various tests against the methods of the class. An ideal
 * test plan would have a set of tests which test all methods, and all
 * valid and invalid combinations of inputs. This test class is not
 * as exhaustive as an ideal test plan would be, but rather is a tool which
 * can be used during development to test various behaviors of the class.
 **/

public class RepositoryUserDirectoryTest
  extends GenericService
{
  //-------------------------------------
  public static String  CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/repository/RepositoryUserDirectoryTest.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member sorting constants
  private final int FIRST_NAME_SORT    = 0;
  /**
   * The four sort selectors, 0 to 3, pick a branch in the switch statements of
   * testGetAssigneeUsersFromRole, testGetChildUsersFromOrganization and testGetUserMembers. They
   * are final ints with constant initializers, which is what lets them serve as case labels. An
   * int outside 0 to 3 matches no case, leaves the result null, and the test prints "no assignee
   * users".
   */
  private final int LAST_NAME_SORT     = 1;
  private final int EMAIL_ADDRESS_SORT = 2;
  private final int LOGIN_SORT         = 3;

  /**
   * Sets property TestQueryStartIndex.
   */
  int mTestQueryStartIndex = 0;
  /**
   * Start index handed unchanged to every sorted query in this class: assignee, child, member and
   * role listings. It defaults to 0 and nothing here checks it against the end index.
   */
  public void setTestQueryStartIndex (int pStartIndex)
    { mTestQueryStartIndex = pStartIndex; }

  /**
   * Access method for TestQueryStartIndex.
   */
  public int getTestQueryStartIndex ()
    {  return mTestQueryStartIndex; }


  /**
   * End index paired with TestQueryStartIndex in the same sorted queries. It starts at -1 and is
   * forwarded without any check, so the queried object alone decides how that value is treated.
   */
  int mTestQueryEndIndex = -1;

  /**
   * Sets property TestQueryEndIndex.
   */
  public void setTestQueryEndIndex (int pEndIndex)
    { mTestQueryEndIndex = pEndIndex; }

  /**
   * Access method for TestQueryEndIndex.
   */
  public int getTestQueryEndIndex ()
    {  return mTestQueryEndIndex; }


  /**
   * Sets property TestGetMembersCountCount.
   * TestGetMembersCountCount
   *  Number of items to return for getMembers tests.
   */
  int mTestGetMembersCountCount;
  /**
   * Count passed to RoleImpl.getMembers(int) by testGetMembersCount. An int field left unset is 0,
   * so that is the count used unless the property is configured.
   */
  public void setTestGetMembersCountCount (int pTestGetMembersCountCount)
    { mTestGetMembersCountCount = pTestGetMembersCountCount; }

  /**
   * Access method for TestGetMembersCountCount.
   */
  public int getTestGetMembersCountCount ()
    {  return mTestGetMembersCountCount; }

  /**
   * Sets property TestGetAssigneeOrganizationsCountCount.
   * TestGetAssigneeOrganizationsCountCount
   *   number of assignee orgs to get, to test getAssigneeOrganizations(count)
   */
  int mTestGetAssigneeOrganizationsCountCount;
  /**
   * Count passed to RoleImpl.getAssigneeOrganizations(int) by testGetAssigneeOrganizationsCount.
   * Like the other counts, it is 0 until configured.
   */
  public void setTestGetAssigneeOrganizationsCountCount (int pTestGetAssigneeOrganizationsCountCount)
    { mTestGetAssigneeOrganizationsCountCount = pTestGetAssigneeOrganizationsCountCount; }

  /**
   * Access method for TestGetAssigneeOrganizationsCountCount.
   */
  public int getTestGetAssigneeOrganizationsCountCount ()
    {  return mTestGetAssigneeOrganizationsCountCount; }


  /**
   * Sets property TestGetAssigneeUsersCountCount.
   * TestGetAssigneeUsersCountCount
   *   number of assignee users to get, to test getAssigneeUsers(count)
   */
  int mTestGetAssigneeUsersCountCount;
  /**
   * Count passed to RoleImpl.getAssigneeUsers(int) by testGetAssigneeUsersCount. It is 0 until
   * configured.
   */
  public void setTestGetAssigneeUsersCountCount (int pTestGetAssigneeUsersCountCount)
    { mTestGetAssigneeUsersCountCount = pTestGetAssigneeUsersCountCount; }

  /**
   * Access method for TestGetAssigneeUsersCountCount.
   */
  public int getTestGetAssigneeUsersCountCount ()
    {  return mTestGetAssigneeUsersCountCount; }

  /**
   * Sets property TestCreateRoleFolderFolderName.
   */
  String mTestCreateRoleFolderFolderName;
  /**
   * Name handed to RoleFolder.createRoleFolder by testCreateRoleFolder. The new folder is created
   * under the folder found at TestGetRoleFolderByPathFolderPath.
   */
  public void setTestCreateRoleFolderFolderName (String pTestCreateRoleFolderFolderName)
    { mTestCreateRoleFolderFolderName = pTestCreateRoleFolderFolderName; }

  /**
   * Access method for TestCreateRoleFolderFolderName.
   */
  public String getTestCreateRoleFolderFolderName ()
    {  return mTestCreateRoleFolderFolderName; }


  /**
   * Sets property TestGetRoleFolderChildFolder.
   */
  String mTestGetRoleFolderChildFolder;
  /**
   * Child folder name that testGetRoleFolder asks for with getRoleFolder. The lookup runs on the
   * folder found at TestGetRoleFolderByPathFolderPath.
   */
  public void setTestGetRoleFolderChildFolder (String pTestGetRoleFolderChildFolder)
    { mTestGetRoleFolderChildFolder = pTestGetRoleFolderChildFolder; }

  /**
   * Access method for TestGetRoleFolderChildFolder.
   */
  public String getTestGetRoleFolderChildFolder ()
    {  return mTestGetRoleFolderChildFolder; }


  /**
   * Sets property TestCreateGlobalRoleRoleName.
   */
  String mTestCreateGlobalRoleRoleName;
  /**
   * Role name passed to createGlobalRole by testCreateGlobalRole. testMultipleUDObjects overwrites
   * it with a fixed name before it calls that test.
   */
  public void setTestCreateGlobalRoleRoleName (String pTestCreateGlobalRoleRoleName)
    { mTestCreateGlobalRoleRoleName = pTestCreateGlobalRoleRoleName; }

  /**
   * Access method for TestCreateGlobalRoleRoleName.
   */
  public String getTestCreateGlobalRoleRoleName ()
    {  return mTestCreateGlobalRoleRoleName; }


  /**
   * Sets property TestGetRoleRoleName.
   */
  String mTestGetRoleRoleName;
  /**
   * Name passed to RoleFolder.getRole by testGetRole. The result is printed even when it is null.
   */
  public void setTestGetRoleRoleName (String pTestGetRoleRoleName)
    { mTestGetRoleRoleName = pTestGetRoleRoleName; }

  /**
   * Access method for TestGetRoleRoleName.
   */
  public String getTestGetRoleRoleName ()
    {  return mTestGetRoleRoleName; }

  /**
   * Sets property TestSetParentFolderParentFolder.
   */
  String mTestSetParentFolderParentFolder;
  /**
   * Path of the folder that testSetParentFolder resolves with getRoleFolderByPath and then sets as
   * the new parent of the folder at TestGetRoleFolderByPathFolderPath.
   */
  public void setTestSetParentFolderParentFolder (String pTestSetParentFolderParentFolder)
    { mTestSetParentFolderParentFolder = pTestSetParentFolderParentFolder; }

  /**
   * Access method for TestSetParentFolderParentFolder.
   */
  public String getTestSetParentFolderParentFolder ()
    {  return mTestSetParentFolderParentFolder; }

  /**
   * Sets property TestGetRoleFolderByPathFolderPath.
   */
  String mTestGetRoleFolderByPathFolderPath;
  /**
   * Folder path shared by all the role-folder tests. Each one resolves it with getRoleFolderByPath
   * and stops with a "no folder with path" message when nothing matches. testMultipleUDObjects
   * sets it to "/" before creating a role.
   */
  public void setTestGetRoleFolderByPathFolderPath (String pTestGetRoleFolderByPathFolderPath)
    { mTestGetRoleFolderByPathFolderPath = pTestGetRoleFolderByPathFolderPath; }

  /**
   * Access method for TestGetRoleFolderByPathFolderPath.
   */
  public String getTestGetRoleFolderByPathFolderPath ()
    {  return mTestGetRoleFolderByPathFolderPath; }

  /**
   * Sets property TestRemoveChildChildKey.
   */
  String mTestRemoveChildChildKey;
  /**
   * Key of the entity that testRemoveChild detaches. It is resolved with
   * getDirectoryPrincipalForKey, so a primary key, login or path all work. testAddThenRemove sets
   * it to the child's path after the move.
   */
  public void setTestRemoveChildChildKey (String pTestRemoveChildChildKey)
    { mTestRemoveChildChildKey = pTestRemoveChildChildKey; }

  /**
   * Access method for TestRemoveChildChildKey.
   */
  public String getTestRemoveChildChildKey ()
    {  return mTestRemoveChildChildKey; }


  /**
   * Sets property TestAddChildChildKey.
   */
  String mTestAddChildChildKey;
  /**
   * Key of the entity that testAddChild attaches to the organization at DirectoryPrincipalKey. It
   * is resolved through the same fallback chain as the other keys.
   */
  public void setTestAddChildChildKey (String pTestAddChildChildKey)
    { mTestAddChildChildKey = pTestAddChildChildKey; }

  /**
   * Access method for TestAddChildChildKey.
   */
  public String getTestAddChildChildKey ()
    {  return mTestAddChildChildKey; }


  /**
   * Sets property TestIsAssignedToAssigneeKey.
   */
  String mTestIsAssignedToAssigneeKey;
  /**
   * Key for the assignee in testIsAssignedTo. It is resolved through getDirectoryPrincipalForKey
   * and cast to OrganizationalEntity, so the principal it resolves to must be of that type or the
   * uncaught cast throws.
   */
  public void setTestIsAssignedToAssigneeKey (String pTestIsAssignedToAssigneeKey)
    { mTestIsAssignedToAssigneeKey = pTestIsAssignedToAssigneeKey; }

  /**
   * Access method for TestIsAssignedToAssigneeKey.
   */
  public String getTestIsAssignedToAssigneeKey ()
    {  return mTestIsAssignedToAssigneeKey; }


  /**
   * Sets property testCreateRelativeRoleFunctionName.
   * Function name of the relative role we want to create
   */
  String mTestCreateRelativeRoleFunctionName;
  /**
   * Function name passed to DirectoryPrincipal.createRelativeRole by testCreateRelativeRole.
   */
  public void setTestCreateRelativeRoleFunctionName (String pTestCreateRelativeRoleFunctionName)
    { mTestCreateRelativeRoleFunctionName = pTestCreateRelativeRoleFunctionName; }

  /**
   * Access method for testCreateRelativeRoleFunctionName.
   */
  public String getTestCreateRelativeRoleFunctionName ()
    {  return mTestCreateRelativeRoleFunctionName; }


  /**
   * Sets property TestGetRelativeRoleRoleName.
   */
  String mTestGetRelativeRoleRoleName;
  /**
   * Role name passed to DirectoryPrincipal.getRelativeRole by testGetRelativeRole.
   */
  public void setTestGetRelativeRoleRoleName (String pTestGetRelativeRoleRoleName)
    { mTestGetRelativeRoleRoleName = pTestGetRelativeRoleRoleName; }

  /**
   * Access method for TestGetRelativeRoleRoleName.
   */
  public String getTestGetRelativeRoleRoleName ()
    {  return mTestGetRelativeRoleRoleName; }


  /**
   * Sets property MemberDirectoryPrincipalKey.
   */
  String mMemberDirectoryPrincipalKey;
  /**
   * Second key used by testHasMember. It is resolved the same way as DirectoryPrincipalKey and
   * then checked for membership in that principal.
   */
  public void setMemberDirectoryPrincipalKey (String pMemberDirectoryPrincipalKey)
    { mMemberDirectoryPrincipalKey = pMemberDirectoryPrincipalKey; }

  /**
   * Access method for MemberDirectoryPrincipalKey.
   */
  public String getMemberDirectoryPrincipalKey ()
    {  return mMemberDirectoryPrincipalKey; }


  /**
   * Sets property DirectoryPrincipalKey.
   */
  String mDirectoryPrincipalKey;
  /**
   * Main key read by most single tests. It is resolved through getDirectoryPrincipalForKey and
   * then cast to the type the test expects: Role, RoleImpl, RelativeRole, Organization, User or
   * OrganizationalEntity. testAddThenRemove rewrites it several times between the calls it makes.
   */
  public void setDirectoryPrincipalKey (String pDirectoryPrincipalKey)
    { mDirectoryPrincipalKey = pDirectoryPrincipalKey; }

  /**
   * Access method for DirectoryPrincipalKey.
   */
  public String getDirectoryPrincipalKey ()
    {  return mDirectoryPrincipalKey; }


  /**
   * Sets property TestRemoveRoleRoleName.
   */
  String mTestRemoveRoleRoleName;
  /**
   * Key of the role that testRemoveRole takes away from the entity at DirectoryPrincipalKey. It
   * goes through the fallback chain and is cast to Role.
   */
  public void setTestRemoveRoleRoleName (String pTestRemoveRoleRoleName)
    { mTestRemoveRoleRoleName = pTestRemoveRoleRoleName; }

  /**
   * Access method for TestRemoveRoleRoleName.
   */
  public String getTestRemoveRoleRoleName ()
    {  return mTestRemoveRoleRoleName; }

  /**
   * Sets property TestAssignRoleRoleName.
   */
  String mTestAssignRoleRoleName;
  /**
   * Key of the role that testAssignRole gives to the entity at DirectoryPrincipalKey. It is
   * resolved and cast the same way.
   */
  public void setTestAssignRoleRoleName (String pTestAssignRoleRoleName)
    { mTestAssignRoleRoleName = pTestAssignRoleRoleName; }

  /**
   * Access method for TestAssignRoleRoleName.
   */
  public String getTestAssignRoleRoleName ()
    {  return mTestAssignRoleRoleName; }


  /**
   * Sets property TestHasAssignedRoleRoleName.
   */
  String mTestHasAssignedRoleRoleName;
  /**
   * Key of the role that testHasAssignedRole asks about for the entity at DirectoryPrincipalKey.
   */
  public void setTestHasAssignedRoleRoleName (String pTestHasAssignedRoleRoleName)
    { mTestHasAssignedRoleRoleName = pTestHasAssignedRoleRoleName; }

  /**
   * Access method for TestHasAssignedRoleRoleName.
   */
  public String getTestHasAssignedRoleRoleName ()
    {  return mTestHasAssignedRoleRoleName; }

  /**
   * Sets property TestGetAssignedRoleRolePath.
   */
  String mTestGetAssignedRoleRolePath;
  public void setTestGetAssignedRoleRolePath (String pTestGetAssignedRoleRolePath)
    { mTestGetAssignedRoleRolePath = pTestGetAssignedRoleRolePath; }

  /**
   * Access method for TestGetAssignedRoleRolePath.
   */
  public String getTestGetAssignedRoleRolePath ()
    {  return mTestGetAssignedRoleRolePath; }

  /**
   * Sets property FindUserByLoginLogin.
   */
  String mFindUserByLoginLogin;
  public void setFindUserByLoginLogin (String pFindUserByLoginLogin)
    { mFindUserByLoginLogin = pFindUserByLoginLogin; }

  /**
   * Access method for FindUserByLoginLogin.
   */
  public String getFindUserByLoginLogin ()
    {  return mFindUserByLoginLogin; }

  /**
   * Sets property RepositoryUserDirectory.
   */
  RepositoryUserDirectory mRepositoryUserDirectory;
  /**
   * The directory under test. testSuite and testGSAGetItems downcast it to
   * RepositoryUserDirectoryImpl to reach the repository, user view name and transaction manager,
   * so those two need that implementation to be configured.
   */
  public void setRepositoryUserDirectory (RepositoryUserDirectory pRepositoryUserDirectory)
    { mRepositoryUserDirectory = pRepositoryUserDirectory; }

  /**
   * Access method for RepositoryUserDirectory.
   */
  public RepositoryUserDirectory getRepositoryUserDirectory ()
    {  return mRepositoryUserDirectory; }


  /**
   * Sets property CreateOrgName.
   */
  String mCreateOrgName;
  /**
   * Organization name used by testCreateOrganization. testCreateTwoOrgs sets it twice, so the
   * second name stays in place afterwards.
   */
  public void setCreateOrgName (String pCreateOrgName)
    { mCreateOrgName = pCreateOrgName; }

  /**
   * Access method for CreateOrgName.
   */
  public String getCreateOrgName ()
    {  return mCreateOrgName; }


  /**
   * Sets property CreateOrgDescription.
   */
  String mCreateOrgDescription;
  /**
   * Description passed to createOrganization by testCreateOrganization. testCreateTwoOrgs leaves
   * it as configured.
   */
  public void setCreateOrgDescription (String pCreateOrgDescription)
    { mCreateOrgDescription = pCreateOrgDescription; }

  /**
   * Access method for CreateOrgDescription.
   */
  public String getCreateOrgDescription ()
    {  return mCreateOrgDescription; }


  /**
   * Sets property CreateOrgParentOrgPrimaryKey.
   */
  String mCreateOrgParentOrgPrimaryKey;
  /**
   * Primary key of the parent, passed to createOrganization(String, String, String) by
   * testCreateOrganization. testCreateTwoOrgs changes only the name, so this must already be set
   * for both of its organizations.
   */
  public void setCreateOrgParentOrgPrimaryKey (String pCreateOrgParentOrgPrimaryKey)
    { mCreateOrgParentOrgPrimaryKey = pCreateOrgParentOrgPrimaryKey; }

  /**
   * Access method for CreateOrgParentOrgPrimaryKey.
   */
  public String getCreateOrgParentOrgPrimaryKey ()
    {  return mCreateOrgParentOrgPrimaryKey; }


  /**
   * Sets property TestHasChildChildPrimaryKey.
   */
  String mTestHasChildChildPrimaryKey;
  /**
   * Key of the entity that testHasChild asks about. It is resolved through
   * getDirectoryPrincipalForKey and cast to OrganizationalEntity.
   */
  public void setTestHasChildChildPrimaryKey (String pTestHasChildChildPrimaryKey)
    { mTestHasChildChildPrimaryKey = pTestHasChildChildPrimaryKey; }

  /**
   * Access method for TestHasChildChildPrimaryKey.
   */
  public String getTestHasChildChildPrimaryKey ()
    {  return mTestHasChildChildPrimaryKey; }

  /**
   * Test the entire suite.
   * 1.  Create a user. verify that creation succeeded
   * 2.  Get the user using findUserByPrimaryKey().  Verify that it
   *     has correct primary key, firstname, lastname, password.
   * 3.  Get the root org.  Verify that it has null parent.
   * 4.  Create an organization under the root org.
   * 5.  Create an organization under the root org.
   * 6.  Add the new organization as child of the first new organization.
   * 7.  Verify that the second new org knows it has a parent.
   * 8.  Verify that the first new org knows it has a child.
   * 9.  add the first new user to the second organization.
   * 10.  Verify that the user knows its parent is the second organization.
   * 11    Verify that the second org knows it has a child
   *
   **/

  public void testSuite()
    {
      // Any exception not handled by an inner block lands in the final catch. That includes
      // runtime exceptions raised by the checks. The catch prints the stack trace and skips every
      // remaining step.
      try
        {
          // Not final on purpose: if the repository stores the new user under a different id, the
          // key is replaced with that id so every later lookup finds the right item.
          String USER_PRIMARY_KEY = "4444";
          final String USER_LOGIN_NAME  = "jdoe";
          final String USER_PASSWORD = "fooPassword";
          final String USER_FIRSTNAME   = "jane";
          final String USER_LASTNAME    = "doe";
          final String USER_EMAIL       = "jane.doe@mail.example";

          // Overwritten with the password value the stored item holds after addItem. The GET_USER
          // step compares User.getPassword() against that stored value rather than against the
          // plain input.
          String USER_HASHED_PASSWORD     = "user hashed password not set";

          // Prefix for each log line of the current step. It is reassigned at the start of every
          // step, so failure lines can be traced back to the step that logged them.
          String TEST_NAME = "test name not set";

          // Names and descriptions for the two organizations. Both are first created under the
          // root, then the second is moved under the first.
          final String CREATE_ORG_NAME ="newOrg";
          final String CREATE_ORG_DESCRIPTION = "new org description";

          final String CREATE_CHILD_ORG_NAME = "otherOrg";
          final String CREATE_CHILD_ORG_DESCRIPTION = "other org description";

          // The cast is needed because the transaction manager, repository, user view name and
          // property-name configuration are all read from RepositoryUserDirectoryImpl.
          RepositoryUserDirectoryImpl rud =
            (RepositoryUserDirectoryImpl) getRepositoryUserDirectory();

          if(isLoggingInfo())
            {
              logInfo ("testing full userdirectory suite");
            }

          //-----
          // CREATE A USER
          //
          TEST_NAME = "TEST: CREATE_USER : ";
          if(isLoggingInfo())
            {
              logInfo(TEST_NAME + USER_PRIMARY_KEY);
            }


          // The user is created directly through the repository rather than through a directory
          // call, so it already exists before findUserByPrimaryKey is checked.
          MutableRepository rep =
            (MutableRepository) ((RepositoryUserDirectoryImpl)getRepositoryUserDirectory()).getRepository();

          MutableRepositoryItem newUser = null;
          RepositoryItem addedUser = null;
          // The REQUIRED demarcation joins a transaction already on the thread or starts one.
          // td.end() in the finally block completes it on every path out of the try block,
          // including the early returns.
          TransactionManager tm = rud.getTransactionManager();
          TransactionDemarcation td = new TransactionDemarcation();

          try {

            td.begin(tm, TransactionDemarcation.REQUIRED);

            // createItem with an explicit id only builds an unsaved item of the user view. Nothing
            // is stored until addItem runs below.
            newUser = rep.createItem(USER_PRIMARY_KEY, rud.getUserViewName());
            if(newUser == null)
              {
                if(isLoggingInfo())
                  {
                    logInfo(TEST_NAME + "+++ FAIL: failed to create user. done.");
                  }
                return;
              } //end if

            // set the user's properties:
            DynamicBeans.setSubPropertyValue(newUser,
                                             rud.getRepositoryUserDirectoryProperties().getUserLoginPropertyName(),
                                             USER_LOGIN_NAME);


            // Property names come from the directory's property configuration. That way the values
            // land in exactly the item properties the directory later reads back as first name,
            // last name, password and email.
            DynamicBeans.setSubPropertyValue(newUser,
                                             rud.getRepositoryUserDirectoryProperties().getUserFirstNamePropertyName(),
                                             USER_FIRSTNAME);

            DynamicBeans.setSubPropertyValue(newUser,
                                             rud.getRepositoryUserDirectoryProperties().getUserLastNamePropertyName(),
                                             USER_LASTNAME);

            DynamicBeans.setSubPropertyValue(newUser,
                                             rud.getRepositoryUserDirectoryProperties().getUserPasswordPropertyName(),
                                             USER_PASSWORD);

            DynamicBeans.setSubPropertyValue(newUser,
                                             rud.getRepositoryUserDirectoryProperties().getUserEmailAddressPropertyName(),
                                             USER_EMAIL);

            // addItem stores the item and returns the stored version. That returned item is the
            // one used afterwards, both for its id and for its password value.
            addedUser = rep.addItem(newUser, rud.getUserViewName());

            if(addedUser == null)
              {
                if(isLoggingInfo())
                  {
                    logInfo(TEST_NAME + "+++ FAIL: failed to add user. done.");
                  }
                return;
              }
             // Example: requesting id 4444 and getting back a different id switches
             // USER_PRIMARY_KEY to the returned id for GET_USER_BY_PRIMARY_KEY and every later log
             // line.
             if(!addedUser.getRepositoryId().equals(USER_PRIMARY_KEY))
               {
                 USER_PRIMARY_KEY = addedUser.getRepositoryId();
               }
          }//end try
           catch (TransactionDemarcationException e)
            {
              // A demarcation failure ends the suite before any directory checks run.
              e.printStackTrace();
              return;
            } //end catch
           finally
             {
              try
                {
                  // Runs on every exit from the try block above, including the returns taken when
                  // createItem or addItem yields null.
                  td.end();
                } //end try
              catch (TransactionDemarcationException e)
                {
                  e.printStackTrace();
                  return;
                } //end catch
             } //end finally

          // Read after the demarcation has ended, from the item that addItem returned. The cast
          // assumes the password property holds a String.
          String hashedPassword = (String)
            DynamicBeans.getSubPropertyValue(addedUser,
                                             rud.getRepositoryUserDirectoryProperties().getUserPasswordPropertyName());

          // Without a stored password value the password comparison later on has nothing to match,
          // so the suite stops here.
          if(hashedPassword == null)
            {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + "+++ FAIL: failed to read hashed password. done.");
              }
            return;
          } //end if
          USER_HASHED_PASSWORD = hashedPassword;

        if(isLoggingInfo())
          {
            logInfo(TEST_NAME + " PASS");
          }

        //-----
        // GET THE USER BY PRIMARY KEY
        //
        User user = null;

        TEST_NAME = "TEST: GET_USER_BY_PRIMARY_KEY : ";
        if(isLoggingInfo())
          {
            logInfo(TEST_NAME + USER_PRIMARY_KEY);
          }

        // This is the directory's own view of the item written above. Each check that follows
        // compares it with the values set on the raw repository item.
        user = rud.findUserByPrimaryKey(USER_PRIMARY_KEY);

        // A missing user skips the field checks but does not end the suite.
        if(user == null)
          {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + "+++ FAIL: failed to find user");
              }
          } // end if
        else
        {
          // Each check below only logs a "+++ FAIL" line and moves on. One step can therefore log
          // several failures and still end with a PASS line, so the log has to be scanned for
          // failures.
          if(!user.getPrimaryKey().equals(USER_PRIMARY_KEY))
            {
              if(isLoggingInfo())
                {
                  logInfo(TEST_NAME + "+++ FAIL: user primary key does not match input primary key");
                }
            }

          if(!user.getFirstName().equals(USER_FIRSTNAME))
            {
              if(isLoggingInfo())
                {
                  logInfo(TEST_NAME + "+++ FAIL: user first name does not match input first name");
                }
            }

          if(!user.getLastName().equals(USER_LASTNAME))
            {
              if(isLoggingInfo())
                {
                  logInfo(TEST_NAME + "+++ FAIL: user last name  does not match input last name");
                }
            }

          // Compared with the value read back from the stored item, not with USER_PASSWORD.
          if(!user.getPassword().equals(USER_HASHED_PASSWORD))
            {
              if(isLoggingInfo())
                {
                  logInfo(TEST_NAME + "+++ FAIL: user hashed password does not match hashed input password");
                }
            }

          if(!user.getLogin().equals(USER_LOGIN_NAME))
            {
              if(isLoggingInfo())
                {
                  logInfo(TEST_NAME + "+++ FAIL: user login does not match input login");
                }
            }

          if(!user.getEmailAddress().equals(USER_EMAIL))
            {
              if(isLoggingInfo())
                {
                  logInfo(TEST_NAME + "+++ FAIL: user email does not match input email");
            }
            }

          // getName() is expected to equal the login, not a combination of first and last name.
          if(!user.getName().equals(USER_LOGIN_NAME))
            {
                  if(isLoggingInfo())
                    {
                  logInfo(TEST_NAME + "+++ FAIL: user name does not match input login");
                }
            }

          // Only requires a description to exist; its text is not compared with anything.
          if(user.getDescription() == null)
            {
              if(isLoggingInfo())
                {
                  logInfo(TEST_NAME + "+++ FAIL: user description is null");
                } //end if
            } //end if

          if(isLoggingInfo())
            {
              logInfo(TEST_NAME + " PASS");
            }
        }// end else


        //-----
        // GET THE ROOT ORG.  VERIFY NULL PARENT
        //
        TEST_NAME = "TEST: GET_ROOT_ORG : ";

        Organization rootOrg = null;

        // getRootOrganization is called again inside the key check below, so both calls must
        // return an organization.
        rootOrg = rud.getRootOrganization();

        if(rootOrg == null)
          {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + "+++ FAIL: no root org");
              }
          } // end if
        else
          {
            // The root is expected to be the organization with no parent.
            if(rootOrg.getParentOrganization() != null)
              {
                if(isLoggingInfo())
                  {
                    logInfo(TEST_NAME + "+++ FAIL: root org's parent is not null");
              }
              }

            // Checks that the configured root primary key and the key of the organization returned
            // as root agree.
            if(! (rud.getRootOrganizationPrimaryKey().equals(rud.getRootOrganization().getPrimaryKey())))
              {
            if(isLoggingInfo())
              {
                    logInfo(TEST_NAME
                          + "+++ FAIL: root org's primary key does not match directory's 'root org primary key'");
              }
              }
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + " PASS");
              }
          } // end else



        //-----
        // CREATE AN ORGANIZATION UNDER THE ROOT ORG
        //
        //

        TEST_NAME = "TEST: CREATE_ORG : " + CREATE_ORG_NAME + " : ";
        Organization newOrg = null;

        // This overload takes the parent's primary key. The second organization below uses the
        // overload that takes the parent Organization itself, so both forms get exercised.
        newOrg = rud.createOrganization(CREATE_ORG_NAME,
                                             CREATE_ORG_DESCRIPTION,
                                             rootOrg.getPrimaryKey());

        // A null organization ends the suite, since every remaining step builds on it.
        if(newOrg == null)
          {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + " +++ FAIL: no new org object");
                logInfo(TEST_NAME + " FATAL: cannot continue");
              }
            return;
          }

        if(!newOrg.getName().equals(CREATE_ORG_NAME))
          {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + "+++ FAIL: new org name does not equal input org name");
              }
          }

        if(!newOrg.getDescription().equals(CREATE_ORG_DESCRIPTION))
          {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + " +++ FAIL: new org description does not equal input org description");
              }
          }

        if(!(newOrg.getParentOrganization().equals(rootOrg)))
          {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + " +++ FAIL: new org parent org does not equal input parent org");
              }
          }

        // For a direct child of the root, the ancestor list must include the root.
        List ancOrgs = newOrg.getAncestorOrganizations();
        if(! ancOrgs.contains(rootOrg))
          {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + " +++ FAIL: new org's anc orgs does not contain parent org");
              }
          }

        if(isLoggingInfo())
          {
            logInfo(TEST_NAME + " PASS");
          }

        //-----
        // CREATE AN ORG AND ADD IT AS A CHILD OF NEW ORG
        //

        TEST_NAME = "TEST: ADD_CHILD ORGANIZATION: " + CREATE_CHILD_ORG_NAME;

        Organization otherOrg = null;

        // Created under the root through the Organization overload. It only becomes newOrg's child
        // through addChild below.
        otherOrg = rud.createOrganization(CREATE_CHILD_ORG_NAME,
                                               CREATE_CHILD_ORG_DESCRIPTION,
                                               rud.getRootOrganization());

        // As with newOrg, a null result ends the suite, because the later steps need this
        // organization.
        if(otherOrg == null)
          {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + " +++ FAIL: no other org object");
                logInfo(TEST_NAME + " FATAL: cannot continue");
              }
            return;
          }

        if(!otherOrg.getName().equals(CREATE_CHILD_ORG_NAME))
          {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + "+++ FAIL: other org name does not equal input org name");
              }
          }

        if(!otherOrg.getDescription().equals(CREATE_CHILD_ORG_DESCRIPTION))
          {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + " +++ FAIL: other org description does not equal input org description");
              }
          }

        if(!(otherOrg.getParentOrganization().equals(rootOrg)))
          {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + " +++ FAIL: other org parent org does not equal input parent org");
              }
          }

        List ancOrgs1 = otherOrg.getAncestorOrganizations();
        if(! ancOrgs1.contains(rootOrg))
          {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + " +++ FAIL: other org's anc orgs does not contain parent org");
              }
          }

        // Moves otherOrg from the root to newOrg. The boolean result is only logged; the checks
        // that follow decide whether the step is reported as failed.
        boolean bsuc = newOrg.addChild(otherOrg);
        if(isLoggingInfo())
          {
            logInfo(TEST_NAME + " addChild success = " + bsuc);
          }

        // After the move the parent must be newOrg, and the ancestors must include both newOrg and
        // the root: root, then newOrg, then otherOrg.
        if(!(otherOrg.getParentOrganization().equals(newOrg)))
          {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + " +++ FAIL: other org parent is not newOrg");
              }
          }

        if(!(otherOrg.getAncestorOrganizations().contains(newOrg)) ||
           !(otherOrg.getAncestorOrganizations().contains(rootOrg)))
          {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + " +++ FAIL: other org's anc orgs incorrect");
              }
          }

        // Three views of the same relation are checked: hasChild, the organizations-only child
        // list and the mixed children list. All three must show the move.
        if(! newOrg.hasChild(otherOrg))
          {
            if(isLoggingInfo())
              {
            logInfo(TEST_NAME + " +++ FAIL: new org doesn't think it has other org as a child");
          }
          }

        if(! newOrg.getChildOrganizations().contains(otherOrg))
          {
        if(isLoggingInfo())
              {
          logInfo(TEST_NAME + " +++ FAIL: new org doesn't think it has other org as a child");
        }
        }

        if(! newOrg.getChildren().contains(otherOrg))
          {
        if(isLoggingInfo())
              {
          logInfo(TEST_NAME + " +++ FAIL: new org doesn't think it has other org as a child");
        }
        }

        if(isLoggingInfo())
          {
            logInfo(TEST_NAME + " PASS");
          }


        //-----
        // ADD THE USER AS A CHILD OF THE OTHER ORG
        //

        TEST_NAME = "TEST: ADD_CHILD USER: " + USER_PRIMARY_KEY;

        // Places the user under otherOrg, so the expected ancestor chain becomes otherOrg, newOrg
        // and the root.
        boolean bsuc1 = otherOrg.addChild(user);

        if(isLoggingInfo())
          {
            logInfo(TEST_NAME + " addChild success = " + bsuc1);
          }

        if(!(user.getParentOrganization().equals(otherOrg)))
          {
            if(isLoggingInfo())
              {
                logInfo(TEST_NAME + " +++ FAIL: user parent org is not otherOrg");
              }
          }

        // All three organizations must be ancestors, which shows that ancestry is followed past
        // the direct parent up to the root.
        if(!(user.getAncestorOrganizations().contains(otherOrg)) ||
           !(user.getAncestorOrganizations().contains(newOrg)) ||
           !(user.getAncestorOrganizations().contains(rootOrg)))
          {
            if(isLoggingInfo())
              {
            logInfo(TEST_NAME + " +++ FAIL: other org's anc orgs incorrect");
                }
            }

        // The same three views as for organizations, with getChildUsers in place of
        // getChildOrganizations.
        if(! otherOrg.hasChild(user))
          {
            if(isLoggingInfo())
              {
            logInfo(TEST_NAME + " +++ FAIL: other org doesn't think it has user as a child");
              }
          }

        if(! otherOrg.getChildUsers().contains(user))
          {
        if(isLoggingInfo())
              {
          logInfo(TEST_NAME + " +++ FAIL: other org doesn't think it has user as a child");
        }
          }

        if(! otherOrg.getChildren().contains(user))
          {
        if(isLoggingInfo())
              {
          logInfo(TEST_NAME + " +++ FAIL: other org doesn't think it has other user as a child");
        }
          }

        if(isLoggingInfo())
          {
            logInfo(TEST_NAME + " PASS");
          }
        }
      catch(Exception e)
        {
          // Catches everything left over, prints the stack trace and returns normally, so callers
          // such as testMultipleUDObjects carry on after a failed suite.
          e.printStackTrace();
        }
    }



  /**
   * call getDescription on a dir principal
   */
  public void testGetDescription()
    {
      System.out.println ("testing get description of dir principal");
      // getDirectoryPrincipalForKey returns null when no lookup matches; this test then ends
      // without printing a result.
      DirectoryPrincipal principal =
        getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      String description = principal.getDescription();
      System.out.println("principal description: " + description);
    }


  /**
   * call getPrimaryKey on a dir princ
   */
  public void testGetPrimaryKey()
    {
      System.out.println ("testing get primary key of dir principal");
      DirectoryPrincipal principal =
        getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          System.out.println("no pricipal");
          return;
        }

      // The cast assumes the principal's primary key is a String.
      String primaryKey = (String) principal.getPrimaryKey();
      System.out.println("principal primary key: " + primaryKey);
    }

  /**
   * getEffectivePrincipals of dir princ
   */
  public void testGetEffectivePrincipals()
    {
      System.out.println ("testing get effective principals of directory principal");
      DirectoryPrincipal principal =
        getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      // A null collection prints "no effective principals". An empty one prints only the heading.
      Collection effectivePrincipals = principal.getEffectivePrincipals();

      if(effectivePrincipals == null)
        {
          System.out.println("no effective principals");
          return;
        }

      System.out.println("effective principals: ");

      Iterator principalIterator = effectivePrincipals.iterator();
      while(principalIterator.hasNext())
        {
          // Each element is cast to DirectoryPrincipal, so the collection must hold only
          // principals.
          DirectoryPrincipal princ = (DirectoryPrincipal) principalIterator.next();
          System.out.println(princ.getName());
        }
    }



  /**
   * get members for dir princ
   */
  public void testGetMembers()
    {
      System.out.println ("testing get members of directory principal");
      DirectoryPrincipal principal =
        getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      Collection members = principal.getMembers();
      // An empty collection is treated like null: both print "no members" and stop.
      if((members == null) ||
         (members.size() == 0))
        {
          System.out.println("no members");
          return;
        }

      System.out.println("members: ");

      Iterator memberIterator = members.iterator();
      while(memberIterator.hasNext())
        {
          DirectoryPrincipal princ = (DirectoryPrincipal) memberIterator.next();
          System.out.println(princ.getName());
        }
    }


  /**
   * test getMembers(Count) for dir princs
   */
  public void testGetMembersCount()
    {
      System.out.println ("testing get members of directory principal");
      DirectoryPrincipal principal =
        getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      // The counted getMembers overload exists only on RoleImpl, so any other principal type ends
      // the test silently.
      if(!(principal instanceof RoleImpl))
        {
          return;
        }

      RoleImpl role = (RoleImpl) principal;

      // Asks for at most TestGetMembersCountCount members, which is 0 when the property is unset.
      Collection members = role.getMembers(getTestGetMembersCountCount());
      if((members == null) ||
         (members.size() == 0))
        {
          System.out.println("no members");
          return;
        }

      System.out.println("members: ");

      Iterator memberIterator = members.iterator();
      while(memberIterator.hasNext())
        {
          DirectoryPrincipal princ = (DirectoryPrincipal) memberIterator.next();
          System.out.println(princ.getName());
        }
    }



  /**
   * test hasMember(principal) for dir principals
   */
  public void testHasMember()
    {
      System.out.println ("testing directory principal has member");
      DirectoryPrincipal principal =
        getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      System.out.println("getting member principal: " + getMemberDirectoryPrincipalKey());

      // Resolved with the same fallback chain as the main key, so either key may be a primary key,
      // login or path.
      DirectoryPrincipal member = getDirectoryPrincipalForKey(getMemberDirectoryPrincipalKey());

      if(member == null)
        {
          return;
        }

      // Asks the first principal whether it contains the second; the two keys are printed
      // alongside the boolean answer.
      boolean hasMember = principal.hasMember(member);

      System.out.println("principal: " + getDirectoryPrincipalKey()
                         + " has member: " + getMemberDirectoryPrincipalKey() + " = " + hasMember);
    }


  /**
   * test getRelativeRoles for dir prins
   */
  public void testGetRelativeRoles()
    {
      System.out.println ("testing get relative roles of directory principal");
      DirectoryPrincipal principal =
        getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      // A null list prints "no relative roles"; an empty list prints only the heading.
      List roles = principal.getRelativeRoles();

      if(roles == null)
        {
          System.out.println("no relative roles");
          return;
        }

      System.out.println("relative roles: ");

      Iterator roleIterator = roles.iterator();
      while(roleIterator.hasNext())
        {
          // Each relative role is printed with its target principal and its function name.
          RelativeRole role = (RelativeRole) roleIterator.next();
          System.out.println(role.getName());
          System.out.println("role target principal: ");
          System.out.println(role.getTargetPrincipal());
          System.out.println("role function: ");
          System.out.println(role.getFunctionName());
        }
    }


  /**
   * test getAssigneeOrganizationsSortOnName(startIndex, endIndex, sortDirection)
   * for role
   */
  public void testGetAssigneeOrganizationsFromRoleSortOnName()
    {
      System.out.println ("testing getAssigneeOrganizations for role");
      // Casts straight to Role. A key that resolves to a different type throws ClassCastException,
      // which this method does not catch.
      Role principal =
        (Role) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      // Start and end come from the shared query-index properties. The last argument is the sort
      // direction, fixed at 1 here as in every sorted query in this class.
      Collection assignees = principal.getAssigneeOrganizationsSortOnName(getTestQueryStartIndex(),
                                                                          getTestQueryEndIndex(), 1);
      if(assignees == null)
        {
          System.out.println("no assignee organizations");
          return;
        }

      System.out.println("assignee organizations: ");

      Iterator assigneeIterator = assignees.iterator();
      while(assigneeIterator.hasNext())
        {
          Organization assignee = (Organization) assigneeIterator.next();
          System.out.println(assignee.getName());
        }
    }


  /**
   * test getAssigneeUsersSortOn...(startIndex, endIndex, sortDirection)
   * for role
   */
  public void testGetAssigneeUsersFromRoleSortOnFirstName()
    {
      // Each of these four wrappers passes one sort constant. Example:
      // testGetAssigneeUsersFromRoleSortOnLastName passes LAST_NAME_SORT (1), which reaches the
      // getAssigneeUsersSortOnLastName branch.
      testGetAssigneeUsersFromRole(FIRST_NAME_SORT);
    }
  public void testGetAssigneeUsersFromRoleSortOnLastName()
    {
      testGetAssigneeUsersFromRole(LAST_NAME_SORT);
    }
  public void testGetAssigneeUsersFromRoleSortOnEmailAddress()
    {
      testGetAssigneeUsersFromRole(EMAIL_ADDRESS_SORT);
    }
  public void testGetAssigneeUsersFromRoleSortOnLoginSort()
    {
      testGetAssigneeUsersFromRole(LOGIN_SORT);
    }

  /**
   * Shared body of the four sort wrappers. It resolves a Role, then runs the sorted assignee-user
   * query chosen by pSortField over the configured index range.
   */
  public void testGetAssigneeUsersFromRole(int pSortField)
    {
      System.out.println ("testing getAssigneeUsers for role");
      Role role =
        (Role) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());


      // A null role is reported with its key before returning, unlike the silent return in most
      // other tests.
      if(role == null)
        {
          System.out.println("Cannot locate a Role with id "
                             +getDirectoryPrincipalKey());
          return;
        }

      Collection assignees = null;
      // There is no default branch: an unknown sort field leaves assignees null, so the test
      // prints "no assignee users".
      switch (pSortField)
        {
        case FIRST_NAME_SORT:
          assignees = role.getAssigneeUsersSortOnFirstName(getTestQueryStartIndex(),
                                                 getTestQueryEndIndex(),
                                                 1);
          break;
        case LAST_NAME_SORT:
          assignees = role.getAssigneeUsersSortOnLastName(getTestQueryStartIndex(),
                                                 getTestQueryEndIndex(),
                                                 1);
          break;
        case EMAIL_ADDRESS_SORT:
          assignees = role.getAssigneeUsersSortOnEmailAddress(getTestQueryStartIndex(),
                                                        getTestQueryEndIndex(),
                                                        1);
          break;
        case LOGIN_SORT:
          assignees = role.getAssigneeUsersSortOnLogin(getTestQueryStartIndex(),
                                                       getTestQueryEndIndex(),
                                                       1);
          break;
        }
      if(assignees == null)
        {
          System.out.println("no assignee users");
          return;
        }

      System.out.println("assignee users: ");

      Iterator assigneeIterator = assignees.iterator();
      while(assigneeIterator.hasNext())
        {
          // Elements are cast to User, so the sorted user queries must return only users.
          User assignee = (User) assigneeIterator.next();
          System.out.println(assignee.getName());
        }
    }


  /**
   * test getChildOrganizationsSortOnName(startIndex, endIndex, sortDirection)
   * for organization
   */
  public void testGetChildOrganizationsFromOrganizationSortOnName()
    {
      System.out.println ("testing testGetChildOrganizationsFromOrganizationSortOnName for organization");
      Organization organization =
        (Organization) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      // Sorted child-organization query over the range set by TestQueryStartIndex and
      // TestQueryEndIndex. The size is printed before the names.
      Collection assignees =
        organization.getChildOrganizationsSortOnName(getTestQueryStartIndex(),
                                                     getTestQueryEndIndex(),
                                                     1);
      System.out.println("testGetChildOrganizationsFromOrganizationSortOnName returned : " + assignees.size());
      Iterator assigneeIterator = assignees.iterator();
      while(assigneeIterator.hasNext())
        {
          Organization assignee = (Organization) assigneeIterator.next();
          System.out.println(assignee.getName());
        }
    }

  /**
   * test testGetChildUsersFromOrganization(sortField)
   * for organization
   */
  public void testGetChildUsersFromOrganizationSortOnFirstName()
    {
      // Four wrappers, one per sort constant, all delegating to testGetChildUsersFromOrganization.
      testGetChildUsersFromOrganization(FIRST_NAME_SORT);
    }
  public void testGetChildUsersFromOrganizationSortOnLastName()
    {
      testGetChildUsersFromOrganization(LAST_NAME_SORT);
    }
  public void testGetChildUsersFromOrganizationSortOnEmailAddress()
    {
      testGetChildUsersFromOrganization(EMAIL_ADDRESS_SORT);
    }
  public void testGetChildUsersFromOrganizationSortOnLogin()
    {
      testGetChildUsersFromOrganization(LOGIN_SORT);
    }

  /**
   * Shared body of the child-user sort wrappers. It resolves an Organization and runs the sorted
   * child-user query chosen by pSortField.
   */
  public void testGetChildUsersFromOrganization(int pSortField)
    {
      System.out.println ("testing testGetChildUsersFromOrganization");
      Organization organization =
        (Organization) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      // Declared before the null check. It stays null only when pSortField matches no case.
      Collection assignees = null;

      if(organization == null)
        {
          System.out.println("Cannot locate an Organization with id "
                             +getDirectoryPrincipalKey());
          return;
        }

      switch (pSortField)
        {
        case FIRST_NAME_SORT:
          assignees = organization.getChildUsersSortOnFirstName(getTestQueryStartIndex(), getTestQueryEndIndex(),
                                                                1);
          break;
        case LAST_NAME_SORT:
          assignees = organization.getChildUsersSortOnLastName(getTestQueryStartIndex(), getTestQueryEndIndex(),
                                                               1);
          break;
        case EMAIL_ADDRESS_SORT:
          assignees = organization.getChildUsersSortOnEmailAddress(getTestQueryStartIndex(), getTestQueryEndIndex(),
                                                                   1);
          break;
        case LOGIN_SORT:
          assignees = organization.getChildUsersSortOnLogin(getTestQueryStartIndex(), getTestQueryEndIndex(),
                                                            1);
          break;
        }
      if(assignees == null)
        {
          System.out.println("no assignee users");
          return;
        }

      // The same message text is printed for all four sort fields, not only for the login sort.
      System.out.println("testGetChildUsersFromOrganizationSortOnLogin returned : " + assignees.size());
      Iterator assigneeIterator = assignees.iterator();
      while(assigneeIterator.hasNext())
        {
          User assignee = (User) assigneeIterator.next();
          System.out.println(assignee.getName());
        }
    }



  /**
   * test testGetUserMembers(sortField)
   */
  public void testGetUserMembersSortOnFirstName()
    {
      // Four wrappers, one per sort constant, all delegating to testGetUserMembers.
      testGetUserMembers(FIRST_NAME_SORT);
    }
  public void testGetUserMembersSortOnLastName()
    {
      testGetUserMembers(LAST_NAME_SORT);
    }
  public void testGetUserMembersSortOnEmailAddress()
    {
      testGetUserMembers(EMAIL_ADDRESS_SORT);
    }
  public void testGetUserMembersSortOnLogin()
    {
      testGetUserMembers(LOGIN_SORT);
    }


  /**
   * Works on any principal type, because the sorted user-member queries are called through
   * DirectoryPrincipal without any cast.
   */
  public void testGetUserMembers(int pSortField)
    {
      System.out.println ("testing getUserMembers for any principal");
      DirectoryPrincipal principal =
        getDirectoryPrincipalForKey(getDirectoryPrincipalKey());


      if(principal == null)
        {
        System.out.println("No principal could be found with id = " +getDirectoryPrincipalKey());
        return;
        }

      Collection assignees = null;

      // Same selection as the other sort switches: 0 first name, 1 last name, 2 email address, 3
      // login.
      switch (pSortField)
        {
        case FIRST_NAME_SORT:
          assignees = principal.getUserMembersSortOnFirstName(getTestQueryStartIndex(), getTestQueryEndIndex(),
                                                 1);
          break;
        case LAST_NAME_SORT:
          assignees = principal.getUserMembersSortOnLastName(getTestQueryStartIndex(), getTestQueryEndIndex(),
                                                        1);
          break;
        case EMAIL_ADDRESS_SORT:
          assignees = principal.getUserMembersSortOnEmailAddress(getTestQueryStartIndex(), getTestQueryEndIndex(),
                                                       1);
          break;
        case LOGIN_SORT:
          assignees = principal.getUserMembersSortOnLogin(getTestQueryStartIndex(), getTestQueryEndIndex(),
                                                            1);
          break;
        }

      if(assignees == null)
        {
          System.out.println("no assignee users");
          return;
        }

      System.out.println("testGetUserMembers returned : " + assignees.size());
      Iterator assigneeIterator = assignees.iterator();
      while(assigneeIterator.hasNext())
        {
          User assignee = (User) assigneeIterator.next();
          System.out.println(assignee.getName());
        }
    }


  /**
   * test getOrganizationMembersSortOnName(startIndex, endIndex, sortDirection)
   */

  public void testGetOrganizationMembersSortOnName()
    {
      System.out.println ("testing getOrganizationMembersSortOnName for any principal");
      DirectoryPrincipal principal =
        getDirectoryPrincipalForKey(getDirectoryPrincipalKey());


      if(principal == null)
        {
          System.out.println("No principal could be found with id = " +getDirectoryPrincipalKey());
          return;
        }

      // Sorted organization-member query on any principal, using the shared index range and sort
      // direction 1.
      Collection assignees =
        principal.getOrganizationMembersSortOnName(getTestQueryStartIndex(),
                                                   getTestQueryEndIndex(),
                                                   1);
      System.out.println("testGetOrganizationMembersSortOnName returned : " + assignees.size());
      Iterator assigneeIterator = assignees.iterator();
      while(assigneeIterator.hasNext())
        {
          Organization assignee = (Organization) assigneeIterator.next();
          System.out.println(assignee.getName());
        }
    }

  /**
   * test getRolesSortByName(startIndex, endIndex, sortDirection)
   * for userdirectory
   */
  public void testGetRolesFromUserDirectorySortByName()
    {
      // Directory-wide sorted role listing. testGetRolesFromRootRoleFolderSortByName asks the root
      // role folder for its sorted roles instead.
      Collection roles = getRepositoryUserDirectory().getRolesSortByName(getTestQueryStartIndex(), getTestQueryEndIndex(),
                                                  1);
      if(roles == null)
        {
          System.out.println("no roles");
          return;
        }

      System.out.println("all roles: ");

      Iterator roleIterator = roles.iterator();
      while(roleIterator.hasNext())
        {
          Role role =
            (Role) roleIterator.next();
          System.out.println(role.getName());
        }
    }

  /**
   * test getRolesSortOnName(startIndex, endIndex, sortDirection)
   * for rootRoleFolder
   */
  public void testGetRolesFromRootRoleFolderSortByName()
    {
      // A missing root folder is reported and ends the test before any query is made.
      RoleFolder rootFolder = getRepositoryUserDirectory().getRootRoleFolder();
      if(rootFolder == null)
        {
          System.out.println("no root role folder");
          return;
        }

      // Same index range and sort direction as the directory-wide role listing, so the two outputs
      // can be compared side by side.
      Collection roles = rootFolder.getRolesSortOnName(getTestQueryStartIndex(), getTestQueryEndIndex(),
                                                      1);
      if(roles == null)
        {
          System.out.println("no roles");
          return;
        }

      System.out.println("all roles: ");

      Iterator roleIterator = roles.iterator();
      while(roleIterator.hasNext())
        {
          Role role =
            (Role) roleIterator.next();
          System.out.println(role.getName());
        }
    }


  /**
   * test getRelativeRole(roleName) for dir principals
   */
  public void testGetRelativeRole()
    {
      System.out.println ("testing get relative role of directory principal");
      DirectoryPrincipal principal =
        getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      // Looks up a relative role by name on the principal and prints its name, target and
      // function.
      RelativeRole role = principal.getRelativeRole(getTestGetRelativeRoleRoleName());

      System.out.println(role.getName());
      System.out.println("role target principal: ");
      System.out.println(role.getTargetPrincipal());
      System.out.println("role function: ");
      System.out.println(role.getFunctionName());
    }


  /**
   * test createRelativeRole(functionName) for dir principals
   */
  public void testCreateRelativeRole()
    {
      try
        {
          System.out.println ("testing createRelativeRole for directory principal");
          DirectoryPrincipal principal =
            getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

          if(principal == null)
            {
              return;
            }

          // Creates a relative role from the configured function name. A null result prints the
          // principal's name and stops.
          RelativeRole role = principal.createRelativeRole(getTestCreateRelativeRoleFunctionName());

          if(role == null)
            {
              System.out.println("couldn't create relativerole for principal: " + principal.getName());
              return;
            }

          System.out.println("created role: " + role.getName());
          System.out.println("role target principal: ");
          System.out.println(role.getTargetPrincipal());
          System.out.println("role function: ");
          System.out.println(role.getFunctionName());
        }
      catch(Exception e)
        {
          e.printStackTrace();
        }

    }




  /**
   * test isAssignable() for role
   */
  public void testIsAssignable()
    {
      System.out.println ("testing is assignable for role");
      Role principal =
        (Role) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      // Prints whether the resolved role can be assigned; nothing else is checked.
      boolean isAssignable = principal.isAssignable();

      System.out.println("role is assignable = " + isAssignable);
    }


  /**
   * test getParentFolder() for role
   */
  public void testGetParentFolder()
    {
      System.out.println ("testing getParentFolder for role");
      Role principal =
        (Role) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      // A role with no parent folder prints "no parent folder".
      RoleFolder folder = principal.getParentFolder();

      if(folder == null)
        {
          System.out.println("no parent folder");
          return;
        }

      System.out.println("parent folder : " + folder.getName());
    }


  /**
   * test getAssignees() for role
   */
  public void testGetAssignees()
    {
      System.out.println ("testing getAssignees for role");
      Role principal =
        (Role) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      // Assignees may be users or organizations, so elements are cast to the shared
      // OrganizationalEntity type.
      Collection assignees = principal.getAssignees();

      if(assignees == null)
        {
          System.out.println("no assignees");
          return;
        }

      System.out.println("assignees: ");

      Iterator assigneeIterator = assignees.iterator();
      while(assigneeIterator.hasNext())
        {
          OrganizationalEntity assignee = (OrganizationalEntity) assigneeIterator.next();
          System.out.println(assignee.getName());
        }
    }


  /**
   * test getAssigneeOrganizations(count) for role
   */
  public void testGetAssigneeOrganizationsCount()
    {
      System.out.println ("testing getAssigneeOrganizations for role");
      // Casts to RoleImpl because the counted overload of getAssigneeOrganizations is declared
      // there.
      RoleImpl principal =
        (RoleImpl) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      // Asks for at most TestGetAssigneeOrganizationsCountCount organizations.
      Collection assignees = principal.getAssigneeOrganizations(getTestGetAssigneeOrganizationsCountCount());

      if(assignees == null)
        {
          System.out.println("no assignees");
          return;
        }

      System.out.println("assignees: ");

      Iterator assigneeIterator = assignees.iterator();
      while(assigneeIterator.hasNext())
        {
          Organization assignee = (Organization) assigneeIterator.next();
          System.out.println(assignee.getName());
        }
    }

  /**
   * test getAssigneeOrganizations for role
   */
  public void testGetAssigneeOrganizations()
    {
      System.out.println ("testing getAssigneeOrganizations for role");
      Role principal =
        (Role) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      // Uncounted form of the assignee-organization query, for comparison with
      // testGetAssigneeOrganizationsCount.
      Collection assignees = principal.getAssigneeOrganizations();

      if(assignees == null)
        {
          System.out.println("no assignees");
          return;
        }

      System.out.println("assignees: ");

      Iterator assigneeIterator = assignees.iterator();
      while(assigneeIterator.hasNext())
        {
          Organization assignee = (Organization) assigneeIterator.next();
          System.out.println(assignee.getName());
        }
    }


  /**
   * test getAssigneeUsers(count) for role
   */
  public void testGetAssigneeUsersCount()
    {
      System.out.println ("testing getAssigneeUsers for role");
      // Casts to RoleImpl for the counted getAssigneeUsers overload.
      RoleImpl principal =
        (RoleImpl) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      // Asks for at most TestGetAssigneeUsersCountCount users.
      Collection assignees = principal.getAssigneeUsers(getTestGetAssigneeUsersCountCount());

      if(assignees == null)
        {
          System.out.println("no assignees");
          return;
        }

      System.out.println("assignees: ");

      Iterator assigneeIterator = assignees.iterator();
      while(assigneeIterator.hasNext())
        {
          User assignee = (User) assigneeIterator.next();
          System.out.println(assignee.getName());
        }
    }

  /**
   * test getAssigneeUsers for role
   */
  public void testGetAssigneeUsers()
    {
      System.out.println ("testing getAssigneeUsers for role");
      Role principal =
        (Role) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      // Uncounted form of the assignee-user query, for comparison with testGetAssigneeUsersCount.
      Collection assignees = principal.getAssigneeUsers();

      if(assignees == null)
        {
          System.out.println("no assignees");
          return;
        }

      System.out.println("assignees: ");

      Iterator assigneeIterator = assignees.iterator();
      while(assigneeIterator.hasNext())
        {
          User assignee = (User) assigneeIterator.next();
          System.out.println(assignee.getName());
        }
    }


  /**
   * test isAssignedTo(assignee) for role
   */
  public void testIsAssignedTo()
    {
      System.out.println ("testing is assigned to principal for role");
      Role principal =
        (Role) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      // The assignee key goes through the same fallback chain as the role key.
      OrganizationalEntity assignee = (OrganizationalEntity)
        getDirectoryPrincipalForKey(getTestIsAssignedToAssigneeKey());

      if(assignee == null)
        {
          System.out.println("no assignee");
          return;
        }

      // Prints the boolean answer only; the assignment itself is not changed.
      boolean isAssignedTo= principal.isAssignedTo(assignee);

      System.out.println("role is assigned to assignee = " + isAssignedTo);
    }


  /**
   * test remove() for role
   */
  public void testRemove()
    {
      try
        {
          System.out.println ("testing remove role");
          Role principal =
            (Role) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

          if(principal == null)
            {
              return;
            }

          // Removes the role, then repeats the same key lookup. A null result from the fallback
          // chain is reported as success.
          principal.remove();
          System.out.println("removed role. it should not be here anymore");

          System.out.println ("testing remove role");
          principal =
            (Role) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

          if(principal == null)
            {
              System.out.println("success!  it's not there anymore");
            }
          else
            {
              System.out.println("remove failed");
            }

        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }


  /**
   * get target principal for relative role
   */
  public void testGetTargetPrincipal()
    {
      System.out.println ("testing get target principal for relative role");
      // Cast to RelativeRole, so the key must resolve to a relative role.
      RelativeRole principal =
        (RelativeRole) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      // The relative role's target principal is printed by name; a null target prints "no target
      // principal".
      DirectoryPrincipal target = principal.getTargetPrincipal();

      if(target == null)
        {
          System.out.println("no target principal");
          return;
        }

      System.out.println("target principal: " +  target.getName());
    }


  /**
   * get function name for relative role
   */
  public void testGetFunctionName()
    {
      System.out.println ("testing get function name for relative role");
      RelativeRole principal =
        (RelativeRole) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(principal == null)
        {
          return;
        }

      // A null function name prints "no function name" and stops.
      String functionName = principal.getFunctionName();

      if(functionName == null)
        {
          System.out.println("no function name");
          return;
        }

      System.out.println("function name: " +  functionName);
    }


  /**
   * test getParentOrganization() for organizationalEntity
   */
  public void testGetParentOrganization()
    {
      try
        {
          System.out.println ("testing get parent organization for organizational entity ");
          OrganizationalEntity ent =
            (OrganizationalEntity) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

          if(ent == null)
            {
              return;
            }

          System.out.println("found ent for key: " + getDirectoryPrincipalKey());
          System.out.println("entity's name: " + ent.getName());


          System.out.println("getting ent's parent org");
          // The printed message assumes that only the root organization has no parent.
          Organization parentOrg = ent.getParentOrganization();
          if(parentOrg == null)
            {
              System.out.println("ent's parent org is null. It had better be the root org.");

            }
          else
            {
              System.out.println("ent's parent org is : " +  parentOrg.getName());
            }
        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }

  /**
   * test getAncestorOrganizations() for organizationalEntity
   */
  public void testGetAncestorOrganizations()
    {
      try
        {
          System.out.println ("testing get ancestor organizations for organizational entity ");
          OrganizationalEntity ent =
            (OrganizationalEntity) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

          if(ent == null)
            {
              return;
            }

          System.out.println("found ent for key: " + getDirectoryPrincipalKey());
          System.out.println("entity's name: " + ent.getName());


          System.out.println("getting ent's ancestor orgs");
          // Ancestors are cast to Organization and printed in the order the collection returns
          // them.
          Collection ancestors = ent.getAncestorOrganizations();

          if(ancestors == null)
            {
              System.out.println("no ancestor organizations");
            }
          else
            {
              System.out.println("entity's ancestors: ");

              Iterator ancIterator = ancestors.iterator();
              while(ancIterator.hasNext())
                {
                  Organization ancOrg = (Organization) ancIterator.next();
                  System.out.println(ancOrg.getName());
                }
            }
        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }


  /**
   * get assigned roles for an organizationalEntity
   */
  public void testGetAssignedRoles()
    {
      try
        {
          System.out.println ("testing get assigned roles for organizational entity ");
          OrganizationalEntity ent =
            (OrganizationalEntity) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

          if(ent == null)
            {
              return;
            }

          System.out.println("found ent for key: " + getDirectoryPrincipalKey());
          System.out.println("entity's name: " + ent.getName());


          System.out.println("getting ent's assigned roles");
          // Roles held by the entity are printed by name; a null collection prints "no roles".
          Collection roles = ent.getAssignedRoles();


          if(roles == null)
            {
              System.out.println("no roles");
              return;
            }

          System.out.println("roles:");

          Iterator roleIterator = roles.iterator();
          while(roleIterator.hasNext())
            {
              Role role = (Role) roleIterator.next();
              System.out.println(role.getName());
            }
        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }


  /**
   * test hasAssignedRole(Role) for an organizationalEntity
   */
  public void testHasAssignedRole()
    {
      try
        {
          System.out.println ("testing has assigned role for organizational entity ");
          OrganizationalEntity ent =
            (OrganizationalEntity) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

          if(ent == null)
            {
              return;
            }

          System.out.println("found ent for key: " + getDirectoryPrincipalKey());
          System.out.println("entity's name: " + ent.getName());


          System.out.println("testing if ent has assigned role: "
                             + getTestHasAssignedRoleRoleName());

          System.out.println("finding role: " + getTestHasAssignedRoleRoleName());

          // The role key goes through the same fallback chain, so a role primary key or path
          // works. The result is then cast to Role.
          Role role = (Role) getDirectoryPrincipalForKey(getTestHasAssignedRoleRoleName());

          if(role == null)
            {
              System.out.println("no role with key: " +
                                 getTestHasAssignedRoleRoleName());
              return;
            }

          // Prints the boolean answer; no role is assigned or removed.
          boolean hasRole = ent.hasAssignedRole(role);

          System.out.println("answer = " + hasRole);

        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }


  /**
   * test assignRole(Role) for an organizationalEntity
   */
  public void testAssignRole()
    {
      try
        {
          System.out.println ("testing assign role for organizational entity ");
          OrganizationalEntity ent =
            (OrganizationalEntity) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

          if(ent == null)
            {
              return;
            }

          System.out.println("found ent for key: " + getDirectoryPrincipalKey());
          System.out.println("entity's name: " + ent.getName());


          System.out.println("assigning that entity the role : "
                             + getTestAssignRoleRoleName());

          System.out.println("finding role: " + getTestAssignRoleRoleName());

          Role role = (Role) getDirectoryPrincipalForKey(getTestAssignRoleRoleName());

          if(role == null)
            {
              System.out.println("no role with name: " +
                                 getTestAssignRoleRoleName());
              return;
            }

          // The boolean from assignRole is printed as is; nothing is read back to confirm the
          // assignment.
          boolean success = ent.assignRole(role);

          System.out.println("success = " + success);

        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }


  /**
   * test removeRole(Role) for an organizationalEntity
   */
  public void testRemoveRole()
    {
      try
        {
          System.out.println ("testing remove role for organizational entity ");
          OrganizationalEntity ent =
            (OrganizationalEntity) getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

          if(ent == null)
            {
              return;
            }

          System.out.println("found ent for key: " + getDirectoryPrincipalKey());
          System.out.println("entity's name: " + ent.getName());


          System.out.println("removing that entity's role : "
                             + getTestRemoveRoleRoleName());

          System.out.println("finding global role: " + getTestRemoveRoleRoleName());

          Role role = (Role) getDirectoryPrincipalForKey(getTestRemoveRoleRoleName());

          if(role == null)
            {
              System.out.println("no role with name: " +
                                 getTestRemoveRoleRoleName());
              return;
            }

          // The boolean from removeRole is printed as is, without reading the roles back.
          boolean success = ent.removeRole(role);

          System.out.println("success = " + success);

        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }


  /**
   * test getChildren() for organization
   */
  public void testGetChildren()
    {
      try
        {
          System.out.println ("testing get children for organization ");
          Organization org = (Organization)
            getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

          if(org == null)
            {
              return;
            }

          System.out.println("found org for key: " + getDirectoryPrincipalKey());
          System.out.println("org's name: " + org.getName());

          System.out.println("getting children of that org");
          // Children include both users and organizations, hence the OrganizationalEntity cast.
          // Each child is printed with its name and primary key.
          Collection children = org.getChildren();

          // Null and empty both print "no children".
          if(children == null || children.isEmpty())
            {
              System.out.println("no children");
              return;
            }

          Iterator childIterator = children.iterator();
          while(childIterator.hasNext())
            {
              OrganizationalEntity child = (OrganizationalEntity) childIterator.next();
              System.out.println("child's name: " + child.getName());
              System.out.println("child's primary key: " + child.getPrimaryKey());
            }
        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }


  /**
   * test getChildOrganizations() for organization
   */
  public void testGetChildOrganizations()
    {
      try
        {
          System.out.println ("testing get child organizations for organization ");
          Organization org = (Organization)
            getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

          if(org == null)
            {
              return;
            }

          System.out.println("found org for key: " + getDirectoryPrincipalKey());
          System.out.println("org's name: " + org.getName());

          System.out.println("getting child orgs of that org");
          // Organizations-only view of the children; null or empty prints "no child orgs".
          Collection childOrgs = org.getChildOrganizations();

          if(childOrgs == null || childOrgs.isEmpty())
            {
              System.out.println("no child orgs");
              return;
            }

          Iterator childIterator = childOrgs.iterator();
          while(childIterator.hasNext())
            {
              Organization childOrg = (Organization) childIterator.next();
              System.out.println("orgs's name: " + childOrg.getName());
            }
        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }


  /**
   * test getChildUsers() for organization
   */
  public void testGetChildUsers()
    {
      try
        {
          System.out.println ("testing get child users for organization ");
          Organization org = (Organization)
            getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

          if(org == null)
            {
              return;
            }

          System.out.println("found org for key: " + getDirectoryPrincipalKey());
          System.out.println("org's name: " + org.getName());

          System.out.println("getting child users of that org");
          // Users-only view of the children; null or empty prints "no child users".
          Collection childUsers = org.getChildUsers();

          if(childUsers == null || childUsers.isEmpty())
            {
              System.out.println("no child users");
              return;
            }

          Iterator childIterator = childUsers.iterator();
          while(childIterator.hasNext())
            {
              User childUser = (User) childIterator.next();
              System.out.println("user's name: " + childUser.getName());
            }
        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }


  /**
   * test hasChild() for organization
   */
  public void testHasChild()
    {
      try
        {
          System.out.println ("testing get child users for organization ");
          Organization org = (Organization)
            getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

          if(org == null)
            {
              return;
            }

          System.out.println("found org for key: " + getDirectoryPrincipalKey());
          System.out.println("org's name: " + org.getName());

          System.out.println("finding whether that org has child: "
                             + getTestHasChildChildPrimaryKey());
          OrganizationalEntity child = (OrganizationalEntity)
            getDirectoryPrincipalForKey(getTestHasChildChildPrimaryKey());

          if(child == null)
            {
              return;
            }

          // Prints whether the child is attached directly to this organization, without changing
          // anything.
          boolean hasChild = org.hasChild(child);

          System.out.println("answer = " + hasChild);

        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }


  /**
   * test addChild() for organization
   */
  public void testAddChild()
    {
      try
        {
          System.out.println ("testing add child to organization ");
          Organization org = (Organization)
            getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

          if(org == null)
            {
              return;
            }

          System.out.println("found org for key: " + getDirectoryPrincipalKey());
          System.out.println("org's name: " + org.getName());

          System.out.println("adding child with key: "
                             + getTestAddChildChildKey());
          OrganizationalEntity child = (OrganizationalEntity)
            getDirectoryPrincipalForKey(getTestAddChildChildKey());

          if(child == null)
            {
              return;
            }

          // Attaches the resolved entity to the organization and prints the boolean result.
          boolean childAdded = org.addChild(child);

          System.out.println("add child success = " + childAdded);

        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }


  /**
   * test removeChild() for organization
   */
  public void testRemoveChild()
    {
      try
        {
          System.out.println ("testing remove child from organization ");
          Organization org = (Organization)
            getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

          if(org == null)
            {
              return;
            }

          System.out.println("found org for key: " + getDirectoryPrincipalKey());
          System.out.println("org's name: " + org.getName());

          System.out.println("removing child with key: "
                             + getTestRemoveChildChildKey());
          OrganizationalEntity child = (OrganizationalEntity)
            getDirectoryPrincipalForKey(getTestRemoveChildChildKey());

          if(child == null)
            {
              return;
            }

          // Detaches the resolved entity and prints the boolean result. The key must name the
          // child as it is currently placed, as testAddThenRemove shows.
          boolean childRemoved = org.removeChild(child);

          System.out.println("remove child success = " + childRemoved);

        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }


  /**
   * test getLogin() for user
   */
  public void testGetLogin()
    {
      System.out.println ("testing get user's login ");
      // Cast to User. Roles are tried first by the lookup, so a key that also names a role ends in
      // a ClassCastException here.
      User user = (User)
        getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(user == null)
        {
          return;
        }

      System.out.println("found user for key: " + getDirectoryPrincipalKey());
      System.out.println("user's name: " + user.getName());

      System.out.println("getting that user's login");
      System.out.println("user's login: " + user.getLogin());
    }


  /**
   * test getPassword() for user
   */
  public void testGetPassword()
    {
      System.out.println ("testing get user's password ");
      User user = (User)
        getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(user == null)
        {
          return;
        }

      System.out.println("found user for key: " + getDirectoryPrincipalKey());
      System.out.println("user's name: " + user.getName());

      System.out.println("getting that user's password");
      // Prints the value getPassword returns, the same value testSuite compares against the stored
      // item.
      System.out.println("user's password: " + user.getPassword());
    }


  /**
   * test getFirstName() for user
   */
  public void testGetFirstName()
    {
      System.out.println ("testing get user's firstname ");
      User user = (User)
        getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(user == null)
        {
          return;
        }

      System.out.println("found user for key: " + getDirectoryPrincipalKey());
      System.out.println("user's name: " + user.getName());

      System.out.println("getting that user's firstname");
      System.out.println("user's firstname: " + user.getFirstName());
    }


  /**
   * test getLastName() for user
   */
  public void testGetLastName()
    {
      System.out.println ("testing get user's lastname ");
      User user = (User)
        getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(user == null)
        {
          return;
        }

      System.out.println("found user for key: " + getDirectoryPrincipalKey());
      System.out.println("user's name: " + user.getName());

      System.out.println("getting that user's lastname");
      System.out.println("user's lastname: " + user.getLastName());
    }


  /**
   * test getEmailAddress() for user
   */
  public void testGetEmailAddress()
    {
      System.out.println ("testing get user's email ");
      User user = (User)
        getDirectoryPrincipalForKey(getDirectoryPrincipalKey());

      if(user == null)
        {
          return;
        }

      System.out.println("found user for key: " + getDirectoryPrincipalKey());
      System.out.println("user's name: " + user.getName());

      System.out.println("getting that user's email");
      System.out.println("user's email: " + user.getEmailAddress());
    }


  public void testGetRoleFolderRoles()
    {
      System.out.println ("testing getRoleFolderRoles");
      // Each role-folder test starts the same way: it resolves TestGetRoleFolderByPathFolderPath
      // and stops with a message if no folder has that path.
      RoleFolder folder = getRepositoryUserDirectory().getRoleFolderByPath(getTestGetRoleFolderByPathFolderPath());
      if(folder == null)
        {
          System.out.println("no folder with path: " + getTestGetRoleFolderByPathFolderPath());
          return;
        }

      System.out.println("folder's name: " + folder.getName());

      // The folder's roles are cast to Role and printed by name; a null collection prints "no
      // roles".
      Collection roles = folder.getRoles();
      if(roles == null)
        {
          System.out.println("no roles");
          return;
        }

      System.out.println("all roles: ");

      Iterator roleIterator = roles.iterator();
      while(roleIterator.hasNext())
        {
          Role role =
            (Role) roleIterator.next();
          System.out.println(role.getName());
        }
    }



  public void testGetName()
    {
      System.out.println ("testing get name");
      RoleFolder folder = getRepositoryUserDirectory().getRoleFolderByPath(getTestGetRoleFolderByPathFolderPath());
      if(folder == null)
        {
          System.out.println("no folder with path: " + getTestGetRoleFolderByPathFolderPath());
          return;
        }

      // Reads the name only; testSetName is the test that changes it.
      System.out.println("folder's name: " + folder.getName());

    }



  public void testSetName()
    {
      System.out.println ("testing set name");
      RoleFolder folder = getRepositoryUserDirectory().getRoleFolderByPath(getTestGetRoleFolderByPathFolderPath());
      if(folder == null)
        {
          System.out.println("no folder with path: " + getTestGetRoleFolderByPathFolderPath());
          return;
        }
      System.out.println("folder's name: " + folder.getName());

      try
        {
          // Renames the folder to a fixed literal. If the rename throws, the stack trace is
          // printed and the name is still printed below, showing whether the change took effect.
          folder.setName("NAME_SET_IN_TEST");
        }
      catch(Exception e)
        {
          e.printStackTrace();
        }

      System.out.println("folder's new name: " + folder.getName());
    }



  public void testGetPathName()
    {
      System.out.println ("testing get folefolder path name");
      RoleFolder folder = getRepositoryUserDirectory().getRoleFolderByPath(getTestGetRoleFolderByPathFolderPath());
      if(folder == null)
        {
          System.out.println("no folder with path: " + getTestGetRoleFolderByPathFolderPath());
          return;
        }

      // Prints the full path of the resolved folder rather than its short name.
      System.out.println("folder's path name: " + folder.getPathName());
    }



  public void testSetParentFolder()
    {
      System.out.println ("testing set parent folder");
      RoleFolder folder = getRepositoryUserDirectory().getRoleFolderByPath(getTestGetRoleFolderByPathFolderPath());
      if(folder == null)
        {
          System.out.println("no folder with path: " + getTestGetRoleFolderByPathFolderPath());
          return;
        }
      System.out.println("folder's path name: " + folder.getPathName());

      System.out.println ("finding folder to set as parent");

      // The parent is resolved by path in the same way as the folder being moved.
      RoleFolder parent = getRepositoryUserDirectory().getRoleFolderByPath(getTestSetParentFolderParentFolder());
      if(parent == null)
        {
          System.out.println("no folder with path: " + getTestSetParentFolderParentFolder());
          return;
        }
      System.out.println("parent folder's path name: " + folder.getPathName());

      System.out.println ("setting parent");

      try
        {
          // If setParentFolder throws, the stack trace is printed and the parent shown below is
          // whatever the folder still has.
          folder.setParentFolder(parent);
        }
      catch(Exception e)
        {
          e.printStackTrace();
        }

      System.out.println("folder's parent: " + folder.getParentFolder().getPathName());

    }



  public void testGetRoleFolders()
    {
      System.out.println ("testing get rolefolders");
      RoleFolder folder = getRepositoryUserDirectory().getRoleFolderByPath(getTestGetRoleFolderByPathFolderPath());
      if(folder == null)
        {
          System.out.println ("no folder with path: " + getTestGetRoleFolderByPathFolderPath());
          return;
        }

      System.out.println("folder's path name: " + folder.getPathName());

      System.out.println ("child folders:");

      // A null child collection prints "no child folders" with the folder's path; otherwise each
      // child is printed by path.
      Collection children = folder.getRoleFolders();
      if(children == null)
        {
          System.out.println ("no child folders of " + folder.getPathName());
          return;
        }

      Iterator childIterator = children.iterator();
      while(childIterator.hasNext())
        {
          RoleFolder child = (RoleFolder) childIterator.next();
          System.out.println(child.getPathName());
        }
    }



  public void testGetRole()
    {
      System.out.println ("testing get role");

      RoleFolder folder = getRepositoryUserDirectory().getRoleFolderByPath(getTestGetRoleFolderByPathFolderPath());
      if(folder == null)
        {
          System.out.println("no folder with path: " + getTestGetRoleFolderByPathFolderPath());
          return;
        }

      System.out.println("folder's path name: " + folder.getPathName());

      // The role found by name is concatenated into the message, so a null result appears as
      // "null".
      Role role = folder.getRole(getTestGetRoleRoleName());

      System.out.println("found child role: " + role);

    }



  public void testCreateGlobalRole()
    {
      try
        {
          System.out.println ("testing create global role");

          RoleFolder folder = getRepositoryUserDirectory().getRoleFolderByPath(getTestGetRoleFolderByPathFolderPath());
          if(folder == null)
            {
              System.out.println("no folder with path: " + getTestGetRoleFolderByPathFolderPath());
              return;
            }

          System.out.println("folder's path name: " + folder.getPathName());

          System.out.println ("creating role");

          // Creates a role inside the resolved folder. Printing the role's parent folder shows
          // where it was attached.
          Role role = folder.createGlobalRole(getTestCreateGlobalRoleRoleName());

          System.out.println("role's parent folder:" + role.getParentFolder());
        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }



  public void testGetRoleFolder()
    {
      System.out.println ("testing get role folder");

      RoleFolder folder = getRepositoryUserDirectory().getRoleFolderByPath(getTestGetRoleFolderByPathFolderPath());
      if(folder == null)
        {
          System.out.println ("no folder with path: " + getTestGetRoleFolderByPathFolderPath());
          return;
        }
      System.out.println("folder's path name: " + folder.getPathName());

      System.out.println ("getting child folder");

      // Looks up a child folder by the configured name, relative to the resolved folder.
      RoleFolder child = folder.getRoleFolder(getTestGetRoleFolderChildFolder());

      if(child == null)
        {
          System.out.println ("no folder with path: " + getTestGetRoleFolderChildFolder());
          return;
        }

      System.out.println ("found child folder:");
      System.out.println(child.getPathName());

    }


  public void testCreateRoleFolder()
    {
      try
        {
          System.out.println ("testing create role folder");

          RoleFolder folder = getRepositoryUserDirectory().getRoleFolderByPath(getTestGetRoleFolderByPathFolderPath());
          if(folder == null)
            {
              System.out.println ("no folder with path: " + getTestGetRoleFolderByPathFolderPath());
              return;
            }
          System.out.println("folder's path name: " + folder.getPathName());

          System.out.println ("creating child folder: " + getTestCreateRoleFolderFolderName());

          // Creates the child folder under the resolved folder. A null result prints the requested
          // name and stops.
          RoleFolder child = folder.createRoleFolder(getTestCreateRoleFolderFolderName());

          if(child == null)
            {
              System.out.println ("no folder with path: " + getTestCreateRoleFolderFolderName());
              return;
            }

          System.out.println ("created child folder: ");
          System.out.println(child.getPathName());
        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }


  public void testGetParentFolderOfFolder()
    {
      System.out.println ("testing get parent folder");

      RoleFolder folder = getRepositoryUserDirectory().getRoleFolderByPath(getTestGetRoleFolderByPathFolderPath());
      if(folder == null)
        {
          System.out.println ("no folder with path: " + getTestGetRoleFolderByPathFolderPath());
          return;
        }

      System.out.println("folder's path name: " + folder.getPathName());

      // The root folder is expected to have no parent, which prints "no parent folder".
      RoleFolder parent = folder.getParentFolder();

      if(parent == null)
        {
          System.out.println ("no parent folder");
          return;
        }

      System.out.println ("parent name: ");
      System.out.println (parent.getPathName());
    }


  public void testRemoveRoleFolder()
    {
      try
        {
          System.out.println ("testing remove folder");
          RoleFolder folder = getRepositoryUserDirectory().getRoleFolderByPath(getTestGetRoleFolderByPathFolderPath());
          if(folder == null)
            {
              System.out.println ("no folder with path: " + getTestGetRoleFolderByPathFolderPath());
              return;
            }

          System.out.println("folder's path name: " + folder.getPathName());

          System.out.println ("removing folder");


          // Removes the folder, then looks up the same path again. A null lookup is reported as
          // success.
          folder.remove();

          folder = getRepositoryUserDirectory().getRoleFolderByPath(getTestGetRoleFolderByPathFolderPath());
          if(folder == null)
            {
              System.out.println ("success! folder was removed.");
            }
          else
            {
              System.out.println ("failure, the folder's still there");
            }
        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }

  /**
   * test getUserDirectoryName for repositoryUserDirectory
   */
  public void testGetUserDirectoryName()
    {
      System.out.println(getRepositoryUserDirectory().getUserDirectoryName());
    }

  /**
   * findUserByLogin(String login)
   */
  public void testFindUserByLogin()
    {
    }


  /**
   * findUserByPrimaryKey(String primaryKey)
   */
  public void testFindUserByPrimaryKey()
    {
    }



  /**
   * findRoleByPrimaryKey(String primaryKey)
   */
  public void testFindRoleByPrimaryKey()
    {
    }


  /**
   * getRootOrganization()
   */
  public void testGetRootOrganizaiton()
    {
      // Prints the root organization's name. The result is used without a null check.
      Organization root = getRepositoryUserDirectory().getRootOrganization();
      System.out.println("root org's name: " + root.getName());
    }


  /**
   * getRoles()
   */
  public void  testGetRoles()
    {
      // All roles of the directory, without paging or sorting, printed by name.
      Collection roles = getRepositoryUserDirectory().getRoles();
      if(roles == null)
        {
          System.out.println("no roles");
          return;
        }

      System.out.println("all roles: ");

      Iterator roleIterator = roles.iterator();
      while(roleIterator.hasNext())
        {
          Role role =
            (Role) roleIterator.next();
          System.out.println(role.getName());
        }
    }


  /**
   * getRootRoleFolder()
   */
  public void testGetRootRoleFolder()
    {
      // A missing root role folder is reported and ends the test.
      RoleFolder rootFolder = getRepositoryUserDirectory().getRootRoleFolder();
      if(rootFolder == null)
        {
          System.out.println("no root role folder");
          return;
        }

      System.out.println("root role folder's name : " + rootFolder.getName());
    }


  /**
   * getRoleFolderByPath(String path)
   */
  public void testGetRoleFolderByPath()
    {
      // Plain lookup by the shared folder path, printing only the folder's name.
      RoleFolder folder = getRepositoryUserDirectory().getRoleFolderByPath(getTestGetRoleFolderByPathFolderPath());
      if(folder == null)
        {
          System.out.println ("no folder with path: " + getTestGetRoleFolderByPathFolderPath());
          return;
        }
      System.out.println("folder's name: " + folder.getName());
    }


  /**
   * create organization
   */
  public void testCreateOrganization()
    {
      try
        {
          // All three arguments come from properties. testCreateTwoOrgs changes only the name, so
          // the description and parent key must already be set.
          RepositoryUserDirectory repDir = getRepositoryUserDirectory();
          String orgName = getCreateOrgName();
          String orgDescription = getCreateOrgDescription();
          String parentPrimaryKey  = getCreateOrgParentOrgPrimaryKey();


          // Uses the overload that takes the parent's primary key as a String.
          Organization org = repDir.createOrganization(orgName, orgDescription, parentPrimaryKey);

          if(org == null)
            {
              System.out.println("failed to create org");
              return;
            }

          System.out.println("created organization: " + org.getName());
          System.out.println("org description: " + org.getDescription());
          // The parent is concatenated as an object, so its string form is printed, or "null".
          System.out.println("org parent org: " + org.getParentOrganization());
        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }

  /**
   * test getting a directory principal for a key of an unknown type(user, role, organization)
   */
  public void testGetDirectoryPrincipalForKey()
    {
      // Runs only the key resolution, printing the name of whatever principal the chain returns.
      DirectoryPrincipal prin = getDirectoryPrincipalForKey(getDirectoryPrincipalKey());
      if(prin == null)
        {
          System.out.println("no principal for key: " + getDirectoryPrincipalKey());
          return;
        }

      System.out.println("found principal: " + prin.getName());
    }


  /**
   * Tries up to six lookups in a fixed order: role by primary key, role by path, user by primary
   * key, user by login, organization by primary key, organization by path. The first non-null
   * result wins and the later lookups are skipped. It returns null only when all six give nothing.
   * Example: a key that is both a role path and a user login comes back as the role, so a test
   * expecting a User would fail its cast.
   */
  DirectoryPrincipal getDirectoryPrincipalForKey(String pKey)
    {
      System.out.println ("finding directory principal for key: " + pKey);
      //-----------------------
      // try to find key with findRoleByPrimaryKey
      //
      DirectoryPrincipal principal = null;
      if(principal == null)
        {
          try
            {
              // The empty catch blocks keep a lookup that throws from ending the search. The
              // exception is discarded, and the next lookup in the chain runs.
              principal = getRepositoryUserDirectory().findRoleByPrimaryKey(pKey);
            }
          catch(Exception e)  {}
          if(principal == null)
            {

              //------------------------
              // try to find key with getRoleByPath
              //
              try
                {
                  // Second step: the same string is treated as a role path.
                  principal = getRepositoryUserDirectory().getRoleByPath(pKey);
                }
              catch(Exception e)  {}
              if(principal == null)
                {

                  //-----------------------
                  // try to find key with findUserByPrimaryKey
                  //
                  try
                    {
                      // Third step: the string is treated as a user primary key.
                      principal = getRepositoryUserDirectory().findUserByPrimaryKey(pKey);
                    }
                  catch(Exception e) {}
                  if(principal == null)
                    {

                      //-----------------------
                      // try to find key with findUserByLogin
                      //
                      try
                        {
                          // Fourth step: the string is treated as a user login.
                          principal = getRepositoryUserDirectory().findUserByLogin(pKey);
                        }
                      catch(Exception e) {}

                      if(principal == null)
                        {
                          //------------------------
                          // try to find key with findOrganizationByPrimaryKey
                          try
                            {
                              // Fifth step: the string is treated as an organization primary key.
                              principal = getRepositoryUserDirectory().findOrganizationByPrimaryKey(pKey);
                            }
                          catch(Exception e) {}

                          if(principal == null)
                            {
                              //-----------------------
                              // try to find key with getOrganizationByPath(String path)
                              //
                              try
                                {
                                  // Last step: the string is treated as an organization path.
                                  principal = getRepositoryUserDirectory().getOrganizationByPath(pKey);
                                }
                              catch(Exception e){}

                              // Reached only when every lookup returned null or threw.
                              if(principal==null)
                                {
                                  System.out.println ("no directory principal for key: " + pKey);
                                  return null;

                                } //end if
                              System.out.println ("directoryprincipal with key: " + pKey + " is an organization");
                              return principal;

                            } //end if
                          System.out.println ("directoryprincipal with key: " + pKey + " is an organization");
                          return principal;

                        } //end if
                      System.out.println ("directoryprincipal with key: " + pKey + " is a user");
                      return principal;

                    } //end if
                  System.out.println ("directoryprincipal with key: " + pKey + " is a user");
                  return principal;

                } //end if
              System.out.println ("directoryprincipal with key: " + pKey + " is a role by path");
              return principal;

            } // end if
          System.out.println ("directoryprincipal with key: " + pKey + " is a role by key");
          return principal;

        } // end if
      System.out.println ("directoryprincipal with key: " + pKey + " is a role by path");
      return principal;
    } // end getDirectoryPrincipalForKey






  /**
   * create two organizations under root org
   */
  public void testCreateTwoOrgs()
    {
      // Creates two organizations using the configured description and parent key. The names must
      // match the paths that testAddThenRemove uses for them.
      this.setCreateOrgName("someOrg");
      testCreateOrganization();

      this.setCreateOrgName("otherOrg");
      testCreateOrganization();
    }


  /**
   * create two orgs.  add one as child of other.
   * remove one as child of other
   */
  public void testAddThenRemove()
    {
      // Prints the root's children before the move, after adding and after removing, so the three
      // listings show the effect of each step.
      testCreateTwoOrgs();
      // The keys here are written as organization paths and are resolved through the fallback
      // chain.
      this.setDirectoryPrincipalKey("/");
      this.testGetChildren();

      this.setDirectoryPrincipalKey("/someOrg");
      // Adds the organization at /otherOrg as a child of /someOrg.
      this.setTestAddChildChildKey("/otherOrg");
      this.testAddChild();


      this.setDirectoryPrincipalKey("/");
      this.testGetChildren();

      this.setDirectoryPrincipalKey("/someOrg");
      // After the add, otherOrg sits under someOrg, so it is removed by its new path
      // /someOrg/otherOrg rather than /otherOrg.
      this.setTestRemoveChildChildKey( "/someOrg/otherOrg");
      this.testRemoveChild();

      this.setDirectoryPrincipalKey("/");
      this.testGetChildren();
    }


  public void testListOrgTree()
    {
      System.out.println("listing org tree");
      // Starts the recursive listing at depth 0.
      Organization rootOrg = getRepositoryUserDirectory().getRootOrganization();
      listOrg(rootOrg, 0);
    }

  /**
   * Prints one line per organization, indented by one space per level: the root at 0 spaces, its
   * children at 1, grandchildren at 2. It recurses depth first through getChildOrganizations.
   */
  private void listOrg(Organization org, int indent)
    {
      // The indent string is built before the null check, so a null organization simply returns
      // with nothing printed.
      StringBuffer buf = new StringBuffer();
      for(int i=0; i < indent; i++)
        {
          buf.append(" ");
        }
      String indentString = buf.toString();

      if(org == null)
        {
          return;
        }
      System.out.println(indentString + org.getName());

      Collection childOrgs = org.getChildOrganizations();
      // A leaf organization, with a null or empty child list, ends this branch of the recursion.
      if(childOrgs == null || childOrgs.size() == 0)
        {
          return;
        }

      Iterator it = childOrgs.iterator();
      while(it.hasNext())
        {
          Organization childOrg = (Organization) it.next();
          // Each child is listed one level deeper, so its whole subtree is printed before the next
          // sibling.
          listOrg(childOrg, indent+1);
        }
    }


  public void testGSAGetItems()
    {
      try
        {
          // Reads two fixed ids in one getItems call on the user view.
          String descName = ((RepositoryUserDirectoryImpl)getRepositoryUserDirectory()).getUserViewName();
          String[] ids = {"4444", "6547"};
          RepositoryItem[] results =
            ((RepositoryUserDirectoryImpl)getRepositoryUserDirectory()).getRepository().getItems(ids, descName);

          // A null result array counts as zero, so the loop prints nothing.
          int numResults = results == null ? 0 : results.length;
          System.out.println("length of results: " + numResults);
          System.out.println("results : ");
          for(int i = 0; i < numResults; i++)
            {
              System.out.println(results[i].getRepositoryId());
            }
        }
      catch(Exception e)
        {
          e.printStackTrace();
        }
    }

  public void testMultipleUDObjects()
    {
      try
        {
          // Runs the full suite first so that a user with the fixed key exists, unless the
          // repository stored it under another id.
          testSuite();


          //-----
          // GET THE USER BY PRIMARY KEY
          //

          final String USER_PRIMARY_KEY = "4444";

          User user1 = null;
          User user2 = null;


          // Two separate lookups of the same key. Assigning a role through user1 and then printing
          // both users' roles shows whether the change is visible through user2.
          user1 = getRepositoryUserDirectory().findUserByPrimaryKey(USER_PRIMARY_KEY);
          user2 = getRepositoryUserDirectory().findUserByPrimaryKey(USER_PRIMARY_KEY);

          // Points the role-folder properties at "/" and a fixed role name, then creates that
          // role. These settings stay in place after the test.
          this.setTestGetRoleFolderByPathFolderPath("/");
          this.setTestCreateGlobalRoleRoleName("myRole");
          this.testCreateGlobalRole();

          // Looked up by the path the new role gets directly under the root folder.
          Role role = this.getRepositoryUserDirectory().getRoleByPath("/myRole");
          user1.assignRole(role);

          System.out.println("user1 assigned roles: ");
          Collection user1Roles = user1.getAssignedRoles();
          Iterator it = user1Roles.iterator();
          while(it.hasNext())
            {
              Role assRole = (Role) it.next();
              // Null entries in the role collection are skipped when printing.
              if(assRole != null)
                System.out.println(assRole.getName());
            }


          System.out.println("user2 assigned roles: ");
          Collection user2Roles = user2.getAssignedRoles();
          it = user2Roles.iterator();
          while(it.hasNext())
            {
              Role assRole = (Role) it.next();
              if(assRole != null)
                System.out.println(assRole.getName());
            }
        }
      catch(Exception e)
        {
          // Unlike the other tests, failures here go to the error log rather than standard output.
          if (isLoggingError()) { logError(e); }
        }
    }


}
