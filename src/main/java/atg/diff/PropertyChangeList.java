package atg.diff;

import java.util.Iterator;
import java.util.List;

/**
 * The {@link PropertyChange}s found between two beans.
 */
public class PropertyChangeList extends MergedChangeList
{
  /**
   * Constructs the change made of the given property changes.
   */
  public PropertyChangeList(List pChanges)
  {
    super(pChanges);
  }

  /**
   * Returns the change of the named property, or null if it did not change.
   */
  public PropertyChange getPropertyChange(String pPropertyName)
  {
    for (Iterator i = getChanges().iterator(); i.hasNext(); ) {
      // The cast holds because the property finder adds only PropertyChange entries.
      PropertyChange change = (PropertyChange)i.next();
      if (change.getPropertyName().equals(pPropertyName))
        return change;
    }
    // Also null for properties that were never compared.
    return null;
  }
}
