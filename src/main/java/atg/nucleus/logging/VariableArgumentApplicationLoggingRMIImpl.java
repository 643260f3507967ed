/*
 * Gives the same flag-gated forwarding of variable-argument logging calls as
 * VariableArgumentApplicationLoggingImpl. Because this class extends
 * RegisteringUnicastRemoteObject, a subclass cannot also extend that other abstract class, so the
 * forwarding is repeated here. Each call tests the level flag, then passes the
 * getLoggingForVlogging() target and its arguments to the VariableArgumentApplicationLoggingUtil
 * singleton. isLoggingTrace falls back to debug when the target lacks trace support. Unlike the
 * non-remote class, there is no vlogDebugTrace here.
 */
package atg.nucleus.logging;

import atg.core.net.RegisteringUnicastRemoteObject;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

public abstract class VariableArgumentApplicationLoggingRMIImpl extends RegisteringUnicastRemoteObject implements VariableArgumentApplicationLogging {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/logging/VariableArgumentApplicationLoggingRMIImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  protected abstract ApplicationLogging getLoggingForVlogging ();


  /**
   * The only constructor, and it declares RemoteException from the superclass constructor, so
   * every subclass constructor must declare or catch it.
   */
  public VariableArgumentApplicationLoggingRMIImpl () throws RemoteException {
    super ();
  }


  //-------------------------------------
  // vlogDebug methods
  //-------------------------------------

  @Override
  public void vlogDebug (Throwable pTr, ResourceBundle pBundle, String pService, Object...pParams) {
    // The flag check happens before getLoggingForVlogging(), so a disabled level never touches the
    // target or the utility, though the caller has already built pParams.
    if (isLoggingDebug ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogDebug (getLoggingForVlogging (), pTr, pBundle, pService, pParams);
    }
  }


  @Override
  public void vlogDebug (ResourceBundle pBundle, String pService, Object...pParams) {
    if (isLoggingDebug ()) {
      // Bundle variant without a Throwable; the utility overload is chosen by the argument list.
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogDebug (getLoggingForVlogging (), pBundle, pService, pParams);
    }
  }


  @Override
  public void vlogDebug (Throwable pTr, String pFormat, Object...pParams) {
    if (isLoggingDebug ()) {
      // pTr is forwarded as received, with no null check.
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogDebug (getLoggingForVlogging (), pTr, pFormat, pParams);
    }
  }


  @Override
  public void vlogDebug (String pFormat, Object...pParams) {
    if (isLoggingDebug ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogDebug (getLoggingForVlogging (), pFormat, pParams);
    }
  }


  //-------------------------------------
  // vlogError methods
  //-------------------------------------

  @Override
  public void vlogError (Throwable pTr, ResourceBundle pBundle, String pService, Object...pParams) {
    // Errors are also dropped when isLoggingError() is false, since every method in this class
    // checks its flag first.
    if (isLoggingError ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogError (getLoggingForVlogging (), pTr, pBundle, pService, pParams);
    }
  }


  @Override
  public void vlogError (ResourceBundle pBundle, String pService, Object...pParams) {
    // As in every method here, the target is fetched only after the flag passes.
    if (isLoggingError ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogError (getLoggingForVlogging (), pBundle, pService, pParams);
    }
  }


  @Override
  public void vlogError (Throwable pTr, String pFormat, Object...pParams) {
    if (isLoggingError ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogError (getLoggingForVlogging (), pTr, pFormat, pParams);
    }
  }


  @Override
  public void vlogError (String pFormat, Object...pParams) {
    if (isLoggingError ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogError (getLoggingForVlogging (), pFormat, pParams);
    }
  }


  //-------------------------------------
  // vlogInfo methods
  //-------------------------------------

  @Override
  public void vlogInfo (Throwable pTr, ResourceBundle pBundle, String pService, Object...pParams) {
    // Info methods use isLoggingInfo() with the same gate-then-forward shape.
    if (isLoggingInfo ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogInfo (getLoggingForVlogging (), pTr, pBundle, pService, pParams);
    }
  }


  @Override
  public void vlogInfo (ResourceBundle pBundle, String pService, Object...pParams) {
    if (isLoggingInfo ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogInfo (getLoggingForVlogging (), pBundle, pService, pParams);
    }
  }


  @Override
  public void vlogInfo (Throwable pTr, String pFormat, Object...pParams) {
    if (isLoggingInfo ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogInfo (getLoggingForVlogging (), pTr, pFormat, pParams);
    }
  }


  @Override
  public void vlogInfo (String pFormat, Object...pParams) {
    if (isLoggingInfo ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogInfo (getLoggingForVlogging (), pFormat, pParams);
    }
  }


  //-------------------------------------
  // vlogTrace methods
  //-------------------------------------

  @Override
  public void vlogTrace (Throwable pTr, ResourceBundle pBundle, String pService, Object...pParams) {
    // Gated by this class's isLoggingTrace(), so unless a subclass overrides it, trace output
    // follows the debug flag on targets that are not TraceApplicationLogging.
    if (isLoggingTrace ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogTrace (getLoggingForVlogging (), pTr, pBundle, pService, pParams);
    }
  }


  @Override
  public void vlogTrace (ResourceBundle pBundle, String pService, Object...pParams) {
    if (isLoggingTrace ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogTrace (getLoggingForVlogging (), pBundle, pService, pParams);
    }
  }


  @Override
  public void vlogTrace (Throwable pTr, String pFormat, Object...pParams) {
    if (isLoggingTrace ()) {
      // The Throwable-plus-format trace variant shares the same gate, and pTr and pFormat keep
      // their order when forwarded.
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogTrace (getLoggingForVlogging (), pTr, pFormat, pParams);
    }
  }


  @Override
  public void vlogTrace (String pFormat, Object...pParams) {
    if (isLoggingTrace ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogTrace (getLoggingForVlogging (), pFormat, pParams);
    }
  }


  //-------------------------------------
  // vlogWarning methods
  //-------------------------------------

  @Override
  public void vlogWarning (Throwable pTr, ResourceBundle pBundle, String pService, Object...pParams) {
    // Warning methods gate on isLoggingWarning() before forwarding.
    if (isLoggingWarning ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogWarning (getLoggingForVlogging (), pTr, pBundle, pService, pParams);
    }
  }


  @Override
  public void vlogWarning (ResourceBundle pBundle, String pService, Object...pParams) {
    if (isLoggingWarning ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogWarning (getLoggingForVlogging (), pBundle, pService, pParams);
    }
  }


  @Override
  public void vlogWarning (Throwable pTr, String pFormat, Object...pParams) {
    if (isLoggingWarning ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogWarning (getLoggingForVlogging (), pTr, pFormat, pParams);
    }
  }


  @Override
  public void vlogWarning (String pFormat, Object...pParams) {
    if (isLoggingWarning ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogWarning (getLoggingForVlogging (), pFormat, pParams);
    }
  }


  /**
  * Returns the trace flag of the underlying logging, falling back to
  * its debug flag when it does not support trace logging.
  */
	public boolean isLoggingTrace()
	{
		// The target is fetched on each call and must not be null: instanceof is false for null,
		// so execution reaches isLoggingDebug() on a null reference and throws
		// NullPointerException.
		ApplicationLogging app = getLoggingForVlogging();	  
		// A target implementing TraceApplicationLogging answers with its own trace flag, which may
		// differ from its debug flag.
		if(app instanceof TraceApplicationLogging)
			return ((TraceApplicationLogging) app).isLoggingTrace();
		// Otherwise trace is on exactly when debug is on; for example, debug true gives trace
		// true.
		return app.isLoggingDebug();
	}


}
