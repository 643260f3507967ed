package atg.eai.mqseries;

import atg.eai.framework.InputStub;

import com.ibm.mq.MQMessage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * MQSeries input stub class.  Used to receive and encapsulate a single message received 
 * through MQListener.  
 */
public class MQInputStub implements InputStub
{
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/mqseries/MQInputStub.java#2 $$Change: 878943 $";
    //-------------------------------------
  MQMessage mMessage;
  
  //-------------------------------------
	
	/**
	 * Class constructor.
	 */
	MQInputStub(MQMessage msg)
	{
		mMessage = msg;	
	}
	
	/**
	 * Return an input stream to read message data from.
	 * @return InputStream
	 */
	 public InputStream getInputStream() throws IOException
	 {
	   // The whole message body is read at once, so the returned stream holds a full copy and
	   // later calls on the same message continue from wherever the read cursor was left.
	   int size = mMessage.getMessageLength();
		 byte data[] = new byte[size];
		 mMessage.readFully(data);		
		 return new ByteArrayInputStream(data);
	 }
	 
	 /**
	  * Notify the stub that an input steam has been processed and can be released.
	  */
	 public void releaseInputStream() 
	 {
		 
	 }
}
