package atg.dms.mselector;

import javax.jms.JMSException;

/**
 * Exception thrown when an Expression's operand is of invalid type (for
 * example 5 - 'a')
 * 
 */
public class EvaluationWarningException
  extends JMSException
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/mselector/EvaluationWarningException.java#2 $$Change: 878943 $";

  /**
   * This is a JMSException, so callers that catch JMSException also catch these operand type
   * warnings.
   */
  public EvaluationWarningException(String pMessage)
  {
    super(pMessage);
  }

}
