/*
 * Holds a load manager's host name and port plus the name and status of the server it is paired
 * with, which start as "" and UNCONFIGURED. isLocal compares the resolved host with the local
 * machine, and getFullName builds "host:port", so ("web1",8860) gives "web1:8860".
 */
package atg.service.dynamo;

import java.net.InetAddress;

/**
 * LoadManager information
 */
public class LoadManager {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/LoadManager.java#2 $$Change: 878943 $";
    public static final int UNCONFIGURED  = 0;
    public static final int DEFAULT       = 1;
    public static final int SERVER_NAME   = 2;
    public static final int REMOTE        = 3;

    private String mName;
    
    public LoadManager(String name, int port) {
        mName = name;
        mPort = port;
    }

    /**
     * Any failure resolving either address, such as an unknown host, returns false instead of
     * throwing.
     */
    public boolean isLocal() {
      try {
        InetAddress localHost = InetAddress.getLocalHost();
        InetAddress remoteHost = InetAddress.getByName(getName());
        return localHost.equals(remoteHost);
      }
      catch (Exception e) { return false; }
    }

    public String getName() {
        return mName;
    }

    public int getPort() {
        return mPort;
    }

    public String getFullName() {
        return mName+':'+mPort;
    }

    public void setDynamoServerName(String s) {
        mDynamoServerName = s;
    }

    public String getDynamoServerName() {
        return mDynamoServerName;
    }

    public void setDynamoServerStatus(int s) {
        mDynamoServerStatus = s;
    }

    public int getDynamoServerStatus() {
        return mDynamoServerStatus;
    }

    private String mDynamoServerName = "";
    private int mDynamoServerStatus = UNCONFIGURED;

    private int mPort;
}
