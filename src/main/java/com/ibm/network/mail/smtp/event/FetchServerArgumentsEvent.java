/*
 * Event carrying only its source; FetchServerArgumentsSupport creates one for each fire call.
 */
package com.ibm.network.mail.smtp.event;

import java.util.EventObject;

public class FetchServerArgumentsEvent extends EventObject {

  private static final boolean DEBUG = false;
  
  public FetchServerArgumentsEvent(Object source) {
    super(source);
  }
}
