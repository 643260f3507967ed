/*
 * Encodes a byte stream as Base64. Bytes are packed three at a time into a 24-bit value, which is
 * split into four 6-bit indexes into the alphabet and written most significant first. A line break
 * follows every 76 output characters. One or two leftover bytes at the end are zero-filled and
 * padded with '='. A line separator always ends the output, even for an empty stream.
 */
package com.ibm.network.mail.smtp.encoder;

import com.ibm.network.mail.base.Constants;
import com.ibm.network.mail.base.MimeEncoder;
import com.ibm.network.mail.smtp.SMTPException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class Base64Encoder implements MimeEncoder {

	/**
	 * Sixty-five bytes: indexes 0 to 63 are the Base64 digits and index 64 is the '=' pad.
	 */
	byte[] alphabet;

	public Base64Encoder() {
		String rep = 
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
		alphabet = rep.getBytes();
	}

	public void encode(InputStream input, OutputStream output) 
													throws SMTPException {
	
		int chars = 0; //line counter
		int cnt = 0; //read counter
		int c;
		long triple = 0L;
		long mask = 0x3F;
		byte[] buffer = new byte[4]; //4 output chars per 3 input bytes
		Long l;

		try {

			while((c=input.read())!=-1) {

				cnt++;
				// A group is emitted only when a fourth byte arrives, so the last full group is
				// always left for the end-of-stream code below.
				if(cnt<=3) {
					triple = (triple << 8) + c;
					continue;
				}	
					
				for(int i=0;i<4;i++) {
					l = new Long(triple & mask );				
					buffer[i] = l.byteValue();
					triple = triple >>6;
				}
				 
				cnt=1;	
				chars+=4;
				
				for(int i=3;i>=0;i--) {
					output.write(alphabet[buffer[i]]);
				}
				triple = c;
				
				if(chars>= 76) {
					chars = 0;
					output.write(Constants.lineSeparator);
				}		
			} //while
		
			// at EOF the last group may be incomplete; index 64 selects the '=' padding
			if(cnt==1){
				// Example: one leftover byte 0x4D becomes 0x4D0000, giving indexes 19, 16, 0, 0;
				// the two low indexes are then forced to 64, so "TQ==" is written.
				triple = triple << 16;
	
				for(int i=0;i<4;i++) {
					l = new Long(triple & mask );				
					buffer[i] = l.byteValue();
					triple = triple >>6;
				}	
				buffer[1]=64;
				buffer[0]=64;
			}
	
			if(cnt==2) {
				// Example: bytes 0x4D 0x61 shift to 0x4D6100 and split as 19, 22, 4, 0; the last
				// index is replaced by the pad, giving "TWE=".
				triple = triple << 8;
	
				for(int i=0;i<4;i++) {
					l = new Long(triple & mask );				
					buffer[i] = l.byteValue();
					triple = triple >>6;
				}		
				buffer[0]=64;	
			} 
	
			if(cnt==3) {
	
				for(int i=0;i<4;i++) {
					l = new Long(triple & mask );				
					buffer[i] = l.byteValue();
					triple = triple >>6;
				}		
			} 
				
			// cnt is 0 only for an empty stream, which writes no group.
			if( cnt > 0) {
				for(int i=3;i>=0;i--) {
					output.write(alphabet[buffer[i]]);	
				}
			}
	
			output.write(Constants.lineSeparator);	
			}
		catch(IOException e) {
            throw(new SMTPException("ERROR in " + 
						"Base64Encoder.encode(): " + e));
		}
	}     
}
