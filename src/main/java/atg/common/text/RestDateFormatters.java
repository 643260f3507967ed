package atg.common.text;

import atg.core.text.DateFormatters;
import atg.core.text.SimpleStandardDateFormatters;
import atg.core.text.StandardDateFormatters;

/**
 * Holds the StandardDateFormatters used to write dates in REST output.
 * Until another instance is set, it is a SimpleStandardDateFormatters; a
 * DateFormatters component can take its place by naming this class in its
 * useAsInstanceForClasses property, which calls {@link #setInstance}.
 */
public class RestDateFormatters
{
  /** The instance used for REST output */
  static StandardDateFormatters sInstance = new SimpleStandardDateFormatters();

  /**
   * Returns the StandardDateFormatters used for REST output.
   */
  public static StandardDateFormatters getInstance()
  {
    // Returns whatever setInstance last stored; until then, the SimpleStandardDateFormatters.
    return sInstance;
  }

  /**
   * Sets the StandardDateFormatters used for REST output. Anything other
   * than a StandardDateFormatters throws ClassCastException.
   */
  public static void setInstance(DateFormatters pInstance)
  {
    // The cast fails before the assignment, so on a ClassCastException the previous instance
    // stays.
    sInstance = (StandardDateFormatters) pInstance;
  }
}
