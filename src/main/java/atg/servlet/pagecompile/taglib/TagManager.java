package atg.servlet.pagecompile.taglib;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;
import javax.servlet.jsp.tagext.TryCatchFinally;

/**
 * TagManager represents the definition of a tag.<br>
 * It contains:
 *   <ul>
 *     <li> The tag name.
 *     <li> The class name to manage this tag.
 *     <li> A reference to the actual class to manage this tag.
 *     <li> Body type.
 *     <li> Optional info string.
 *   </ul>
 * A TagManager hands out tag objects (instances of TagWrapper).
 * The API for the taglib system is accessed through TaglibManager.
 */
public class TagManager
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/TagManager.java#2 $$Change: 878943 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  // Definitional info
  String mName;
  /**
   * Definition data set once in the constructor. Only the pools, the extra-info cache and the name
   * map change afterwards.
   */
  String mBodyContent;
  VariableManager[] mVariableManagers;
  AttributeManager[] mAttributeManagers;
  String mTagClassName;
  Class mTagClass;
  Class mTagExtraInfoClass;
  String mInfo;
  TaglibManager mTaglibManager;

  /**
   * One pool for each distinct attribute-set key. Pools are never removed.
   */
  Hashtable mTagPoolsByAttSetKeyString;
  int mMaxPooledInstancesPerTag;

  // array of TagAttributeInfo objects for this tag for use
  // by the getTagInfo() method
  TagAttributeInfo[] mTagAttributeInfos;

  // Cached TagExtraInfo object, along with the prefix and URI
  // it was looked up for.
  TagExtraInfo mTagExtraInfo = null;
  /**
   * Key of the cached mTagExtraInfo; the three fields are read and written together under this
   * object's lock.
   */
  String mPrefix = null;
  String mURI = null;

  //
  // for quick lookup of corresponding attribute manager, given
  // an attribute name.  all the info is there in mAttributeManagers,
  // but quick lookup is desirable.
  //
  HashMap mAttributeManagersByAttrName;

  //-------------------------------------
  // methods
  //-------------------------------------

  //-------------------------------------
  /**
   * Full-initialization constructor.
   * @param pName - name property.
   * @param pBodyContent - bodycontent property.
   * @param pVariableManagers - variablemanagers property.
   * @param pAttributeManagers - attributemanagers property.
   * @param pTagClass - tag class for use with creating object.
   * @param pInfo - info property.
   */
  TagManager(String pName,
             String pBodyContent,
             VariableManager[] pVariableManagers,
             AttributeManager[] pAttributeManagers,
             Class pTagClass,
             Class pTagExtraInfoClass,
             String pInfo,
             int pMaxPooledInstancesPerTag)
  {
    mName = pName;
    mBodyContent = pBodyContent;
    mVariableManagers = pVariableManagers;
    mAttributeManagers = pAttributeManagers;
    mTagClass = pTagClass;
    // pTagClass must be non-null, or construction fails here.
    mTagClassName = pTagClass.getName();
    mTagExtraInfoClass = pTagExtraInfoClass;
    mInfo = pInfo;

    mMaxPooledInstancesPerTag = pMaxPooledInstancesPerTag;
    mTagPoolsByAttSetKeyString = new Hashtable();

    // init the tag attribute info array
    mTagAttributeInfos = new TagAttributeInfo[pAttributeManagers.length];
    // pAttributeManagers must be non-null here, although getAttributeManagersByName allows a null
    // array. The infos are built in the same order as the managers.
    for (int i=0; i<pAttributeManagers.length; i++)
      mTagAttributeInfos[i] = pAttributeManagers[i].getTagAttributeInfo();

  } // ()

  //-------------------------------------

  /** Set the TaglibManager. package private */
  void
  setTaglibManager(TaglibManager pTaglibManager)
  { mTaglibManager = pTaglibManager; }

  /** Get the "name" property. */
  public String getName() { return mName; }

  /** Get the "bodycontent" property. */
  public String getBodyContent() { return mBodyContent; }

  /** True if this tag implements BodyTag. */
  public boolean
  isBodyTag()
  { return BodyTag.class.isAssignableFrom(mTagClass); }

  /** True if this tag implements IterationTag. */
  public boolean
  isIterationTag()
  { return IterationTag.class.isAssignableFrom(mTagClass); }

  /** True if this tag implements TryCatchFinally. */
  public boolean
  isTryCatchFinallyTag()
  { return TryCatchFinally.class.isAssignableFrom(mTagClass); }

  /** Get the String version of the class name of the tag. */
  public String getTagClassName() { return mTagClassName; }

  /** Get the Class object of the tag. */
  public Class getTagClass() { return mTagClass; }

  /** Get the "variablemanagers" property. */
  public VariableManager[] getVariableManagers() { return mVariableManagers; }

  /** Get the "attributemanagers" property. */
  public AttributeManager[]
  getAttributeManagers() { return mAttributeManagers; }

  //-------------------------------------

  /**
   * Get a Map of the AttributeManagers managed by this TagManager, keyed by
   * the Attribute names.
   */
  public synchronized Map
  getAttributeManagersByName()
  {
    // Built lazily once and then shared. Later changes to mAttributeManagers are not reflected.
    // For duplicate attribute names, the later manager wins.
    if (mAttributeManagersByAttrName == null)
    {
      mAttributeManagersByAttrName = new HashMap(31);
      if (mAttributeManagers != null)
      {
        for (int i = 0; i < mAttributeManagers.length; i++)
          mAttributeManagersByAttrName.put(mAttributeManagers[i].getName(),
                                           mAttributeManagers[i]);
      }
    }
    return mAttributeManagersByAttrName;
  } // getAttributeManagersByName

  //-------------------------------------
  /**
   * Get a tag instance to be used.
   * @param pAttSetKeyString - Serialized key representing the attribute
   *                             combination.
   */
  public TagWrapper
  checkOutTag(String pAttSetKeyString)
    throws IllegalAccessException,
           InstantiationException,
           ClassCastException
  {
    // The lookup and the put are not atomic with respect to each other, so two callers using a new
    // key at the same moment may each create a pool. The last put replaces the earlier one.
    TagPool pool =
      (TagPool) mTagPoolsByAttSetKeyString.get(pAttSetKeyString);

    if (pool == null)
    {
      pool = new TagPool(mTagClass);
      // -1 means no cap is set, and the pool keeps its own default.
      if (mMaxPooledInstancesPerTag != -1)
      {
        pool.setMaxTagCount(mMaxPooledInstancesPerTag);
      }
      mTagPoolsByAttSetKeyString.put(pAttSetKeyString, pool);
    }
    return pool.checkOut();
  } // checkOutTag

  //-------------------------------------

  TagAttributeInfo[]
  getTagAttributeInfos()
  {
    return mTagAttributeInfos;
  } // getTagAttributeInfos

  /**
   * Each call creates a new TagExtraInfo and links it back to the new TagInfo. It fails if the
   * extra-info class cannot be instantiated or is not a TagExtraInfo.
   */
  public TagInfo
  getTagInfo(TagLibraryInfo pTagLibraryInfo)
    throws InstantiationException,
           IllegalAccessException
  {
    TagExtraInfo tei = (TagExtraInfo) mTagExtraInfoClass.newInstance();
    TagInfo taginfo = new TagInfoImpl(mName,
                                      mTagClass.getName(),
                                      mBodyContent,
                                      mInfo,
                                      pTagLibraryInfo,
                                      tei,
                                      getTagAttributeInfos());
    // The link back must be set before returning, so the extra info can reach its tag's
    // definition.
    tei.setTagInfo(taginfo);
    return taginfo;
  } // getTagInfo

  //-------------------------------------

  /**
   * Get the TagExtraInfo object for this Tag, if there is one defined,
   * caching it if the prefix and URI match the last request.
   */
  public TagExtraInfo
  getTagExtraInfo(String pPrefix, String pURI)
    throws IllegalAccessException,
           InstantiationException,
           ClassCastException
  {
    synchronized(this)
    {
      // Only the most recent prefix and URI pair is cached. A null prefix or URI never hits the
      // cache.
      if (pPrefix != null && pPrefix.equals(mPrefix) &&
          pURI != null && pURI.equals(mURI) &&
          mTagExtraInfo != null)
      {
        return mTagExtraInfo;
      }
    }

    // Done outside the lock, so concurrent misses may each look the tag up. The last one to finish
    // overwrites the cache.
    TagLibraryInfo libInfo = mTaglibManager.getTagLibraryInfo(pPrefix, pURI);
    TagInfo tagInfo = libInfo.getTag(getName());
    // When the library does not know this tag, nothing is cached and the result is null.
    if (tagInfo != null)
    {
      TagExtraInfo ret = tagInfo.getTagExtraInfo();
      synchronized(this)
      {
        mPrefix = pPrefix;
        mURI = pURI;
        mTagExtraInfo = ret;
      }
      return ret;
    }
    else
      return null;
  } // getTagExtraInfo

  //-------------------------------------
} // class TagManager
