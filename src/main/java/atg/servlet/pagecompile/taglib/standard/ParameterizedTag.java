package atg.servlet.pagecompile.taglib.standard;

import atg.core.net.URLUtils;
import atg.servlet.ParamStackQueryParams;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This particular tag implementation handles parameters in an action tag,
 * so we define a common interface to handle params for the tag handlers
 * that subclass it.
 */
class ParameterizedTag
  extends TagImpl
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/standard/ParameterizedTag.java#2 $$Change: 878943 $";

  // mParameters: Dictionary of parameter names to String values or String arrays
  Dictionary mParameters = null;

  public ParameterizedTag ()
  {
  }

  /**
   * Add the specified String key and value to the parameters we're tracking.
   * The newest value comes first.
   */
  public void addParameter (String pName, String pValue)
  {
    if (mParameters == null)
      mParameters = new Hashtable();

    // We might have one or more values to store
    Object val = mParameters.get(pName);
    // Keeps newest-first order. Example: "b" added after "a" gives {"b","a"}.
    if (val instanceof String) {
      String[] vals = new String[2];
      vals[0] = pValue;
      vals[1] = (String) val;
      mParameters.put(pName, vals);
    }
    else if (val instanceof String[]) {
      String[] vals = (String[]) val;
      // The array grows by one for each repeated name, moving the older values one slot to the
      // right.
      String[] tmp = new String[vals.length+1];
      System.arraycopy(vals, 0, tmp, 1, vals.length);
      vals = tmp;
      vals[0] = pValue;
      mParameters.put(pName, vals);
    }
    else {
      mParameters.put(pName, pValue);
    }
  }

  protected Dictionary getParameters ()
  {
    return(mParameters);
  }

  protected String getParametersAsQueryString ()
  {
    Dictionary parameters = getParameters();
    if (parameters == null) return null;

    // Reads mParameters directly, but this matches the dictionary checked above only as long as
    // getParameters is not overridden.
    Enumeration keys = mParameters.keys();
    StringBuffer buffer = new StringBuffer();
    boolean firsttime = true;

    while (keys.hasMoreElements()) {
      // Separators go between keys. A key whose value is neither a String nor an array still gets
      // a '&' but no pair.
      if (firsttime) {
        firsttime = false;
      }
      else {
        buffer.append("&");
      }

      String name = (String)keys.nextElement();
      Object element = parameters.get(name);
      // Unwraps values put there by IncludeTag.getWrappedParameters so they serialize as repeated
      // name=value pairs.
      if (element instanceof ParamStackQueryParams) {
        element = ((ParamStackQueryParams) element).getValues();
      }

      if (element instanceof String) {
        String value = (String)element;
        buffer.append(URLUtils.escapeUrlString(name));
        buffer.append("=");
        buffer.append(URLUtils.escapeUrlString(value));
      }
      else if (element instanceof String[]) {
        String[] values = (String[]) element;
        for (int i = 0; i < values.length; i++) {
          String value = values[i];
          buffer.append(URLUtils.escapeUrlString(name));
          buffer.append("=");
          buffer.append(URLUtils.escapeUrlString(value));

          // No trailing '&' after the last value. Example: {"b","a"} for name n gives "n=b&n=a".
          if (i < values.length - 1) {
            buffer.append("&");
          }
        }
      }
    }
    return buffer.toString();
  }

  public void release ()
  {
    super.release();
    mParameters = null;
  }

}
