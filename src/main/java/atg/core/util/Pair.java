package atg.core.util;

/**
 * Two objects held together: the car (first) and the cdr (second).
 */
public class Pair
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * No equals or hashCode is defined, so Pairs compare by identity in maps and sets.
   */
  Object mCar;
  Object mCdr;

  public Pair(Object pCar, Object pCdr)
  {
    mCar = pCar;
    mCdr = pCdr;
  }

  /** Returns the first object. */
  public Object getCar()
  {
    return mCar;
  }

  /** Returns the second object. */
  public Object getCdr()
  {
    return mCdr;
  }
}
