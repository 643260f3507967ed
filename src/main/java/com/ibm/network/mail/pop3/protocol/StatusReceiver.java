package com.ibm.network.mail.pop3.protocol;

import com.ibm.network.mail.base.MimeMessage;

/**
 * Callbacks for a receiving session. solicitor is the POP3Connection making the report.
 */
interface StatusReceiver {
    
//Send a complete message to protocol bean with the message passed in as a parameter.
	public abstract void complete(String message, Object solicitor);
  
//Send the message that was received.
	public abstract void messageReady(MimeMessage message, Object solicitor);

//This warning should be sent to the protocol bean when an error (created locally) occurs.
	public abstract void setError(String errorMessage, Object solicitor);

//Send the status of the receiving 
	public abstract void setStatus(String status, Object solicitor);
  
}
