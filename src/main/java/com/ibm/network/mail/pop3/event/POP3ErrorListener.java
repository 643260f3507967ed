package com.ibm.network.mail.pop3.event;

/**
 * Implements error event support for POP3 connections.
 **/
public interface POP3ErrorListener extends ActionErrorListener {
  /**
   * The invalidContentTypesSupported method is called whenever the
   * supported content types are invalid.
   **/
  public void invalidContentTypesSupported(POP3ErrorEvent event);
  /**
   * The invalidPop3HostName method should be called whenever the specified host
   * is not found or is not eligible for processing (ie, name could not be resolved).
   **/
  public void invalidPop3HostName(POP3ErrorEvent event);
  /**
   * The invalidPop3Port method should be called whenever an action
   * server connection cannot be made to the port specified.
   **/
  public void invalidPop3Port(POP3ErrorEvent event);
  /**
   * The invalidPopLoginId method should be called whenever an action
   * server connection cannot be authenticated.
   **/
  public void invalidPopLoginId(POP3ErrorEvent event);
  /**
   * The invalidSocksHostName method should be called whenever an action
   * server connection cannot be made.
   **/
  public void invalidSocksHostName(POP3ErrorEvent event);
  /**
   * The invalidSocksPort method should be called whenever an action
   * server connection cannot be made to the port specified.
   **/
  public void invalidSocksPort(POP3ErrorEvent event);
  /**
   * The messageDoesNotExist method is used to indicate that the
   * message the user selected to receive does not exist.
   **/
  public void messageDoesNotExist(POP3ErrorEvent event);
  /**
   * The messageRetrievalInProgress method is used to indicate that
   * the message the user selected is already in the process of being
   * retrieved.
   **/
  public void messageRetrievalInProgress(POP3ErrorEvent event);
  /**
   * The networkError method is used to indicate that a
   * network error occurred.
   **/
  public void networkError(POP3ErrorEvent event);
  /**
   * The unsupportedMessageType method is called whenever the content
   * type of a message is not supported.
   **/
  public void unsupportedMessageType(POP3ErrorEvent event);
}
