package atg.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.rmi.RemoteIterator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** An account manager and user authority served over RMI on 127.0.0.1. */
public class RemoteAccountManagerTest {
  Registry mRegistry, mLocal;
  GenericAccountManager mManager;
  String mHostname;

  @Before
  public void setUp() throws Exception {
    mHostname = System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    int port;
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    mRegistry = mLocal = LocateRegistry.createRegistry(port);
    mManager = new GenericAccountManager();
    mManager.setUserAuthorityName("/test/Accounts");
    mManager.setInitialGroups(new String[] { "admins" });
    java.util.Properties users = new java.util.Properties();
    users.setProperty("alice", "secret");
    mManager.setInitialUsers(users);
    java.util.Properties memberships = new java.util.Properties();
    memberships.setProperty("alice", "admins");
    mManager.setInitialMemberships(memberships);
    mManager.doStartService();
    mRegistry.bind("accounts", RemoteAccountManagerImpl.createProxy(mManager));
    mRegistry.bind("authority", RemoteUserAuthorityImpl.createProxy(mManager));
    mRegistry = LocateRegistry.getRegistry("127.0.0.1", port);
  }

  @After
  public void tearDown() throws Exception {
    mRegistry.unbind("accounts");
    mRegistry.unbind("authority");
    UnicastRemoteObject.unexportObject(mLocal, true);
    if (mHostname == null)
      System.clearProperty("java.rmi.server.hostname");
    else
      System.setProperty("java.rmi.server.hostname", mHostname);
  }

  @Test
  public void manageAccountsRemotely() throws Exception {
    RemoteAccountManager ram = (RemoteAccountManager) mRegistry.lookup("accounts");
    RemoteAccount bob = ram.createAccount("bob", AccountTypes.TYPE_USER, Collections.singletonMap("password", "pw"));
    bob.addGroup("admins");
    assertEquals("********", bob.getAttribute("password"));
    assertEquals("********", bob.getAttributes().get("password"));
    assertTrue(ram.getAccount("admins").getMembers().contains("bob"));
    List names = new ArrayList();
    for (RemoteIterator i = ram.listMatchingAccounts("*", AccountTypes.TYPE_USER); i.hasNext();)
      names.add(i.next());
    assertEquals("[alice, bob]", names.toString());
    assertTrue(mManager.login(new User(), "bob", "pw", null));
    try {
      ram.createAccount("bob", AccountTypes.TYPE_USER, null);
      fail();
    } catch (AccountExistsException expected) {
    }
    try {
      ram.getAccount("admins").addGroup("admins");
      fail("a group cannot contain itself");
    } catch (PermissionDeniedException expected) {
    }
    try {
      bob.addGroup("alice");
      fail("a user is not a group");
    } catch (NoSuchAccountException expected) {
    }
    ram.removeAccount("bob");
    assertNull(ram.getAccount("bob"));
    assertTrue(!ram.getAccount("admins").getMembers().contains("bob"));
  }

  @Test
  public void personaeTravelWithTheirAuthority() throws Exception {
    RemoteUserAuthority rua = (RemoteUserAuthority) mRegistry.lookup("authority");
    Persona[] groups = rua.getPersonae(AccountTypes.TYPE_GROUP);
    assertEquals(1, groups.length);
    // the persona came over RMI: its authority is a client of the remote one, by the same name
    assertTrue(groups[0].getUserAuthority() instanceof ClientUserAuthority);
    assertEquals("/test/Accounts", groups[0].getUserAuthority().getUserAuthorityName());
    assertEquals(mManager.getPersona("admins"), groups[0]);
    User u = new User();
    mManager.login(u, "alice", "secret", null);
    assertTrue(u.hasPersona(groups[0]));
    // lookups through the client authority go back to the server
    assertEquals("alice", groups[0].getUserAuthority().getPersona("alice").getName());
    assertNull(groups[0].getUserAuthority().getPersona("nobody"));

    // a persona of a proxy authority is written with a serialized proxy
    GenericProxyUserAuthority proxy = new GenericProxyUserAuthority(mManager);
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(buf)) {
      out.writeObject(new GenericPersona("alice", proxy));
    }
    Persona back = (Persona) new ObjectInputStream(new ByteArrayInputStream(buf.toByteArray())).readObject();
    assertTrue(back.getUserAuthority() instanceof SerializedProxyUserAuthority);
    assertEquals("alice", back.getUserAuthority().getPersona("alice").getName());
  }
}
