package atg.core.util;

import java.util.regex.Pattern;

/**
 * A compiled regular expression that is matched against whole strings:
 * "a.*" matches the strings starting with "a". The syntax is that of
 * java.util.regex (".", "*", "+", "?", classes, groups, "|").
 */
public class MiniRegex
{
  public static String CLASS_VERSION = "$Id$";

  final String mExpression;
  final Pattern mPattern;

  /**
   * Compiles the expression.
   * @exception IllegalArgumentException if the expression is malformed
   */
  public MiniRegex(String pExpression)
  {
    mExpression = pExpression;
    // Compiled once here; a malformed expression throws PatternSyntaxException, which is an
    // IllegalArgumentException.
    mPattern = Pattern.compile(pExpression);
  }

  /** True if the whole string matches the expression. */
  public boolean matches(String pString)
  {
    // A null string matches nothing. matches() needs the whole string to match, unlike find().
    return pString != null && mPattern.matcher(pString).matches();
  }

  public String toString()
  {
    return mExpression;
  }
}
