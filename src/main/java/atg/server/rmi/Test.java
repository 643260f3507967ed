package atg.server.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A simple interface to demonstrate an RMI accessible service.
**/

public interface Test extends Remote
{
  /**
   * Fields in an interface are implicitly public, static and final.
   */
  static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/rmi/Test.java#2 $$Change: 878943 $";

  /**
   * @return the amount of free memory in the server's JVM.
   **/
  long getFreeMemory() throws RemoteException;
}
