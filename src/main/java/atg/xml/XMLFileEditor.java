package atg.xml;

import java.beans.PropertyEditorSupport;

/**
 * The property editor of XMLFile properties: the text is the config-path
 * name of the XML file, such as /atg/commerce/order/pipeline.xml.
 * PropertyEditorManager finds it by its name.
 */
public class XMLFileEditor
  extends PropertyEditorSupport
{
  /**
   * Sets the value to the XMLFile of the given name; blank text gives
   * null.
   */
  public void setAsText(String pText)
  {
    // The text is trimmed before use, and blank text gives null. Since getAsText gives "" for
    // null, the two round-trip.
    if (pText == null || pText.trim().length() == 0)
      setValue(null);
    else
      setValue(new XMLFile(pText.trim()));
  }

  /**
   * Returns the name of the XMLFile value, or "" for null.
   */
  public String getAsText()
  {
    Object value = getValue();
    // Any value that is not an XMLFile also shows as "".
    return (value instanceof XMLFile) ? ((XMLFile)value).getXMLFileName() : "";
  }
}
