/*
 * Evaluates a selector identifier by asking the EvaluationContext for the value stored under its
 * name. Its result feeds parent expressions such as CompoundExpression and InExpression.
 */
package atg.dms.mselector;

import javax.jms.JMSException;

/**
 * Expression containing an identifier
 * 
 */
class IdentifierExpression
  extends Expression
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/mselector/IdentifierExpression.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * The identifier
   */
  String mIdentifier;

  //-------------------------------------
  /**
   * Returns the identifier
   * 
   * @return
   */
  public String getIdentifier()
  {
    return mIdentifier;
  }

  /**
   * Sets the identifier
   * 
   * @param pIdentifier
   */
  public void setIdentifier(String pIdentifier)
  {
    mIdentifier = pIdentifier;
  }

  //-------------------------------------
  /**
   * Creates a new IdentifierExpression object.
   * 
   * @param pIdentifier
   */
  public IdentifierExpression(String pIdentifier)
  {
    mIdentifier = pIdentifier;
  }

  /**
   * No setup is needed, because the name is looked up at evaluation time.
   */
  public void prepare(String pMessageSelector) throws JMSException
  {
  }

  public Object evaluate(EvaluationContext pContext, String pMessageSelector)
    throws JMSException, EvaluationWarningException
  {
    // Returns whatever the context holds, without conversion. With EvaluationContextImpl an unset
    // name gives null, which logical operators treat as unknown and equality compares against
    // null.
    return pContext.getContextValue(mIdentifier);
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("IdentifierExpression(");
    buf.append("identifier: " + getIdentifier());
    buf.append(")");
    return buf.toString();
  }

}
