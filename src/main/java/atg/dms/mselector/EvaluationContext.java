package atg.dms.mselector;

import javax.jms.JMSException;

/**
 * Message Selector Evaluation Context. Allows JMS headers to be specified and
 * used in a Message Selector Expression.
 * 
 */
public interface EvaluationContext
{

  public final static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/mselector/EvaluationContext.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Constant for the JMS header JMSDeliveryMode
   */
  public static final int JMSDELIVERYMODE = 1;

  /**
   * Constant for the JMS header JMSPriority
   */
  public static final int JMSPRIORITY = 2;

  /**
   * Constant for the JMS header JMSMessageID
   */
  public static final int JMSMESSAGEID = 3;

  /**
   * Constant for the JMS header JMSTimestamp
   */
  public static final int JMSTIMESTAMP = 4;

  /**
   * Constant for the JMS header JMSCorrelationID
   */
  public static final int JMSCORRELATIONID = 5;

  /**
   * Constant for the JMS header JMSType
   */
  public static final int JMSTYPE = 6;

  /**
   * Returns an identifier's value
   * 
   * @param pName
   * @return
   */
  Object getContextValue(String pName) throws JMSException;

  /**
   * Retrieves a specified JMS header
   * 
   * @param pHeader
   * @return The object value of the header
   * @throws JMSException
   */
  Object getContextHeaderValue(int pHeader) throws JMSException;

}
