package atg.server.loadmanagement;

import atg.nucleus.ServiceException;
import atg.server.snmp.UdpPacketHandler;
import atg.server.snmp.UdpPacketServer;

import java.net.InetAddress;

/**
 *
 * This class sets up a server (udp server socket and handler thread) for
 * managing (udp) manager-specific communications with a Content Management
 * Agent (CmAgent component).
 *
 **/

public class CmPacketServer

    extends UdpPacketServer
    implements CmldrpServer
{
    //-----------------------------------------------------------------
    // class version string

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/server/loadmanagement/CmPacketServer.java#2 $$Change: 878943 $";

    //-------------------------------------
    // member variables
    CmAgentImpl      mAgent = null;
    /*  mCmldrpHostAddr is a way that we can set a "friendly" or
     *  "end-to-end" hostname that we wish to use for directing the
     *  CMLDRP requesters to forward their messages to, rather than using
     *  our actual IP address.
     */
    protected InetAddress mCmldrpHostAddr = null;

   //-------------------------------------
    public void setCmAgent (CmAgentImpl pAgent) {
        mAgent = pAgent;
    }

    public CmAgentImpl getCmAgent () {
        return mAgent;
    }

   //-------------------------------------
   /// returns the configured CmldrpHostAddr, or our own host address
   /// if none is set (part of the CmldrpServer interface, so the CmAgent
   /// doesn't need to "know" whether this is a TCP or UDP CmldrpServer)

   public InetAddress getCmldrpHostAddr() {
      // Without a configured address, requesters are directed to this server's own host address.
      if (mCmldrpHostAddr == null)
         return getHostAddr();
      else
         return mCmldrpHostAddr;
   }

   //-------------------------------------
   /**
    * Sets the address reported to CMLDRP requesters in place of
    * our own host address.
    **/
   public void setCmldrpHostAddr(InetAddress pHostAddr) {
      mCmldrpHostAddr = pHostAddr;
   }

   //-------------------------------------
   /**
    * We want to be sure to set ourselves as the
    * CmldrpServer for our CmAgent..
    **/
   public void doStartService () throws ServiceException {
      // The UDP server is started before registering with the agent, so the agent's server is
      // already set up when it is used.
      super.doStartService();
      // Registering here lets CmAgentImpl skip resolving its server path, since doStartService
      // there resolves only when no server is set.
      mAgent.setCmldrpServer(this);
   }

    //-------------------------------------

    protected UdpPacketHandler createHandler (ThreadGroup pGroup, String pThreadName)
    {
        // Every handler thread this server creates sends CMLDRP packets to the CmAgent.
        return new CmPacketHandler (pGroup, pThreadName, this);
    }

}
