package atg.xml.service;

import org.xml.sax.ErrorHandler;

/**
 * The key of a document in the DocumentCache: the URL or the file path of
 * the document, and whether it is parsed with validation.  The error
 * handler used when the document is parsed is carried along but is not part
 * of the key.
 */
public class DocumentCacheKey
{
  String mURL;
  String mFilePath;
  boolean mValidate;
  /**
   * The error handler is left out of equals and hashCode, so keys that differ only in handler
   * share one cached document. It is parsed with the handler of the key that missed.
   */
  ErrorHandler mErrorHandler;

  /**
   * Creates a key.
   * @param pURL the URL of the document, or null
   * @param pFilePath the file path of the document, used if pURL is null
   * @param pValidate true to parse with validation
   */
  public DocumentCacheKey(String pURL, String pFilePath, boolean pValidate)
  {
    mURL = pURL;
    mFilePath = pFilePath;
    mValidate = pValidate;
  }

  public String getURL() { return mURL; }
  public String getFilePath() { return mFilePath; }
  public boolean isValidate() { return mValidate; }

  /** Returns the error handler used when the document is parsed */
  public ErrorHandler getErrorHandler() { return mErrorHandler; }
  /** Sets the error handler used when the document is parsed */
  public void setErrorHandler(ErrorHandler pErrorHandler) { mErrorHandler = pErrorHandler; }

  /**
   * Two keys are equal when URL, file path and validation all match, nulls matching nulls.
   */
  public boolean equals(Object pOther)
  {
    if (!(pOther instanceof DocumentCacheKey)) return false;
    DocumentCacheKey k = (DocumentCacheKey)pOther;
    return mValidate == k.mValidate &&
      (mURL == null ? k.mURL == null : mURL.equals(k.mURL)) &&
      (mFilePath == null ? k.mFilePath == null : mFilePath.equals(k.mFilePath));
  }

  public int hashCode()
  {
    // Must agree with equals. The validate flag flips the low bit, so the validating and
    // non-validating keys of one path usually hash apart.
    return (mURL == null ? 0 : mURL.hashCode()) ^
      (mFilePath == null ? 0 : mFilePath.hashCode()) ^ (mValidate ? 1 : 0);
  }

  public String toString()
  {
    // Shows the URL when there is one, else the file path.
    return "DocumentCacheKey(" + (mURL != null ? mURL : mFilePath) +
      (mValidate ? ", validating)" : ")");
  }
}
