package atg.service.bytecache;

/**
 * An implementation of ByteCacheEntry that stores the cached data.
 *
 * 
 */

public class LRUByteCacheEntry implements ByteCacheEntry {
	/** Class version string */
	public static String CLASS_VERSION = 
	  "$Id: //product/DAS/version/11.1/Java/atg/service/bytecache/LRUByteCacheEntry.java#2 $$Change: 878943 $";

	/**
	 * The key for this cache entry
	 */
	String mKey;

	/**
	 * The cached data
	 */
	byte[] mData;

	/**
	 * The time that this CacheEntry was created
	 */
	long mCreateTime;

	/** 
	 * Next entry in the doubly-linked list of entries.
	 */
 	LRUByteCacheEntry mNext;

	/** 
	 * Previous entry in the doubly-linked list of entries.
	 */
 	LRUByteCacheEntry mPrev;

	/**
	 * Constructor
	 */
	public LRUByteCacheEntry() {
	}

	/**
	 * Constructor
	 * @param pKey The key for the cached data
	 * @param pData The data that is cached
	 */
	public LRUByteCacheEntry(String pKey, byte[] pData) {
		// The byte array is stored as passed, not copied, so later changes by the caller show
		// through getData.
		mKey = pKey;
		mData = pData;
		mCreateTime = System.currentTimeMillis();
	}

	/**
	 * Gets the size of this entry (i.e. the size of the data
	 * stored in this entry).
	 * @return the size of the cached data.
	 */
	public int getSize() {
		// A null data array counts as size 0 rather than throwing.
		return mData == null ? 0 : mData.length;
	}

	/**
	 * Retrieves the cached data.
	 * @return the cached data.
	 */
	public byte[] getData() {
		return mData;
	}

	/**
	 * Removes this entry from the entry list
	 */
	public void remove() {
		// Unlinks by joining the neighbours; a null neighbour marks a list end. Clearing both
		// links afterwards makes a second remove a no-op.
		if (mNext != null)
			mNext.mPrev = mPrev;

		if (mPrev != null)
			mPrev.mNext = mNext;

		mNext = null;
		mPrev = null;
	}

	/**
	 * Inserts this entry before the provided entry
	 */
	public void insertBefore(LRUByteCacheEntry pEntry) {
		// Detaching first keeps a node that is already in the list from being linked twice. If
		// pEntry is this same node, the call leaves it with itself as mNext.
		remove();

		mPrev = pEntry.mPrev;
		mNext = pEntry;

		if (mPrev != null)
			mPrev.mNext = this;

		if (mNext != null)
			mNext.mPrev = this;
	}

	/**
	 * Inserts this entry after the provided entry
	 */
	public void insertAfter(LRUByteCacheEntry pEntry) {
		// Same detach-first rule as insertBefore; pEntry must be non-null or this throws
		// NullPointerException.
		remove();

		mPrev = pEntry;
		mNext = pEntry.mNext;

		if (mPrev != null)
			mPrev.mNext = this;

		if (mNext != null)
			mNext.mPrev = this;
	}
}
