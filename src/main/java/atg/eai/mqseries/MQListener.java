package atg.eai.mqseries;

import atg.eai.framework.EAIGlobalServices;
import atg.eai.framework.EAIInputChannel;
import atg.eai.framework.InputStub;
import atg.nucleus.GenericService;
import atg.service.resourcepool.ResourceObject;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import com.ibm.mq.MQC;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

/**
* An adapter class that listens for events on an MQSeries message queue.  
* To use, you create an instance of MQListener and set its managerPool,
* queueName, framework, schedule and scheduler properties.  Each scheduled
* run polls the queue and hands every message found to the framework.
*/

public class MQListener extends GenericService
  implements Schedulable, EAIInputChannel
{
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/mqseries/MQListener.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * This is passed by EAIGlobalServices to indicate which route 
   * this channel is registered on.  
   * @beaninfo description: The route name that this input channel is registered on.
   **/
  String mRouteName;
 
	/** 
	 * Method that is called by the EAIGlobalServices to register this input channel
	 * object on a route.
	 **/
	public void register(java.lang.String routeName) 
	{
		mRouteName = routeName;
	}
  
  //-------------------------------------
  EAIGlobalServices mFramework;

  /** 
	 * Set a reference to the EAIGlobalServices framework component that is
	 * using this EAIInputChannel.  This must be set.
	 * 
	 * @beaninfo  description: A reference to the EAIGlobalServices framework
	 *            component that is using this EAIInputChannel
	 **/
	public void setFramework(EAIGlobalServices fw)
	{
		mFramework = fw;
	}
	
	/**
	 * Return framework object that's registered to receive messages
	 */
	 public EAIGlobalServices getFramework()
	 {
		 return mFramework;
	 }
	 
  //-------------------------------------
  MQManagerPool mPool;
  public MQManagerPool getManagerPool()
  {
  	return mPool;
  }
  
  /** 
   * Set a reference to the MQManagerPool component that contains the queue manager to use
   **/
  public void setManagerPool(MQManagerPool pool)
  {
  	mPool = pool;
  }
  
  //-------------------------------------
  String mQueueName;
  /**
   * Gets the value of the queueName attribute.  The
   * queueName attribute is the name of the queue that this service
   * will receive messages from.
   *
   * @return A String containing the name of the queue that this
   *         service is listening on.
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

  //-------------------------------------
  Schedule mSchedule;
  /**
   * Sets the schedule object.
   * 
   * @param sched
   * @beaninfo  description: A reference to the schedule that is polling 
   *            this listener for message events.
   */
  public void setSchedule(Schedule sched) {
  	mSchedule = sched;
  }
  
  /**
   * Gets the schedule object.
   * 
   * @return Schedule
   */
  public Schedule getSchedule() {
  	return mSchedule;
  }

  //-------------------------------------
  Scheduler mScheduler;
  /**
   * Sets the Scheduler object.
   * 
   * @param sched
   * @beaninfo  description: A reference to the Scheduler object that is 
   *            polling this listener for message events.
   */
  public void setScheduler(Scheduler sched)
  {
  	mScheduler = sched;
  }
  
  /**
   * Gets the Scheduler object.
   * 
   * @return Scheduler
   */
  public Scheduler getScheduler()
  {
  	return mScheduler;
  }

  //-------------------------------------

	/**
	 * Called by the Service Dispatcher when the Service is started (the Service
	 * must be in the DOWN state when the state is made ACTIVE, called once).
	 */
	
	int mJobId=0;
	public void doStartService()
	{
		// The job is registered against this component, so each scheduled run comes back through
		// performScheduledTask and polls the queue.
		ScheduledJob job = new ScheduledJob("", "", getName(), mSchedule, this, true);
		// The id is kept so doStopService can remove exactly this job; if start never ran, stop
		// removes id 0.
		mJobId = mScheduler.addScheduledJob(job);
	}
	
	public void doStopService()
	{
		mScheduler.removeScheduledJob(mJobId);
	}

	public void performScheduledTask(Scheduler scheduler, ScheduledJob job)
	{
		poll();
	}

	/**
	 * For each message found when polling a message queue, call 
	 * handleIncomingMessage() on the framework object on 
	 * this route.
	 */
	public void poll()
	//-------------------------------------
	{    
		ResourceObject rsc = null;
		MQQueue queue = null;
		try
		{
  		rsc = mPool.checkOut(getName());
  		MQQueueManager mgr = (MQQueueManager)rsc.getResource();
		  queue = mgr.accessQueue(mQueueName,MQC.MQOO_INPUT_AS_Q_DEF);
			MQGetMessageOptions options = new MQGetMessageOptions();
			// With no wait, a get on an empty queue fails at once instead of blocking the
			// scheduler thread.
			options.options = MQC.MQGMO_NO_WAIT;
			boolean empty = false;
			while(!empty)
			{
				// A fresh message object is needed for each get, since the stub handed to the
				// framework keeps a reference to it.
				MQMessage message = new MQMessage();
				// an empty queue ends the loop through an MQException
				queue.get(message, options);
				// A failure while handling one message is only logged, so the loop moves on to the
				// next message rather than ending the poll.
				try
				{
					// A zero-length message is treated as the end of the batch and is not passed
					// to the framework.
					if(message.getMessageLength()==0)
						empty = true;
					else
					{
		  			InputStub stub = new MQInputStub(message);
		  			mFramework.handleIncomingMessage(stub, mRouteName);
					}
	  		}
	  		catch(Exception e)
	  		{
	  			if(isLoggingError())
	  				logError("Error while handling MQSeries message", e);
	  		}
		  }
		}
		catch(Exception e)
		{
			if(e instanceof MQException)
			{
				// No message available is the normal way a poll ends, so it returns quietly; the
				// finally block still checks the manager back in.
				if(((MQException)e).reasonCode==MQException.MQRC_NO_MSG_AVAILABLE)
					return;
			}
			// Any other failure (no queue manager from the pool, an MQ error) ends the poll and is
			// logged.
			if(isLoggingError())
			{
				logError("Error while polling MQSeries queue " + mQueueName, e);
			}
		}
		finally
		{
			// The queue is closed and the manager goes back to the pool on every exit path; a
			// checkout that failed leaves rsc null and nothing is checked in.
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
					mPool.checkIn(rsc);
				}
				catch(Exception e)
				{ }
			}
		}
	}
}
