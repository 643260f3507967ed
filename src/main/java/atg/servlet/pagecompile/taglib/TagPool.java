package atg.servlet.pagecompile.taglib;

import javax.servlet.jsp.tagext.Tag;

/**
 * Per-tag-class pool of TagWrapper objects kept as a LIFO stack in mTags, with mAvailableTagCount
 * as the stack top.
 */
class TagPool  {

  //---------------------------------------------------------------------------
  // constants
  //---------------------------------------------------------------------------

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/TagPool.java#2 $$Change: 878943 $";

  /** the initial number of slots in which to store tags */
  public static final int INITIAL_POOL_SIZE = 64;

  //---------------------------------------------------------------------------
  // data members
  //---------------------------------------------------------------------------

  Class mTagClass;
  TagWrapper[] mTags;

  /** Indicates how many tags this has created. */
  int mCreatedTagCount;
  /** Indicates how many slots of mTags are actually filled with TagWrappers */
  int mAvailableTagCount;

  /** Indicates the maximum number of tags to store.  No tags are stored if this is 0;
    * -1 means no limit. */
  int mMaxTagCount;

  //---------------------------------------------------------------------------
  // constructor
  //---------------------------------------------------------------------------

  public TagPool (Class pTagClass) {
    mTagClass = pTagClass;
    mTags = new TagWrapper[INITIAL_POOL_SIZE];
    mCreatedTagCount = 0;
    mAvailableTagCount = 0;
    mMaxTagCount = -1;  // indicates no special restrictions
  }

  //---------------------------------------------------------------------------
  // instance methods
  //---------------------------------------------------------------------------

  /**
   * Returns a wrapper around a pooled or newly created Tag instance.
   */
  public TagWrapper checkOut ()
      throws InstantiationException, IllegalAccessException, ClassCastException {
    // With a limit of 0 nothing is ever pooled, so the synchronized check of the stack is skipped
    // entirely.
    if (mMaxTagCount != 0) {
      TagWrapper ret = checkOutAvailable();
      if (ret != null) {
        return ret;
      }
    }
    // Tag not obtained, make one and wrap it.
    Tag tag = (Tag) mTagClass.newInstance();
    TagWrapper ret = new TagWrapper(this, tag);
    synchronized (this) {
      ++mCreatedTagCount;
    }

    return ret;
  }

  synchronized TagWrapper checkOutAvailable () {
    TagWrapper ret;
    if (mAvailableTagCount > 0) {
      // Pops the most recently checked-in wrapper and clears its slot so the array keeps no stale
      // reference.
      ret = mTags[--mAvailableTagCount];
      mTags[mAvailableTagCount] = null;
      return ret;
    }
    return null;
  }

  public void checkIn (TagWrapper pTag) {
    // Read without the lock; a concurrent change of the limit may let one check-in slip past it.
    if (mMaxTagCount == 0) {
      return;
    }
    synchronized (this) {
      // Once the limit is reached the wrapper is just dropped, so the pool caps stored tags, not
      // created ones.
      if (mMaxTagCount != -1 &&
          mAvailableTagCount >= mMaxTagCount) {
        return;
      }
      // Doubles capacity when full, for example 64 to 128 slots; an unlimited pool grows to the
      // peak number of concurrent check-ins.
      if (mAvailableTagCount >= mTags.length) {
        TagWrapper[] newa = new TagWrapper[mTags.length * 2];
        System.arraycopy(mTags, 0, newa, 0, mTags.length);
        mTags = newa;
      }
      mTags[mAvailableTagCount++] = pTag;
    }
  }

  //---------------------------------------------------------------------------
  // property: MaxTagCount
  // indicates the maximum number of tags to keep in the pool,
  // note that this is not a limit of how many created total.  That is,
  // if MaxTagCount is set to 5, and 6 threads are using this tag,
  // the 6th one will have a new tag created, but it'll be discarded
  // immediately after releasing it if 5 are already waiting.
  // this implementation is used instead of an exception throwing one,
  // by virtue of the fact that if the pool has size of 0 for a tag,
  // we can bypass synchronization altogether, which is an improvement
  // over having to synchronize even when there's no tags available.
  //---------------------------------------------------------------------------

  public void setMaxTagCount (int pMaxTagCount) {
    mMaxTagCount = pMaxTagCount;
  }

  public int getMaxTagCount () {
    return mMaxTagCount;
  }

}
