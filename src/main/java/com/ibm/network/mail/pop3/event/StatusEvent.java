package com.ibm.network.mail.pop3.event;

import java.util.EventObject;

/**
 * Status events carry a status string and whether
 * that status is an error.
 **/
public class StatusEvent extends EventObject {
  private boolean error;
  private String status;

  /**
   * StatusEvent Constructor.
   **/
  public StatusEvent(String status, boolean error, Object target) {
    super(target);
    this.status = status;
    // The status string may be null; it is stored as given.
    this.error = error;
  }

  /**
   * Gets the status.
   **/
  public String getStatusString() { return status; }

  /**
   * Determines if this status is considered an error.
   **/
  public boolean isError() { return error; }
}
