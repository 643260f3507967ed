/*
 * Holds the outcome of one walked URL or file: an ordered vector that mixes status and error
 * messages, an error count, and optional content. It is tied to its owning SiteWalkStatus, through
 * which setContent reads the walker's saveContent setting.
 */
package atg.service.sitewalker;

import java.util.Vector;

/*
 * This object encapsulates the results of walking a single URL. */
public class SiteWalkURLStatus {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/sitewalker/SiteWalkURLStatus.java#2 $$Change: 878943 $";

///////////////////////////////////////////////////////////////////////////////
// Member variables
///////////////////////////////////////////////////////////////////////////////
SiteWalkStatus mSiteWalkStatus;
 
// the URL
String mURL;
public String getURL () { return mURL; }

// contenttype
String mContentType = null;
public String getContentType () { return mContentType; }
public void setContentType (String pContentType) { mContentType = pContentType; }

// content
byte[] mContent = null;
public byte[] getContent () { return mContent; }
public void setContent (byte[] pContent) 
{ 
  // Content is kept only when the walker's saveContent is true; otherwise any earlier content is
  // cleared. mSiteWalkStatus and its walker must be non-null.
  if (mSiteWalkStatus.getSiteWalker ().getSaveContent ())
    mContent = pContent;
  else
    mContent = null;
}

int mNumErrors = 0;
public int getNumErrors () { return mNumErrors; }
public void setNumErrors (int pNumErrors) { mNumErrors = pNumErrors; }
/**
 * Errors are appended to the same vector as status messages and also counted, so
 * getNumStatusMessages includes errors, while getNumErrors counts only these.
 */
public synchronized void addError (Object pMessage) 
{
  mNumErrors++;
  mStatusMessages.addElement (pMessage);
}

// status and error messages
Vector mStatusMessages = new Vector ();
public void setStatusMessages (Vector pStatusMessages) { mStatusMessages = pStatusMessages; }
public Vector getStatusMessages () { return mStatusMessages; }
public void addStatusMessage (Object pObject)
{
  mStatusMessages.addElement (pObject);
}
public int getNumStatusMessages () { return mStatusMessages.size (); }

// public constructor and accessors
public SiteWalkURLStatus (SiteWalkStatus pStatus, String pURL)
{
  mSiteWalkStatus = pStatus;
  mURL = pURL;
}
public SiteWalkStatus getSiteWalkStatus () { return mSiteWalkStatus; }

//////////////////////////////////
// Overrides
/////////////////////////////////

@Override
public String toString ()
{
  // Reports only the error count, not the URL or the messages.
  StringBuffer buf = new StringBuffer ();
  buf.append (getClass ().getName ());
  buf.append ('[');
  buf.append (" numErrors=");
  buf.append (getNumErrors ());
  buf.append (']');
  return buf.toString ();
}

}
