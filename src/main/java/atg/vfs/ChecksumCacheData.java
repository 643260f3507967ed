package atg.vfs;

/**
 * This is an auxiliary, bean class which holds cache data. It
 * is a complex data class used by the ChecksumCache and has no
 * externally useful functions.
 */
public class ChecksumCacheData {
  ///////////////////////////////////////////////////////////////////
  // Class variables
  ///////////////////////////////////////////////////////////////////
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/ChecksumCacheData.java#2 $$Change: 878943 $";

  // Constructors
  //-------------------------------------
  public ChecksumCacheData(long pLastModified, long pFileSize, long pChecksum) {
    mLastModified = pLastModified;
    mFileSize = pFileSize;
    mChecksum = pChecksum;
  }
  
  ///////////////////////////////////////////////////////////////////
  // methods
  ///////////////////////////////////////////////////////////////////

  //-------------------------------------
  /**
   * last modified information
   */
  long mLastModified = 0l;
  public long getLastModified() {
    return mLastModified;
  }
  
  //-------------------------------------
  /**
   * File size information
   */
  long mFileSize = 0;
  public long getFileSize() {
    return mFileSize;
  }

  //-------------------------------------
  /**
   * checksum information
   */
  long mChecksum = 0;
  public long getChecksum() {
    return mChecksum;
  }

  //-------------------------------------
  /**
   * Object comparison for equality
   * 
   * @param pOther
   *        object to compare to.
   *        
   * @return
   *        true if these object are equal in value
   */
  public boolean equals(Object pOther) {
    // isAssignableFrom accepts subclasses. Subclasses are compared only on the three fields.
    if (pOther == null || !(ChecksumCacheData.class.isAssignableFrom(pOther.getClass()))) {
      return false;
    }
    
    ChecksumCacheData data = (ChecksumCacheData) pOther;
    // All three fields are compared, but hashCode is not overridden, so equal instances may have
    // different hash codes.
    return ((mLastModified == data.getLastModified()) &&
            (mFileSize == data.getFileSize()) &&
            (mChecksum == data.getChecksum()));
  }
  
  //-------------------------------------
  /**
   * Object comparison for equality except lastmodified
   * 
   * @param pData
   *        object to compare to.
   *        
   * @return
   *        true if these object are equal in value except
   *        for the last modified field, which is not checked
   */
  public boolean equalsExceptLastModified(ChecksumCacheData pData) {
      // Comparing without lastModified means a touched but unchanged file does not count as a
      // stale change. A null pData throws NullPointerException.
      return ((mFileSize == pData.getFileSize()) &&
              (mChecksum == pData.getChecksum()));
  }
  
  //-------------------------------------
  /**
   * return a string representation of this object
   */
  public String toString() {
    return "ChecksumCacheData[lastModified=" + mLastModified + ",fileSize=" + mFileSize + ",checksum=" + mChecksum + "]";
  }
}
