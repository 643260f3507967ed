/*
 * Implements the variable-argument logging calls by gating each one on the matching level flag.
 * Only when the flag is on does it hand the abstract getLoggingForVlogging() target and the
 * original arguments to the singleton from VariableArgumentApplicationLoggingUtil.getInstance().
 * The debug, error, info and warning flags are not defined in this class, while isLoggingTrace is
 * defined here and falls back to debug. There is no instance state, so each call reads the flags
 * and the target afresh. vlogDebugTrace adds a trace-level call gated on both trace and debug.
 */
package atg.nucleus.logging;

import java.util.ResourceBundle;

public abstract class VariableArgumentApplicationLoggingImpl implements VariableArgumentApplicationLogging {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/logging/VariableArgumentApplicationLoggingImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  protected abstract ApplicationLogging getLoggingForVlogging ();


  //-------------------------------------
  // vlogDebug methods
  //-------------------------------------

  @Override
  public void vlogDebug (Throwable pTr, ResourceBundle pBundle, String pService, Object...pParams) {
    // The flag is tested first, so when debug is off neither getLoggingForVlogging() nor the
    // utility is called. The pParams array itself is still built by the caller before this method
    // runs.
    if (isLoggingDebug ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogDebug (getLoggingForVlogging (), pTr, pBundle, pService, pParams);
    }
  }


  @Override
  public void vlogDebug (ResourceBundle pBundle, String pService, Object...pParams) {
    if (isLoggingDebug ()) {
      // Forwarded without a Throwable, so the utility overload taking the target, bundle, pService
      // and params is chosen by its argument list.
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogDebug (getLoggingForVlogging (), pBundle, pService, pParams);
    }
  }


  @Override
  public void vlogDebug (Throwable pTr, String pFormat, Object...pParams) {
    if (isLoggingDebug ()) {
      // pTr is passed through as given, with no null check here.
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
    // Error calls are gated on isLoggingError(), so even errors are dropped when that flag is
    // false.
    if (isLoggingError ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogError (getLoggingForVlogging (), pTr, pBundle, pService, pParams);
    }
  }


  @Override
  public void vlogError (ResourceBundle pBundle, String pService, Object...pParams) {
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
    // Info calls follow the same gate-then-forward shape, with isLoggingInfo() as the gate.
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
    // Gated by isLoggingTrace() below, so unless a subclass overrides it, trace messages on a
    // target that is not a TraceApplicationLogging are written whenever debug is on.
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
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogTrace (getLoggingForVlogging (), pTr, pFormat, pParams);
    }
  }


  @Override
  public void vlogTrace (String pFormat, Object...pParams) {
    if (isLoggingTrace ()) {
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance ().vlogTrace (getLoggingForVlogging (), pFormat, pParams);
    }
  }


  /**
   * Not declared by the interface, and it needs both flags to be on. For example, a
   * TraceApplicationLogging target with trace on and debug off logs nothing. A target without
   * trace support reports trace equal to debug, so there only debug matters.
   */
  public void vlogDebugTrace (String pFormat, Object...pParams) {
    if ( isLoggingTrace () && isLoggingDebug()) {
      // Written at trace level through the utility's vlogTrace, not at debug level.
      atg.nucleus.logging.VariableArgumentApplicationLoggingUtil.getInstance().vlogTrace(getLoggingForVlogging(),pFormat, pParams);
    }
  }
  
  //-------------------------------------
  // vlogWarning methods
  //-------------------------------------

  @Override
  public void vlogWarning (Throwable pTr, ResourceBundle pBundle, String pService, Object...pParams) {
    // Warning calls share the same gate-then-forward shape, using isLoggingWarning().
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
    // Looked up on every call rather than cached. A null result makes the isLoggingDebug() call
    // below throw NullPointerException, because instanceof is false for null.
    ApplicationLogging app = getLoggingForVlogging();	  
    if(app instanceof TraceApplicationLogging)
    	return ((TraceApplicationLogging) app).isLoggingTrace();
    // Fallback for targets without trace support: trace output then follows the debug flag
    // exactly.
    return app.isLoggingDebug();
  }
  
}
