package atg.adapter.gsa;

import java.util.Iterator;

/**
 * A collection value of a multi-valued property (list, set or map) that
 * records its changes since it was read: the values added and removed,
 * so that only those rows need be written, and tells its modification
 * listeners of each change.
 */
public interface ChangeAwareValue
{
  /** Returns the values added since the value was read */
  public Iterator getAddedValues();

  /** Returns the values removed since the value was read */
  public Iterator getRemovedValues();

  /** Returns the value as it is now, as a plain collection */
  public Object getUpdatedValue();

  /**
   * Returns pValue, an earlier updated value of the same property, with
   * the changes recorded here applied to it.
   */
  public Object mergeUpdatedValue(Object pValue);

  /** Adds a listener told of each value added or removed */
  public void addChangeAwareModificationListener(ChangeAwareModificationListener pListener);

  /** Returns the listeners told of the changes */
  public ChangeAwareModificationListener[] getChangeAwareModificationListeners();

  /** Returns the name of the property the value belongs to */
  public String getPropertyName();
}
