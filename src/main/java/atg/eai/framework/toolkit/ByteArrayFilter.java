package atg.eai.framework.toolkit;

import atg.eai.framework.EAIFilter;
import atg.eai.framework.OutputStub;
import atg.eai.framework.routing.EAIRoutingContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/*****************************************************************************
 *
 *  Extend ByteArrayFilter so you can process filters in a byte-array
 *  representation.  Subclass to perform your custom logic.
 
 *****************************************************************************/

public abstract class ByteArrayFilter implements EAIFilter 
{
  // class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/ByteArrayFilter.java#2 $$Change: 878943 $";

    /**
     * Each call returns a new accumulator, so the bytes from one message never mix with another's.
     * The previous stage writes into our buffer, and the result goes on to incomingOut.
     */
    public OutputStub filter (OutputStub incomingOut, EAIRoutingContext context) {
	 return new ByteArrayAccumulator (this, context.getProcessParameters(), incomingOut);
    }




    /**
     * The subclass writes its transformed bytes to out; the target stub is released after this
     * returns.
     */
    public abstract void process (byte[] messageIn, OutputStream out, Map params) throws IOException;



    /**************************************************************
     * Collects the output in memory and hands it to the filter
     * when the stream is released.
     **************************************************************/
    class ByteArrayAccumulator implements OutputStub {
	ByteArrayOutputStream mBuffer = new ByteArrayOutputStream ();
	OutputStub mTarget = null;   // our final target output stub
	Map mParams = null;
	ByteArrayFilter mFilter = null;

	  ByteArrayAccumulator (ByteArrayFilter filter, Map params, OutputStub target) {
	      mFilter = filter;
	      mParams = params;
	      mTarget = target;
	  }

	    public OutputStream getOutputStream () {
		return mBuffer;
	    }


	     public void releaseOutputStream () {
		 try {
		   // All input must be buffered before processing, since the filter receives the whole
		   // message as one array.
		   mBuffer.flush ();
		   OutputStream os = mTarget.getOutputStream ();
		   mFilter.process (mBuffer.toByteArray (), os, mParams);
		   mTarget.releaseOutputStream ();
		 }
		 catch (IOException ioe) {
		     // On failure the target stream is never released and the error only goes to stderr,
		     // so downstream may receive nothing.
		     ioe.printStackTrace ();
		 }
	     }
   }
}
