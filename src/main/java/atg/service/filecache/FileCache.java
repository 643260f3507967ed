package atg.service.filecache;

import atg.nucleus.GenericService;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * A cache of file contents, as bytes or (for an encoding) as characters,
 * holding at most totalSize bytes (characters count two bytes). The least
 * recently used files leave first; a file larger than oversizeThreshold
 * times totalSize is read each time and not kept. A cached file that
 * changed on disk is read again.
 */
public class FileCache
  extends GenericService
{
  /** Name and encoding to entry */
  Map<String, FileCacheEntry> mEntries = new HashMap<String, FileCacheEntry>();
  /** The head of the list of entries, most recently used first */
  FileCacheEntry mHead = new FileCacheEntry();
  int mUsedSize;
  int mCacheHitCount;
  int mCacheMissCount;
  int mNotFoundRequestCount;
  int mOversizeRequestCount;

  //-------------------------------------
  // Properties
  //-------------------------------------

  int mTotalSize = 1 << 20;
  /** Sets the most bytes the cache holds */
  public synchronized void setTotalSize(int pTotalSize)
  {
    mTotalSize = pTotalSize;
    evict(0);
  }
  public int getTotalSize() { return mTotalSize; }

  float mOversizeThreshold = 0.1f;
  /** Sets the fraction of totalSize above which a file is not cached */
  public void setOversizeThreshold(float pThreshold) { mOversizeThreshold = pThreshold; }
  public float getOversizeThreshold() { return mOversizeThreshold; }

  public synchronized int getUsedSize() { return mUsedSize; }
  public synchronized int getAvailableSize() { return mTotalSize - mUsedSize; }
  public synchronized int getEntriesCount() { return mEntries.size(); }
  public int getCacheHitCount() { return mCacheHitCount; }
  public int getCacheMissCount() { return mCacheMissCount; }
  public int getNotFoundRequestCount() { return mNotFoundRequestCount; }
  public int getOversizeRequestCount() { return mOversizeRequestCount; }

  /** Returns the fraction of requests found in the cache */
  public synchronized float getCacheHitRatio()
  {
    int all = mCacheHitCount + mCacheMissCount;
    return (all == 0) ? 0f : mCacheHitCount / (float) all;
  }

  //-------------------------------------
  // Files
  //-------------------------------------

  /**
   * Returns the contents of a file: a ByteFileData if pEncoding is null,
   * else a CharFileData decoded with it; null if there is no such file.
   */
  public FileData getFile(String pFileName, String pEncoding) throws IOException
  {
    return getFile(pFileName, pEncoding, 0, true);
  }

  /**
   * Returns the contents of a file, as getFile(String, String) does.
   *
   * @param pLastModified the modification time of the file the caller knows
   * (0 if it knows none)
   * @param pCheckTime if false, a cached copy is used without looking at the
   * file; if true, it is used only if it is as new as pLastModified (or, when
   * that is 0, as the file on disk)
   */
  public FileData getFile(String pFileName, String pEncoding, long pLastModified, boolean pCheckTime)
    throws IOException
  {
    File file = new File(pFileName);
    String key = pFileName + "\u0000" + pEncoding;
    synchronized (this) {
      FileCacheEntry entry = mEntries.get(key);
      boolean current = (entry != null) &&
        (!pCheckTime || (pLastModified != 0 ? entry.getLastModified() == pLastModified : entry.isUpToDate()));
      if (current) {
        mCacheHitCount++;
        entry.insertAfter(mHead);
        return entry;
      }
      if (entry != null) removeEntry(key, entry);
      if (!file.isFile()) {
        mNotFoundRequestCount++;
        return null;
      }
      mCacheMissCount++;
    }
    FileCacheEntry entry = read(pFileName, pEncoding, file);
    synchronized (this) {
      if (entry.getSize() > mOversizeThreshold * mTotalSize) {
        mOversizeRequestCount++;
        return entry;
      }
      FileCacheEntry old = mEntries.remove(key);
      if (old != null) removeEntry(key, old);
      evict(entry.getSize());
      mEntries.put(key, entry);
      mUsedSize += entry.getSize();
      entry.insertAfter(mHead);
    }
    return entry;
  }

  /** Returns the bytes of a file (a ByteFileData), or null if there is no such file */
  public FileData getFile(String pFileName) throws IOException
  {
    return getFile(pFileName, null);
  }

  FileCacheEntry read(String pFileName, String pEncoding, File pFile) throws IOException
  {
    byte[] bytes = Files.readAllBytes(pFile.toPath());
    if (pEncoding == null) return new ByteEntry(pFileName, pFile, bytes);
    char[] chars = new String(bytes, Charset.forName(pEncoding)).toCharArray();
    return new CharEntry(pFileName, pEncoding, pFile, chars);
  }

  void removeEntry(String pKey, FileCacheEntry pEntry)
  {
    mEntries.remove(pKey);
    mUsedSize -= pEntry.getSize();
    pEntry.remove();
  }

  /** Drops least recently used entries until pNeeded bytes more fit */
  void evict(int pNeeded)
  {
    while (mUsedSize + pNeeded > mTotalSize && mHead.mNext != null) {
      FileCacheEntry last = mHead;
      while (last.mNext != null) last = last.mNext;
      removeEntry(last.mFileName + "\u0000" + last.mEncoding, last);
    }
  }

  /** Empties the cache */
  public synchronized void flush()
  {
    mEntries.clear();
    mHead.mNext = null;
    mUsedSize = 0;
  }

  //-------------------------------------
  /** The bytes of a file */
  static class ByteEntry extends FileCacheEntry implements ByteFileData
  {
    byte[] mBytes;

    ByteEntry(String pFileName, File pFile, byte[] pBytes)
    {
      super(pFileName, null, pFile, pBytes.length);
      mBytes = pBytes;
    }

    public long getLength() { return mBytes.length; }

    public void writeBytes(int pStart, int pLength, OutputStream pOut) throws IOException
    {
      pOut.write(mBytes, pStart, pLength);
    }

    public void getBytes(int pStart, int pLength, byte[] pDest, int pDestStart)
    {
      System.arraycopy(mBytes, pStart, pDest, pDestStart, pLength);
    }
  }

  /** The characters of a file */
  static class CharEntry extends FileCacheEntry implements CharFileData
  {
    char[] mChars;

    CharEntry(String pFileName, String pEncoding, File pFile, char[] pChars)
    {
      super(pFileName, pEncoding, pFile, pChars.length * 2);
      mChars = pChars;
    }

    public long getLength() { return mChars.length; }

    public void writeChars(int pStart, int pLength, Writer pOut) throws IOException
    {
      pOut.write(mChars, pStart, pLength);
    }

    public void getChars(int pStart, int pLength, char[] pDest, int pDestStart)
    {
      System.arraycopy(mChars, pStart, pDest, pDestStart, pLength);
    }
  }
}
