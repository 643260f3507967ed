package atg.nucleus;

import java.beans.PropertyEditorSupport;

/**
 * A PropertyEditor for a String property that takes one of a fixed set of
 * values (offered as tags).
 */
public class EnumeratedStringPropertyEditor extends PropertyEditorSupport {
  String[] mValues;

  public EnumeratedStringPropertyEditor(String[] pValues) {
    mValues = pValues == null ? new String[0] : pValues;
  }

  public String[] getTags() {
    // A copy is returned, so callers cannot change the accepted values.
    return mValues.clone();
  }

  public String getAsText() {
    Object v = getValue();
    return v == null ? null : v.toString();
  }

  /** Accepts only one of the values. */
  public void setAsText(String pText) throws IllegalArgumentException {
    // Matching is exact and case-sensitive. Null or unknown text throws IllegalArgumentException.
    for (String v : mValues)
      if (v.equals(pText)) {
        setValue(v);
        return;
      }
    throw new IllegalArgumentException(pText);
  }
}
