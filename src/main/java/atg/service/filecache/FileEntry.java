/*
 * Wraps either a plain file or one entry inside a zip archive and answers length, last-modified
 * time and content for whichever it holds. The two-argument constructor sets the zip flag, and
 * getLength, getLastModified and getInputStream all branch on it, reading from the File or from
 * the ZipEntry. getInputStream keeps the handle it opens so that close can release it, so callers
 * read the stream and then call close on the same entry.
 */
package atg.service.filecache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class represents a file whose content has been cached.
 * 
 */
public class FileEntry {
  
  //-------------------------------------
  // Constants
  //-------------------------------------
  
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/filecache/FileEntry.java#2 $$Change: 878943 $";

  //-------------------------------------
  //  Member Variables:
  //-------------------------------------
  File mFile;
  /**
   * Set only by the two-argument constructor; every accessor uses it to choose between the File
   * and the ZipEntry.
   */
  boolean mIsZipFile;
  ZipEntry mZipEntry;
  /**
   * Handle opened by getInputStream for a plain file, kept so close can release it; null after
   * close.
   */
  FileInputStream mFileInput;
  ZipFile mZipFile;
  
  //-------------------------------------
  /** Constructor.
   * @param pFile the file
   */
  public FileEntry (File pFile) {
    mFile = pFile;
  }
  
  //-------------------------------------
  public FileEntry (File pFile, ZipEntry pZipEntry) {
    this (pFile);
    mIsZipFile = true;
    mZipEntry = pZipEntry;
  }

  
  //---------------------------------------------------------------------
  /**
   * @return file the file
   */
  public File getFile () {
    return mFile;
  }
  
  //---------------------------------------------------------------------
  /**
   * @return Length of the file
   */  
  public long getLength () {
    // For a zip entry, ZipEntry.getSize gives the uncompressed size, or -1 when the archive does
    // not record it.
    if (! isZipFile ())
      return getFile ().length ();
    else
      return getZipEntry ().getSize ();
  }
  
  
  //---------------------------------------------------------------------
  /**
   * @return Returns the isZipFile.
   */
  public boolean isZipFile () {
    return mIsZipFile;
  }

  //---------------------------------------------------------------------
  /**
   * @return Last Modified timestamp for the file
   */  
  public long getLastModified () {
    // For a zip entry, ZipEntry.getTime returns -1 when no time is recorded, while
    // File.lastModified returns 0 for a missing file.
    if (! isZipFile ())
      return getFile ().lastModified ();
    else 
      return getZipEntry ().getTime ();
  }

  //---------------------------------------------------------------------
  /**
   * @return Returns the zipEntry.
   */
  public ZipEntry getZipEntry () {
    return mZipEntry;
  }

  public InputStream getInputStream () throws IOException {

    // Both handles are reset first, so close only sees the handle opened by this call.
    mZipFile = null;
    mFileInput = null;
    if (mIsZipFile){
      // The whole archive is opened here; closing the ZipFile in close also closes the entry
      // stream returned from it.
      mZipFile = new ZipFile(mFile);
      return mZipFile.getInputStream(mZipEntry);
    } else {
      mFileInput = new FileInputStream(mFile);
      return mFileInput;
    }
  }
  
  /**
   * Closes the associated input stream.
   *
   */
  public void close() {
    // IOExceptions from closing are swallowed, and the field is nulled so a second close does
    // nothing.
    if(mIsZipFile) {
      try {
        if (mZipFile != null)
          mZipFile.close();
      } catch(IOException exc) {
      }
      mZipFile = null;
    } else {
      try {
      if (mFileInput != null)
        mFileInput.close();
      } catch (IOException exc) {}
      mFileInput = null;
    }
  }

}
