package atg.servlet.pagecompile;

import atg.sgmlparser.AttributeValue;

import java.util.ArrayList;
import java.util.List;

/**
 * How page tags write their attribute values. Besides plain text, a value
 * may name a page parameter ("param:name") or a component property
 * ("bean:/atg/Foo.bar", or relative to an imported component), or hold
 * Java expressions between backquotes (`expr`) or, in JSP pages, as
 * &lt;%= expr %&gt;.
 */
public class DropletContext
{
  static final String PARAM_PREFIX = "param:";
  static final String BEAN_PREFIX = "bean:";

  /** True if the value names a parameter or a property */
  public static boolean isDropletAttribute(AttributeValue pValue)
  {
    return getParamName(pValue) != null || getPropertyName(pValue) != null;
  }

  /** Returns the parameter a "param:name" value names, or null */
  public static String getParamName(AttributeValue pValue)
  {
    return afterPrefix(pValue, PARAM_PREFIX);
  }

  /** Returns the property path a "bean:path" value names, or null */
  public static String getPropertyName(AttributeValue pValue)
  {
    return afterPrefix(pValue, BEAN_PREFIX);
  }

  static String afterPrefix(AttributeValue pValue, String pPrefix)
  {
    if (pValue == null || !pValue.hasValue())
      return null;
    // Trimming first lets " param:x" count, and makes "param:   " name nothing.
    String value = pValue.getValue().trim();
    // The prefix matches in any case. A value that is only the prefix names nothing.
    if (!value.regionMatches(true, 0, pPrefix, 0, pPrefix.length()) || value.length() == pPrefix.length())
      return null;
    // For example, "PARAM: color " gives "color".
    return value.substring(pPrefix.length()).trim();
  }

  /**
   * True if the value is the same at every request: it has no backquote,
   * names no parameter or property, and (where JSP is supported) holds no
   * JSP expression.
   */
  public static boolean isStaticValue(AttributeValue pValue, boolean pSupportJSP)
  {
    // A missing value (null) is never static.
    return pValue != null && !pValue.hasBackquote() && !isDropletAttribute(pValue) &&
      !(pSupportJSP && pValue.hasJspExpression());
  }

  /**
   * Splits text into its plain parts and the expressions between them:
   * the result alternates text and expression, starting and ending with
   * text (which may be empty).
   * @param pBackquotes if true, `expr` is an expression
   * @param pJsp if true, &lt;%= expr %&gt; is an expression
   */
  public static List splitExpressions(String pText, boolean pBackquotes, boolean pJsp)
  {
    List parts = new ArrayList();
    StringBuffer text = new StringBuffer();
    int i = 0;
    while (i < pText.length()) {
      if (pBackquotes && pText.charAt(i) == '`') {
        int end = pText.indexOf('`', i + 1);
        // A backquote that is never closed makes the rest of the text an expression: "a`b" gives
        // ["a", "b", ""].
        if (end == -1)
          end = pText.length();
        parts.add(text.toString());
        parts.add(pText.substring(i + 1, end));
        text.setLength(0);
        i = end + 1;
      }
      else if (pJsp && pText.startsWith("<%=", i) && pText.indexOf("%>", i + 3) != -1) {
        int end = pText.indexOf("%>", i + 3);
        parts.add(text.toString());
        parts.add(pText.substring(i + 3, end).trim());
        text.setLength(0);
        i = end + 2;
      }
      else
        text.append(pText.charAt(i++));
    }
    // The last text is always added, so the list has odd length: "`x`" gives ["", "x", ""].
    parts.add(text.toString());
    return parts;
  }
}
