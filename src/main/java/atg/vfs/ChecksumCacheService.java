/*
 * Holds the settings for a checksum cache and builds one ChecksumCache from them on first request,
 * passing itself as the cache's logger. Each property is read only when the cache is built, so
 * setting one after the first successful getChecksumCache call does not change the cache already
 * returned. The cache persists path, last-modified time, size and checksum entries to the
 * configured data file.
 */
package atg.vfs;

import atg.nucleus.GenericService;

import java.io.File;

public class ChecksumCacheService extends GenericService {
  ///////////////////////////////////////////////////////////////////
  // Class variables
  ///////////////////////////////////////////////////////////////////
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/ChecksumCacheService.java#2 $$Change: 878943 $";

  ///////////////////////////////////////////////////////////////////
  // properties
  ///////////////////////////////////////////////////////////////////

  //---------------------------------------------------------
  /**
   * enabled flag
   */
  private boolean mChecksumCacheEnabled = false;
  public void setChecksumCacheEnabled(boolean pChecksumCacheEnabled) {
    mChecksumCacheEnabled = pChecksumCacheEnabled;
  }
  public boolean getChecksumCacheEnabled() {
    return mChecksumCacheEnabled;
  }

  //---------------------------------------------------------
  /**
   * encoding
   */
  private String mChecksumCacheEncoding = null;    
  
  /**
   * Null keeps ChecksumCache's own UTF-8 default; the file must be read back in the encoding it
   * was written with, or its lines may fail to parse.
   */
  public void setChecksumCacheEncoding(String pChecksumCacheEncoding) {
    mChecksumCacheEncoding = pChecksumCacheEncoding;
  }
  public String getChecksumCacheEncoding() {
    return mChecksumCacheEncoding;
  }

  //---------------------------------------------------------
  /**
   * data file
   */
  private File mChecksumCacheDataFile = null;
  public void setChecksumCacheDataFile(File pChecksumCacheDataFile) {
    mChecksumCacheDataFile = pChecksumCacheDataFile;
  }
  public File getChecksumCacheDataFile() {
    return mChecksumCacheDataFile;
  }
    
  //---------------------------------------------------------
  /**
   * seperator string
   */
  private String mChecksumCacheSeparatorString = ":";
  /**
   * ChecksumCache splits each line from the right with lastIndexOf, so a path may contain the
   * separator, but the three numeric fields after it cannot.
   */
  public void setChecksumCacheSeparatorString(String pChecksumCacheSeparatorString) {
    mChecksumCacheSeparatorString = pChecksumCacheSeparatorString;
  }
  public String getChecksumCacheSeparatorString() {
    return mChecksumCacheSeparatorString;
  }
     
  //---------------------------------------------------------
  /**
   * change threshold
   */
  private int mChecksumCacheChangeThreshold = 10000;
  /**
   * The cache writes its file once this many put or invalidate calls have happened since the last
   * save or load.
   */
  public void setChecksumCacheChangeThreshold(int pChecksumCacheChangeThreshold) {
    mChecksumCacheChangeThreshold = pChecksumCacheChangeThreshold;
  }
  public int getChecksumCacheChangeThreshold() {
    return mChecksumCacheChangeThreshold;
  }
     
  //---------------------------------------------------------
  /**
   * stale change threshold
   */
  private int mChecksumCacheStaleChangeThreshold = 100;
  /**
   * A save also happens when this many distinct paths have stale entries; with 100, the 100th path
   * whose size or checksum changed since the last save triggers it.
   */
  public void setChecksumCacheStaleChangeThreshold(int pChecksumCacheStaleChangeThreshold) {
    mChecksumCacheStaleChangeThreshold = pChecksumCacheStaleChangeThreshold;
  }
  public int getChecksumCacheStaleChangeThreshold() {
    return mChecksumCacheStaleChangeThreshold;
  }

  //---------------------------------------------------------
  /**
   * cache
   */
  private ChecksumCache mChecksumCache = null;
  /**
   * After the first build, the same instance is returned regardless of later property changes.
   */
  public ChecksumCache getChecksumCache() {
    if (mChecksumCache != null) {
      return mChecksumCache;
    }     
    
    // Returns null when disabled or no data file is set, so callers must check for null.
    if (getChecksumCacheEnabled() &&
        (getChecksumCacheDataFile() != null)) {
      // create the cache
      synchronized(this) {
        // The ChecksumCache constructor loads the data file immediately, so this first call pays
        // for reading it.
        mChecksumCache = 
          new ChecksumCache(getChecksumCacheDataFile(),
                            this,
                            getChecksumCacheChangeThreshold(),
                            getChecksumCacheStaleChangeThreshold(), 
                            getChecksumCacheSeparatorString(), 
                            getChecksumCacheEncoding()); 
        return mChecksumCache;
      }
    } else {
      // else return null
      return null;
    }
  }

}
