/*
 * Exercises AccessControlFormHandler against a fresh Nucleus built for each test. The setup has
 * two accounts, ann and bob, served through an account directory registered as D in a user
 * authority, plus a GenericSecuredObject. The handler is configured with default rights read and
 * list, and it keeps write_acl from being removed from the current user. Tests call the handle
 * methods directly with a request that carries a response, and after each call they read the first
 * form error through error(). After each test, the thread user is cleared and Nucleus is stopped.
 */
package atg.service.dynamo;

import static org.junit.Assert.*;

import atg.droplet.DropletException;
import atg.nucleus.Nucleus;
import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.Persona;
import atg.security.SecuredObject;
import atg.security.StandardAccessRights;
import atg.security.ThreadSecurityManager;
import atg.security.User;
import atg.service.ServiceTestSupport;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.userdirectory.UserDirectoryUserAuthority;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The access control form handler editing the list of a secured object, configured in Nucleus. */
public class AccessControlFormHandlerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  Nucleus mNucleus;
  AccessControlFormHandler mHandler;
  SecuredObject mDoc;
  /**
   * Each test gets its own request, and start attaches a response to it because the handle methods
   * take both.
   */
  DynamoHttpServletRequest mRequest = new DynamoHttpServletRequest();

  @Before
  public void start() throws Exception {
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/Accounts.properties", "$class=atg.security.GenericAccountManager\ninitialUsers=ann=a,bob=b\n",
      "test/Directory.properties", "$class=atg.userdirectory.account.AccountUserDirectory\naccountManager=Accounts\n",
      "test/Authority.properties", "$class=atg.userdirectory.UserDirectoryUserAuthority\nuserDirectories=D=/test/Directory\n",
      "test/Doc.properties", "$class=atg.security.GenericSecuredObject\n",
      "test/Acl.properties", "$class=atg.service.dynamo.AccessControlFormHandler\nsecuredObject=Doc\nuserAuthority=Authority\n" +
        "defaultRightNames=read,list\ndisallowRemovingFromSelfRights=write_acl\n")));
    mHandler = (AccessControlFormHandler) mNucleus.resolveName("/test/Acl");
    mDoc = (SecuredObject) mNucleus.resolveName("/test/Doc");
    mRequest.setResponse(new DynamoHttpServletResponse());
  }

  @After
  public void stop() throws Exception {
    // Clears the user the second test sets on the thread, so it does not carry into the next test.
    ThreadSecurityManager.clearThreadUser();
    if (mNucleus != null) mNucleus.stopService();
  }

  /**
   * Returns the error code of the first form exception, or null if there is none. It then resets
   * the exceptions, so each handle call's errors are read on their own.
   */
  String error() {
    String code = mHandler.getFormExceptions().isEmpty() ? null
      : ((DropletException) mHandler.getFormExceptions().get(0)).getErrorCode();
    mHandler.resetFormExceptions();
    return code;
  }

  @Test
  public void personaeAreAddedGivenRightsAndRemoved() throws Exception {
    // Persona ids begin with D, the directory name given in userDirectories.
    mHandler.setPersonaIDs(new String[] { "D/user/ann", "D/user/bob" });
    mHandler.handleAddPersonae(mRequest, mRequest.getResponse());
    assertNull(error());
    // Each added persona receives the defaultRightNames read and list; entries print as id:rights,
    // joined by semicolons.
    assertEquals("D/user/ann:read,list;D/user/bob:read,list", mDoc.getAccessControlList().toString());

    // For each right, a map from persona id to grant, deny or a blank value. Bob's blank value for
    // read removes that right.
    Map<String, String> write = new HashMap<String, String>();
    write.put("D/user/ann", "grant");
    write.put("D/user/bob", "deny");
    Map<String, String> read = new HashMap<String, String>();
    read.put("D/user/bob", "");
    mHandler.getRightToPersonaIDToSingleRight().put("write", write);
    mHandler.getRightToPersonaIDToSingleRight().put("read", read);
    // Only the listed rights are updated. Ann is absent from the read map and so loses read, while
    // list, which is not listed, keeps its grant for both users.
    mHandler.setAccessRightsToUpdate(new AccessRight[] { StandardAccessRights.WRITE, StandardAccessRights.READ });
    mHandler.handleUpdateACL(mRequest, mRequest.getResponse());
    assertNull(error());
    AccessControlList acl = mDoc.getAccessControlList();
    User ann = new User(), bob = new User();
    ann.addPersona(mHandler.getUserAuthority().getPersona("D/user/ann"));
    bob.addPersona(mHandler.getUserAuthority().getPersona("D/user/bob"));
    assertEquals(AccessControlList.GRANTED, acl.checkAccess(ann, StandardAccessRights.WRITE));
    assertEquals(AccessControlList.NO_DECISION, acl.checkAccess(ann, StandardAccessRights.READ));   // not posted
    assertEquals(AccessControlList.GRANTED, acl.checkAccess(ann, StandardAccessRights.LIST));       // not updated
    assertEquals(AccessControlList.DENIED, acl.checkAccess(bob, StandardAccessRights.WRITE));
    assertEquals(AccessControlList.NO_DECISION, acl.checkAccess(bob, StandardAccessRights.READ));
    assertEquals(AccessControlList.GRANTED, acl.checkAccess(bob, StandardAccessRights.LIST));

    // Removing bob leaves ann as the only persona on the list.
    mHandler.setRemovePersona("D/user/bob");
    mHandler.handleRemovePersona(mRequest, mRequest.getResponse());
    assertNull(error());
    assertEquals(1, mHandler.getPersonae().size());
  }

  @Test
  public void unknownPersonaeAndTheUsersOwnEntryAreRefused() throws Exception {
    // carl is not among the initial users. The add is refused, and because it was the only id, no
    // list is created at all.
    mHandler.setPersonaIDs(new String[] { "D/user/carl" });
    mHandler.handleAddPersonae(mRequest, mRequest.getResponse());
    assertEquals("noSuchPersona", error());
    assertNull(mDoc.getAccessControlList());

    // Ann gets an entry holding write_acl, and she is made the thread user, so the following
    // changes target her own entry.
    Persona ann = mHandler.getUserAuthority().getPersona("D/user/ann");
    AccessControlList own = new AccessControlList();
    own.grant(ann, new AccessRight[] { StandardAccessRights.READ, StandardAccessRights.WRITE_ACL });
    mDoc.setAccessControlList(own);
    User self = new User();
    self.addPersona(ann);
    ThreadSecurityManager.setThreadUser(self);
    mHandler.setRemovePersona("D/user/ann");
    mHandler.handleRemovePersona(mRequest, mRequest.getResponse());
    assertEquals("cannotRemoveSelf", error());
    // A blank value for write_acl on ann's own entry is refused because write_acl is listed in
    // disallowRemovingFromSelfRights, and the grant stays.
    mHandler.getRightToPersonaIDToSingleRight().put("write_acl", new HashMap<String, String>());
    ((Map) mHandler.getRightToPersonaIDToSingleRight().get("write_acl")).put("D/user/ann", "");
    mHandler.handleUpdateACL(mRequest, mRequest.getResponse());
    assertEquals("cannotRemoveSelfRight", error());
    assertEquals(AccessControlList.GRANTED, mDoc.getAccessControlList().checkAccess(self, StandardAccessRights.WRITE_ACL));
    // a deny removes the right as a blank value does
    ((Map) mHandler.getRightToPersonaIDToSingleRight().get("write_acl")).put("D/user/ann", "deny");
    mHandler.handleUpdateACL(mRequest, mRequest.getResponse());
    assertEquals("cannotRemoveSelfRight", error());
    assertEquals(AccessControlList.GRANTED, mDoc.getAccessControlList().checkAccess(self, StandardAccessRights.WRITE_ACL));
  }

}
