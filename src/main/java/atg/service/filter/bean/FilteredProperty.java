package atg.service.filter.bean;

/**
 * A property value that asks to be filtered as another object, with a filter
 * id of its own (null for the default filter).
 */
public class FilteredProperty
{
  Object mPropertyValue;
  String mFilterId;

  /**
   * pFilterId may be null to select the default filter. The value is kept as the reference passed
   * in.
   */
  public FilteredProperty(Object pPropertyValue, String pFilterId)
  {
    mPropertyValue = pPropertyValue;
    mFilterId = pFilterId;
  }

  /** Returns the object filtered in place of this one */
  public Object getPropertyValue() { return mPropertyValue; }

  /** Returns the filter id used for it */
  public String getFilterId() { return mFilterId; }
}
