/*
 * Contract for a component that pulls sockets from a RequestServerSocket on threads of a set
 * thread group and hands them out through acceptConnection until its shutting-down flag is set.
 */
package atg.server.tcp;

import java.net.Socket;

public abstract interface ConnectionAcceptor
{
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/server/tcp/ConnectionAcceptor.java#2 $$Change: 878943 $";
  
  public abstract boolean isShuttingDown();
  
  public abstract void setServerSocket(RequestServerSocket paramRequestServerSocket);
  
  public abstract void setShuttingDown(boolean paramBoolean);
  
  public abstract void setThreadGroup(ThreadGroup paramThreadGroup);
  
  public abstract void startAcceptingConnections();
  
  public abstract Socket acceptConnection();
}
