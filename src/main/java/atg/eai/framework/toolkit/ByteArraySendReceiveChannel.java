/*
 * Buffers a request in memory like an output channel, but the subclass's sendReceive also returns
 * a reply. Each send call creates a new stub that holds the context's process parameters. The
 * caller writes the request to the stub and calls releaseOutputStream, which runs sendReceive with
 * the bytes. The reply is then read through getInputStream.
 */
package atg.eai.framework.toolkit;

import atg.eai.framework.EAISendReceiveStreamChannel;
import atg.eai.framework.SendReceiveStub;
import atg.eai.framework.routing.EAIRoutingContext;
import atg.nucleus.GenericService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/*******************************************************************
 *
 *   Just like ByteArrayOutputChannel but also supports receiving
 *   a byte array in return with no additional processing
 *
 *******************************************************************/

public abstract class ByteArraySendReceiveChannel extends GenericService
                                                  implements EAISendReceiveStreamChannel 
{
  // class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/ByteArraySendReceiveChannel.java#2 $$Change: 878943 $";

    String mRouteName;

    public ByteArraySendReceiveChannel () {}


    public void register (String routeName) { mRouteName = routeName; }


    public SendReceiveStub send (EAIRoutingContext context) {
	return new ByteArraySendReceiveStub (this, context.getProcessParameters());
    }


    public abstract byte[] sendReceive (byte[] msg, Map params) throws IOException;




    class ByteArraySendReceiveStub implements SendReceiveStub {
	ByteArraySendReceiveChannel mParent;
	ByteArrayOutputStream mOutStream = new ByteArrayOutputStream ();
	ByteArrayInputStream  mInStream = null;
	Map mParams = null;

	  ByteArraySendReceiveStub (ByteArraySendReceiveChannel parent,
				    Map params) {
	      mParent = parent;
	      mParams = params;
	     }


	  public OutputStream getOutputStream () { return mOutStream; }


	  /**
	   * This must run before getInputStream. The input stream stays null until then, and also when
	   * sendReceive returns null or throws an IOException, which is logged and not rethrown.
	   */
	  public void releaseOutputStream () {
	      try {
		byte[] reply = mParent.sendReceive (mOutStream.toByteArray(), mParams);
		if (reply != null)
		  mInStream  = new ByteArrayInputStream (reply);
	       }
	      catch (IOException ioe) {
		  logError(ioe);
	      }
	  }

	   /**
	    * Returns null when no reply was stored, so callers need to check before reading.
	    */
	   public InputStream getInputStream () { return mInStream; }



	  /**
	   * The reply is held in a byte array, so there is nothing to free.
	   */
	  public void releaseInputStream () {}
  }
}
