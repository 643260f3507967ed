package atg.service.sitewalker;

import java.util.Dictionary;
import java.util.Hashtable;

/*
 * This object encapsulates the overall results of the walk site results.
 * It also contains a hashtable of results for each URL walked. */

public class SiteWalkStatus {

 public static final String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/service/sitewalker/SiteWalkStatus.java#2 $$Change: 878943 $";

///////////////////////////////////////////////////////////////////////////////
// Constants
///////////////////////////////////////////////////////////////////////////////

//
// Placeholder constant value.
//
public static final String A_CONSTANT = "a constant value";

///////////////////////////////////////////////////////////////////////////////
// Member variables
///////////////////////////////////////////////////////////////////////////////

//
// the site walker who created me
//
SiteWalker mSiteWalker = null;

//
// Dictionary of results (one for each url we've walked)
//
Dictionary mURLResults = new Hashtable();
public void setURLResults (Dictionary pURLResults) { mURLResults = pURLResults; }
public Dictionary getURLResults () { return mURLResults; }

//
// Flag indicating if the crawler failed to complete successfully.
//
boolean mFailed = false;
public void setFailed (boolean pFailed) { mFailed = pFailed; }
public boolean getFailed () { return mFailed; }

//
// Return a clone of the current Url Results.
// 
public Dictionary getClonedURLResults ()
{
  // The cast to Hashtable assumes no other Dictionary type was passed to the setter, or it throws
  // ClassCastException.
  return (Dictionary) ((Hashtable) mURLResults).clone ();
}

//
// subset of the mURLResults dictionary that had errors
//
Dictionary mURLErrors = new Hashtable();
/**
 * Entries are expected to also appear in the URL results, keyed the same way. Nothing here
 * enforces that.
 */
public void setURLErrors (Dictionary pURLErrors) { mURLErrors = pURLErrors; }
public Dictionary getURLErrors () { return mURLErrors; }

//
// Return a clone of the current Url Errors.
// 
public Dictionary getClonedURLErrors ()
{
  return (Dictionary) ((Hashtable) mURLErrors).clone ();
}

//
// Number of URLs visited SO far.
//
public int getNumVisitedURLs ()
{
  // Counts results recorded so far. During a walk this grows as each file or URL is added.
  return mURLResults.size ();
}

//
// Number of URLs that had errors.
//
public int getNumErrors ()
{
  // Counts URLs that have at least one error entry, not the total number of error messages.
  return mURLErrors.size ();
}


//
// the status of the site walk - intialized to empty.
//
String mStatusMessage = "";
public void setStatusMessage (String pStatusMessage) { mStatusMessage = pStatusMessage; }
public String getStatusMessage () { return mStatusMessage; }

///////////////////////////////////////////////////////////////////////////////
// public constructor
///////////////////////////////////////////////////////////////////////////////


/**
  * Construct the status object.
  */
public SiteWalkStatus (SiteWalker pSiteWalker)
{
  mSiteWalker = pSiteWalker;
}

//-------------------------------------
/**
 * Return my site walker
 * @return my site walker
 */
 public SiteWalker getSiteWalker ()
 {
  return mSiteWalker;
 }

///////////////////////////////////////////////////////////////////////////////
// overrides
///////////////////////////////////////////////////////////////////////////////

@Override
public String toString ()
{
  StringBuffer buf = new StringBuffer ();

  buf.append (getClass ().getName ());
  buf.append ('[');
  buf.append (" numErrors=");
  buf.append (getNumErrors ());
  buf.append (" numVisitedURLs=");
  buf.append (getNumVisitedURLs ());
  buf.append (']');

  return buf.toString ();
}

}
