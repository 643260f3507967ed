package atg.dms.mselector;

import java.text.MessageFormat;

import javax.jms.JMSException;

/**
 * Represents a SQL-92 IN Expression
 * 
 */
class InExpression
  extends Expression
{

  /**
   * Kept for the record only; nothing in these classes reads it.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/mselector/InExpression.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * The identifier to match values with
   */
  Expression mExpression;

  /**
   * The values to match against
   */
  String mValues[];

  //-------------------------------------
  /**
   * Returns the identifier to match values with
   * 
   * @return
   */
  public Expression getExpression()
  {
    return mExpression;
  }

  /**
   * Sets the identifier to match values with
   * 
   * @param pExpression
   */
  public void setExpression(Expression pExpression)
  {
    mExpression = pExpression;
  }

  /**
   * Returns the values to match against
   * 
   * @return
   */
  public String[] getValues()
  {
    return mValues;
  }

  /**
   * Sets the values to match with
   * 
   * @param pValues
   */
  public void setValues(String[] pValues)
  {
    mValues = pValues;
  }

  //-------------------------------------
  /**
   * Creates a new InExpression object.
   * 
   * @param pExpression
   * @param pValues
   */
  public InExpression(Expression pExpression, String[] pValues)
  {
    mExpression = pExpression;
    mValues = pValues;
  }

  public void prepare(String pMessageSelector) throws JMSException
  {
    if (mExpression != null) {
      mExpression.prepare(pMessageSelector);
    }
  }

  /**
   * Returns TRUE if the expression's String value is one of the values,
   * FALSE if not, and null if the expression evaluates to null.
   */
  public Object evaluate(EvaluationContext pContext, String pMessageSelector)
    throws JMSException, EvaluationWarningException
  {
    // mExpression is required at evaluation time even though prepare tolerates null.
    Object val = mExpression.evaluate(pContext, pMessageSelector);
    // Null stays unknown so that NOT and AND around this expression keep three-valued logic.
    if (val == null)
      return val;

    if (val instanceof String) {
      String str = (String) val;
      for (int i = 0; (mValues != null) && (i < mValues.length); i++) {
        // The match is exact and case-sensitive. A null values array matches nothing, so the
        // result is FALSE.
        if (str.equals(mValues[i])) {
          return Boolean.TRUE;
        }
      }

      return Boolean.FALSE;
    }

    // Only strings can be tested with IN; a Number operand raises a warning even if its text would
    // match one of the values.
    throw new EvaluationWarningException(MessageFormat.format(Constants.IN_EXPRESSION_MISMATCH,
                                                              new Object[] {
      "" + val, (val == null) ? "null" : val.getClass().getName(),
        pMessageSelector
    }));
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("InExpression(");
    buf.append("expression: " + getExpression());
    buf.append("  values: (");
    for (int i = 0; (mValues != null) && (i < mValues.length); i++) {
      if (i > 0) {
        buf.append(" ");
      }
      buf.append(mValues[i]);
    }
    buf.append(")");
    buf.append(")");
    return buf.toString();
  }

}
