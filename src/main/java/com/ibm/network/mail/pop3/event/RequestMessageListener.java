package com.ibm.network.mail.pop3.event;

import java.util.EventListener;

/**
 * Defines the concept of messages needing to be retrieved.
 **/
public interface RequestMessageListener extends EventListener {
  /**
   * If the receiveMessage method is called, a message is
   * scheduled to be obtained for the target event.
   **/
  public void receiveMessage(RequestMessageEvent event);
}
