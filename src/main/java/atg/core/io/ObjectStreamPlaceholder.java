package atg.core.io;

import java.io.Serializable;

/**
 * This class is a helper class representing a place holder in another stream that has an
 * Object of a particular class stored at a particular point.
 */
public class ObjectStreamPlaceholder implements Serializable
{
  //---------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/core/io/ObjectStreamPlaceholder.java#2 $$Change: 878943 $";

  //-------------------------------------
  //  instance variables
  //-------------------------------------
  int mPlaceholderValue;
 
  //-------------------------------------
  //  property: PlaceholderValue
  //-------------------------------------
  public int getPlaceholderValue()
  {
    return mPlaceholderValue;
  }

  /**
   * The setter also allows any int value, including zero and negatives.
   */
  public void setPlaceholderValue(int pPlaceholderValue)
  {
    mPlaceholderValue = pPlaceholderValue;
  }

  //---------------------------------------
  /**
   * Public constructor
   */
  public ObjectStreamPlaceholder(int pPlaceholderValue)
  { 
    // The value is stored as given; no range is checked.
    mPlaceholderValue = pPlaceholderValue;
  }
}
