package atg.dms.mselector;

import javax.jms.JMSException;

/**
 * Represents one of the JMS header values: (1) JMSDeliveryMode (2) JMSPriority
 * (3) JMSMessageID (4) JMSTimestamp (5) JMSCorrelationID (6) JMSType
 * 
 */
class HeaderExpression
  extends Expression
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/mselector/HeaderExpression.java#2 $$Change: 878943 $";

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
   * One of HeaderExpression constants
   */
  int mHeader;

  //-------------------------------------
  /**
   * Tells which header to use
   * 
   * @return
   */
  public int getHeader()
  {
    return mHeader;
  }

  /**
   * Sets which header to use
   * 
   * @param pHeader
   */
  public void setHeader(int pHeader)
  {
    mHeader = pHeader;
  }

  //-------------------------------------
  /**
   * Creates a new Header Expression object.
   * 
   * @param pHeader
   */
  public HeaderExpression(int pHeader)
  {
    mHeader = pHeader;
  }

  /**
   * Prepare the Expression for evaluation; nothing to do for a header
   * 
   * @param pMessageSelector The message selector to which this expression
   * belongs
   * @throws JMSException
   */
  public void prepare(String pMessageSelector) throws JMSException
  {
  }

  /**
   * Evaluates the Expression by looking up the header value in the context
   * 
   * @param pContext
   * @param pMessageSelector The message selector to which this expression
   * belongs
   * @return The result of evaluating the expression
   * @throws JMSException
   */
  public Object evaluate(EvaluationContext pContext, String pMessageSelector)
    throws JMSException, EvaluationWarningException
  {
    // The value comes from the context, so it is evaluated again on every call and nothing is
    // cached.
    return pContext.getContextHeaderValue(mHeader);
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("HeaderExpression(");
    buf.append("header: " + getHeaderStr(getHeader()));
    buf.append(")");
    return buf.toString();
  }

  /**
   * Converts the header constant to its meaningful string value
   * 
   * @param pHeader
   * @return
   */
  public static String getHeaderStr(int pHeader)
  {
    switch (pHeader) {
      case HeaderExpression.JMSDELIVERYMODE:
        return "JMSDELIVERYMODE";
      case HeaderExpression.JMSPRIORITY:
        return "JMSPRIORITY";
      case HeaderExpression.JMSMESSAGEID:
        return "JMSMESSAGEID";
      case HeaderExpression.JMSTIMESTAMP:
        return "JMSTIMESTAMP";
      case HeaderExpression.JMSCORRELATIONID:
        return "JMSCORRELATIONID";
      case HeaderExpression.JMSTYPE:
        return "JMSTYPE";
      default:
        return "????";
    }
  }

}
