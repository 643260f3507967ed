package atg.service.configuration.db;

/**
 * The value of a configured property with the operator that applies it, as
 * in a .properties line: <code>=</code> sets the value, <code>+=</code>
 * appends to the value of lower layers, <code>-=</code> removes from it.
 */
public class OperatorAndValue {

  /** The operator that sets a value */
  public static final String SET = "=";

  /**
   * Null means =; getOperator never returns null.
   */
  String mOperator;
  String mValue;

  /** @param pValue the value, applied with the default operator */
  public OperatorAndValue(String pValue) {
    mValue = pValue;
  }

  /**
   * @param pOperator the operator; null for =
   * @param pValue the value
   */
  public OperatorAndValue(String pOperator, String pValue) {
    mOperator = pOperator;
    mValue = pValue;
  }

  /** @return the operator; = if none was set */
  public String getOperator() {
    return mOperator == null ? SET : mOperator;
  }

  /** @param pOperator the operator */
  public void setOperator(String pOperator) {
    mOperator = pOperator;
  }

  /** @return the value */
  public String getValue() {
    return mValue;
  }

  /** @param pValue the value */
  public void setValue(String pValue) {
    mValue = pValue;
  }

  @Override
  public String toString() {
    // No separator: operator += and value "a,b" give "+=a,b". A null value prints as "null".
    return getOperator() + mValue;
  }
}
