package atg.vfs;

import atg.nucleus.logging.ApplicationLogging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The ChecksumCache is an in memory hash map which is backed to disk for persistence.
 * The key is some string, but currently it is intended that the key is the virtual path
 * to a file. The value is a ChecksumCacheData object which holds a last modified date, file size,
 * and a checksum. When the data set is updated (put or invalidate), a counter is incremented,
 * and when this hits some threshold, changes are persisted to disk.
 * Deletion of cached data is not immediate. Instead the old data is held in a stale label.
 * When the stale labels threshold is reached, the updates are saved to file. This means
 * the cache can be temporarily invalidated. For example if the update flipped the data from
 * A to B then to A again and the saves are done, if a read happens on the value it may return
 * B instead of A. So anything using this component should do some form of corruption detection
 * as you will get back either the old returned data or null.
 */
public class ChecksumCache {
  ///////////////////////////////////////////////////////////////////
  // Class variables
  ///////////////////////////////////////////////////////////////////
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/ChecksumCache.java#2 $$Change: 878943 $";

  ///////////////////////////////////////////////////////////////////
  // properties
  ///////////////////////////////////////////////////////////////////

  Map mFilePathToChecksum = new HashMap();

  // protected by synchronization on "this"
  Map mStaleData = new HashMap();
  
  /**
   * Guards only file reads and writes. It is a separate lock from "this" so map updates are not
   * blocked while a save is writing the file.
   */
  File mCacheFile = null;

  Object mFileLock = new Object();
  
  ApplicationLogging mLogger = null;
  
  /**
   * Set true only at the end of loadFromFile and cleared by purgeMemory, so the next get, put or
   * invalidate reloads the file.
   */
  boolean mValid = false;
  
  /**
   * Saves are triggered when either this count of put/invalidate calls or the stale threshold
   * below is reached, whichever comes first.
   */
  int mChangeThreshold = 10000;
  /**
   * Number of distinct paths whose saved value has changed since the last save. Reaching it forces
   * a save even if mChangeThreshold is far off.
   */
  int mStaleChangeThreshold = 100;
  int mCurrentNumChanges = 0;

  String mSeparator = ":";
  String mEncoding = "UTF-8";
  // Constructors
  //-------------------------------------
  public ChecksumCache(File pDataStore,
                        ApplicationLogging pLogger,
                        int pChangeThreshold,
                        int pStaleChangeThreshold,
                        String pSeparator,
                        String pEncoding) {
    // A null store is rejected here, so every later use of mCacheFile can skip a null check.
    if (pDataStore == null) {
      throw new IllegalArgumentException(VFSConstants.getStringResource("CHECKSUM_CACHE_NO_FILE_SPECIFIED"));
    } else {
      mCacheFile = pDataStore;
    }
    mLogger = pLogger;
    
    mChangeThreshold = pChangeThreshold;
    mStaleChangeThreshold = pStaleChangeThreshold;
    
    // A null separator or encoding keeps the default ":" and "UTF-8" instead of failing later when
    // lines are parsed.
    if (pSeparator != null) {
      mSeparator = pSeparator;
    }
    if (pEncoding != null) {
      mEncoding = pEncoding;
    }
    
    // will throw an exception if unable to read
    if (!checkValid()) {
      // checkValid loads the file here, so building the cache reads the whole backing file. A
      // missing or unreadable file only logs and still marks the cache valid, so this throw is
      // reached only if loading itself throws at runtime.
      Object[] args = new Object[] {
        mCacheFile.getAbsolutePath() 
      };
      throw new IllegalArgumentException(MessageFormat.format(VFSConstants.getStringResource("CHECKSUM_CACHE_BAD_FILE_READ"), args));
    }
  }
  
  ///////////////////////////////////////////////////////////////////
  // methods
  ///////////////////////////////////////////////////////////////////
 
  //-------------------------------------
  /**
   * Retrieve the data for a given file 
   *
   * @param pFilePath
   *        The path to the file to retrieve data for
   *  
   * @return
   *        The ChecksumCacheData for the given file or null
   *        if there is no cached information
   */
  public ChecksumCacheData get(String pFilePath) {
    checkValid();
    // This debug lookup is done outside the lock, so the logged value may differ from what the
    // synchronized read returns.
    if (mLogger.isLoggingDebug()) {
      if (mFilePathToChecksum.get(pFilePath) != null) {
        mLogger.logDebug("ChecksumCache: returning " + ((ChecksumCacheData) mFilePathToChecksum.get(pFilePath)).toString() + " for file path " + pFilePath);
      } else {
        mLogger.logDebug("ChecksumCache: returning null for file path " + pFilePath);
      }
    }
    synchronized(this) {
      return (ChecksumCacheData) mFilePathToChecksum.get(pFilePath);
    }
  }
  
  //-------------------------------------
  /**
   * Store cache data for a file. 
   *
   * @param pFilePath
   *        file path to use for the key
   * @param pData
   *        data to store
   *
   * @beaninfo
   *   description: Store cache data for a file. 
   */
  public void put(String pFilePath, ChecksumCacheData pData) {
    checkValid();
    
    if (mLogger.isLoggingDebug()) {
      mLogger.logDebug("CheksumCache: adding entry for path " + pFilePath + " and data " + pData.toString());
    }

    synchronized(this) {
      // oldData is the value currently in memory. staleData is the value last written to disk,
      // kept only while the two differ.
      ChecksumCacheData oldData = (ChecksumCacheData) mFilePathToChecksum.get(pFilePath);
      // only record stale labels if there isn't a stale label already.
      // if there is then these changes will are also stale, so they can
      // be just lumped into the old stale label.
      ChecksumCacheData staleData = (ChecksumCacheData) mStaleData.get(pFilePath);
      // ok, there is old data. if its new data which is non stale
      if ((staleData == null) &&
          (oldData != null) &&
          (!oldData.equalsExceptLastModified(pData))) {
          // Only the first differing value since the last save is kept. That value matches what is
          // on disk. A change to lastModified alone does not count as stale.
          mStaleData.put(pFilePath, oldData);
      }

      mFilePathToChecksum.put(pFilePath, pData);
      // if we had some stale data, but its the same 
      if ((staleData != null) &&
          (staleData.equalsExceptLastModified(pData))) {
        // handle the case where we go from A to B back to A, since
        // we never saved in between
        mStaleData.remove(pFilePath);
      }
      // Every put counts toward mChangeThreshold, even one that leaves the data unchanged.
      mCurrentNumChanges++;
    }
    
    // checkForSave is called here without holding "this", so the counts it reads may already have
    // moved. save then saves whatever the map holds at that time.
    if (checkForSave()) {
      save();
    }    
  }
  
  //-------------------------------------
  /**
   * Remove cache data for a file. 
   *
   * @param pFilePath
   *        file path to use for the key
   *
   * @beaninfo
   *   description: Remove cache data for a file. 
   */
  public void invalidate(String pFilePath) {
    checkValid();
    if (mLogger.isLoggingDebug()) {
      mLogger.logDebug("CheksumCache: invalidating for path " + pFilePath);
    }

    synchronized(this) {
      ChecksumCacheData oldData = (ChecksumCacheData) mFilePathToChecksum.get(pFilePath);

      // only record stale labels if there isn't a stale label already.
      // if there is then these changes will are also stale, so they can
      // be just lumped into the old stale label.
      ChecksumCacheData staleData = (ChecksumCacheData) mStaleData.get(pFilePath);
      if ((staleData == null) &&
          (oldData != null)) {
          // Unlike put, invalidate marks the entry stale whenever there was data, since a removal
          // always differs from what is saved.
          mStaleData.put(pFilePath, oldData);
      }

      mFilePathToChecksum.remove(pFilePath);
      mCurrentNumChanges++;
    }
    
    if (checkForSave()) {
      save();
    }    
  }
  
  //-------------------------------------
  /**
   * Clear the data from memory.
   *
   * @beaninfo
   *   description: Clear the data from memory.
   */
  public void purgeMemory() {
    if (mLogger.isLoggingDebug()) {
      mLogger.logDebug("CheksumCache: purging from memory");
    }

    // The old map is swapped out rather than copied, so writes made after the swap go to the new
    // map and are not part of this save.
    Map data = null;
    synchronized(this) {
      data = mFilePathToChecksum;
      mFilePathToChecksum = new HashMap();
      mStaleData = new HashMap();
      mCurrentNumChanges = 0;
    }
    // write the purged data out before marking the cache invalid
    saveToFile(true, data);    
    mValid = false;
  }
  
  //-------------------------------------
  /**
   * Save the data to the backing store.
   */
  public void save() {
    Map data = null;
    synchronized(this) {
      // A copy is passed, so a put running during the write does not change the map being
      // iterated.
      data = new HashMap(mFilePathToChecksum);
      mStaleData = new HashMap();
      mCurrentNumChanges = 0;
    }    
    saveToFile(true, data);
  }
  
  //-------------------------------------
  /**
   * Check if this component is valid. If its invalied try
   * to load the data from the backing store
   *
   * @return
   *        true if the file is now valid
   */
  boolean checkValid() {
    // mValid is checked again under the file lock inside loadFromFile, so concurrent callers load
    // the file only once.
    if (!mValid) {
      loadFromFile(false);
    }
    return mValid;
  }
  
  //-------------------------------------
  /**
   * Check if its time to do a save. Calling of this must be
   * synchronized by the caller
   *
   * @return
   *        true if a save is required
   */
  boolean checkForSave() {
    return ((mStaleData.size() >= mStaleChangeThreshold) || (mCurrentNumChanges >= mChangeThreshold));
  }

  //-------------------------------------
  /**
   * Load the data from the backing store. Reading the file is
   * synchronized on the file lock.
   *
   * @param pForce
   *        if true, force a load even if the data is already valid. Note
   *        this could cause a problem if the data is invalid and it was
   *        never saved. In this case importing this freshly loaded data could
   *        cause good data to now be lost in the data set
   *  
   */
  void loadFromFile(boolean pForce) {
    // we always import the new data into this temp map
    // as well as doing some tracking in this method
    Map output = new HashMap();
    // the file lock is held so only one thread at a time
    // reads or writes the file
    synchronized(mFileLock) {
      // check valid again, in case some other thread has
      // finished loading the actual cache data set
      if (!pForce && mValid) {
        return;
      }
      if (mLogger.isLoggingDebug()) {
        mLogger.logDebug("ChecksumCache: loading data from file");
      }

      // only load if the file exists
      if (!mCacheFile.exists()) {
        if (mLogger.isLoggingWarning()) {
          mLogger.logWarning(VFSConstants.getStringResource("CHECKSUM_CACHE_FILE_DOES_NOT_EXIST"));
        }
      } else {
        try {
          BufferedReader fileReader = null;
          FileInputStream fis = null;
          InputStreamReader isr = null;
          try {
            fis = new FileInputStream(mCacheFile);
            isr = new InputStreamReader(fis, mEncoding);
            fileReader = new BufferedReader(isr,10000);
            //  read the data              
            String line = fileReader.readLine();
            //  need fail counter
            int successes = 0;
            // Parsing stops once 51 lines fail with no successes, or once 201 lines fail in total.
            // Whatever parsed before that point is kept.
            int failures = 0;
            // consider 50 failures with 0 successes as bad and 200 failures outright to be bad
            while ((line != null) &&
                   (((failures <= 50) || (successes != 0)) && (failures <= 200))) {
              if (readFromLine(line, output)) {
                successes++;
              } else {
                failures++;
              }
              line = fileReader.readLine();
            }

            // This repeats the loop's exit test, so the error is logged only when reading was cut
            // short by bad lines, not at end of file.
            if ((((failures > 50) && (successes == 0))
                || (failures > 200))
                && mLogger.isLoggingError()) {
              Object[] args = new Object[] {
                mCacheFile.getAbsolutePath() 
              };
              mLogger.logError(MessageFormat.format(VFSConstants.getStringResource("CHECKSUM_CACHE_BAD_FILE_READ"), args));
            }
          } finally {
            try {
              try {
                if (fileReader != null) {
                  fileReader.close();
                }
              } finally {
                try {
                  if (fis != null) {
                    fis.close();
                  }
                } finally {
                  if (isr != null) {
                    isr.close();
                  }
                }
              }
            } catch (IOException exc) {
              if (mLogger.isLoggingError()) {
                Object[] args = new Object[] {
                  mCacheFile.getAbsolutePath() 
                };
                mLogger.logError(MessageFormat.format(VFSConstants.getStringResource("CHECKSUM_CACHE_FILE_IOEXC"), args), exc);
              }
            }
          }
        } catch (IOException exc) {
          if (mLogger.isLoggingError()) {
            Object[] args = new Object[] {
              mCacheFile.getAbsolutePath() 
            };
            mLogger.logError(MessageFormat.format(VFSConstants.getStringResource("CHECKSUM_CACHE_FILE_IOEXC"), args), exc);
          }
        }
      }
    }

    if (mLogger.isLoggingDebug()) {
      mLogger.logDebug("ChecksumCache: loading data from file: loaded " + output.size() + " entries");
    }

    // now import that new dataset into the full one, then clear the stale data, then reset the valid flag
    synchronized(this) {
      // putAll merges the file into memory. Entries already held in memory but not in the file
      // survive, and file entries overwrite memory ones for the same path.
      mFilePathToChecksum.putAll(output);
      // clear the stale data after we do the import
      mStaleData = new HashMap();
      mValid = true;
    }
  }
  
  //-------------------------------------
  /**
   * Save the data to the backing store. Writing the file is
   * synchronized on the file lock.
   *
   * @param pForce
   *        force the save even if it is not time for a save
   * @param pMap
   *        the data to write
   */
  void saveToFile(boolean pForce, Map pMap) {
    synchronized (mFileLock) {
      // For threshold saves the test is repeated under the file lock. If another thread has
      // already saved and reset the counters, this write is skipped.
      if (pForce || checkForSave()) {
        if (mLogger.isLoggingDebug()) {
          mLogger.logDebug("ChecksumCache: saving data to file, " + pMap.size() + " entries");
        }
  
        // write the file
        if (!mCacheFile.exists()) {
          // Creates missing parent directories. If mkdirs fails, the FileOutputStream below throws
          // and the error is logged.
          File parent = mCacheFile.getParentFile();
          if (parent != null) {
            parent.mkdirs();
          }
        }
  
        try {
          BufferedWriter fileWriter = null;
          FileOutputStream fos = null;
          OutputStreamWriter osw = null;
          try {
            // The file is truncated first. An IOException partway through leaves a partial file,
            // and the reader skips the bad lines.
            fos = new FileOutputStream(mCacheFile);
            osw = new OutputStreamWriter(fos, mEncoding);
            fileWriter = new BufferedWriter(osw, 10000);
            // for each entry, write a line
            Iterator iter = pMap.entrySet().iterator();
            while (iter.hasNext()) {
              Map.Entry entry = (Map.Entry) iter.next();
              fileWriter.write(toLine((String) entry.getKey(), (ChecksumCacheData) entry.getValue()));
              fileWriter.write('\n');
            }                      
          } finally {
            try {
              try {
                if (fileWriter != null) {
                  fileWriter.close();
                }
              } finally {
                try {
                  if (fos != null) {
                    fos.close();
                  }
                } finally {
                  if (osw != null) {
                    osw.close();
                  }
                }
              }
            } catch (IOException exc) {
              if (mLogger.isLoggingError()) {
                Object[] args = new Object[] {
                  mCacheFile.getAbsolutePath() 
                };
                mLogger.logError(MessageFormat.format(VFSConstants.getStringResource("CHECKSUM_CACHE_FILE_IOEXC"), args), exc);
              }
            }
          }
        } catch (IOException exc) {
          if (mLogger.isLoggingError()) {
            Object[] args = new Object[] {
              mCacheFile.getAbsolutePath() 
            };
            mLogger.logError(MessageFormat.format(VFSConstants.getStringResource("CHECKSUM_CACHE_FILE_IOEXC"), args), exc);
          }
        }
      }
    }
  }
  
  //-------------------------------------
  /**
   * Read a line of input and add data to a map. Use the line format: path:lastModified:size:checksum
   *
   * @param pLine
   * @param pOutput
   *
   */
  boolean readFromLine(String pLine, Map pOutput) {
    if ((pLine != null) && (pLine.trim().length() != 0)){
      String line = pLine;
      try {
        // Fields are split from the right, so the path itself may contain the separator. For
        // example "a:b:10:20:30" gives path "a:b", lastModified 10, size 20, checksum 30.
        int lastSep = line.lastIndexOf(mSeparator);
        // A result of 0 or less means the separator is missing or starts the line, which would
        // leave an empty remainder to parse.
        if (lastSep <= 0) {
          logBadFormat(pLine);
          return false;
        }
        String checksumStr = line.substring(lastSep + mSeparator.length());
        long checksum = Long.valueOf(checksumStr).longValue();
        line = line.substring(0, lastSep);
     
        lastSep = line.lastIndexOf(mSeparator);
        if (lastSep <= 0) {
          logBadFormat(pLine);
          return false;
        }
        String sizeStr = line.substring(lastSep + mSeparator.length());
        long size = Long.valueOf(sizeStr).longValue();
        line = line.substring(0, lastSep);

        lastSep = line.lastIndexOf(mSeparator);
        if (lastSep <= 0) {
          logBadFormat(pLine);
          return false;
        }
        String lastModStr = line.substring(lastSep + mSeparator.length());
        long lastModified = Long.valueOf(lastModStr).longValue();
        line = line.substring(0, lastSep);
        // A path that is only whitespace is rejected. Any other path is stored untrimmed.
        if (line.trim().length() == 0) {
          logBadFormat(pLine);
          return false;
        }
        pOutput.put(line, new ChecksumCacheData(lastModified, size, checksum));
        return true;
      } catch (StringIndexOutOfBoundsException exc) {
        logBadFormat(pLine);
        if (mLogger.isLoggingError()) {
          mLogger.logError(exc); 
        }
      } catch (NumberFormatException exc) {
        logBadFormat(pLine);
        if (mLogger.isLoggingError()) {
          mLogger.logError(exc); 
        }
      }
    }
    return false;
  }
  
  //-------------------------------------
  /**
   * Log that a line is in the wrong format
   *
   * @param pLine
   *
   */
  void logBadFormat(String pLine) {
        if (mLogger.isLoggingError()) {
          Object[] args = new Object[] {
            pLine 
          };
          mLogger.logError(MessageFormat.format(VFSConstants.getStringResource("CHECKSUM_CACHE_FILE_LINE_BAD_FORMAT"), args));
        }
  }
      
  //-------------------------------------
  /**
   * Return a line for this object format: path:lastModified:size:checksum
   *
   *
   */
  String toLine(String pFilePath, ChecksumCacheData pData) {
    // The output is the inverse of readFromLine: path, lastModified, size and checksum, joined by
    // mSeparator.
    StringBuffer sb = new StringBuffer(pFilePath);
    sb.append(mSeparator).append(pData.getLastModified());
    sb.append(mSeparator).append(pData.getFileSize());
    sb.append(mSeparator).append(pData.getChecksum());
    return sb.toString();
  }

}
