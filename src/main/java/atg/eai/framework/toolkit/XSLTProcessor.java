package atg.eai.framework.toolkit;

import atg.eai.framework.EAIException;
import atg.eai.framework.EAIFilter;
import atg.eai.framework.EAIMap;
import atg.eai.framework.OutputStub;
import atg.eai.framework.routing.EAIRoutingContext;
import atg.nucleus.GenericService;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Applies an XSLT transformation to a DOM object.  The XSLT file's path
 * can be specified as either a URL or a local file.
 */
public class XSLTProcessor extends GenericService implements EAIMap, EAIFilter 
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/XSLTProcessor.java#2 $$Change: 878943 $";

  @SuppressWarnings("rawtypes")
  public static final Class[]  INPUT_TYPES = new Class[] { Document.class };

  // shared by map() and the filter stubs
  TransformerFactory mFactory = TransformerFactory.newInstance();

  //-------------------------------------
  File mFile;
  public void setTransformFile (File f) { mFile = f; }
  public File getTransformFile () { return mFile; }

  //-------------------------------------
  URL mURL;
  public void setTransformURL (URL u) { mURL = u; }
  public URL getTransformURL () { return mURL; }

  //-------------------------------------
  @SuppressWarnings("rawtypes")
  public Class[] declareInputType() { return INPUT_TYPES; }

  //-------------------------------------
  public Object map (Object pObject,EAIRoutingContext pContext) throws EAIException {
    Node result = null;
    // A null object also fails this test, and the message then reads "You passed null".
    if (!(pObject instanceof Document)) {
      throw new EAIException ("XSLTProcessor.map() expects a DOM document.  You passed "+pObject);
    }

    Document d = (Document) pObject;
    
    DOMSource domSrc;
    DOMResult res;

    try {
	    // The XSLT source is built again on every call, so changes to transformFile or
	    // transformURL take effect on the next map.
	    Source t = obtainXsltSource();
	    if (t == null) {
	      throw new EAIException("Either the transformFile or transformURL "
	          + "property must point to a valid XSLT transform.");
	    }
      // The factory is shared with the filter stubs, which build transformers from it on their own
      // threads.
      Transformer trans = mFactory.newTransformer(t);
      
      domSrc = new DOMSource(d);
      res = new DOMResult();
      
      trans.transform(domSrc,res);
      result = res.getNode();

    } catch (Exception e) {
      pContext.reportError(e.getMessage(),this);
      throw new EAIException ("XSLTProcessor exception: " + e);
    }

    return result;
  }

  //
  // Support for filter
  //

  /**
   * The stub that handles the transformation
   */
  class XSLTStub extends OutputStream implements OutputStub, Runnable 
  {
    OutputStub           mTarget    = null;
    XSLTProcessor        mProcessor = null;
    EAIRoutingContext    mContext   = null;
    PipedWriter          mWriter    = null;
    PipedReader          mReader    = null;
    Thread               mThread    = null;
    CharsetDecoder       mDecoder   = StandardCharsets.UTF_8.newDecoder()
      .onMalformedInput(CodingErrorAction.REPLACE)
      .onUnmappableCharacter(CodingErrorAction.REPLACE);
    ByteBuffer           mPending   = ByteBuffer.allocate(0);

    /**
     * Creates a new XSLT stub.  Saves the target output stub, the filter
     * and routing context.
     */
    XSLTStub(OutputStub stub, XSLTProcessor proc, EAIRoutingContext ctx) 
    {
      mTarget    = stub;
      mProcessor = proc;
      mContext   = ctx;
    }
    
    public void write(int i) throws IOException 
    {
    	 // This fails with a NullPointerException if getOutputStream has not been called first,
    	 // because the pipe does not exist until then.
    	 write (new byte[] { (byte) i }, 0, 1);
    }
    
    public void write(byte[] buf) throws IOException 
    {
    	write (buf, 0, buf.length);
    }
    
    public void write(byte[] buf,int offset,int len) throws IOException
    {
    	ByteBuffer in = ByteBuffer.allocate(mPending.remaining() + len);
    	in.put(mPending).put(buf, offset, len).flip();
    	CharBuffer out = CharBuffer.allocate(in.remaining());
    	mDecoder.decode(in, out, false);
    	mWriter.write (out.array(), 0, out.position());
    	mPending = in;
    }

    /**
     * Opens the pipe and starts the thread that transforms what is
     * written into it.
     */
    public OutputStream getOutputStream() throws IOException
    {
	    // Each call makes a new pipe and a new transforming thread, so calling this twice leaves
	    // the first thread reading a pipe that nothing writes to.
	    mWriter = new PipedWriter();
	    mReader = new PipedReader (mWriter);
	    
      // The transform reads from mReader on this thread while the caller writes into mWriter on
      // its own thread; the two sides of a piped stream have to be used from different threads.
      mThread = new Thread (this);
      mThread.start();

      return this;
    }
    
	  public void releaseOutputStream()
      throws IOException
	  {
		  // Closing the writer ends the stream the transform reads; it is waited for before the
		  // target is released.
		  mWriter.close();
		  try {
		    mThread.join();
		  } catch (InterruptedException e) {
		    throw new IOException(e.toString());
		  }
		  mTarget.releaseOutputStream();
	  }

    public void run() 
    {
      try {
        Source xslt = mProcessor.obtainXsltSource();
        Transformer transformer = mProcessor.mFactory.newTransformer (xslt);

        StreamSource source = new StreamSource (mReader);
        StreamResult result = new StreamResult (mTarget.getOutputStream());
        transformer.transform(source,result);
      } catch (Exception e) {
        // Failures cannot be thrown to the writer's thread, so they are reported to the routing
        // context only.
        mContext.reportError(e,mProcessor);
      }
    }  
  }
  
  //
  // Support for filter
  //

  public OutputStub filter(OutputStub stub, EAIRoutingContext context)
  {
    // A new stub is made for each filter call, and each stub gets its own pipe and thread.
    return new XSLTStub (stub, this, context);
  }

  /**
   * Creates an appropriate JAXP <code>Source</code> object to access 
   * the XSLT file, based on the properties set for this component.
   * 
   * @return A Source object representing the XSL file.
   * @throws IOException  when an error occurs reading from the 
   * resource specified by <code>URL</code>.
   */
  private Source obtainXsltSource()
    throws IOException
  {
    Source xsltSource = null;
    // When both are set, transformFile wins and transformURL is ignored. If neither is set, null
    // is returned and callers must check for it.
    if (mFile != null) {
      xsltSource = new StreamSource(mFile);
      if (isLoggingInfo()) {
        logInfo("Applying XSLT transform " + mFile.getAbsolutePath());
      }
    } else if (mURL != null) {
      // The stream opened from the URL is handed to StreamSource, and nothing here closes it.
      xsltSource = new StreamSource(mURL.openStream ());
      if (isLoggingInfo()) {
        logInfo("Applying XSLT transform " + mURL.toString());
      }
    }
    
    return xsltSource;
  }
  
}
