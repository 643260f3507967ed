/*
 * Builds a table from a classpath resource whose lines read type=encoderName, mapping each type to
 * one of two shared encoder instances; the superclass is given the other two resource names.
 * Lookups of unknown types fall back to the Base64 encoder, and decoder requests always return
 * null.
 */
package com.ibm.network.mail.smtp.encoder;

import com.ibm.network.mail.base.Map;
import com.ibm.network.mail.base.MimeDecoder;
import com.ibm.network.mail.base.MimeEncoder;
import com.ibm.network.mail.base.MimeMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

class EncoderMap extends Map implements MimeMap {

	Base64Encoder base64Encoder;
	SevenBitEncoder sevenBitEncoder;
	private Hashtable mimeTypeToEncoder;

	public EncoderMap(String mimeTypeToExtensionFile, 
					String mimeTypeToTrasnferEncodingFile, 
					String mimeTypeToEncoderFile) throws IOException {
		
		super(mimeTypeToExtensionFile, mimeTypeToTrasnferEncodingFile);
		
		base64Encoder = new Base64Encoder();
		sevenBitEncoder = new SevenBitEncoder();
	
		mimeTypeToEncoder = new Hashtable();
	
		InputStream in = this.getClass().
					getResourceAsStream(mimeTypeToEncoderFile);
		BufferedReader input = new BufferedReader(new InputStreamReader(in));
	
		String tmpLine;
	
		resource:
		while((tmpLine=input.readLine())!=null) {
			tmpLine = tmpLine.trim();
			
			// Lines without '=' are skipped. Text on either side of it is not trimmed, so spaces
			// around '=' keep a name from matching.
			int delim = tmpLine.indexOf('=');
			if(delim==-1)
				continue resource;
				
			String mimeType = tmpLine.substring(0,delim);
			String encoderId = tmpLine.substring(delim+1);
		
			// Names other than these two are ignored, and a type listed twice keeps the encoder
			// from its last line.
			if(encoderId.equals("SevenBitEncoder"))
				mimeTypeToEncoder.put(mimeType,sevenBitEncoder); 
			else if(encoderId.equals("Base64Encoder"))
					mimeTypeToEncoder.put(mimeType,base64Encoder); 
		}
	}
	
	public MimeDecoder getDecoder(String encoderId, String encoding) {
		return null;
	}
	
	public MimeEncoder getEncoder(String mimeType) {
	
		// The requested type is trimmed and lowercased before lookup; for example, " Text/Plain"
		// is looked up as "text/plain".
		Object encoder = mimeTypeToEncoder.get(mimeType.trim().toLowerCase());
		return (encoder!=null) ? ((MimeEncoder) encoder): base64Encoder;
	}
}
