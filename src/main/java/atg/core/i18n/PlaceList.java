package atg.core.i18n;

import atg.nucleus.GenericService;

/**
<p>A simple class which lets you resolve a set of ordered string pairs
into an array of Place objects.  If the setter is called multiple times, the
Places array will always reflect the most recent strings array.

<p>Strings are broken onto successive pairs of Places, with the first string
in a pair supplying the code and the second string supplying the display name.
**/
public class PlaceList extends GenericService
{

  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/i18n/PlaceList.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Property: Strings
  //-------------------------------------

  // Member variables
  protected String[] mInitStrings;
  /**
   * Derived from mInitStrings; it is rebuilt by updatePlaces whenever the strings are set.
   */
  protected Place[] mPlaces;

  // Setter
  public void setStrings(String[] pStrings) {

    mInitStrings = pStrings;
    updatePlaces();
  }

  // Getter
  public String[] getStrings() {
    return mInitStrings;
  }

  //-------------------------------------
  // Property: Places
  //-------------------------------------

  // Getter only
  public Place[] getPlaces() {
    return mPlaces;
  }

  //-------------------------------------
  // Public methods
  //-------------------------------------

  public static class Place implements Comparable<Place>
  {

    // Member variables
    String mCode;
    String mDisplayName;

    // Constructor
    public Place(String code, String name) {
      mCode = code;
      mDisplayName = name;
    }

    // Getters
    public String getCode() {
      return mCode;
    }

    public String getDisplayName() {
      return mDisplayName;
    }

    /**
     * Places are compared simply by comparing their displayNames.
     * Null displayNames sort after non-null ones.
     **/
    public int compareTo (Place pPlace) {
      final int BEFORE = -1;
      final int EQUAL = 0;
      final int AFTER = 1;

      // Sorting is by display name only and is case-sensitive, so two places with equal names
      // compare as EQUAL even when their codes differ.
      if (mDisplayName != null && pPlace.mDisplayName != null)
        return mDisplayName.compareTo(pPlace.mDisplayName);

      if (mDisplayName != null) return BEFORE;
      if (pPlace.mDisplayName != null) return AFTER;

      return EQUAL;
    }

  } // end Place class ------------------------------------------------


//-------------------------------------

/**
 * Rebuilds the Places array from the initialization strings.  An odd number
 * of strings is logged as an error and leaves the Places unchanged.
 **/
public void updatePlaces()
{
  if (mInitStrings == null || mInitStrings.length == 0) {
    // Null or empty input clears the places, so getPlaces returns null rather than an empty array.
    mPlaces = null;
    return;
  }

  // An odd count keeps the previous places, so mPlaces can then disagree with getStrings.
  if ( mInitStrings.length % 2  != 0) {
    if (isLoggingError())
      logError("Number of initialization strings must be even.");
    return;
  }

  String code;
  String displayName;
  Place[] places;
  int place = 0;
  int limit = mInitStrings.length;

  places = new Place[limit/2];

  for (int n = 0; n < limit; n+=2) {
    code = mInitStrings[n];
    // Only display names are trimmed; codes are kept as given. A null display name throws
    // NullPointerException here.
    displayName = mInitStrings[n+1].trim();

    if (isLoggingDebug())
      logDebug("Creating place for code " + code + " named " + displayName);

    places[place++] = new Place(code, displayName);
  }

  mPlaces = places;
}

public Place getPlaceForCode(String pCode)
{
  int i = 0;
  Place[] placeList = getPlaces();
  if (placeList == null)
    return null;
  for (; i < placeList.length; i++) {
    Place place = placeList[i];
    // Linear scan that returns the first place with this code; a null pCode throws
    // NullPointerException once any place exists.
    if (pCode.equals(place.getCode()))
      return place;
  }

  return null;
}

} // end of class
