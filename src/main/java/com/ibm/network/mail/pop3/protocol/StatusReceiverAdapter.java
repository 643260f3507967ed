/*
 * Forwards every StatusReceiver callback unchanged to the CoreProtocolBean given at construction.
 * A POP3Connection can then report status, messages, completion and errors to that bean through
 * the interface alone.
 */
package com.ibm.network.mail.pop3.protocol;

import com.ibm.network.mail.base.MimeMessage;

class StatusReceiverAdapter implements StatusReceiver {
  private transient CoreProtocolBean parent;
  
  public StatusReceiverAdapter(CoreProtocolBean parent){
    this.parent = parent;
  }
	public void complete(java.lang.String message, Object solicitor){
    parent.complete(message, solicitor);
  }
	public void messageReady(MimeMessage message, Object solicitor){
    parent.messageReady(message, solicitor);
  }
	public void setError(java.lang.String errorMessage, Object solicitor){
    parent.setError(errorMessage, solicitor);
  }
	public void setStatus(java.lang.String status, Object solicitor){
    parent.setStatus(status, solicitor);
  }

}
