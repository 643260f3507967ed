package atg.droplet;

import java.util.Properties;

import javax.servlet.ServletException;

/**
 * A link that sets a property when it is followed: the page registers it
 * with the property path and converter, and the link carries its value as
 * the _DAV parameter and its name as _DARGS.
 */
public class AnchorTag extends FormTag
{
  /** The parameter that carries the value of an anchor */
  public static final String ANCHOR_VALUE_PARAM = "_DAV";

  public AnchorTag(String pName, String pPath, TagConverter pConverter, Properties pConverterArgs)
    throws ServletException
  {
    super(pName, null);
    // The anchor's single tag is registered under ANCHOR_VALUE_PARAM, which is the name getPath
    // looks it up by.
    addTag(ANCHOR_VALUE_PARAM, pPath, "anchor", null, 0, null, pConverter, pConverterArgs);
  }

  /** Records the URL the link leads to (its href) */
  public void addHref(String pHref) {
    // The href is recorded as the form tag's action URL.
    addActionURL(pHref);
  }

  /** Returns the property path the anchor sets */
  public String getPath() {
    return getFormEventReceiver(ANCHOR_VALUE_PARAM).getPath();
  }
}
