package atg.nucleus;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A GenericRMIService component is called through the JDK's RMI registry. */
public class GenericRMIServiceTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  public interface Echo extends Remote {
    String echo(String pText) throws RemoteException;
  }

  /** An RMI component that answers with its name and configured prefix. */
  public static class EchoService extends GenericRMIService implements Echo {
    String mPrefix;
    public EchoService() throws RemoteException {}
    public void setPrefix(String pPrefix) { mPrefix = pPrefix; }
    public String getPrefix() { return mPrefix; }
    public String echo(String pText) { return mPrefix + pText + " from " + getAbsoluteName(); }
  }

  @Test
  public void remoteCallReachesComponent() throws Exception {
    File l1 = ConfigTree.dir(tmp.newFolder("l1"),
      "rmi/Echo.properties", "$class=atg.nucleus.GenericRMIServiceTest$EchoService\nprefix=> \n");
    int port;
    // The free port is found by binding 0 and releasing it for the registry.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    Registry registry = LocateRegistry.createRegistry(port);
    Nucleus n = ConfigTree.start(tmp.getRoot(), l1);
    try {
      // rebind replaces any earlier binding of "Echo".
      registry.rebind("Echo", (Remote) n.resolveName("/rmi/Echo"));
      // The stub is fetched from the registry, so the call goes through RMI and not a direct
      // method call.
      Echo stub = (Echo) LocateRegistry.getRegistry("127.0.0.1", port).lookup("Echo");
      assertEquals("> hi from /rmi/Echo", stub.echo("hi"));
    }
    finally {
      n.stopService();
      // The registry is unexported even if calls are pending, freeing the port.
      UnicastRemoteObject.unexportObject(registry, true);
    }
  }
}
