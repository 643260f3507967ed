/*
 * Event carrying only its source; FetchUserArgumentsSupport creates one for each fire call.
 */
package com.ibm.network.mail.smtp.event;

import java.util.EventObject;

public class FetchUserArgumentsEvent extends EventObject {

  private static final boolean DEBUG = false;
  
  public FetchUserArgumentsEvent(Object source) {
    super(source);
  }
}
