package com.ibm.network.mail.pop3.event;

import java.util.EventListener;

/**
 * The item interface needed to have status events fired to them.
 **/
public interface StatusListener extends EventListener {
  /**
   * The processStatus method is used to deliver a status event.
   **/
  public void processStatus(StatusEvent event);
}
