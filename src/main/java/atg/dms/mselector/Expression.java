/*
 * Base type for the nodes of a parsed message selector. Each node is prepared with the selector
 * text and then evaluated against an EvaluationContext, yielding values such as Boolean, Number,
 * String or null. evaluateToBoolean turns a top-level result into a match decision, and
 * isFloatingPoint tells subclasses when to use double instead of long math.
 */
package atg.dms.mselector;

import java.text.MessageFormat;

import javax.jms.JMSException;

/**
 * Abstract superclass of all other expressions, for example, a Unary
 * Expression.
 * 
 */
public abstract class Expression
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/mselector/Expression.java#2 $$Change: 878943 $";

  public abstract void prepare(String pMessageSelector) throws JMSException;

  public abstract Object evaluate(EvaluationContext pContext,
                                  String pMessageSelector)
    throws JMSException, EvaluationWarningException;

  /**
   * Evaluates the expression and returns its boolean value; a null result
   * counts as false.
   */
  public boolean evaluateToBoolean(EvaluationContext pContext,
                                   String pMessageSelector)
    throws JMSException, EvaluationWarningException
  {
    Object val = evaluate(pContext, pMessageSelector);
    // Boolean TRUE matches, while Boolean FALSE and null (unknown) do not. Any other type, such as
    // a String or Long, raises the warning.
    if (val instanceof Boolean)
      return ((Boolean) val).booleanValue();

    if (val == null)
      return false;

    throw new EvaluationWarningException(MessageFormat.format(Constants.NON_BOOLEAN_EXPRESSION,
                                                              new Object[] {
      "" + val, (val == null) ? "null" : val.getClass().getName(),
        pMessageSelector
    }));
  }

  //----------------------------------
  protected boolean isFloatingPoint(Number pNumber)
  {
    // Only Float and Double count as floating point. Integer, Long and other Number types go
    // through long math, so a BigDecimal 2.5 would be truncated to 2.
    return ((pNumber instanceof Float) || (pNumber instanceof Double));
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("Expression(");
    buf.append(")");
    return buf.toString();
  }

}
