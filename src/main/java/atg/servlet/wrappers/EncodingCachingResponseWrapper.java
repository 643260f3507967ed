package atg.servlet.wrappers;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * This wrapper caches the character encoding of the wrapped response once
 * the writer is requested or the response has been seen committed.
 *
 */
@SuppressWarnings("unchecked")
public class EncodingCachingResponseWrapper extends HttpServletResponseWrapper
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/wrappers/EncodingCachingResponseWrapper.java#2 $$Change: 878943 $";

  //-------------------------------------
  // properties

  /**
   * Cached character encoding of the wrapped response.
   */
  String mCharacterEncoding;

  /**
   * Result of the last isCommitted() call.
   */
  boolean mCachedIsCommitted;
  
  //---------------------------------------------------------------------------

  /**
   * The constructor calls the super constructor.
   * @param pResponse
   */
  public EncodingCachingResponseWrapper(HttpServletResponse pResponse) {
    super(pResponse);
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the cached encoding, caching it first if the response
   * was seen committed.
   */

  public String getCharacterEncoding() {
    // Once the response has been seen committed, the encoding is frozen at the wrapped value as of
    // this moment.
    if (mCachedIsCommitted && mCharacterEncoding == null) {
      return cacheCharacterEncoding();
    }

    // When nothing is cached, each call asks the wrapped response again, so the value can still
    // change.
    if (mCharacterEncoding != null) {
      return mCharacterEncoding;
    }
    else {
      // nothing cached yet, so get the encoding from the wrapped response
      return super.getCharacterEncoding();
    }
  }

  public PrintWriter getWriter()
    throws IOException
    {
      // The encoding is fixed when the writer is first requested, matching the encoding that
      // writer uses.
      if (mCharacterEncoding == null) {
        mCharacterEncoding = super.getCharacterEncoding();
      }

      return super.getWriter();
    }

  public boolean isCommitted() {
    // Only a call to this method updates the committed flag used by getCharacterEncoding.
    mCachedIsCommitted = super.isCommitted();
    return mCachedIsCommitted;
  }
  /**
   * Sets mCharacterEncoding
   *
   */
  protected String cacheCharacterEncoding() {
    if (mCharacterEncoding == null) {
      mCharacterEncoding = super.getCharacterEncoding();
    }
    return mCharacterEncoding;
  }
}
