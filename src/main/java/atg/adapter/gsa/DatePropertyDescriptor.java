package atg.adapter.gsa;

import java.sql.Timestamp;

/**
 * A date property of a SQL repository (property-type="atg.adapter.gsa.DatePropertyDescriptor",
 * stored as a timestamp) whose default value may be the time of the write: with the attribute
 * useNowForDefault=true, or default="now", a new item gets the current time.
 */
public class DatePropertyDescriptor extends GSAPropertyDescriptor {

  boolean mUseNowForDefault;

  public DatePropertyDescriptor() {
    // A property-type of this class without a data-type still gets the timestamp data type and
    // Java class set here.
    int type = getDataTypeByName("timestamp");
    setDataType(type);
    setPropertyType(DATA_TYPE_CLASSES[type]);
  }

  /** Whether the default value is the current time. */
  public boolean getUseNowForDefault() {
    return mUseNowForDefault;
  }

  public void setUseNowForDefault(boolean pUseNowForDefault) {
    mUseNowForDefault = pUseNowForDefault;
  }

  public void setValue(String pAttributeName, Object pValue) {
    super.setValue(pAttributeName, pValue);
    // Attribute values arrive as strings; anything but "true" in any case turns the flag off.
    if ("useNowForDefault".equals(pAttributeName))
      mUseNowForDefault = Boolean.valueOf(String.valueOf(pValue)).booleanValue();
  }

  public void setDefaultValueString(String pDefaultValueString) {
    // "now" in any case is never parsed as a date; any other default goes to the superclass.
    if ("now".equalsIgnoreCase(pDefaultValueString))
      mUseNowForDefault = true;
    else
      super.setDefaultValueString(pDefaultValueString);
  }

  public Object getDefaultValue() {
    // A new Timestamp on each call, so each default holds the time it was asked for.
    return mUseNowForDefault ? new Timestamp(System.currentTimeMillis()) : super.getDefaultValue();
  }
}
