/*
 * Connects one message source and one message sink to named output, input and redelivery ports,
 * and acts as the context through which the source creates and sends JMS messages. The constructor
 * stores the three port dictionaries, gives each port a back-reference and its dictionary key as
 * its name, and then hands itself to the source. Outgoing messages are looked up by port name,
 * built from that port's pooled session, and sent inside a user transaction demarcation. When the
 * manager allows delays, messages dated in the future go to its limbo store instead. Incoming
 * messages arrive through deliverMessage and go to the sink, while the lifecycle methods start and
 * stop the source and disconnect the input ports.
 */
package atg.dms.patchbay;

import atg.dtm.TransactionDemarcationException;
import atg.dtm.UserTransactionDemarcation;
import atg.nucleus.ServiceException;

import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Enumeration;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

class ElementManager
  implements
    atg.dms.patchbay.MessageSourceContext,
    MessageEndpointPortInfo
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/ElementManager.java#3 $$Change: 882941 $";


//-------------------------------------
// properties
//-------------------------------------

  PatchBayManager mManager;
  /**
   * May be null; each use in this class checks for that before calling it.
   */
  MessageSource mMessageSource;
  String        mMessageSourceNucleusName;
  /**
   * May be null; deliverMessage then does nothing and disconnectSink skips the input ports
   * entirely.
   */
  MessageSink   mMessageSink;
  String        mMessageSinkNucleusName;

  /**
   * Maps port name to OutputPort; the name "DEFAULT" is the one the no-argument create and send
   * methods look up.
   */
  Dictionary                   mOutputPortsByName;

  /**
   * Maps port name to InputPort; each loop over it first checks it for null.
   */
  Dictionary                   mInputPortsByName;

  /**
   * Maps port name to an OutputPort used only by the redelivery methods, so a redelivery name is
   * never resolved against mOutputPortsByName or the reverse.
   */
  Dictionary                   mRedeliveryPortsByName;

//-------------------------------------
// constructor(s)
//-------------------------------------
  public ElementManager(
    PatchBayManager pManager,
    MessageSource   pMessageSource,
    String          pMessageSourceNucleusName,
    MessageSink     pMessageSink,
    String          pMessageSinkNucleusName,
    Dictionary      pOutputPortsByName,
    Dictionary      pInputPortsByName,
    Dictionary      pRedeliveryPortsByName
  )
  {
    mManager                   = pManager;
    mMessageSource             = pMessageSource;
    mMessageSourceNucleusName  = pMessageSourceNucleusName;
    mMessageSink               = pMessageSink;
    mMessageSinkNucleusName    = pMessageSinkNucleusName;
    mOutputPortsByName         = pOutputPortsByName;
    mInputPortsByName          = pInputPortsByName;
    mRedeliveryPortsByName     = pRedeliveryPortsByName;
    // Ports are bound before the source receives this context, so any port the source reaches
    // through it already knows its manager and its name.
    initializeInputPorts();
    initializeOutputPorts();
    initializeRedeliveryPorts();
    // An element with no source gets no context set.
    if (mMessageSource != null) mMessageSource.setMessageSourceContext(this);
  }

  public String getMessageSinkNucleusName()
  {
    return(mMessageSinkNucleusName);
  }

  public String getMessageSourceNucleusName()
  {
    return(mMessageSourceNucleusName);
  }


//-------------------------------------
// initializeConnections
//-------------------------------------
  public void initializeConnections()
    throws ServiceException
  {
    // Output ports connect first, then input ports, then redelivery ports; a ServiceException from
    // any port propagates at once and leaves the ports after it unconnected.
    if (mOutputPortsByName != null) {
      Enumeration e = mOutputPortsByName.elements();
      while (e.hasMoreElements()) {
        OutputPort port = (OutputPort) e.nextElement();
        port.initializeConnections();
      }
    }
    if (mInputPortsByName != null) {
      Enumeration e = mInputPortsByName.elements();
      while (e.hasMoreElements()) {
        InputPort port = (InputPort) e.nextElement();
        port.initializeConnections();
      }
    }
    if (mRedeliveryPortsByName != null) {
      Enumeration e = mRedeliveryPortsByName.elements();
      while (e.hasMoreElements()) {
        OutputPort port = (OutputPort) e.nextElement();
        port.initializeConnections();
      }
    }
  }

//-------------------------------------
// initializeInputPorts
//-------------------------------------
  void initializeInputPorts()
  {
    if (mInputPortsByName != null) {
      // Enumerates keys rather than values because each key becomes the port's name.
      Enumeration e = mInputPortsByName.keys();
      while (e.hasMoreElements()) {
        String    portName = (String) e.nextElement();
        InputPort port = (InputPort) mInputPortsByName.get(portName);
        port.setElementManager(this);
        port.setPortName(portName);
      }
    }
  }

//-------------------------------------
// initializeInputs
//-------------------------------------
  public void initializeInputs()
    throws ServiceException
  {
    // Only input ports take part in this step; output and redelivery ports are not touched.
    if (mInputPortsByName != null) {
      Enumeration e = mInputPortsByName.elements();
      while (e.hasMoreElements()) {
        InputPort port = (InputPort) e.nextElement();
        port.initializeInputs();
      }
    }
  }

//-------------------------------------
// initializeOutputPorts
//-------------------------------------
  void initializeOutputPorts()
  {
    initializeOutputPorts(mOutputPortsByName);
  }

  /**
   * Shared by ordinary and redelivery ports, since both dictionaries hold OutputPort values and
   * need the same back-reference and name.
   */
  void initializeOutputPorts(Dictionary pOutputPortsByName)
  {
    if (pOutputPortsByName != null) {
      Enumeration e = pOutputPortsByName.keys();
      while (e.hasMoreElements()) {
        String     portName = (String) e.nextElement();
        OutputPort port = (OutputPort) pOutputPortsByName.get(portName);
        port.setElementManager(this);
        port.setPortName(portName);
      }
    }
  }

//-------------------------------------
// initializeRedeliveryPorts
//-------------------------------------
  void initializeRedeliveryPorts()
  {
    initializeOutputPorts(mRedeliveryPortsByName);
  }

//-------------------------------------
// getOutputPort
//-------------------------------------
  OutputPort getOutputPort(String pPortName)
    throws JMSException
  {
    OutputPort port;
    // A null name and an unknown name give the same JMSException, whose text names the port and
    // the source component; through the string concatenation a null name appears as "null".
    if ( (pPortName == null) ||
         ((port = (OutputPort) mOutputPortsByName.get(pPortName)) == null) )
    {
      throw new JMSException(MessageFormat.format(Constants.NO_SUCH_OUTPUT_PORT, (""+pPortName), (""+mMessageSourceNucleusName)));
    }
    return(port);
  }

//------------------------------------- 
// getRedeliveryPort
//------------------------------------- 
  OutputPort getRedeliveryPort(String pPortName)
    throws JMSException
  {
    OutputPort port;
    if ( (pPortName == null) ||
         ((port = (OutputPort) mRedeliveryPortsByName.get(pPortName)) == null) )
    {
      // The error names the sink component, and falls back to the source's name only when no sink
      // name was given.
      String nucleusName = mMessageSinkNucleusName;
      if (nucleusName == null) nucleusName = mMessageSourceNucleusName;
      throw new JMSException(MessageFormat.format(Constants.NO_SUCH_OUTPUT_PORT, (""+pPortName), (""+nucleusName)));
    }
    return(port);
  }


//-------------------------------------
// deliverMessage
//-------------------------------------
  public void deliverMessage(String pInputPortName, Message pMessage)
  {
    // A JMSException from the sink is logged and not rethrown, so the caller always returns
    // normally.
    try {
      if (mMessageSink != null) {
        mMessageSink.receiveMessage(pInputPortName, pMessage);
      }
    } catch (JMSException exc) {
      // Logging is skipped when no manager is set or error logging is off.
      if ((mManager != null)&&(mManager.isLoggingError())) {
        mManager.logError(MessageFormat.format(Constants.ERROR_RECEIVING_MESSAGE, (""+mMessageSinkNucleusName), (""+pInputPortName), (""+exc)), exc);
      }
    }
  }

//-------------------------------------
// sendMessage
//-------------------------------------
  public void sendMessage(String pPortName, Message pMessage)
    throws JMSException
  {

    // One demarcation wraps the port lookup, the limbo placement and the send; failures to begin
    // or end it are logged and rethrown as JMSException carrying only the original's text.
    UserTransactionDemarcation utd = new UserTransactionDemarcation();
    try {
      utd.begin();
      OutputPort port = getOutputPort(pPortName);
      
      // The delivery date is logged whenever debug is on, even if delays are disallowed and the
      // message is sent at once.
      if (mManager.isLoggingDebug() && pMessage.propertyExists("ATG_JMS_DELIVERY_DATE")) {
        mManager.logDebug("Message has a specified delivery date.");
        mManager.logDebug("Message delivery date:"+pMessage.getLongProperty("ATG_JMS_DELIVERY_DATE"));
      }
      // A message goes to limbo only when delays are allowed, it carries ATG_JMS_DELIVERY_DATE,
      // and that time is still ahead. With the clock at 5000 ms, a date of 6000 is held in limbo,
      // while 5000 or 4000 is sent at once. Limbo receives the owning source's name and the port
      // name rather than the port object.
      if (mManager.getAllowMessageDelays() &&
          pMessage.propertyExists("ATG_JMS_DELIVERY_DATE") &&
          (pMessage.getLongProperty("ATG_JMS_DELIVERY_DATE") > System.currentTimeMillis()))
      {
	    // Place this into limbo
        mManager.mLimbo.limboMessage(
                                     port.getElementManager().getMessageSourceNucleusName(), 
                                     port.getPortName(),
                                     pMessage
                                    );
      } else {
        // Immediate delivery through the port's own send.
        port.sendMessage(pMessage);
      }
    } catch (TransactionDemarcationException e) {
      if (mManager.isLoggingError()) {
        mManager.logError(e);
      }
      JMSException excp = new JMSException(e.toString());
      throw excp;
    } finally {
      try {
        // Runs on every path, including after a JMSException from the lookup or the send.
        utd.end();
      } catch (TransactionDemarcationException e) {
        if (mManager.isLoggingError()) {
          mManager.logError(e);
        }
        JMSException excp = new JMSException(e.toString());
        throw excp;
      }
    }
  }

//-------------------------------------
// sendMessage
//-------------------------------------
  public void sendMessage(Message pMessage)
    throws JMSException
  {
    // Uses the port named "DEFAULT"; if no such port exists, the call fails with the no-such-port
    // JMSException.
    sendMessage("DEFAULT", pMessage);
  }

//-------------------------------------
// redeliverMessage
//-------------------------------------
  public void redeliverMessage(String pPortName, Message pMessage)
    throws JMSException
  {
    // Same transaction handling as sendMessage, but the port comes from the redelivery dictionary
    // and no delivery date is checked, so a future-dated message is sent at once.
    UserTransactionDemarcation utd = new UserTransactionDemarcation();
    try {
      utd.begin();
      OutputPort port = getRedeliveryPort(pPortName);
      port.sendMessage(pMessage);
    } catch (TransactionDemarcationException e) {
      if (mManager.isLoggingError()) {
        mManager.logError(e);
      }
      JMSException excp = new JMSException(e.toString());
      throw excp;
    } finally {
      try {
        utd.end();
      } catch (TransactionDemarcationException e) {
        if (mManager.isLoggingError()) {
          mManager.logError(e);
        }
        JMSException excp = new JMSException(e.toString());
        throw excp;
      }
    }
  }

//-------------------------------------
// createBytesMessage
//-------------------------------------
  public BytesMessage createBytesMessage(String pPortName)
    throws JMSException
  {
    // The lookup runs outside any demarcation; only the message creation in the port-based helper
    // is demarcated, and an unknown name throws before any session is used.
    OutputPort port = getOutputPort(pPortName);
    return(createBytesMessage(port));
  }

//-------------------------------------
// createBytesMessage
//-------------------------------------
  public BytesMessage createBytesMessage()
    throws JMSException
  {
    // Fails like getOutputPort when the element has no "DEFAULT" output port.
    return(createBytesMessage("DEFAULT"));
  }

//-------------------------------------
// createMapMessage
//-------------------------------------
  public MapMessage createMapMessage(String pPortName)
    throws JMSException
  {
    // Resolves the port by name, then delegates to the shared MapMessage helper.
    OutputPort port = getOutputPort(pPortName);
    return(createMapMessage(port));
  }

//-------------------------------------
// createMapMessage
//-------------------------------------
  public MapMessage createMapMessage()
    throws JMSException
  {
    return(createMapMessage("DEFAULT"));
  }

//-------------------------------------
// createObjectMessage
//-------------------------------------
  public ObjectMessage createObjectMessage(String pPortName)
    throws JMSException
  {
    // Resolves the port by name, then delegates to the shared ObjectMessage helper.
    OutputPort port = getOutputPort(pPortName);
    return(createObjectMessage(port));
  }

//-------------------------------------
// createObjectMessage
//-------------------------------------
  public ObjectMessage createObjectMessage()
    throws JMSException
  {
    return(createObjectMessage("DEFAULT"));
  }

//-------------------------------------
// createStreamMessage
//-------------------------------------
  public StreamMessage createStreamMessage(String pPortName)
    throws JMSException
  {
    // Resolves the port by name, then delegates to the shared StreamMessage helper.
    OutputPort port = getOutputPort(pPortName);
    return(createStreamMessage(port));
  }

//-------------------------------------
// createStreamMessage
//-------------------------------------
  public StreamMessage createStreamMessage()
    throws JMSException
  {
    return(createStreamMessage("DEFAULT"));
  }

//-------------------------------------
// createTextMessage
//-------------------------------------
  public TextMessage createTextMessage(String pPortName)
    throws JMSException
  {
    // Resolves the port by name, then delegates to the shared TextMessage helper.
    OutputPort port = getOutputPort(pPortName);
    return(createTextMessage(port));
  }

//-------------------------------------
// createTextMessage
//-------------------------------------
  public TextMessage createTextMessage()
    throws JMSException
  {
    return(createTextMessage("DEFAULT"));
  }

//-------------------------------------
// createBytesMessageForRedelivery
//-------------------------------------
  public BytesMessage createBytesMessageForRedelivery(String pPortName)
      throws JMSException
  {
    // The redelivery variants differ from the plain ones only in which dictionary supplies the
    // port; the message comes from the same per-type helper.
    OutputPort port = getRedeliveryPort(pPortName);
    return(createBytesMessage(port));
  }

//-------------------------------------
// createBytesMessageForRedelivery
//-------------------------------------
  public BytesMessage createBytesMessageForRedelivery()
    throws JMSException
  {
    // Looks up "DEFAULT" among the redelivery ports, not the output ports.
    return(createBytesMessageForRedelivery("DEFAULT"));
  }

//-------------------------------------
// createMapMessageForRedelivery
//-------------------------------------
  public MapMessage createMapMessageForRedelivery(String pPortName)
    throws JMSException
  {
    OutputPort port = getRedeliveryPort(pPortName);
    return(createMapMessage(port));
  }

//-------------------------------------
// createMapMessageForRedelivery
//-------------------------------------
  public MapMessage createMapMessageForRedelivery()
    throws JMSException
  {
    return(createMapMessageForRedelivery("DEFAULT"));
  }

//-------------------------------------
// createObjectMessageForRedelivery
//-------------------------------------
  public ObjectMessage createObjectMessageForRedelivery(String pPortName)
    throws JMSException
  {
    OutputPort port = getRedeliveryPort(pPortName);
    return(createObjectMessage(port));
  }

//-------------------------------------
// createObjectMessageForRedelivery
//-------------------------------------
  public ObjectMessage createObjectMessageForRedelivery()
    throws JMSException
  {
    return(createObjectMessageForRedelivery("DEFAULT"));
  }

//-------------------------------------
// createStreamMessageForRedelivery
//-------------------------------------
  public StreamMessage createStreamMessageForRedelivery(String pPortName)
    throws JMSException
  {
    OutputPort port = getRedeliveryPort(pPortName);
    return(createStreamMessage(port));
  }

//-------------------------------------
// createStreamMessageForRedelivery
//-------------------------------------
  public StreamMessage createStreamMessageForRedelivery()
    throws JMSException
  {
    return(createStreamMessageForRedelivery("DEFAULT"));
  }

//-------------------------------------
// createTextMessageForRedelivery
//-------------------------------------
  public TextMessage createTextMessageForRedelivery(String pPortName)
    throws JMSException
  {
    OutputPort port = getRedeliveryPort(pPortName);
    return(createTextMessage(port));
  }

//-------------------------------------
// createTextMessageForRedelivery
//-------------------------------------
  public TextMessage createTextMessageForRedelivery()
    throws JMSException
  {
    return(createTextMessageForRedelivery("DEFAULT"));
  }
  
//-------------------------------------
// createBytesMessage
//-------------------------------------
  BytesMessage createBytesMessage(OutputPort pPort)
    throws JMSException
  {
    // The message is built from the port's pooled session inside its own demarcation, and the
    // session's XA resource is delisted before the finally block ends that demarcation. The
    // returned message is empty, and the caller fills and sends it.
    UserTransactionDemarcation utd = new UserTransactionDemarcation();
    try {
      utd.begin();
      OutputPort      port    = pPort;
      PooledSession   pooledSession = port.getPooledSession();
      // When the pooled session yields no JMS Session, result is null and the caller receives null
      // instead of an exception.
      Session         session = (pooledSession != null)? pooledSession.getSession() : null;
      BytesMessage result  = (session == null)? null : session.createBytesMessage();
      pooledSession.delistXAResource();
      return result;
    } catch (TransactionDemarcationException e) {
      if (mManager.isLoggingError()) {
        mManager.logError(e);
      }
      JMSException excp = new JMSException(e.toString());
      throw excp;
    } finally {
      try {
        utd.end();
      } catch (TransactionDemarcationException e) {
        if (mManager.isLoggingError()) {
          mManager.logError(e);
        }
        JMSException excp = new JMSException(e.toString());
        throw excp;
      }
    }
  }

//-------------------------------------
// createMapMessage
//-------------------------------------
  MapMessage createMapMessage(OutputPort pPort)
    throws JMSException
  {
    // Same steps as the BytesMessage helper, producing an empty MapMessage.
    UserTransactionDemarcation utd = new UserTransactionDemarcation();
    try {
      utd.begin();
      OutputPort      port    = pPort;
      PooledSession   pooledSession = port.getPooledSession();
      Session         session = (pooledSession != null)? pooledSession.getSession() : null;
      MapMessage result  = (session == null)? null : session.createMapMessage();
      pooledSession.delistXAResource();
      return result;
    } catch (TransactionDemarcationException e) {
      if (mManager.isLoggingError()) {
        mManager.logError(e);
      }
      JMSException excp = new JMSException(e.toString());
      throw excp;
    } finally {
      try {
        utd.end();
      } catch (TransactionDemarcationException e) {
        if (mManager.isLoggingError()) {
          mManager.logError(e);
        }
        JMSException excp = new JMSException(e.toString());
        throw excp;
      }
    }
  }

//-------------------------------------
// createObjectMessage
//-------------------------------------
  ObjectMessage createObjectMessage(OutputPort pPort)
    throws JMSException
  {
    // Same steps as the BytesMessage helper, producing an ObjectMessage with no object set.
    UserTransactionDemarcation utd = new UserTransactionDemarcation();
    try {
      utd.begin();
      OutputPort      port    = pPort;
      PooledSession   pooledSession = port.getPooledSession();
      Session         session = (pooledSession != null)? pooledSession.getSession() : null;
      ObjectMessage result  = (session == null)? null : session.createObjectMessage();
      pooledSession.delistXAResource();
      return result;
    } catch (TransactionDemarcationException e) {
      if (mManager.isLoggingError()) {
        mManager.logError(e);
      }
      JMSException excp = new JMSException(e.toString());
      throw excp;
    } finally {
      try {
        utd.end();
      } catch (TransactionDemarcationException e) {
        if (mManager.isLoggingError()) {
          mManager.logError(e);
        }
        JMSException excp = new JMSException(e.toString());
        throw excp;
      }
    }
  }

//-------------------------------------
// createStreamMessage
//-------------------------------------
  StreamMessage createStreamMessage(OutputPort pPort)
    throws JMSException
  {
    // Same steps as the BytesMessage helper, producing an empty StreamMessage.
    UserTransactionDemarcation utd = new UserTransactionDemarcation();
    try {
      utd.begin();
      OutputPort      port    = pPort;
      PooledSession   pooledSession = port.getPooledSession();
      Session         session = (pooledSession != null)? pooledSession.getSession() : null;
      StreamMessage result  = (session == null)? null : session.createStreamMessage();
      pooledSession.delistXAResource();
      return result;
    } catch (TransactionDemarcationException e) {
      if (mManager.isLoggingError()) {
        mManager.logError(e);
      }
      JMSException excp = new JMSException(e.toString());
      throw excp;
    } finally {
      try {
        utd.end();
      } catch (TransactionDemarcationException e) {
        if (mManager.isLoggingError()) {
          mManager.logError(e);
        }
        JMSException excp = new JMSException(e.toString());
        throw excp;
      }
    }
  }


//-------------------------------------
// createTextMessage
//-------------------------------------
  TextMessage createTextMessage(OutputPort pPort)
    throws JMSException
  {
    // Same steps as the BytesMessage helper, producing a TextMessage with no text.
    UserTransactionDemarcation utd = new UserTransactionDemarcation();
    try {
      utd.begin();
      OutputPort      port    = pPort;
      PooledSession   pooledSession = port.getPooledSession();
      Session         session = (pooledSession != null)? pooledSession.getSession() : null;
      TextMessage result  = (session == null)? null : session.createTextMessage();
      pooledSession.delistXAResource();
      return result;
    } catch (TransactionDemarcationException e) {
      if (mManager.isLoggingError()) {
        mManager.logError(e);
      }
      JMSException excp = new JMSException(e.toString());
      throw excp;
    } finally {
      try {
        utd.end();
      } catch (TransactionDemarcationException e) {
        if (mManager.isLoggingError()) {
          mManager.logError(e);
        }
        JMSException excp = new JMSException(e.toString());
        throw excp;
      }
    }
  }




//-------------------------------------
// startMessageSource
//-------------------------------------
  public void startMessageSource()
  {
    // Passed straight to the source; an element without a source ignores it.
    if (mMessageSource != null) {
      mMessageSource.startMessageSource();
    }
  }

//-------------------------------------
// stopMessageSource
//-------------------------------------
  public void stopMessageSource()
  {
    // Passed straight to the source; an element without a source ignores it.
    if (mMessageSource != null) {
      mMessageSource.stopMessageSource();
    }
  }

  
//-------------------------------------
// disconnectSink
//-------------------------------------
  public void disconnectSink()
  {
    // Each input port is disconnected on its own: a JMSException from one is logged with that
    // port's name, and the loop continues with the remaining ports.
    if ((mMessageSink != null)&&(mInputPortsByName != null)) {
      Enumeration e = mInputPortsByName.elements();
      while (e.hasMoreElements()) {
        InputPort port = (InputPort) e.nextElement();
        try {
          port.disconnect();
        } catch (JMSException exc) {
          if (mManager.isLoggingError()) {
            Object[] args = { port.getPortName() };
            mManager.logError(MessageFormat.format(Constants.UNABLE_TO_CLOSE_CONSUMER, args));
          }
        }
      }
    }
  }


//-------------------------------------
// getOutputPortNames
//-------------------------------------
  public String[] getOutputPortNames()
  {
    // Returns null rather than an empty array when there is no output dictionary. The order
    // follows the dictionary's key enumeration, and redelivery ports are not included.
    String[] portNames = null;
    if (mOutputPortsByName != null) {
      portNames = new String[mOutputPortsByName.size()];
      int i = 0;
      Enumeration e = mOutputPortsByName.keys();
      while (e.hasMoreElements()) {
        portNames[i] = (String) e.nextElement();
        i++;
      }
    }
    return(portNames);
  }

//-------------------------------------
// getInputPortNames
//-------------------------------------
  public String[] getInputPortNames()
  {
    // Returns null rather than an empty array when there is no input dictionary; the order follows
    // the dictionary's key enumeration.
    String[] portNames = null;
    if (mInputPortsByName != null) {
      portNames = new String[mInputPortsByName.size()];
      int i = 0;
      Enumeration e = mInputPortsByName.keys();
      while (e.hasMoreElements()) {
        portNames[i] = (String) e.nextElement();
        i++;
      }
    }
    return(portNames);
  }

//-------------------------------------
// toString
//-------------------------------------
  public String toString()
  {
    // Starts from Object's default class-and-hash form, then appends the names and the non-empty
    // port dictionaries inside brackets.
    StringBuffer strbuf = new StringBuffer(super.toString());
    strbuf.append("[");
    // The source name is shown only when a source object exists, even if a name was supplied
    // without one.
    if (mMessageSource != null) {
      strbuf.append("messageSourceNucleusName=").append(mMessageSourceNucleusName);
    }
    if (mMessageSinkNucleusName != null) {
      strbuf.append("messageSinkNucleusName=").append(mMessageSinkNucleusName);
    }
    if ((mOutputPortsByName != null)&&(mOutputPortsByName.size()>0)) {
      strbuf.append(",outputPortsByName=").append(mOutputPortsByName);
    }
    if ((mInputPortsByName != null)&&(mInputPortsByName.size()>0)) {
      strbuf.append(",inputPortsByName=").append(mInputPortsByName);
    }
    if ((mRedeliveryPortsByName != null)&&(mRedeliveryPortsByName.size()>0)) {
      strbuf.append(",redeliverPortsByName=").append(mRedeliveryPortsByName);
    }
    strbuf.append("]");
    return(strbuf.toString());
  }
}
