package atg.eai.mqseries;

import atg.service.resourcepool.ResourceObject;
import atg.service.resourcepool.ResourcePool;

import com.ibm.mq.MQC;
import com.ibm.mq.MQException;
import com.ibm.mq.MQQueueManager;

import java.util.Hashtable;

public class MQManagerPool extends ResourcePool
{
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/mqseries/MQManagerPool.java#2 $$Change: 878943 $";

	/**
	 * Queue name constant kept on the pool class.
	 */
	public static final String DEFAULT_QUEUE = "SYSTEM.DEFAULT.LOCAL.QUEUE";
  
  //-------------------------------------
	/**
	 * This is the name of the queue manager that this manager will connect to.
	 * @beaninfo Name of the queue manager that this manager will connect to.
	 */
  String mName;
  public String getQueueManagerName()
  { return mName; }
  public void setQueueManagerName(String name)
  { mName=name; }
	
  //-------------------------------------
	/**
	 * The host name of the queue manager to connect to.  This name can be specified
	 * in dot notation (yourserver.yourdomain.example) or by specifying the IP number in
	 * dot notation (0.0.0.0).  
	 * @beaninfo Host name of the queue manager to connect to.  
	 */
	String mHost;
	public String getHost()
	{ return mHost; }
	public void setHost(String host)
	{ mHost=host; }
  
  //-------------------------------------
	/**
	 * The port number of the queue manager to connect to.  This will usually be 1414.
	 * @beaninfo The port number of the queue manager to connect to.  
	 */
	String mPort = "1414";
	public String getPort()
	{ return mPort; }
	public void setPort(String port)
	{ mPort=port; }
  
  //-------------------------------------
	/**
	 * The name of the channel on the queue manager to connect to.  
	 * @beaninfo The name of the channel on the queue manager to connect to.  
	 */
	String mChannel;
	public String getChannel()
	{ return mChannel; }
	public void setChannel(String ch)
	{ mChannel=ch; }
  
  //-------------------------------------
	/**
	 * If this property is set, connections are made through bindings.  Otherwise, 
	 * the channel, port, and host properties are used to connect.
	 * @beaninfo If this property is set, connections are made through bindings.
	 * Otherwise, the channel, port, and host properties are used to connect.
	 */
	boolean mUseBindings=false;
	public boolean isUsingBindings()
	{ return mUseBindings; }
	public void setUsingBindings(boolean name)
	{ mUseBindings=name; }

  //-------------------------------------
	public Object createResource()
	{
		if(isLoggingInfo())
			logInfo("Connecting to MQSeries queue manager: " + mName);
		Hashtable properties = new Hashtable();
		
		if(isUsingBindings())
			properties.put(MQC.TRANSPORT_PROPERTY,MQC.TRANSPORT_MQSERIES_BINDINGS);
		else
		{
			// These checks apply to client mode, when bindings are off; a null here makes the pool
			// get no resource.
			if((mHost==null) || (mPort==null) || (mChannel==null))
			{
				logError("In bindings mode, the host, port & channel properties must be set.");
				return null;
			}
			properties.put(MQC.TRANSPORT_PROPERTY,MQC.TRANSPORT_MQSERIES);
			properties.put(MQC.HOST_NAME_PROPERTY,mHost);
			// The port is held as a string and parsed here, so a non-numeric value throws
			// NumberFormatException from this method.
			properties.put(MQC.PORT_PROPERTY,new Integer(mPort));
			properties.put(MQC.CHANNEL_PROPERTY,mChannel);
		}
		
  		MQQueueManager mgr;
		try
		{
  		mgr = new MQQueueManager(mName, properties);
		}
		catch(MQException e)
		{
			// A failed connection is logged and turned into a null resource instead of being
			// thrown to the pool.
			logError("MQManager failed to start up: "+e.getMessage());
			return null;
		}
		return mgr;
	}
  
  //-------------------------------------
	public boolean verifyResourceValidity(ResourceObject pResource)
	{
		Object pObj = pResource.getResource();
		// A resource the pool marked invalid (when pruning or stopped) is never valid again.
		if (!pResource.getIsValid() || !(pObj instanceof MQQueueManager))
			return false;
		MQQueueManager manager = (MQQueueManager)pObj;
		// A connected flag alone can be stale, so a real call to the manager is made next to prove
		// the link works.
		if (!manager.isConnected())
			return false;
		try
		{
			// Any exception from this round trip marks the manager as invalid so the pool can
			// discard it.
			manager.getDescription();
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
  //-------------------------------------
	public void destroyResource(Object pResource)
	{
		try
		{
			// Objects of any other type are ignored; a failed disconnect is only logged.
			if(pResource instanceof MQQueueManager)
			{
	   		((MQQueueManager)pResource).disconnect();
			}
  	}
		catch(MQException e)
		{
			logError("Disconnect from MQSeries queue manager "+mName+" failed: "+e.getMessage());
		}
	}
}
