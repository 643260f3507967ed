package com.ibm.network.mail.pop3.event;

import java.util.EventListener;

/**
 * The item interface needed to have message events fired to them.
 **/
public interface MessageListener extends EventListener {
  /**
   * The messageReceived method is used to deliver a message event.
   **/
  public void messageReceived(MessageEvent event);
}
