package atg.servlet.pagecompile.taglib;

import atg.nucleus.logging.ApplicationLogging;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagLibraryInfo;
import javax.servlet.jsp.tagext.TagLibraryValidator;

//-------------------------------------
/**
 * The TaglibManager keeps track of the information listed in
 * the &lt;taglib&gt; element for a particular taglib from the TLD file,
 * and hands out TagManagers, the validator and TagLibraryInfo objects
 * built from it.
 */
public class
TaglibManager
{
  //-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/TaglibManager.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * The canonical URI for this taglib.
   */

  String mUri;

  //-------------------------------------
  /**
   * An optional tag library validator for this library.
   */

  TagLibraryValidator mTagLibraryValidator;

  //-------------------------------------
  /**
   * An array of the class names for the listener classes for this tag library.
   */

  String[] mListenerClassNames;

  //-------------------------------------
  /**
   * An array of the names of the tags in this library.
   * Null if getTagNames method hasn't been called yet.
   * This is lazily initialized from the tags of mTaglibElem when the
   * getTagNames method is called.
   */

  String[] mTagManagerNames;

  //-------------------------------------
  /**
   * A dictionary of TagManager objects that are instantiated automatically
   * in response to getTagManager calls.
   * Lazily instantiated by getTagManager call.
   */

  Dictionary mTagManagersByName;

  //-------------------------------------
  /**
   * Dictionary of TagElem objects for this manager.
   */

  Dictionary mTagElemsByName;

  //-------------------------------------
  /**
   * Stores a TagLibraryInfo for use by getTagLibraryInfo
   */

  TagLibraryInfo mTagLibraryInfo = null;
  /**
   * Prefix and URI of the request that produced mTagLibraryInfo; mURI is the caller's URI,
   * distinct from the canonical mUri.
   */
  String mPrefix = null;
  String mURI = null;

  //-------------------------------------
  /**
   * The classloader to use when instantiating objects.
   */

  ClassLoader mClassLoader;

  //-------------------------------------
  /**
   * The TaglibElem that was used to initialize this object.
   */

  TaglibElem mTaglibElem;

  //-------------------------------------
  /**
   * How many concurrent tag instances to keep around for pooled tag managers.
   */

  int mMaxPooledInstancesPerTag;

  //-------------------------------------
  /**
   * The logger to use for error logging.
   */

  ApplicationLogging mLogger;

  //-------------------------------------
  /**
   * The name of the TLD file that was used to generate this object.
   * Used when error messages are produced.
   */

  String mDescriptorFileName;

  //-------------------------------------
  /**
   * Creates an object of this class. The specified tag library and
   * other information should come straight from the &lt;taglib&gt; element
   * of the TLD.
   */

  TaglibManager
    (TaglibElem pTaglibElem,
     ClassLoader pClassLoader,
     String pDescriptorFileName,
     String pURI,
     int pMaxPooledInstancesPerTag,
     ApplicationLogging pLogger)
    throws JspException
  {
    mTaglibElem = pTaglibElem;
    mClassLoader = pClassLoader;
    mDescriptorFileName = pDescriptorFileName;
    mMaxPooledInstancesPerTag = pMaxPooledInstancesPerTag;
    mLogger = pLogger;

    // A uri declared in the TLD takes precedence over the URI supplied by the caller, which is
    // only a fallback and may itself leave mUri null.
    String uri = pTaglibElem.getUri ();
    if (uri == null)
      uri = pURI;
    mUri = uri;

    // Null listener entries are skipped, so the stored array may be shorter than the TLD list but
    // never holds a null element; with no listeners it is empty, not null.
    ListenerElem lelem [] = pTaglibElem.getListeners ();
    Vector lv = new Vector ();
    for (int i = 0 ; lelem != null && i < lelem.length ; i++)
    {
      ListenerElem le = lelem [i];
      if (le == null)
        continue;

      String listenerClassName = le.getValue ();
      lv.addElement (listenerClassName);
    }
    String[] la = new String [lv.size ()];
    lv.copyInto (la);
    mListenerClassNames = la;
  }

  //-------------------------------------
  /**
   * Lazily create dictionary of tagElems by name.
   */

  synchronized Dictionary
  getTagElemsByName ()
  {
    // Built once under the lock; tags with a null name are left out, and for duplicate names the
    // later tag replaces the earlier one.
    if (mTagElemsByName == null)
    {
      mTagElemsByName = new Hashtable ();
      TagElem[] tlibs = mTaglibElem.getTags ();

      for (int i = 0 ; tlibs != null && i < tlibs.length ; i++)
      {
        TagElem tagElem = tlibs[i];
        if (tagElem != null && tagElem.getName () != null)
        {
          mTagElemsByName.put (tagElem.getName (),
                               tagElem);
        }
      }
    }
    return mTagElemsByName;
  }

  //-------------------------------------
  /**
   * Returns the tlibversion information for the tag library this class
   * is managing.
   */

  public String
  getTlibversion ()
  {
    return mTaglibElem.getTlibversion ();
  }

  //-------------------------------------
  /**
   * Returns the jspversion information for the tag library this
   * class is managing.
   */

  public String
  getJspversion ()
  {
    return mTaglibElem.getJspversion ();
  }
  
  //-------------------------------------
  /**
   * Returns the short name for the tag library this class is managing.
   * This is one of the pieces of information required to create a
   * TagLibraryInfo object.
   */

  public String
  getShortname ()
  {
    return mTaglibElem.getShortname ();
  }

  //-------------------------------------
  /**
   * Returns the canonical uri for the tag library managed by this class.
   */

  public String
  getUri ()
  {
    return mUri;
  }

  //-------------------------------------
  /**
   * Returns the descriptive information for the tag library managed by
   * this class.
   */

  public String
  getInfo ()
  {
    return mTaglibElem.getDescription ();
  }

  //-------------------------------------
  /**
   * Return an array containing the names of the tags in this library.
   * Returns null if the library declares no tags.
   */

  public synchronized String[] getTagNames ()
    throws JspException
  {
    // While the library declares no tags this stays null and the check repeats on every call; once
    // built, the array is returned as is, so callers share one instance.
    if (mTagManagerNames == null && mTaglibElem.getTags () != null)
    {
      TagElem[] telems = mTaglibElem.getTags ();
      ArrayList alist = new ArrayList (telems.length);
      for (int i = 0 ; i < telems.length ; i++)
      {
        TagElem te = telems[i];
        if (te == null)
          continue;
        // Names are kept in TLD order and duplicates are not removed here, unlike the name lookup
        // dictionary.
        if (te.getName () == null)
          continue;
        alist.add (te.getName ());
      }
      mTagManagerNames = new String[alist.size ()];
      alist.toArray (mTagManagerNames);
    }

    return mTagManagerNames;
  }

  //-------------------------------------
  /**
   * Returns the TagManager for the specified tag name, creating and
   * caching it on first use. Returns null if the library has no such tag.
   */

  public synchronized TagManager getTagManager (String pTagName)
    throws JspException
  {
    if (mTagManagersByName == null)
      mTagManagersByName = new Hashtable ();

    // A miss for an unknown tag is not remembered, so each later call for it looks it up again and
    // again returns null.
    TagManager tmFound = (TagManager) mTagManagersByName.get (pTagName);
    if (tmFound == null)
    {
      TagElem teFound = (TagElem) getTagElemsByName ().get (pTagName);
      if (teFound != null)
      {
        tmFound = TaglibManagerFactory.createTagManager (teFound,
         mClassLoader, mDescriptorFileName,
         mMaxPooledInstancesPerTag, mLogger);

        // The new manager is linked back to this library before it is cached and returned.
        tmFound.setTaglibManager (this);

        // Cached under the manager's own name rather than pTagName; if the two differed, later
        // lookups by pTagName would miss and create another manager.
        mTagManagersByName.put (tmFound.getName (), tmFound);
      }
    }

    return tmFound;
  }

  //-------------------------------------
  /**
   * Optional method that returns a TagLibraryValidator.
   * If the tag library declares no validator, return a null.
   */

  public synchronized TagLibraryValidator
  getTagLibraryValidator ()
    throws JspException
  {
    // A validator is created at most once while one is declared; with none declared every call
    // returns null without creating anything.
    if (mTagLibraryValidator == null && mTaglibElem.getValidator () != null)
    {
      mTagLibraryValidator = TaglibManagerFactory.createTagLibraryValidator
        (mTaglibElem.getValidator (),
         mClassLoader, mDescriptorFileName);
    }
    return mTagLibraryValidator;
  }

  //-------------------------------------
  /**
   * Returns the class names of the listeners for the tag library.
   * The array is empty if the library declares no listeners.
   */

  public String[] getListenerClassNames ()
  {
    return mListenerClassNames;
  }

  //-------------------------------------
  /**
   * Returns the logger used for error logging.
   */

  ApplicationLogging
  getLogger ()
  {
    return mLogger;
  }

  //-------------------------------------
  /**
   * Returns a TagLibraryInfo for the given prefix and URI, reusing the
   * cached one when both match the previous request.
   */

  public TagLibraryInfo
  getTagLibraryInfo(String pPrefix, String pURI)
    throws java.lang.InstantiationException,
           java.lang.IllegalAccessException
  {
    TagLibraryInfo ret;
    // The cache check and the store below take the lock separately, so two callers can both miss
    // and each build an info; the last store wins, and each caller still gets an object for its
    // own prefix and URI.
    synchronized (this)
    {
      if (pPrefix != null && pPrefix.equals (mPrefix) &&
          pURI != null && pURI.equals (mURI) && mTagLibraryInfo != null)
      {
        return mTagLibraryInfo;
      }
    }

    // Built outside the lock. A null prefix or URI never matches the cache, so every such call
    // builds a fresh info and replaces the cached one.
    ret
      =  new TagLibraryInfoImpl(pPrefix, pURI,
                                mUri, getShortname (), 
                                getInfo (),
                                getJspversion (), getTlibversion (),
                                this);
    // Only the most recent prefix and URI pair is kept; alternating between two pairs rebuilds the
    // info on every call.
    synchronized (this)
    {
      mPrefix = pPrefix;
      mURI    = pURI;
      mTagLibraryInfo = ret;
    }
    return ret;
  }

}
