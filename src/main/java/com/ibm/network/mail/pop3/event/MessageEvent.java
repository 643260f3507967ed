package com.ibm.network.mail.pop3.event;

import com.ibm.network.mail.base.MimeMessage;

import java.util.EventObject;

/**
 * An event fired when a message is
 * received from the POP3 server.
 **/
public class MessageEvent extends EventObject {
  private MimeMessage message;

  /**
   * MessageEvent Constructor.
   **/
  public MessageEvent(MimeMessage message, Object target) {
    super(target);
    // The message may be null; it is stored as given.
    this.message = message;
  }

  /**
   * The getMessage method is used to retrieve the message
   * after the notification process has been completed.
   **/
  public MimeMessage getMessage() { return message; }
}
