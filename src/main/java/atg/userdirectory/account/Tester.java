/*
 * Runs a fixed set of directory checks when the service starts. doStartService resets the shared
 * errorCount and looks up one user, one organization and one role by primary key. If any of them
 * is missing it stops early with a summary. Otherwise it checks that unknown keys return null,
 * checks effective principals, membership and assigned roles among the three, and checks which of
 * them appear in the root organization's members and the root role folder's roles. Each check
 * helper compares one boolean result with the expected value and passes a mismatch to error, which
 * logs it and counts it for summarize.
 */
package atg.userdirectory.account;

import atg.nucleus.GenericService;
import atg.userdirectory.DirectoryPrincipal;
import atg.userdirectory.Organization;
import atg.userdirectory.OrganizationalEntity;
import atg.userdirectory.Role;
import atg.userdirectory.RoleFolder;
import atg.userdirectory.User;
import atg.userdirectory.UserDirectory;

import java.util.Collection;

//----------------------------------------------------------------------
/**
 * This component is used to test the account user directory.  At startup
 * it runs a set of checks against the directory and logs a summary.
 * 
 */
public class Tester extends GenericService
{
  //-----------------------------------
  //  Constants
  //-----------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/userdirectory/account/Tester.java#2 $$Change: 878943 $";

  //-----------------------------------
  //  Properties
  //-----------------------------------

  //---------------------------------------
  // Property: UserDirectory
  //---------------------------------------
  private UserDirectory mDirectory;

  /** Get the mUserDirectory property */
  public UserDirectory getUserDirectory() { return mDirectory; }

  /** Set the mUserDirectory property */
  public void setUserDirectory(UserDirectory pDirectory)
  { mDirectory = pDirectory;
  }

  //-----------------------------------
  //  Member Variables
  //-----------------------------------
  private int errorCount;

  //-----------------------------------
  //  Methods
  //-----------------------------------
  private void checkContains( String pCollectionName,
                              Collection pCollection,
                              DirectoryPrincipal pPrincipal,
                              boolean pShouldContain )
  {
    // Comparing against the expected flag lets one helper test both presence and absence; contains
    // matches principals by their equals method.
    if ( pCollection.contains( pPrincipal ) != pShouldContain )
    { 
      // The wording follows the expectation: a failed presence check reads "does not contain", and
      // a failed absence check reads, for example, "Root role folder contains '<name>'".
      error( pCollectionName + ( (pShouldContain) ? " does not contain" : " contains" ) + " '" + pPrincipal.getName() + "'" );
    }
  }

  private void checkHasPrincipal( OrganizationalEntity pOrganizationalEntity,
                                  DirectoryPrincipal pPrincipal,
                                  boolean pIsEffectivePrincipal )
  {
    // The check asks whether pOrganizationalEntity counts pPrincipal among its effective
    // principals.
    if ( pOrganizationalEntity.getEffectivePrincipals().contains( pPrincipal ) != pIsEffectivePrincipal )
    { 
      error( pPrincipal.getName() + " is" + ( (pIsEffectivePrincipal) ? " not" : "" ) + " an effective principal of " + pOrganizationalEntity.getName() );
    }
  }

  private void checkHasMember( OrganizationalEntity pOrganizationalEntity,
                               DirectoryPrincipal pPrincipal,
                               boolean pIsMember )
  {
    // hasMember asks about direct membership, separate from the effective-principal check, so a
    // principal can be effective for an entity without being one of its members.
    if ( pOrganizationalEntity.hasMember( pPrincipal ) != pIsMember )
    { 
      error( pPrincipal.getName() + " is" + ( (pIsMember) ? " not" : "" ) + " a member of " + pOrganizationalEntity.getName() );
    }
  }

  private void checkAssignedRole( OrganizationalEntity pOrganizationalEntity,
                                  Role pRole,
                                  boolean pIsAssignedRole )
  {
    if ( pOrganizationalEntity.hasAssignedRole( pRole ) != pIsAssignedRole )
    { 
      error( pRole.getName() + " is" + ( (pIsAssignedRole) ? " not" : "" ) + " an assigned role of " + pOrganizationalEntity.getName() );
    }
  }

  private void error( String pErrorMessage )
  { 
    if ( isLoggingError() )
    { 
      logError( pErrorMessage );
    }
    // The count grows even when error logging is off, so summarize still reports failures that
    // were never logged.
    errorCount++;
  }

  private void summarize()
  { 
    // Only a zero count produces the pass message; one failure of any kind changes the result.
    if ( errorCount == 0 )
    { 
      logInfo( "Account user directory tests passed" );
    } 
    else
    { 
      logInfo( "Account user directory had " + errorCount + " test failures" );
    }
  }
  
  /**
   * Start the service.  Run the directory checks and log a summary.
   */
  public void doStartService()
  {
    // Reset on each start so the count covers only this run.
    errorCount = 0;

    User adminUser = mDirectory.findUserByPrimaryKey( "admin" );

    if (adminUser == null)
    { error("No user found for 'admin'");
    }

    Organization administratorsOrg =
      mDirectory.findOrganizationByPrimaryKey( "administrators-group" );

    if (administratorsOrg == null)
    { error("No organization found for 'administrators-group'");
    }

    Role shutdownRole =
      mDirectory.findRoleByPrimaryKey( "server-shutdown-privilege" );

    if (shutdownRole == null)
    { error("No role found for 'server-shutdown-privilege'");
    }

    // At this point errorCount counts only failed lookups; returning keeps the checks below from
    // calling methods on a null principal.
    if (errorCount > 0)
    { summarize();
      return;
    }

    // A nonexistent key must yield null; these failures are counted, but the run continues.
    if (mDirectory.findUserByPrimaryKey( "user-that-does-not-exist" ) != null)
    { error("Unexpectedly found a user that should not exist");
    }

    if (mDirectory.findOrganizationByPrimaryKey( "org-that-does-not-exist" ) != null)
    { error("Unexpectedly found an organization that should not exist");
    }

    if (mDirectory.findRoleByPrimaryKey( "role-that-does-not-exist" ) != null)
    { error("Unexpectedly found a role that should not exist");
    }

    // The administrators organization and the shutdown role must both be effective principals of
    // the admin user, reached through membership.
    checkHasPrincipal( adminUser, administratorsOrg, true );  
    checkHasPrincipal( adminUser, shutdownRole, true );

    // The admin user's checks expect it to be effective but not a member: hasMember on the user is
    // false for both the organization and the role.
    checkHasMember( adminUser, administratorsOrg, false );
    checkHasMember( adminUser, shutdownRole, false );

    checkAssignedRole( adminUser, shutdownRole, false );

    // The relation runs one way: the organization is effective for the user, but the user is not
    // effective for the organization, while the role is.
    checkHasPrincipal( administratorsOrg, adminUser, false );
    checkHasPrincipal( administratorsOrg, shutdownRole, true );

    checkHasMember( administratorsOrg, adminUser, true );
    checkHasMember( administratorsOrg, shutdownRole, false );

    // The role is expected to be assigned directly to the organization, but not to the user, as
    // checked above.
    checkAssignedRole( administratorsOrg, shutdownRole, true );

    String collectionName;
    Organization rootOrg;
    Collection orgMembers;
    RoleFolder rootRoleFolder;
    Collection roles;

    collectionName = "Root organization";
    rootOrg = mDirectory.getRootOrganization();

    orgMembers = rootOrg.getMembers();

    // Root organization members should include the user and the organization but not the role; the
    // root role folder checks below expect the reverse.
    checkContains( collectionName, orgMembers, adminUser, true );
    checkContains( collectionName, orgMembers, administratorsOrg, true );
    checkContains( collectionName, orgMembers, shutdownRole, false );

    collectionName = "Root role folder";
    rootRoleFolder = mDirectory.getRootRoleFolder();

    roles = rootRoleFolder.getRoles();

    checkContains( collectionName, roles, adminUser, false );
    checkContains( collectionName, roles, administratorsOrg, false );
    checkContains( collectionName, roles, shutdownRole, true );

    // Reached only when all three lookups succeeded; the early return is the only other place that
    // reports.
    summarize();
  }
}
