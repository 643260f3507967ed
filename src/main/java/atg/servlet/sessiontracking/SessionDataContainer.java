package atg.servlet.sessiontracking;

/**
 * Callback interface through which a session reports swap, invalidation, access and errors back to
 * whatever holds it.
 */
public interface SessionDataContainer {

  public final static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessiontracking/SessionDataContainer.java#2 $$Change: 878943 $";
  /*
   *  method to be used when a session is swapped out
   */
  void notifySessionSwappedOut(SessionData session);

  /*
   * method to be used when a session is swapped in
   */
  void notifySessionSwappedIn(SessionData session);

  /*
   *  method to be used when a session is invalidated
   */
  void notifySessionInvalidated(SessionData session);

  /*
   * method to be used when a session is accessed
   */
  void notifySessionAccessed(SessionData session);

  /**
   * Notify container that all children sessions should be unbound.
   */
  void notifyAllSessionsUnbound();
  
  /*
   * This method is called when parent session context is bound (used in swap-in process)
   */
  void sessionBound(SessionData session);

  /*
   * This method is called when parent session context is unbound (used in swap-out process)
   */
  void sessionUnbound(SessionData session);

  /*
   * used when urls are encoded
   */
  public boolean isUsingURL();
  
  /**
   * Report an error that has occurred to the manager.
   * @param pSessionData session to which error occurred
   * @param pThrowable error to report
   */
  public void reportSessionDataError
    (final SessionData pSessionData, final Throwable pThrowable);

  /**
   * Report an error that has occurred to the manager.
   * @param pSessionData session to which error occurred
   * @param pMessage error message to report
   */
  public void reportSessionDataError
    (final SessionData pSessionData, final String pMessage);


}
