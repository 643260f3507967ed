/*
 * Passes the input bytes through unchanged, without checking that they are 7-bit, then appends a
 * line separator. An IOException is rethrown as an SMTPException with its text in the message, and
 * neither stream is closed.
 */
package com.ibm.network.mail.smtp.encoder;

import com.ibm.network.mail.base.Constants;
import com.ibm.network.mail.base.MimeEncoder;
import com.ibm.network.mail.smtp.SMTPException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class SevenBitEncoder implements MimeEncoder {
	public SevenBitEncoder() {
	
	}

	public void encode(InputStream input, OutputStream output) 
												throws SMTPException {
		
		try {		
			// Copies the whole stream, reading until the end is reached.
			byte[] buffer = new byte[4096];
			int count;
			while ((count = input.read(buffer,0,buffer.length)) != -1) {
				output.write(buffer,0,count);
			}
            output.write(Constants.lineSeparator);
	    }
	    catch(IOException e) {
    	    throw(new SMTPException("ERROR in SevenBitEncoder.encode(): " + e));
		}
	}
}
