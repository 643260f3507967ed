package atg.adapter.gsa;

/**
 * A value bound to a parameter ("?") of a SQL statement. With a property
 * context the value is written with the JDBC types of the property's
 * columns (an item or id of an item property is written as the id
 * values); without one, with the JDBC type given or the driver's default.
 */
public class SQLParameter
{
  Object mValue;
  GSAPropertyDescriptor mPropertyContext;
  /**
   * -1 binds every column of the property; an index binds only that column.
   */
  int mValueIndex = -1;
  boolean mReversed;
  boolean mUseDefaultJDBCType;
  /**
   * -1 means no type was given, so the driver's default is used.
   */
  int mJDBCType = -1;

  /** A parameter of a value whose type the driver chooses */
  public SQLParameter(Object pValue)
  {
    mValue = pValue;
  }

  /** A parameter of a value of property pProperty */
  public SQLParameter(GSAPropertyDescriptor pProperty, Object pValue)
  {
    mPropertyContext = pProperty;
    mValue = pValue;
  }

  /**
   * A parameter of one column (pValueIndex) of a property held in several
   * columns.
   */
  public SQLParameter(GSAPropertyDescriptor pProperty, Object pValue, int pValueIndex)
  {
    this(pProperty, pValue);
    mValueIndex = pValueIndex;
  }

  /** A parameter of a value of the given java.sql.Types type */
  public SQLParameter(Object pValue, int pJDBCType)
  {
    mValue = pValue;
    mJDBCType = pJDBCType;
  }

  public Object getValue() { return mValue; }
  public void setValue(Object pValue) { mValue = pValue; }

  /** Returns the property the value belongs to, or null */
  public GSAPropertyDescriptor getPropertyContext() { return mPropertyContext; }

  /** Returns the column of a multi-column value to bind, or -1 for all */
  public int getValueIndex() { return mValueIndex; }

  /**
   * Sets whether the value is an id of the item descriptor the property
   * belongs to rather than of the one it references.
   */
  public void setReversed(boolean pReversed) { mReversed = pReversed; }
  public boolean isReversed() { return mReversed; }

  /** Sets whether the driver's default type is used despite a property */
  public void setUseDefaultJDBCType(boolean pUse) { mUseDefaultJDBCType = pUse; }
  public boolean getUseDefaultJDBCType() { return mUseDefaultJDBCType; }

  /** Returns the JDBC type given, or -1 */
  public int getJDBCType() { return mJDBCType; }

  public String toString()
  {
    String v;
    // With secure logging the value never appears in the string form, so logged statements show
    // "****".
    if (mPropertyContext != null && mPropertyContext.isSecureLogging())
      v = "****";
    else
      v = String.valueOf(mValue);
    // A property named "name" with value 5 gives "name:5"; without a property, just "5".
    return (mPropertyContext == null) ? v : (mPropertyContext.getName() + ":" + v);
  }
}
