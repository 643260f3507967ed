/*
 * Stands in for the response output stream: for HTML or WML content, every byte is fed to an
 * HtmlFilterParser that writes to the underlying stream, while any other content is copied through
 * unchanged. The content type is read only on the first write, so it must be set before output
 * begins.
 */
package atg.servlet.pagefilter;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletOutputStream;

public class URLFilterOutputStream extends ServletOutputStream {

    //--------------------------------------  
    /** Class version string */ 
   
    public static String CLASS_VERSION = 
     "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagefilter/URLFilterOutputStream.java#2 $$Change: 878943 $";    
  
    //--------------------------------------      
  DynamoHttpServletRequest mRequest;
  DynamoHttpServletResponse mResponse;
  OutputStream mParseOutStream;
  
  HtmlFilterParser mStreamParser;
  
  /**
   * The content check runs once, so a content type changed after the first write has no effect.
   */
  boolean mFirstWrite = true;
  boolean mHtmlContent = false;
  
  public URLFilterOutputStream(DynamoHttpServletRequest pRequest, 
    DynamoHttpServletResponse pResponse)
    throws IOException 
  {
    mRequest = pRequest;
    mResponse = pResponse;
    // The stream the response holds at construction becomes the target for both parsed and
    // passed-through output.
    mParseOutStream = pResponse.getOutputStream();
    mStreamParser = new HtmlFilterParser(mParseOutStream, pRequest, false);
  }

  public void write(int c) throws IOException {
    if (mFirstWrite) {
      String contentType = mResponse.getContentType();
      // startsWith lets values with parameters, such as "text/html; charset=UTF-8", still match,
      // and a null type means pass-through.
      mHtmlContent = (contentType != null) &&
      ((contentType.startsWith("text/html") 
      || contentType.startsWith("text/vnd.wap.wml")));
      mFirstWrite = false;
    }
    if (mHtmlContent) {
      mStreamParser.parseChar(c);
    }
    else {
      mParseOutStream.write(c);
    }
  }
  
  public void write(byte[] b, int offset, int length) throws IOException {
    if (mFirstWrite) {
      String contentType = mResponse.getContentType();
      mHtmlContent = (contentType != null) &&
      ((contentType.startsWith("text/html") 
      || contentType.startsWith("text/vnd.wap.wml")));
      mFirstWrite = false;
    }
    if (mHtmlContent) {
      // Masking with 0xFF maps signed bytes to 0 to 255, e.g. byte -61 becomes 195, matching what
      // write(int) receives.
      for(int i = offset; i < offset+length; i++)
        mStreamParser.parseChar(b[i]&0xFF);
    }
    else {
      mParseOutStream.write(b,offset,length);
    }
  }
  
  /**
   * Pipes standard input through a filter built on new, unconfigured request and response objects.
   */
  public static void main(String arg[]) throws Exception {
    DynamoHttpServletRequest request = new DynamoHttpServletRequest();
    DynamoHttpServletResponse response = new DynamoHttpServletResponse();
    URLFilterOutputStream out = new URLFilterOutputStream(request, response);
    int b;
    while ((b = System.in.read()) != -1) {
      out.write(b);
    }
  }
  
}
