package com.ibm.network.mail.smtp.encoder;

import com.ibm.network.mail.base.Constants;
import com.ibm.network.mail.base.MimeEncoder;
import com.ibm.network.mail.smtp.SMTPException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies bytes through unchanged and adds a line separator. No 7-bit check is made.
 */
class SevenBitEncoder implements MimeEncoder {
	public SevenBitEncoder() {
	
	}

	public void encode(InputStream input, OutputStream output) 
												throws SMTPException {
		
		try {		
			// Copies only what available() reports and makes a single read call, so a stream that
			// is not fully buffered may lose data.
			byte[] buffer = new byte[input.available()];
			input.read(buffer,0,buffer.length);
			output.write(buffer);
            output.write(Constants.lineSeparator);
	    }
	    catch(IOException e) {
    	    throw(new SMTPException("ERROR in SevenBitEncoder.encode(): " + e));
		}
	}
}
