package atg.dms.mselector;

import java.util.Dictionary;
import java.util.Hashtable;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;

/**
 * Specifies the JMS headers and values to be used in a Message Selector
 * Expression.
 * 
 */
class EvaluationContextImpl
  implements EvaluationContext
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/mselector/EvaluationContextImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Constant for the JMS header JMSDeliveryMode
   */
  public final static int JMSDELIVERYMODE = 1;

  /**
   * Constant for the JMS header JMSPriority
   */
  public final static int JMSPRIORITY = 2;

  /**
   * Constant for the JMS header JMSMessageID
   */
  public final static int JMSMESSAGEID = 3;

  /**
   * Constant for the JMS header JMSTimestamp
   */
  public final static int JMSTIMESTAMP = 4;

  /**
   * Constant for the JMS header JMSCorrelationID
   */
  public final static int JMSCORRELATIONID = 5;

  /**
   * Constant for the JMS header JMSType
   */
  public final static int JMSTYPE = 6;

  /**
   * The primitive headers default to 0 until they are set, so an unset priority or timestamp reads
   * as 0 rather than null.
   */
  int mJMSDeliveryMode;
  int mJMSPriority;
  String mJMSMessageID;
  long mJMSTimestamp;
  String mJMSCorrelationID;
  String mJMSType;

  /**
   * A Hashtable rejects null keys and values, so setContextValue with a null value throws
   * NullPointerException instead of clearing the identifier.
   */
  Dictionary mValues = new Hashtable();

  /**
   * Sets the JMSDeliveryMode header
   * 
   * @param pJMSDeliveryMode
   */
  //-------------------------------------
  public void setJMSDeliveryMode(int pJMSDeliveryMode)
  {
    mJMSDeliveryMode = pJMSDeliveryMode;
  }

  /**
   * Sets the JMSPriority header
   * 
   * @param pJMSPriority
   */
  public void setJMSPriority(int pJMSPriority)
  {
    mJMSPriority = pJMSPriority;
  }

  /**
   * Sets the JMSMessageID header
   * 
   * @param pJMSMessageID
   */
  public void setJMSMessageID(String pJMSMessageID)
  {
    mJMSMessageID = pJMSMessageID;
  }

  /**
   * Sets the JMSTimestamp header
   * 
   * @param pJMSTimestamp
   */
  public void setJMSTimestamp(long pJMSTimestamp)
  {
    mJMSTimestamp = pJMSTimestamp;
  }

  /**
   * Sets the JMSCorrelationID header
   * 
   * @param pJMSCorrelationID
   */
  public void setJMSCorrelationID(String pJMSCorrelationID)
  {
    mJMSCorrelationID = pJMSCorrelationID;
  }

  /**
   * Sets the JMSType header
   * 
   * @param pJMSType The JMS Message Type
   */
  public void setJMSType(String pJMSType)
  {
    mJMSType = pJMSType;
  }

  //-------------------------------------
  /**
   * Creates a new EvaluationContext object.
   */
  public EvaluationContextImpl()
  {
  }

  /**
   * Sets an identifier's value
   * 
   * @param pName
   * @param pValue
   */
  public void setContextValue(String pName, Object pValue)
  {
    mValues.put(pName, pValue);
  }

  /**
   * Returns an identifier's value
   * 
   * @param pName
   * @return
   */
  public Object getContextValue(String pName) throws JMSException
  {
    return mValues.get(pName);
  }

  /**
   * Retrieves a specified JMS header from the JMS Message. Headers include
   * JMSCorrelationID, JMSDeliveryMode, JMSMessageID, JMSPriority, JMSTimestamp,
   * JMSType
   * 
   * @param pHeader
   * @return
   * @throws JMSException
   */
  public Object getContextHeaderValue(int pHeader) throws JMSException
  {
    switch (pHeader) {
      case JMSDELIVERYMODE: {
        // Convert the delivery mode int to its String name.
        switch (mJMSDeliveryMode) {
          case (DeliveryMode.NON_PERSISTENT):
            return "NON_PERSISTENT";
          case (DeliveryMode.PERSISTENT):
            return "PERSISTENT";
          default:
            // An unset mode is 0, which matches neither constant and so is returned as Integer 0.
            return new Integer(mJMSDeliveryMode);
        }
      }

      case JMSPRIORITY:
        return new Integer(mJMSPriority);

      case JMSMESSAGEID:
        return mJMSMessageID;

      case JMSTIMESTAMP:
        return new Long(mJMSTimestamp);

      case JMSCORRELATIONID:
        return mJMSCorrelationID;

      case JMSTYPE:
        return mJMSType;

      // An unknown header code gives null, which the expressions treat as unknown.
      default:
        return null;
    }
  }

}
