package atg.servlet;

import atg.repository.RepositoryItem;

import javax.servlet.http.HttpServletRequest;

/**
 * What ServletUtil keeps per thread: the current request and response,
 * the current user profile and the request that caches the session
 * confirmation number outside the pipeline.
 */
public class ServletThreadContext
{
  public static String CLASS_VERSION =
    "$Id$";

  /** If true, setRequest records where each request was set, to find leaks */
  static volatile boolean sTrackSetCurrentRequest;

  DynamoHttpServletRequest mRequest;
  DynamoHttpServletResponse mResponse;
  RepositoryItem mUserProfile;
  HttpServletRequest mSessionConfNumCacheRequest;
  /** Where the current request was last set, if tracking is on */
  Exception mLastRequestSetException;

  /** Sets the current request; returns the former one. */
  public DynamoHttpServletRequest setRequest(DynamoHttpServletRequest pRequest) {
    // Returning the former request lets a caller put it back once a nested use ends.
    DynamoHttpServletRequest old = mRequest;
    mRequest = pRequest;
    // The stack trace is taken only while tracking is on and a request is set, so setting null or
    // turning tracking off drops the last trace.
    mLastRequestSetException = (sTrackSetCurrentRequest && pRequest != null) ?
      new Exception("current request set here") : null;
    return old;
  }
  public DynamoHttpServletRequest getRequest() { return mRequest; }

  /** Sets the current response; returns the former one. */
  public DynamoHttpServletResponse setResponse(DynamoHttpServletResponse pResponse) {
    DynamoHttpServletResponse old = mResponse;
    mResponse = pResponse;
    return old;
  }
  public DynamoHttpServletResponse getResponse() { return mResponse; }

  /** Sets the current user profile; returns the former one. */
  public RepositoryItem setUserProfile(RepositoryItem pItem) {
    RepositoryItem old = mUserProfile;
    mUserProfile = pItem;
    return old;
  }
  public RepositoryItem getUserProfile() { return mUserProfile; }

  /** Sets the request that caches the session confirmation number; returns the former one. */
  public HttpServletRequest setSessionConfNumCacheRequest(HttpServletRequest pRequest) {
    HttpServletRequest old = mSessionConfNumCacheRequest;
    mSessionConfNumCacheRequest = pRequest;
    return old;
  }
  public HttpServletRequest getSessionConfNumCacheRequest() { return mSessionConfNumCacheRequest; }

  /** Returns true if nothing is kept. */
  public boolean isEmpty() {
    // The recorded trace is not checked, so a context can be empty while still holding one.
    return mRequest == null && mResponse == null && mUserProfile == null &&
      mSessionConfNumCacheRequest == null;
  }

  /** Copies the values of another context (for a thread started by this one). */
  public void copyFrom(ServletThreadContext pOther) {
    // Only references are copied: both threads then share the same request, response and profile
    // objects, and the trace is not copied.
    mRequest = pOther.mRequest;
    mResponse = pOther.mResponse;
    mUserProfile = pOther.mUserProfile;
    mSessionConfNumCacheRequest = pOther.mSessionConfNumCacheRequest;
  }
}
