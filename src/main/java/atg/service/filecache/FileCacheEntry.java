package atg.service.filecache;

import java.io.File;

/**
 * This class stores simple file information (size, last modified time
 * and a physical file path).
 *
 */
class FileCacheEntry implements FileData {
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/filecache/FileCacheEntry.java#2 $$Change: 878943 $";
  
  String mFileName;
  String mEncoding;
  File mFile;
  /**
   * Captured once at construction and compared against the file later by isUpToDate.
   */
  long mLastModified;
  int mSize;

  /**
   * Links for a doubly linked list. Null at either end means no neighbor on that side.
   */
  FileCacheEntry mNext;
  FileCacheEntry mPrev;
  
  /**
   * Default constructor
   */
  public FileCacheEntry() {
  }

  /**
   * Construct a new FileCacheEntry.
   * @param pFileName the file name the entry is associated with
   * @param pEncoding the encoding of the file
   * @param pFile the file on disk
   * @param pSize the size of the file
   */
  public FileCacheEntry(String pFileName, String pEncoding, File pFile, int pSize) {
    mFileName = pFileName;
    mEncoding = pEncoding;
    mFile = pFile;
    // Throws NullPointerException if pFile is null, because the file is read here to capture its
    // timestamp.
    mLastModified = mFile.lastModified();
    mSize = pSize;
  }

  /**
   * Determine the last time this file was modified.
   * @return a long indicating the time the file was last modified
   */
  public long getLastModified() {
    return mLastModified;
  }

  /**
   * Determine the size of this file.
   * @return an int indicating the size of this file
   */
  public int getSize() {
    return mSize;
  }

  /**
   * Determine to see if this item is still up-to-date.
   * @return a boolean indicating whether the information hasn't
   * changed.
   */
  public boolean isUpToDate() {
    // Stale if the file was deleted or its timestamp changed in either direction, not only if it
    // got newer.
    return mFile.exists() && mFile.lastModified() == mLastModified;
  }

  /**
   * Remove this object from the linked list and null out its 
   * prev and next references.
   */
  public void remove() {
		// Joins the neighbors directly, so the list stays linked when this entry is taken out.
		// This is safe to call on an entry that is in no list.
		if (mNext != null) {
			mNext.mPrev = mPrev;
		}
		if (mPrev != null) {
			mPrev.mNext = mNext;
		}
		mNext = null;
		mPrev = null;
  }

  /**
   * Insert this object in a linked list, just before the supplied object.
   * @param pEntry the object we're to insert before
   */
	public void insertBefore(FileCacheEntry pEntry) {
		// Handle case where it's already in a list
		remove();

		// pEntry must not be null. If pEntry is the head, this entry becomes the new head with a
		// null mPrev.
		mPrev = pEntry.mPrev;
		mNext = pEntry;
		
		// The order matters: the neighbors are repointed only after this entry's own links are
		// set.
		if (mPrev != null)
			mPrev.mNext = this;

		if (mNext != null)
			mNext.mPrev = this;
	}

  /**
   * Insert this object in a linked list, just after the supplied object.
   * @param pEntry the object we're to insert after
   */
	public void insertAfter(FileCacheEntry pEntry) {
		// Handle case where it's already in a list
		remove();

		// If pEntry is the tail, mNext is null and this entry becomes the new tail.
		mPrev = pEntry;
		mNext = pEntry.mNext;

		if (mPrev != null)
			mPrev.mNext = this;

		if (mNext != null)
			mNext.mPrev = this;
	}
  /**
   * Close this object.
   */
  public void close() {
  }
}
