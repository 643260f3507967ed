/*
 * Holds the name, content type, declared size and contents of a file uploaded through an HTTP
 * form. The contents live either in a temporary File or in an in-memory byte array, depending on
 * which constructor was used. getInputStream reads from the array when there is one and otherwise
 * opens the file. toByteArray drains that stream into an array sized by the declared size.
 * deleteTemporaryFile only has an effect for file-backed uploads.
 */
package atg.servlet;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

//-------------------------------------------------------------------
/**
 * This contains information about a file that as uploaded using
 * an HTTP form.
 */
public  class UploadedFile 
{
  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/UploadedFile.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Instance variables

  String mFilename;
  String mContentType;
  /**
   * Declared size given by the caller; toByteArray sizes its result from this value, not from the
   * actual content.
   */
  int    mFileSize;
  File   mFile;
  /**
   * Set only by the byte-array constructor; when it is non-null it takes precedence over mFile.
   */
  byte[] mBuf;

  //-------------------------------------

  public UploadedFile (String pFilename,
		       String pContentType,
		       int    pFileSize,
		       File   pFile)
  {
    mFilename    = pFilename;
    mContentType = pContentType;
    mFileSize    = pFileSize;
    mFile        = pFile;
  }

  //-------------------------------------

  public UploadedFile (String  pFilename,
		       String  pContentType,
		       int     pFileSize,
		       byte [] pBuf)
  {
    mFilename    = pFilename;
    mContentType = pContentType;
    mFileSize    = pFileSize;

    // A larger buffer is trimmed to the declared size: a 8192-byte buffer with pFileSize 100
    // becomes a new 100-byte array. A buffer shorter than pFileSize makes arraycopy throw
    // IndexOutOfBoundsException. When the lengths are equal, the caller's array is kept as is, so
    // later writes to it show up here.
    if (pBuf.length != pFileSize) {
      mBuf = new byte [pFileSize];
      System.arraycopy (pBuf, 0, mBuf, 0, mBuf.length);
    }
    else
      mBuf = pBuf;
  }

  //-------------------------------------

  public void deleteTemporaryFile()
  {
    // Byte-array uploads leave mFile null, so this does nothing for them; the boolean result of
    // delete is ignored.
    if (mFile != null)
      mFile.delete();
  }

  //-------------------------------------

  public String toString()
  {
    return getFilename();
  }

  //---------------------------------------------------------------------
  //---------------------------------------------------------------------

  /**
   * Set the file name of the uploaded file.
   */

  public void setFilename (String pFilename)
  {
    mFilename = pFilename;
  }

  public String getFilename()
  {
    return mFilename;
  }

  //---------------------------------------------------------------------

  public String getContentType()
  {
    return mContentType;
  }

  //---------------------------------------------------------------------

  public int getFileSize()
  {
    return mFileSize;
  }

  //---------------------------------------------------------------------

  /**
   * This returns an InputStream that can be used to
   * read the contents of the temporary file.
   */

  public InputStream getInputStream()
    throws IOException
  {
    // Each call returns a new stream positioned at the start, and the caller must close it.
    if (mBuf != null)
      return new ByteArrayInputStream (mBuf);
    else {
      // Reached only for file-backed uploads; this throws if the temporary file has already been
      // deleted.
      FileInputStream in = new FileInputStream (mFile);
      return new BufferedInputStream (in);
    }
  }

  //---------------------------------------------------------------------

  /**
   * This returns the temporary file associated with this upload.
   */

  public File getInputFile()
  {
    return mFile;
  }

  //---------------------------------------------------------------------

  /**
   * This returns this instance as a byte[] array.
   * @exception IOException
   */
  public byte[] toByteArray()
    throws IOException
  {
    byte[] ret = new byte[getFileSize()];
    InputStream in = null;
    try {
      in = getInputStream();
      int numread;
      int totalread = 0;

      // A single read may return fewer bytes than requested, so the loop keeps reading until the
      // array is full.
      while (totalread < ret.length) {
	numread = in.read(ret, totalread, (ret.length-totalread));
	// If the stream ends early, the remaining bytes stay zero; with a declared size of 10 and a
	// 6-byte file, the last 4 bytes are 0.
	if (numread < 0) break;
	totalread += numread;
      }
    }
    finally {
      try {
        // Close errors are swallowed so they cannot hide the data that has already been read.
        if (in != null) in.close();
      }
      catch (java.io.IOException exc) {};
    }
    return ret;
  }

  //---------------------------------------------------------------------

} // UploadedFile
