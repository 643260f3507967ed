/*
 * Collects an outgoing message in memory and hands the bytes to a subclass. Each send call creates
 * a new stub that holds the routing context's process parameters. The caller writes to the stub's
 * stream. Releasing the stub passes the full byte array and those parameters to process, which
 * subclasses implement.
 */
package atg.eai.framework.toolkit;

import atg.eai.framework.EAISendStreamChannel;
import atg.eai.framework.OutputStub;
import atg.eai.framework.routing.EAIRoutingContext;
import atg.nucleus.GenericService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**************************************************************
 *
 *   Output channel that collects the message into a byte array
 *   and passes it to process() when the stream is released.
 *
 **************************************************************/

public abstract class ByteArrayOutputChannel extends GenericService
    implements EAISendStreamChannel 
{
  // class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/ByteArrayOutputChannel.java#2 $$Change: 878943 $";

    String mRouteName;

    public ByteArrayOutputChannel() {}

    public void register(String routeName) { mRouteName = routeName;}


    public OutputStub send(EAIRoutingContext context){
	return new ByteArrayOutputStub(this, context.getProcessParameters());
    }

    public abstract void process (byte[] msg, Map params) throws IOException;


    /**
     * A new stub per send keeps each message's buffer and parameters apart from other messages.
     */
    class ByteArrayOutputStub implements OutputStub {
	ByteArrayOutputChannel mParent;
	ByteArrayOutputStream  mBuffer = new ByteArrayOutputStream ();
	Map mParams = null;

	ByteArrayOutputStub (ByteArrayOutputChannel parent, Map params) {
	    mParent = parent;
	    mParams = params;
	}

      public OutputStream getOutputStream () {
	  return mBuffer;
      }

       /**
        * Nothing reaches process until this is called. An IOException from process is logged and
        * not rethrown, so the caller sees no failure.
        */
       public void releaseOutputStream () {
	   try
	     {
		 mBuffer.flush ();
		 // The buffer is never reset, so releasing the same stub twice would deliver the same
		 // bytes again.
		 mParent.process (mBuffer.toByteArray (), mParams);
	     }
	   catch (IOException ioe) {
	       logError(ioe);
	   }
       }

  }
}
