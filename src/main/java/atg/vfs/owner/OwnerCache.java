package atg.vfs.owner;

import atg.nucleus.logging.ApplicationLogging;
import atg.service.scheduler.CalendarSchedule;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * This is a utility class used by implementations of OwnerCacheFileSystem.
 * @see OwnerCacheFileSystem
 */
public class OwnerCache implements Schedulable 
{
  // Constant. CVS version identification.
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/owner/OwnerCache.java#2 $$Change: 878943 $";

  // The in-memory copy of the file->owner map
  // Hashtable is thread-safe
  Map mFilePathToOwner = new Hashtable();

  // Logger
  ApplicationLogging mLogger = null;  

  // Scheduler and scheduled object info
  Scheduler mScheduler = null;
  /**
   * The default schedule runs the clean rewrite of the data file; a schedule passed to the
   * constructor replaces it.
   */
  Schedule mCleanupSchedule = new CalendarSchedule("calendar * * * * 1 0");
  int mScheduledJobId = -1;

  // Format information: separator between path and owner, encoding of text
  String mSeparator = ":";
  /**
   * The same encoding is used to write lines and to read them back, so changing it on an existing
   * file makes earlier lines unreadable as written.
   */
  String mEncoding = "UTF-8";

  // Backup suffix, and temp file suffix
  String mBackupSuffix = "-backup";
  /**
   * The backup and temp names are the data file's absolute path plus these suffixes, so they live
   * beside the data file.
   */
  String mTempSuffix = "-temp";

  // The data file
  File mCacheFile = null;
  // The object to synchronize on when loading from or saving to the file
  Object mFileLock = new Object();
  // A map to keep track of open streams per file; only accessed
  // while holding mFileLock
  Map mFileToStream = new HashMap();

  // Counter used to hand out increasing save ids
  long mSaveIdCounter = 0;
  // The pending data that still needs to be written to the file, keyed by
  // save id.  Whichever thread gets mFileLock first writes all pending
  // entries in save id order, so waiting threads may find their data
  // already written.
  Hashtable mSaveIdToData = new Hashtable();

  // Number of saves performed
  long mSaveCounter = 0;

  // Timestamp of last write
  long mLastWrite = 0;

  // The buffer used while saving
  ByteBuffer mSaveBuffer = ByteBuffer.allocate(1000);


  /**
   * Keeps track of which owner made the changes to a destination file in the
   * virtual file system.  This may be used to determine conflict resolutions.
   * <br><br>
   * The cache is a map from file path to the identifying string of the owner
   * whose changes created a particular file.
   * <br><br>
   * If you choose to use this cache, the underlying file must not be
   * modified except by this class instance.  The underlying file is
   * always kept up to date with data modifications by appending a line per
   * change; a scheduled job periodically rewrites a clean copy of the file.
   * Any file modification in any other way will cause an inconsistency
   * between the file the cache thinks is written, and the file that is
   * actually on disk.
   * <br><br>
   * Owner ids must be unique across all users of the same cache file.
   **/
  public OwnerCache (File pDataStore,
		     ApplicationLogging pLogger, Scheduler pScheduler,
		     Schedule pSchedule, String pSeparator, String pEncoding)
  {
    // Only the data file is checked here; the logger and scheduler are used without a null check
    // below, so both must be non-null.
    if (pDataStore == null) {
      throw 
	new IllegalArgumentException
	  (MessageUtils.getResourceString ("ownerCacheNoFileSpecified"));
    }

    mCacheFile = pDataStore;
    mLogger = pLogger;
    mScheduler = pScheduler;

    if (pSeparator != null) mSeparator = pSeparator;
    if (pEncoding != null) mEncoding = pEncoding;
    if (pSchedule != null) mCleanupSchedule = pSchedule;

    if (pLogger.isLoggingDebug())
      pLogger.logDebug
	("OwnerCache: starting cache, file is " +
	 pDataStore.getAbsolutePath() + ", cleanup schedule is " +
	 mCleanupSchedule.toString());

    // First we read in the stored data...
    Map fileData = loadFromFile (mCacheFile);
    // A null map means a line could not be parsed or the file could not be read; a missing file
    // instead yields an empty map and only a warning.
    if (fileData == null) {
      throw 
	new IllegalArgumentException
	  (MessageUtils.getResourceString ("ownerCacheInitialLoadFailed"));
    }
    mFilePathToOwner = fileData;

    // Schedule our job, which is to do a clean save to get rid of
    // the cruft admissible in an append-only write scheme.  The clean
    // version of the data is saved in a backup file, which is renamed
    // into the real data file when the clean save succeeds.
    ScheduledJob job = new ScheduledJob
      ("ownerCache-" + pDataStore.getAbsolutePath(),
       "save a clean version of the cache", 
       "ownerCache-" + pDataStore.getAbsolutePath(),
       mCleanupSchedule, this, 3);
      // The id is kept so cleanup() can remove the job; it stays -1 only if the constructor never
      // reached this line.
      mScheduledJobId = mScheduler.addScheduledJob (job);

    if (pLogger.isLoggingDebug())
      pLogger.logDebug
	("OwnerCache: starting cache, file is " + 
	 pDataStore.getAbsolutePath() + ", started cleanup job with id " +
	 mScheduledJobId);

  }


  /**
   * Should be called upon shutdown to log out of the cache cleanly
   */
  public void cleanup()
  {
    // Removing the job does not close any open stream; the closer thread still closes it after
    // five idle minutes.
    if (mScheduledJobId != -1) {
      mScheduler.removeScheduledJob (mScheduledJobId);
    }
  }


  /**
   * Given a file path, returns the owner id or null
   * if there is no owner found.
   */
  public String getOwner (String pFilePath)
  {
    // Simple
    if (mLogger.isLoggingDebug())
      mLogger.logDebug
	("OwnerCache: getOwner(), data store is " + mCacheFile + 
	 ", path is " + pFilePath + 
	 ", returning owner id " + (String) mFilePathToOwner.get (pFilePath));
    return ((String) mFilePathToOwner.get (pFilePath));
  }


  /**
   * Puts pFilePath with owner pOwnerId in the cache, then writes the
   * owner to the file.
   */
  public boolean addOwner (String pFilePath, String pOwnerId)
  {
    if (mLogger.isLoggingDebug())
      mLogger.logDebug
	("OwnerCache: getOwner(), data store is " + mCacheFile + 
	 ", path is " + pFilePath + 
	 ", adding owner id " + pOwnerId);
    
    // Update the in-memory copy first, then append the change to the file
    mFilePathToOwner.put (pFilePath, pOwnerId);
    
    // The in-memory map is already updated even if this append fails, so memory and file can
    // differ until the next clean save succeeds.
    return (saveToFile (mCacheFile, pFilePath, pOwnerId));
  }


  /**
   * If pFilePath is in the cache, then it is removed from the cache.  The
   * removal is then written to the underlying file.
   */
  public boolean removeOwner (String pFilePath)
  {
    if (mLogger.isLoggingDebug())
      mLogger.logDebug
	("OwnerCache: getOwner(), data store is " + mCacheFile + 
	 ", path is " + pFilePath + 
	 ", removing (possibly null) owner id " + 
	 mFilePathToOwner.get (pFilePath));

    // We must remove from in-memory copy first
    mFilePathToOwner.remove (pFilePath);

    // A line without an owner id marks a removal in the file
    return (saveToFile (mCacheFile, pFilePath, null));
  }



  /**
   * Gets a lock on the save, then writes the in-memory data to the
   * backup file, then renames the backup file to the official file.
   */
  public void cleanupSave()
  {
    if (mLogger.isLoggingDebug())
      mLogger.logDebug
	("OwnerCache: getOwner(), data store is " + mCacheFile + 
	 ", running cleanup save");

    // Close the current file writer, do a clean data write to the backup
    // file, and swap the two files.  All other saving threads block
    // meanwhile.
    synchronized (mFileLock)
    {
      // Set up filenames and return value
      boolean success = true;
      // The clean copy is written to the backup file, never straight over the data file, so a
      // failed write leaves the data file intact.
      File cacheBackupFile = 
	new File (mCacheFile.getAbsolutePath() + mBackupSuffix);
      File tempFile = 
	new File (mCacheFile.getAbsolutePath() + mTempSuffix);
      boolean tempswap = false;
      boolean finalswap = false;
      try
      {
	// Cache file closure and backup file opening
	FileOutputStream output = (FileOutputStream) mFileToStream.get (mCacheFile);
	// The append stream of the data file is closed but left in mFileToStream; the next save sees
	// its channel closed and opens a fresh append stream on the file that is then in place.
	if (output != null) {
	  FileChannel closeChannel = output.getChannel();
	  closeChannel.close();
	  output.close();
	}
	// A backup stream left over from an earlier run is closed before the backup file is truncated
	// and reopened below.
	output = (FileOutputStream) mFileToStream.get (cacheBackupFile);
	if (output != null) {
	  FileChannel closeChannel = output.getChannel();
	  closeChannel.close();
	  output.close();
	}

	// Opening without append truncates any old backup, and putting it in mFileToStream lets
	// saveToFile reuse this stream instead of opening its own.
	output = new FileOutputStream (cacheBackupFile);
	mFileToStream.put (cacheBackupFile, output);
	
	// Copy the map so that concurrent puts and removes don't
	// interfere with the iteration.
	Map map = new HashMap (mFilePathToOwner);
	// Get the keys and values at once
	Iterator paths = map.keySet().iterator();
	while (paths.hasNext())
	{
	  String path = (String) paths.next();
	  String ownerId = (String) map.get (path);

	  if (mLogger.isLoggingDebug())
	    mLogger.logDebug
	      ("OwnerCache: getOwner(), data store is " + mCacheFile + 
	       ", running cleanup save, saving file path " + path + 
	       " with owner " + ownerId);

	  // This indicates a fully removed file path
	  if (ownerId == null) continue;

	  // Pending appends queued by other threads for the data file are written through this call
	  // into the backup file, since saveToFile drains every queued entry into whichever file it is
	  // called with.
	  boolean save = saveToFile (cacheBackupFile, path, ownerId);
	  if (! save) {
	    success = false;
	    break;
	  }
	}

	// Close the clean file
	output = (FileOutputStream) mFileToStream.get (cacheBackupFile);
	if (output != null) {
	  FileChannel closeChannel = output.getChannel();
	  closeChannel.close();
	  output.close();
	}

	// On failure, leave the data file alone; the next scheduled run
	// tries again.
	if (success)
	{
	  // Move the current data file aside if there is one, move the
	  // clean file into place, then delete the old data file

	  if (mCacheFile.exists()) {
	    // The data file is moved aside rather than deleted so it can be restored if the next
	    // rename fails.
	    tempswap = renameDataFile (mCacheFile, tempFile);
	    if (! tempswap) {
	      success = false;
	    }
	    else {
	      // renameDataFile deletes the target first; the target was just moved aside, so nothing
	      // is lost here.
	      finalswap = renameDataFile (cacheBackupFile, mCacheFile);
	    }

	    // Remove the file now if it succeeded
	    if (! finalswap) {
	      success = false;
	    }
	    else {
	      // The old data file is only deleted once the clean copy is in place.
	      tempFile.delete();
	    }
	  }
	  else {
	    // With no data file yet, the clean copy simply becomes the data file.
	    finalswap = renameDataFile (cacheBackupFile, mCacheFile);
	    if (! finalswap) {
	      success = false;
	    }
	  }
	}
      }
      catch (IOException exc) {
	success = false;
	if (mLogger.isLoggingError())
	  mLogger.logError
	    (MessageUtils.getResourceString ("ownerCacheFailureToSaveCleanFileIOExc",
					     cacheBackupFile == null ?
					     "null file" :
					     cacheBackupFile.getAbsolutePath()));
      }
      if (! success) {
	// If the first swap succeeded, then we must rename back
	if (tempswap && ! finalswap) {
	  // Restores the original data file when it was moved aside but the clean copy could not take
	  // its place.
	  renameDataFile (tempFile, mCacheFile);
	}
	// Always try to delete the backup file!!
	cacheBackupFile.delete();
	if (mLogger.isLoggingError())
	  mLogger.logError
	    (MessageUtils.getResourceString ("ownerCacheFailureToSaveCleanFile",
					     mCacheFile));
      }

    } // end synchronized on file lock

  }

  /**
   * Just calls cleanupSave
   * see Schedulable for details
   */
  public void performScheduledTask (Scheduler pScheduler, ScheduledJob pJob)
  {
    cleanupSave();
  }



  //-------------------------------------
  // File management utilities

  /**
   * Saves this file path/owner id pair to the given file.
   * <br><br>
   * The pair is queued with a new save id; the thread that holds the file
   * lock writes all queued pairs in save id order, so a thread may find
   * its pair already written by another one.
   */
  boolean saveToFile (File pFile, String pFilePath, String pOwnerId)
  {
    // first, make sure we always generate proper save ids...
    Long saveId;
    // The entry is queued before taking the lock, so a thread already holding the lock may write
    // it and remove it from the queue.
    synchronized (mSaveIdToData) {
      saveId = new Long (mSaveIdCounter++);
      mSaveIdToData.put
	(saveId, new SaveData (saveId, pFilePath, pOwnerId));
    }

    long count = saveId.longValue();

    try
      {
	// All writes to any cache file, the clean save and the closer all go through this lock, so
	// only one thread touches mSaveBuffer and mFileToStream at a time.
	synchronized (mFileLock)
	{
	  // Another thread may have obtained the lock between putting
	  // this new data into the map and us getting the lock, and
	  // written our data along with its own.
	  if (mSaveIdToData.get (saveId) == null) {
		  // Everything has been taken care of
	      return true;
	  }

	  // We get the latest stream from the map or get a
	  // new stream.
	  // If our file stream is dead, then we open a new one.
	  FileOutputStream output =
	    (FileOutputStream) mFileToStream.get (pFile);
	  // A stream whose channel was closed, as after a clean save, is discarded and replaced below.
	  if ((output != null) && !output.getChannel().isOpen())
	    {
	      FileChannel closeChannel = output.getChannel();
	      closeChannel.close();
	      output.close();
	      output = null;
	    }
	  if (output == null)
	    {
	      // The stream is opened in append mode so each save adds lines after the existing data.
	      output = new FileOutputStream(pFile, true);
	      mFileToStream.put (pFile, output);
	      // Now we start up the separate thread that will
	      // close this guy in mFileToStream after five minutes
	      // of no activity.
	      Thread t = new Thread (new OwnerCacheFileCloser (this, pFile));
	      // A new closer thread starts for each newly opened stream and ends once that stream has
	      // been closed and removed.
	      t.start();
	    }
	  FileChannel channel = output.getChannel();

	  // The buffer starts at 1000 bytes and is enlarged below whenever the pending lines need
	  // more room.
	  mSaveBuffer.clear();
	  // Collect every pending entry; all of them are written and
	  // removed below.
	  ArrayList toSave = new ArrayList (mSaveIdToData.size() * 2);
	  Enumeration dataEnum = mSaveIdToData.elements(); 
	  while (dataEnum.hasMoreElements())
	    toSave.add (dataEnum.nextElement());
	  // Write the entries in save order
	  Collections.sort (toSave, new SaveDataComparator());

	  for (int i=0; i<toSave.size(); i++)
	  {
	    SaveData data = (SaveData) toSave.get (i);
	    byte[] bytes = toLine 
	      (data.mFilePath, 
	       data.mOwnerId).getBytes (mEncoding);
	    if (bytes.length > mSaveBuffer.remaining()) {
	      mSaveBuffer.flip();
	      mSaveBuffer = ByteBuffer.allocate
		(mSaveBuffer.limit() + bytes.length).put (mSaveBuffer);
	    }
	    mSaveBuffer.put (bytes);
	  }

	  // Prepare for write, do the write
	  mSaveBuffer.flip();
	  // The pending entries stay queued until this write and the force succeed; on an IOException
	  // they remain queued and the next save writes them again.
	  channel.write (mSaveBuffer);

	  // Force the content, but not the metadata, to disk
	  channel.force (false);
	  
	  // Once we flush out these contents, we can forget about them
	  mSaveCounter++;
	  mLastWrite = System.currentTimeMillis();

	  for (int i=0; i<toSave.size(); i++)
	  {
	    SaveData data = (SaveData) toSave.get (i);
	    // Only entries written in this batch are removed; entries queued after the snapshot stay
	    // for the next writer.
	    mSaveIdToData.remove (data.mSaveId);
	  }
	}
      }
    
    catch (IOException exc)
      {
	if (mLogger.isLoggingError())
	  mLogger.logError
	    (MessageUtils.getResourceString ("ownerCacheIOExcWritingFile",
					     pFile.getAbsolutePath()),
	     exc);
	// The entry is still queued, so a later save may still write it even though false was returned
	// here.
	return false;
      }
    finally
      {
	// Report progress every 100 saves
	if ((count > 0) && ((count % 100) == 0))
	{
	  if (mLogger.isLoggingDebug())
	    mLogger.logDebug
	      ("OwnerCache: saved " + count + 
	       " items in " + mSaveCounter + " discrete saves");
	}
      }

    // True also covers the case where another thread wrote this entry.
    return true;
  }


  /**
   * This is used to capture all of the save data needed for one write.
   */
  class SaveData
  {
    public Long mSaveId;
    public String mFilePath;
    public String mOwnerId;

    SaveData (Long pSaveId, String pFilePath, String pOwnerId)
    {
      mSaveId = pSaveId;
      mFilePath = pFilePath;
      mOwnerId = pOwnerId;
    }
  }

  /**
   * A Comparator that just compares the SaveIds of the save data items
   * passed in.  This comparator thus _always_ assumes both objects passed
   * in are SaveData objects.
   */
  class SaveDataComparator implements Comparator
  {
    public int compare (Object pObj1, Object pObj2)
    {
      SaveData data1 = (SaveData) pObj1;
      SaveData data2 = (SaveData) pObj2;

      // Save ids come from an increasing counter, so sorting by them replays changes in the order
      // they were made, and the last line for a path wins on load.
      return (data1.mSaveId.compareTo (data2.mSaveId));
    }
  }


  /**
   * Formats one line of the data file:
   * <br><br>
   * <i>filepath</i><i>separator</i><i>fileownerid</i>
   * <br><br>
   * The owner id is left empty for a removal.
   */
  String toLine (String pFilePath, String pOwnerId)
  {
    // Simple
    StringBuffer sb = new StringBuffer (pFilePath);
    // A path that itself contains the separator still loads, because reading splits at the last
    // separator; an owner id containing it does not.
    sb.append (mSeparator);
    if (pOwnerId != null) {
      sb.append(pOwnerId);
    }
    // One change per line; a path or owner containing a newline would split into separate, misread
    // lines.
    sb.append ("\n");
    return sb.toString();
  }


  /**
   * Called at regular intervals by the closer thread only.  Closes the
   * stream for pFile if nothing has been written for five minutes.
   * Returns true once no stream for pFile is kept in mFileToStream.
   * Locks mFileLock.
   */
  boolean checkFileClose (File pFile)
  {
    synchronized (mFileLock)
    {
      // make sure there's actually something here...
      FileOutputStream output = 
	(FileOutputStream) mFileToStream.get (pFile);
      if (output == null) {
	return true;
      }

      // 300000 ms is five minutes; mLastWrite is shared by all files, so a write to any cache file
      // keeps every stream open.
      if ((System.currentTimeMillis() - mLastWrite) > 300000)
      {
	try {
	  output.close();
	}
	catch (IOException exc)
	{
	  if (mLogger.isLoggingError())
	    mLogger.logError
	      (MessageUtils.getResourceString 
	       ("ownerCacheIOExcOnCloseWritingFile",
		pFile.getAbsolutePath()),
	       exc);
	}
	mFileToStream.remove (pFile);
	// Returning true ends the closer thread for this file.
	return true;
      }
    } // end of synch
 
    return false;
  }


  /**
   * Reads the file path to owner map from the indicated file
   */
  Map loadFromFile (File pFile)
  {
    Map output = new Hashtable();
    boolean error = false;

    synchronized (mFileLock)
    {
      if (mLogger.isLoggingDebug())
	  mLogger.logDebug ("OwnerCache: loading data from file");


      // Existence is checked on mCacheFile while the file read is pFile; callers pass mCacheFile.
      if (! mCacheFile.exists()) {
	if (mLogger.isLoggingWarning())
	  mLogger.logWarning
	    (MessageUtils.getResourceString ("ownerCacheNoFileWarning",
					     mCacheFile.getAbsolutePath()));
	return output;
      }
      try
      {
	BufferedReader fileReader = null;
	FileInputStream fis = null;
	InputStreamReader isr = null;
	
	try
	{
	  fis = new FileInputStream (pFile);
	  isr = new InputStreamReader (fis, mEncoding);
	  fileReader = new BufferedReader (isr, 10000);

	  for (String line = fileReader.readLine(); line != null;
	       line=fileReader.readLine())
	  {
	    // The first bad line aborts the load, and the whole result is then discarded as null.
	    if (! readFromLine (line, output)) {
	      error = true;
	      break;
	    }
	  }
	  if (error && mLogger.isLoggingError())
	    mLogger.logError
              (MessageUtils.getResourceString ("ownerCacheErrorReadingFile",
					       mCacheFile.getAbsolutePath()));
	}
	finally
	{
	  try {
	    if (fileReader != null) fileReader.close();
	  }
	  catch (IOException exc)
	    {
	      if (mLogger.isLoggingError())
		mLogger.logError
		  (MessageUtils.getResourceString
		   ("ownerCacheIOExcClosingReadFile",
		    mCacheFile.getAbsolutePath()),
		   exc);
	    }
	  try {
	    if (isr != null) isr.close();
	  }
	  catch (IOException exc)
	    {
	      if (mLogger.isLoggingError())
		mLogger.logError
		  (MessageUtils.getResourceString
		   ("ownerCacheIOExcClosingReadFile",
		    mCacheFile.getAbsolutePath()),
		   exc);
	    }
	  try {
	    if (fis != null) fis.close();
	  }
	  catch (IOException exc)
	    {
	      if (mLogger.isLoggingError())
		mLogger.logError
		  (MessageUtils.getResourceString
		   ("ownerCacheIOExcClosingReadFile",
		    mCacheFile.getAbsolutePath()),
		   exc);
	    }
	}
      }
      catch (IOException exc)
      {
	error = true;
	if (mLogger.isLoggingError()) {
	  mLogger.logError
	      (MessageUtils.getResourceString ("ownerCacheIOExcReadFile",
					       mCacheFile.getAbsolutePath()),
	       exc);
	}
      }
    } // end synchronization block
    
    if (error) return null;

    if (mLogger.isLoggingDebug())
      mLogger.logDebug ("OwnerCache: loading data from file: " +
			"loaded " + output.size() + " entries");

    return output;
  }


  /**
   * Just used for loading data
   */
  boolean readFromLine (String pLine, Map pOutput)
  {
    // A blank line counts as an error, so one empty line makes the whole file fail to load.
    if ((pLine == null) || (pLine.trim().length() == 0)) {
      return false;
    }

    String owner, line;
    line = pLine;
    int lastSep;

    try {

      // The owner follows the last separator; an empty owner marks
      // a removal of the file path.
      lastSep = line.lastIndexOf (mSeparator);
      // The separator must exist and not start the line; for example "a/b:" with separator ":"
      // gives path "a/b" and an empty owner.
      if (lastSep <= 0) 
      {
	// format error
	logBadFormat (pLine);
	return false;
      }
      owner = line.substring (lastSep + mSeparator.length());


      String filepath = line.substring (0, lastSep);
      if (filepath.trim ().length() == 0)
      {
	logBadFormat (pLine);
	return false;
      }

      // If removing, just remove and return
      if (owner.length() == 0) {
	pOutput.remove (filepath);
	return true;
      }

      // Add the path/owner pair
      pOutput.put (filepath, owner);
      return true;

    }
    catch (StringIndexOutOfBoundsException exc) {
      logBadFormat (pLine);
      if (mLogger.isLoggingError())
	mLogger.logError (exc);
    }
    catch (NumberFormatException exc) {
      logBadFormat (pLine);
      if (mLogger.isLoggingError())
	mLogger.logError (exc);
    }

    return false;
  }


  /**
   * Logs a badly formatted line
   */
  void logBadFormat (String pLine)
  {
    if (mLogger.isLoggingError()) {
      mLogger.logError
	(MessageUtils.getResourceString ("ownerCacheBadFileLineFormat", 
					 pLine));
    }
  }


  /**
   * Used in all kinds of file operations, just does the file rename and
   * handles errors.  Returns TRUE if successful.  Critically: pTo is
   * DELETED before attempting the rename!
   */
  boolean renameDataFile (File pFrom, File pTo)
  {
    if (mLogger.isLoggingDebug())
      mLogger.logDebug 
	("OwnerCache: entering rename from "
	 + pFrom.getAbsolutePath() + 
	 " to " + pTo.getAbsolutePath());

    boolean exists = pTo.exists();
    if (exists)
    {
      if (mLogger.isLoggingDebug())
	mLogger.logDebug ("OwnerCache: test deleting renameTo target '"
			  + pTo + "'");

      // Deleting the target first is needed on platforms where File.renameTo cannot replace an
      // existing file; between this delete and the rename, neither name may hold data.
      boolean deleteSuccess = pTo.delete();

      if (mLogger.isLoggingDebug())
	mLogger.logDebug ("OwnerCache: success of test delete: " +
			  deleteSuccess);
    }

    if (! pFrom.renameTo (pTo))
    {
      if (mLogger.isLoggingError())
	mLogger.logError
	  (MessageUtils.getResourceString ("ownerCacheFailureToRename",
					   pFrom.getAbsolutePath(),
					   pTo.getAbsolutePath()));
      return false;
    }
    
    if (mLogger.isLoggingDebug())
      mLogger.logDebug ("OwnerCache: renamed '" + pFrom + "' to '" + pTo + "'");

    // make sure pFrom has obeyed renameTo semantics
    if (pFrom.exists())
    {
      if (mLogger.isLoggingError())
	mLogger.logError
	  (MessageUtils.getResourceString ("ownerCacheFailureToRenameFileExists",
					   pFrom.getAbsolutePath(),
					   pTo.getAbsolutePath()));
      return false;
    }

    if (mLogger.isLoggingDebug())
      mLogger.logDebug ("OwnerCache: exiting renameDataFile()");

    return true;
  }


  // -------------------------------------------------------
  // Closes the stream of a cache file once it has not been written to
  // for a while
  class OwnerCacheFileCloser implements Runnable
  {

    OwnerCache mCache = null;
    File mFile = null;

    OwnerCacheFileCloser (OwnerCache pCache, File pFile)
    {
      mCache = pCache;
      mFile = pFile;
    }

    public void run()
    {
      // Keep going until file is closed...
      while (! mCache.checkFileClose (mFile)) {
	// Check once a minute
	try {
	  // Checks run once a minute, so a stream stays open up to about six minutes after its last
	  // write.
	  Thread.sleep (60000);
	}
	catch (InterruptedException exc) {
	  // Ignored; keep checking
	}
      }
    }

  }

}
