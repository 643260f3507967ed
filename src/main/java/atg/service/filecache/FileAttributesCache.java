package atg.service.filecache;

import atg.nucleus.GenericService;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches whether files exist and are directories, by path, for
 * maximumAge ms, so request handling does not ask the file system each
 * time.
 */
public class FileAttributesCache
  extends GenericService
{
  /** Path to { time read, exists, is directory } */
  Map<String, long[]> mAttributes = new ConcurrentHashMap<String, long[]>();

  long mMaximumAge = 10000;
  /** Sets how long (ms) the attributes of a file are reused (0: never) */
  public void setMaximumAge(long pMaximumAge) { mMaximumAge = pMaximumAge; }
  public long getMaximumAge() { return mMaximumAge; }

  long[] attributes(File pFile)
  {
    String path = pFile.getPath();
    long now = System.currentTimeMillis();
    long[] a = mAttributes.get(path);
    // An entry is reused while it is younger than maximumAge. Read at t=0 with 10000, it is reused
    // until t=9999 and read again at t=10000. With 0, every call reads the disk.
    if (a == null || now - a[0] >= mMaximumAge) {
      // Stored as 1 or 0. The two checks are separate file system calls.
      a = new long[] { now, pFile.exists() ? 1 : 0, pFile.isDirectory() ? 1 : 0 };
      // Two threads may refresh the same path at once; the later put wins and both values are
      // fresh.
      mAttributes.put(path, a);
    }
    return a;
  }

  /** Returns whether the file exists */
  public boolean exists(File pFile) { return attributes(pFile)[1] == 1; }

  /** Returns whether the file is a directory */
  public boolean isDirectory(File pFile) { return attributes(pFile)[2] == 1; }
}
