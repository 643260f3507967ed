package com.ibm.network.mail.pop3.event;

/**
 * Expands from the ActionErrorEvent for the purpose of delivering
 * POP3 specific errors to the error listeners.
 **/
public class POP3ErrorEvent extends ActionErrorEvent {
  /**
   * These codes select which listener method firePOP3ErrorEvent calls; values must stay distinct
   * and match the branches there.
   */
  final static public int NETWORK_ERROR               = 1;
  final static public int MESSAGE_DOES_NOT_EXIST      = 2;
  final static public int MESSAGE_RETR_IN_PROGRESS    = 3;
  final static public int INVALID_POP3_HOST_NAME      = 4;
  final static public int INVALID_POP3_PORT           = 5;
  final static public int INVALID_SOCKS_HOST_NAME     = 6;
  final static public int INVALID_SOCKS_PORT          = 7;
  final static public int INVALID_POP_LOGIN_ID        = 8;
  final static public int INVALID_PASSWORD            = 9;
  final static public int INVALID_CONTENT_TYPES_SUPPORTED   = 10;
  final static public int UNSUPPORTED_MESSAGE_TYPE          = 11;
  //Debug...
  private static final boolean DEBUG = false;
  /**
   * Creates a POP3ErrorEvent.
   **/
  public POP3ErrorEvent(Object source, String errorMessage) {
    // The error code is not stored in the event; it only chooses the listener method at firing
    // time.
    super(source, errorMessage);
  }
}
