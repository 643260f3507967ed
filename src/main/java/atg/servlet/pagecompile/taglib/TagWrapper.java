package atg.servlet.pagecompile.taglib;

import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;

import javax.servlet.jsp.tagext.Tag;

/**
 * Ties a Tag to the pool it came from so it can be returned there.
 */
public class TagWrapper {

  //---------------------------------------------------------------------------
  // constants
  //---------------------------------------------------------------------------

  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/TagWrapper.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // data members
  //---------------------------------------------------------------------------

  TagPool mPool;
  Tag mTag;

  //---------------------------------------------------------------------------
  // constructor
  //---------------------------------------------------------------------------

  TagWrapper (TagPool pPool, Tag pTag) {
    mPool = pPool;
    mTag = pTag;
  }

  //---------------------------------------------------------------------------
  // instance methods
  //---------------------------------------------------------------------------

  public Tag getTag () { return mTag; }

  public void checkIn () {
    // release() runs before the tag returns to the pool, so a reused tag starts from a reset
    // state; if release() throws, the tag is not pooled.
    mTag.release();
    mPool.checkIn(this);
  }

  /** Like {@link #checkIn()}, it releases the tag and then checks it into the pool.
    * But, in addition, if an exception occurs in release() or checkIn(),
    * it is caught, logged, and returned. */
  public Throwable checkInLogException () {
    try {
      mTag.release();
      mPool.checkIn(this);
      return null;
    } catch (ThreadDeath e) {
      // pass through
      throw e;
    } catch (Throwable e) {
      // The pool is logged to when it implements ApplicationLogging; otherwise the cast fails and
      // the global Nucleus logs instead.
      try {
        ((ApplicationLogging) mPool).logError(e);
      } catch (ClassCastException cce) {
        Nucleus.getGlobalNucleus().logError(e);
      }
      return e;
    }
  }

  /**
   * Returns the tag to the pool without calling release(), so its state carries into the next
   * checkout.
   */
  public void checkInNoRelease () {
    mPool.checkIn(this);
  }

}
