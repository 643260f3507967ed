/*
 * Holds a start and end Location, either of which may be null. Two ranges are equal when each end
 * is null in both or equal under Location.equals, which ignores the approximate flag.
 */
package atg.jspparser;

/** A range of Locations.  The units of length are characters. */
public class LocationRange
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/jspparser/LocationRange.java#2 $$Change: 878943 $";

  Location mStart;
  Location mEnd;


  public Location getStart ()
  {
    return mStart;
  }

  public Location getEnd ()
  {
    return mEnd;
  }

  LocationRange (Location pStart, Location pEnd)
  {
    mStart = pStart;
    mEnd = pEnd;
  }


  @Override
  public boolean equals (Object pObject)
  {
    if (! (pObject instanceof LocationRange))
      return false;

    LocationRange obj = (LocationRange) pObject;

    // The reference test lets identical ends, including both null, pass without calling equals.
    if (obj.mStart != mStart &&
        (obj.mStart == null ||
         mStart == null ||
         (! obj.mStart.equals(mStart))))
      return false;

    if (obj.mEnd != mEnd &&
        (obj.mEnd == null ||
         mEnd == null ||
         (! obj.mEnd.equals(mEnd))))
      return false;

    return true;
  }


  @Override
  public int hashCode ()
  {
    int ret = 0;

    // Null ends hash as 0, so the result is start hash times 48781 plus end hash.
    ret = ret * 48781 + (mStart == null ? 0 : mStart.hashCode());
    ret = ret * 48781 + (mEnd == null ? 0 : mEnd.hashCode());

    return ret;
  }

  @Override
  public String toString ()
  {
    return "(" + mStart + "-" + mEnd + ")";
  }
}
