package atg.server.rmi;

import atg.core.net.RegisteringUnicastRemoteObject;
import atg.nucleus.Configuration;
import atg.nucleus.Nucleus;
import atg.nucleus.Service;
import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;

import java.rmi.RemoteException;

/**
 * A simple example of an object exported as an RMI remote object that is
 * also a Nucleus service.
 **/

public class TestImpl
  extends RegisteringUnicastRemoteObject
  implements Test, Service
{
  /**
   * Fixed so that the serialized form stays compatible across recompilations of this class.
   */
  static final long serialVersionUID = -7707400564585045257L;

  //-------------------------------------
  // Class version string
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/rmi/TestImpl.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // fields
  //---------------------------------------------------------------------------

  Nucleus mNucleus;
  Configuration mConfiguration;
  boolean mRunning;

  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------

  /**
   * Creates a remotely accessible Test instance.
   * @exception java.rmi.RemoteException
   **/

  public TestImpl () throws RemoteException
  {
  }

  //---------------------------------------------------------------------------
  // Service Interface
  //---------------------------------------------------------------------------


  /**
   * Simple empty service starts and stops.
   **/

  @Override
  public final synchronized void startService (ServiceEvent pEvent)
    throws ServiceException
  {
    // Ignores start events addressed to other services. A repeated start while running keeps the
    // Nucleus and configuration from the first start.
    if (pEvent.getService() == this)
    {
      if (!mRunning)
      {
        mNucleus = pEvent.getNucleus();
        mConfiguration = pEvent.getServiceConfiguration();
        mRunning = true;
      }
    }
  }

  @Override
  public final synchronized void stopService () throws ServiceException
  {
    if (mRunning)
    {
      // Only the running flag is cleared; the Nucleus and configuration from the last start stay
      // readable through the getters.
      mRunning = false;
    }
  }

  @Override
  public Nucleus getNucleus ()
  {
    return mNucleus;
  }

  @Override
  public Configuration getServiceConfiguration ()
  {
    return mConfiguration;
  }

  @Override
  public boolean isRunning ()
  {
    return mRunning;
  }

  //---------------------------------------------------------------------------
  // Test Interface
  //---------------------------------------------------------------------------

  /**
   * @return the amount of free memory in this JVM.
   **/
  @Override
  public long getFreeMemory () throws RemoteException
  {
    // Writes one stdout line on every remote call.
    System.out.println ("getFreeMemory called");
    // Reports the free memory of the JVM that holds this exported object, not of the calling
    // client.
    return Runtime.getRuntime ().freeMemory ();
  }
}
