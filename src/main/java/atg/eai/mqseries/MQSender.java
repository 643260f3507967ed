package atg.eai.mqseries;

import atg.eai.framework.EAIParameter;
import atg.eai.framework.EAIParameters;
import atg.eai.framework.toolkit.ByteArrayOutputChannel;
import atg.service.resourcepool.ResourceObject;

import com.ibm.mq.MQC;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * MQSeries output channel.  Used to send messages to an MQSeries queue.  
 * The input to this output channel is the raw binary data.
 * <br>
 * To use, you create an instance of MQSender and set its properties:
 * <ul>
 *  <li>managerPool: A reference to the MQManagerPool that will be used to
 *      establish connections to the MQ queue manager.</li>
 *  <li>queueName: The name of the queue that messages are sent to.</li>
 * </ul>
 */

public class MQSender extends ByteArrayOutputChannel
implements EAIParameters
{
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/mqseries/MQSender.java#2 $$Change: 878943 $";

	public static final String EXPIRY_PARAM = "expiry";
		
	/**
	 * Default constructor
	 */
	public MQSender()
	{
	}
	
  //-------------------------------------
  MQManagerPool mPool;
  public MQManagerPool getManagerPool()
  { return mPool; }
  
  /** 
   * Set a reference to the MQManagerPool component that contains the queue manager to use
	 * @beaninfo 	description: Set a reference to the MQManagerPool component that 
	 * contains the queue manager to use
   **/
  public void setManagerPool(MQManagerPool pool)
  { mPool = pool; }
  
  //-------------------------------------
  String mQueueName;

   /**
    * Gets the value of the queueName attribute.  The
    * queueName attribute is the name of the queue that this service
    * will send messages to.
    *
    * @return A String containing the name of the queue that this
    *         service will send messages to.
   */
  public String getQueueName() { return mQueueName; }

  /**
   * Sets the value of the queueName attribute.  The
   * queueName attribute has the same meaning as described in the
   * getQueueName() method documentation.
   *
   * @param name - The name to assign to the queueName attribute.
   */
  public void setQueueName(String name) { mQueueName = name; }

  //=====================================

	/**
	 * Send the data contained in the buffer as a message to the configured queue.
	 */
  //-------------------------------------

	public void process( byte buffer[], Map parameters )
	{
		ResourceObject rsc = null;
		MQQueue queue = null;
		try
		{
    		rsc = mPool.checkOut(getName());
    		MQQueueManager mgr = 
    			(MQQueueManager)rsc.getResource();
    		queue = 
    			mgr.accessQueue( mQueueName, 
    				MQC.MQOO_OUTPUT);
			if(mPool.isLoggingInfo())
				mPool.logInfo("MQOutputChannel attempting to send to queue "+queue.name);
			MQMessage message = new MQMessage();
			message.write(buffer);
			
			//set message expiration interval, in seconds.  Default is no expiration
			//
			Integer expiry = new Integer(MQC.MQEI_UNLIMITED);
			// The expiry parameter must be an Integer in seconds; any other type makes the cast
			// throw, and the send is logged as failed.
			if(parameters.containsKey(EXPIRY_PARAM))
			{
				expiry = (Integer)parameters.get(EXPIRY_PARAM);
			}
			// Without the parameter the message is sent with unlimited expiry.
			message.expiry = expiry.intValue();
			
			MQPutMessageOptions options = new MQPutMessageOptions();
			// Default put options are used; errors from here or from opening the queue are logged
			// on the pool, not passed to the caller.
			queue.put(message, options);
		}
		catch(Exception e)
		{
			mPool.logError("Error while sending MQSeries message",e);
		}
		finally
		{
			if(queue!=null)
			{
				try
				{
					queue.close();
				}
				catch(Exception e)
				{ }
			}
			if(rsc!=null)
			 {
				try
				{
					// Check-in runs on every exit path so a failed send never keeps a queue
					// manager out of the pool.
					mPool.checkIn(rsc);
				}
				catch(Exception e)
				{ }
			}
		}
	}
	
	public List declareParameters()
	{
		EAIParameter param;
		List list = new Vector();
		// Declared as optional, matching the default of unlimited expiry in process.
		param = new EAIParameter(EXPIRY_PARAM, Integer.class, false,
			"Expiration of messages, in seconds.");
		list.add(param);
		return list;
	}
}
