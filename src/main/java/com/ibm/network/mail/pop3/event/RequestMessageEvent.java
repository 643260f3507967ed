package com.ibm.network.mail.pop3.event;

import java.util.EventObject;

/**
 * Message requests are passed through this object and implemented
 * by the listener object when the message is ready.
 **/
public class RequestMessageEvent extends EventObject {
  /**
   * RequestMessageEvent Constructor.
   **/
  public RequestMessageEvent(Object target) {
    // The only state is the event source.
    super(target);
  }
}
