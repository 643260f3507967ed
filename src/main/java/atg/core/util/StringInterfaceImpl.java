package atg.core.util;

/**
 * Base of {@link StringInterface} implementations: keeps the String
 * form once it is built until the text changes, and compares and
 * hashes by that text.
 */
public abstract class StringInterfaceImpl implements StringInterface
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/StringInterfaceImpl.java#2 $$Change: 878943 $";

  /** The String form, or null if it must be built again */
  protected String mCachedString;

  /** Drops the String form; called when the text changes. */
  protected void invalidateCachedString()
  {
    mCachedString = null;
  }

  public boolean equals(Object pOther)
  {
    if (pOther instanceof StringInterface || pOther instanceof String)
      return toString().equals(pOther.toString());
    return false;
  }

  public int hashCode()
  {
    return toString().hashCode();
  }
}
