package atg.service.jmdns;

import static org.junit.Assert.*;

import java.net.InetAddress;

import org.junit.Test;

/** A ClusterBroadcaster announces a server over mDNS and a ClusterListenerImpl finds it (loopback). */
public class ClusterDiscoveryTest {

  @Test
  public void listenerFindsBroadcastService() throws Exception {
    // Two separate JmDNS instances on loopback, so the announcement has to travel between them.
    JmdnsService announcer = new JmdnsService();
    announcer.setInetAddress(InetAddress.getLoopbackAddress());
    announcer.doStartService();
    JmdnsService watcher = new JmdnsService();
    watcher.setInetAddress(InetAddress.getLoopbackAddress());
    watcher.doStartService();
    try {
      ClusterListenerImpl listener = new ClusterListenerImpl();
      listener.setEnabled(true);
      listener.setJmDNS(watcher.getJmDNS());
      listener.setType("_svctest._tcp.local.");
      // The listener starts before the broadcaster, so it is already watching when the service is
      // announced.
      listener.doStartService();
      ClusterBroadcaster broadcaster = new ClusterBroadcaster();
      broadcaster.setEnabled(true);
      broadcaster.setJmDNS(announcer.getJmDNS());
      broadcaster.setServiceType("_svctest._tcp.local.");
      broadcaster.setServiceName("server1");
      broadcaster.setServicePort(8840);
      broadcaster.doStartService();
      // Polls at most 100 times 100 ms, about ten seconds, until something is found.
      for (int i = 0; i < 100 && listener.getNumKnownServices() == 0; i++) Thread.sleep(100);
      assertTrue(listener.getKnownServiceNames().toString(), listener.getKnownServiceNames().contains("server1"));
    }
    finally {
      // Stopping both JmDNS services in finally releases their sockets even when the assertion
      // fails.
      announcer.doStopService();
      watcher.doStopService();
    }
  }
}
