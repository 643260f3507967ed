package atg.core.io;

import atg.core.util.GovernorQueue;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Date;

///////////////////////////////////////////////////////////////////////////////////////
// The Log class is a thread safe writer class. Messages can be sent to the log
// from different threads. Each message is queued and written by a thread separate from
// the calling thread. Because of this, assurance can not be given that messages will be
// written immediately.
//
// In addition, the Log class provides some simple convenience wrapper methods for
// logging message types like Info, Warning, Error
///////////////////////////////////////////////////////////////////////////////////////

public class Log implements Runnable
{
  //-------------------------------------
  // class variables
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/Log.java#2 $$Change: 878943 $";

  //-------------------------------------
  // instance variables
  //-------------------------------------

  /**
   * This is the OutputStream that we write to.
   */
  private OutputStream mLogStream;

  /**
   * This is the RandomAccessFile being used as the ultimate sink for
   * the output stream if available.
   */
  private RandomAccessFile mRAF;

  /**
   * Tag used to specify type of Log entry
   **/
  protected String mWarningTag  = "*** Warning";
  protected String mErrorTag    = "*** Error";
  protected String mInfoTag     = "*** Info";

  /**
   * default delimiter string
   **/
  protected String sDelimiter = "\t";

  /**
   * Number of Errors,Warnings, & Info entries
   **/
  private int mNumErrorEntries   = 0;
  private int mNumWarningEntries = 0;
  private int mNumInfoEntries    = 0;


  //-------------------------------------
  private GovernorQueue mEntryQueue = null;

  /**
   * The minimum number of items that can be in the entry queue, before
   * the entry thread is promoted to a high priority.
   **/
  private int mMinActive = 1;


  //-------------------------------------
  /**
   * The optimal number of items to have in the entry queue.
   **/
  private int mMaxNormal = 50;

  //-------------------------------------
  /**
   * The Thread used to write new entries into the Log streams
   **/
  private Thread mEntryThread = null;

  //-------------------------------------
  /**
   * Set when the writer thread is asked to finish, and the marker queued to wake it.
   **/
  private volatile boolean mStopRequested = false;
  private static final Object STOP_ENTRY = new Object();

  //-------------------------------------
  /**
   * The normal priority of mEntryThread, used when the entry queue is between 0
   * and mMinActive.
   **/
  private int mNormalPriority = 3;

  //-------------------------------------
  /**
   * The active priority of mEntryThread, used when the entry queue holds
   * more than mMinActive items.
   **/
   private int mActivePriority = 6;

   //-------------------------------------
   /**
    * This is the file name for the Log
    **/
    private String mLogName = null;

   //-------------------------------------
   /**
    * This is the 1k byte buffer that is used to speed up log writing.
  **/
  private byte[] mByteArray = new byte[1024];

  //-------------------------------------
  // constructors
  //-------------------------------------

    /**
     * Create a Log object that is writted to the specified OutputStream.
     * @param pLogStream Stream to write log entries to.
     * @param pLogName The name of the log to be associated with this Log object
     */
    public Log(OutputStream pLogStream, String pLogName)
    {
      mLogStream = pLogStream;
      mLogName = pLogName;
      startEntryThread();
    }

    /**
     * Construct a Log associateed with a particular file for output.  This is
     * the same as calling Log(pDir, pFile, true).
     *
     * @param pDir The Directory of the Log
     * @param pFile The Log file name
     * @see createLog
     * @exception IOException Occurs if pFile cannot be created/open for update.
     */
     public Log(String pDir, String pFile) throws IOException
     {
       this(pDir, pFile, true);
     }


    /**
     * Construct a Log associated with a particular file for output.  This is
     * the same as calling Log(null, pFile, true).
     *
     * @param pFile The Log file name
     * @see createLog
     * @exception IOException Occurs if pFile cannot be created for writing
     */
     public Log(String pFile) throws IOException
     {
       this(null, pFile, true);
     }


    /**
     * Get a log associated with a particular file output.  If pAppend is
     * true, the file is oppenned for reading and writing, and the write
     * position is set to the end of the file.  Otherwise, the file is opened
     * for reading and writing, and the write position is set to the beginning
     * of the file.
     *
     * @param pDir The Directory of the Log.  If null use pFile as absolute path
     * @param pFile The log file name.
     * @param pAppend  If true, writing starts at the end of the existing file.  If false, writing starts at the beginning of the file.
     * @see createLog.
     * @exception IOException Occurs if pFile cannot be created/oppened for writing
     */
    public Log(String pDir, String pFile, boolean pAppend) throws IOException
    {
      init(pDir, pFile, pAppend);
      startEntryThread();
    }


    /**
     * Get a log associated with a particular file output.  This is the same as
     * calling new Log(pDir, pFile, true)
     *
     * @param pDir The Directory of the Log.  If Null use pFile as absolute path
     * @param pFile The log file name
     * @exception IOException Occurs if pFile cannot be created for writing
     */
    public static Log createLog(String pDir, String pFile) throws IOException
    {
      return new Log(pDir, pFile);
    }


    /**
     * Common code used to init the log.
     *
     * @param pDir  The Directory to use.  If null use pFile as an absolute path
     * @param pFile The Log file name.
     * @param pAppend   If true, writing starts at the end of the existing
     * file.  If false, writing starts at the beginning of the file.
     * @exception  IOException Occurs if pFile cannot be created/open for writing
     */
    private void init(String pDir, String pFile, boolean pAppend) throws IOException
    {
      File f;
      if (pDir == null)
        f = new File(pFile);
      else
        f = new File(pDir, pFile);

      // The path is kept as the log name so the writer thread started after init is named after
      // the file.
      mLogName = f.getPath();
      // Mode "rw" creates the file if it is missing and never truncates it, so with pAppend false
      // old bytes past the new end remain.
      RandomAccessFile logFile = new RandomAccessFile(f, "rw");
      if (pAppend)
      {
        // ----------------------------------------
        // * The position is set to the end of file to append to the end
        // *   of the file.
        // ----------------------------------------
        logFile.seek(logFile.length());
      }
      // else do nothing, file pointer is alread at 0.
      FileOutputStream fs = new FileOutputStream(logFile.getFD());
      // The buffered stream shares the file descriptor of the RandomAccessFile and so starts
      // writing at the position set by the seek above.
      mLogStream = new BufferedOutputStream(fs);
      mRAF = logFile;
    }

        /**
         * In addition to the functionality of calling flush,
         * flushes all pending messages in the delivery queue,
         * stops the delivery thread and closes the log stream.
         * @see stopThread
         * @see flush
         */
        public void close()
                throws IOException
        {
          // The thread is stopped first so that the drain below is the only reader of the queue;
          // closing the stream is last so no queued entry is written to a closed or null stream.
          stopThread();
          flushAvailableEntries();
          closeLogStream();
        }


    //-------------------------------------

   /**
    * This method starts the Thread that controls the Log writting.
    **/
    private void startEntryThread()
    {
      // The thread is named after the log; in the stream constructor the name is whatever pLogName
      // was given.
      mEntryThread = new Thread(this,mLogName);
      // The queue is handed the writer thread so it can move it between priority 3 and 6 based on
      // queue length; the queue must exist before start() because run() reads from it at once.
      mEntryQueue = new GovernorQueue(mEntryThread,mMinActive, mMaxNormal, mNormalPriority, mActivePriority);
      mEntryThread.start();
    }

   /**
    * This method stops the Thread that controls the Log writting.
    **/
    public synchronized void stopThread()
    {
       if (mEntryThread != null)
       {
         // The writer is asked to finish after its current entry and is woken by a marker entry;
         // the field is cleared so a second call, for example from finalize, does nothing.
         mStopRequested = true;
         mEntryQueue.put(STOP_ENTRY);
         try
         {
           mEntryThread.join();
         }
         catch (InterruptedException e)
         {
           Thread.currentThread().interrupt();
         }
         mEntryThread = null;
       }
     }

   /**
    * Method to close the output stream, if any, associated with this Log.
    **/
    public synchronized void closeLogStream()
    {
       try
       {
         if(mLogStream!=null)
           mLogStream.close();
       }catch(IOException e){}
 
       mLogStream = null;
    }
  //-------------------------------------
  /**
   * Return the delimiter currently used to separate various fields of
   * a log entry.
   * @return The delimiter string.
   */
  public String getDelimiter()
  {
        return sDelimiter;
  }

  /**
   * Same as getDelimiter.
   */
  public String getDelimitor()
  {
        return sDelimiter;
  }


  //-------------------------------------
  /**
   * Sets the delimiter used to separate various fields of a
   * log entry
   * @param iDelimiter This is what the delimiter will be changed to.
   * @return The prior value of the delimiter
   */
  public String setDelimiter( String iDelimiter )
  {
        String rtnStr = sDelimiter;
        sDelimiter = iDelimiter;
        return rtnStr;
  }

  /**
   * Same as setDelimiter, returning the prior value.
   */
  public String setDelimitor( String iDelimiter )
  {
        String rtnStr = sDelimiter;
        sDelimiter = iDelimiter;
        return rtnStr;
  }

  //-------------------------------------
  // accessor methods
  //-------------------------------------

  /**
   * Return the OutputStream where this Log places its messages.
   * @return The Log's OutputStream
   */
  public OutputStream getLogStream()
  {
    return mLogStream;
  }



  //-------------------------------------
  /**
   * Sets the OutputStream where this log places its messages
   * @param iNewStream The new OutputStream
   */
  public synchronized void setLogStream(OutputStream iNewStream)
  {
    // The writer thread reads this field without locking, so a swap may not be seen at once by
    // that thread.
    mLogStream = iNewStream;
  }


  //-------------------------------------
  /**
   * @return The number of Error Entries in this Log.
   **/
  public int numErrorEntries()
  {
    return mNumErrorEntries;
  }

  //-------------------------------------
  /**
   * @return The number of Warning Entries in this Log.
   **/
  public int numWarningEntries()
  {
    return mNumWarningEntries;
  }

  //-------------------------------------
  /**
   * @return The number of Info Entries in this Log.
   **/
  public int numInfoEntries()
  {
    return mNumInfoEntries;
  }

  //-------------------------------------
  /**
   *  Gets the mWarningTag for this Log which is the type of Log Entry.
   *  This tag is added to the Log Entry when the addWarningEntry method
   *  is called.
   **/
   public String getWarningTag()
   {
     return mWarningTag;
   }


  //-------------------------------------
  /**
   *  Changes the mWarningTag for this Log to the specified iNewTag.
   *  This changes the tag that is added to the Log Entry
   *  when the addWarningEntry method is called.
   *  @param iNewTag This is the new Warning Tag for this Log.
   **/
   public synchronized void setWarningTag(String iNewTag)
   {
     mWarningTag = iNewTag;
   }


  //-------------------------------------
  /**
   *  Gets the mErrorTag for this Log which is the type of Log Entry.
   *  This tag is added to the Log Entry when the addErrorEntry method
   *  is called.
   **/
   public String getErrorTag()
   {
     return mErrorTag;
   }


  //-------------------------------------
  /**
   *  Changes the mErrorTag for this Log to the specified iNewTag.
   *  This changes the tag that is added to the Log Entry
   *  when the addErrorEntry method is called.
   *  @param iNewTag This is the new Error Tag for this Log.
   **/
   public synchronized void setErrorTag(String iNewTag)
   {
     mErrorTag = iNewTag;
   }

    //-------------------------------------
  /**
   *  Gets the mInfoTag for this Log which is the type of Log Entry.
   *  This tag is added to the Log Entry when the addInfoEntry method
   *  is called.
   **/
   public String getInfoTag()
   {
     return mInfoTag;
   }


  //-------------------------------------
  /**
   *  Changes the mInfoTag for this Log to the specified iNewTag.
   *  This changes the tag that is added to the Log Entry
   *  when the addInfoEntry method is called.
   *  @param iNewTag This is the new Info Tag for this Log.
   **/
   public void setInfoTag(String iNewTag)
   {
     mInfoTag = iNewTag;
   }



    //-------------------------------------
    // add entry or formatted entry
    //-------------------------------------

    //-------------------------------------
    /**
     * Add an entry to the mLogStream with no modification of
     * the log message.
     * @param iMessage Message to add to log.
     **/
    public void addEntry( String iMessage )
    {
      // Empty tag
      addEntry("",iMessage);
      return;
    }

    //-------------------------------------
    /**
     * Add a Warning entry to the mLogStream with no modification of
     * the log message
     * @param iMessage Message to add to log.
     **/
    public void addWarningEntry(String iMessage)
    {
      // The counters are plain ints raised without a lock on this path, so concurrent calls can
      // lose counts.
      mNumWarningEntries++;
      addEntry(mWarningTag,iMessage);
    }


    //-------------------------------------
    /**
     * Add a Warning entry to the mLogStream with no modification of
     * the log message
     * @param iMessage Message to add to log.
     * @param iThrowable Exception to log.
     **/
    public synchronized void addWarningEntry( String iMessage,
                                              Throwable iThrowable )
    {
      // Holding the Log lock keeps the message and its stack trace from interleaving with other
      // synchronized callers, though the queue itself may still interleave entries from
      // unsynchronized ones.
      addWarningEntry(iMessage);
      addStackTrace(iThrowable, mWarningTag);
    }

    //-------------------------------------
    /**
     * Add a Error entry to the mLogStream with no modification of
     * the log message
     * @param iMessage Message to add to log.
     **/
    public void addErrorEntry(String iMessage)
    {
      mNumErrorEntries++;
      addEntry(mErrorTag,iMessage);
    }

    //-------------------------------------
    /**
     * Add a Error entry to the mLogStream with no modification of
     * the log message
     * @param iMessage Message to add to log.
     * @param iThrowable Exception to log.
     **/
    public synchronized void addErrorEntry( String iMessage,
                                              Throwable iThrowable )
   {
      addErrorEntry(iMessage);
      addStackTrace(iThrowable, mErrorTag);
   }

    //-------------------------------------
    /**
     * Add a Info entry to the mLogStream with no modification of
     * the log message
     * @param iMessage Message to add to log.
     **/
    public void addInfoEntry(String iMessage)
    {
      mNumInfoEntries++;
      addEntry(mInfoTag,iMessage);
    }

    //----------------------------------
    /**
     * Log a stack trace for the specified exception.
     * @param t	Throwable to log
     * @param iTag Tag prepended to each logged line of the stack trace
     */
     public synchronized void addStackTrace(Throwable t, String iTag)
     {
       // The print stream auto-flushes on each println, so each stack trace line becomes its own
       // entry with this tag.
       t.printStackTrace(getEntryStream(iTag));
     }

    //-------------------------------------
    /**
     * Add a entry to the mLogStream with iTag prepended and a
     * timestamp appended.  For each field, mLogStream uses the
     * currently set delimiter (default is <B>"\t"</B>).
     * @param iTag User specified tag prepended to message.
     * @param iMessage Message to add to log.
     **/
    public void addEntry(String iTag, String iMessage )
    {
      // get time stamp
      Date dNow = new Date();

      // format message
      String entry = formatEntry(iTag, iMessage, dNow);

      // insert entry into queue
      mEntryQueue.put(entry);
    }

    //-------------------------------------
    /**
     * Formats the output of the Log by returning a String concatenating the
     * iTag, iTimestamp.toString, iTimestamp.getTime, and iMessage with the
     * log delimiters.  Subclasses can override this method to provide their
     * own format to a log entry.
     *
     * @param iTag The tag (annotation) for this entry
     * @param iMessage The message for this entry
     * @param iTimestamp The timestamp for this entry
     */
    public String formatEntry(String iTag, String iMessage, Date iTimestamp)
    {
      // Each entry has four fields: tag, readable date, epoch milliseconds and message, for
      // example "*** Info", then the date text, then 1000, then "hi", separated by the delimiter.
      StringBuffer result = new StringBuffer(128);
      result.append(iTag);
      result.append(sDelimiter);
      result.append(iTimestamp.toString());
      result.append(sDelimiter);
      result.append(iTimestamp.getTime());
      result.append(sDelimiter);
      // Carriage returns and newlines become spaces so each entry stays on exactly one output
      // line.
      int messageLen = iMessage.length();
      for (int i=0; i<messageLen; i++) {
          char c = iMessage.charAt(i);
          if (c == '\n' || c == '\r') {
              result.append(' ');
          } else {
              result.append(c);
          }
      }
      return result.toString();
    }

    //-------------------------------------



    /**
     * Get a PrintStream that can be used to log messages.
     * @param iTag    Tag used for the entries written through the stream
     * @return  PrintStream that writes to a log.
     **/
    public PrintStream getEntryStream(String iTag)
    {
      return LogOutputStream.getPrintStream(this, iTag);
    }


    //-------------------------------------
    /**
     * Flush the Log (i.e, flush mLogStream).
     **/
    public void flush()
      throws IOException
    {
      // This flushes only the stream; entries still in the queue are not written.
      mLogStream.flush();
      return;
    }

  //-------------------------------------
  /**
   * Flush all entries currently in the entry queue to the mLogStream
   **/
  private void flushAvailableEntries()
  {
    // The size is captured once, so entries queued while draining wait for the next pass, and the
    // loop never blocks on an empty queue.
    int size = mEntryQueue.size();

    for (int i = 0; i < size; i++)
    {
      getAndWriteEntry();
    }

    // An IOException from flushing is printed and swallowed so the writer loop keeps running.
    try
    {
      flush();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  //-------------------------------------
  /**
   * This method in the thread loop that flushes the queue and write the
   * entries to the mLogStream;
   **/

  public void run()
  {
    // always flush the entry queue to the stream
    while(!mStopRequested)
    {
      // Each pass waits for one entry, then drains whatever has queued since, then flushes, so a
      // burst of entries costs one flush rather than one per entry.
      getAndWriteEntry();
      flushAvailableEntries();
    }
  }


  //-------------------------------------
  /**
   * Do the work of getting an entry from the queue and writting it to the
   * stream.
   **/
  private void getAndWriteEntry()
  {
    // get() is assumed to block until an entry is queued, so the writer thread waits here instead
    // of spinning; an entry is written as one line followed by a single newline byte.
    Object next = mEntryQueue.get();
    if (next == STOP_ENTRY)
      return;
    String entry = (String) next;

    int len = entry.length();
    try
    {
    if (len < 1024)
    {
      // The fixed 1024-byte buffer is reused for every entry, which is safe only because the entry
      // thread or close() is the single writer at a time; String.getBytes(int,int,byte[],int)
      // keeps the low 8 bits of each char, so characters above 255 are written wrongly.
      entry.getBytes(0,len,mByteArray,0);
      mLogStream.write(mByteArray, 0, len);
      mLogStream.write('\n');
      }
    else
    {
        // An entry of 1024 chars or more gets its own array sized to the entry, for example 3000
        // chars gives a 3000-byte array, so the shared buffer is never overrun.
        byte[] buffer = new byte[len];
        entry.getBytes(0,len,buffer,0);
        mLogStream.write(buffer, 0, len);
        mLogStream.write('\n');
      }
    }
    catch ( IOException exc )
    {
      exc.printStackTrace();
    }
  }

  /**
   * Override of the finalize method.  Makes sure to stop the thread before
   * allowing garbage collection to occur.
   */
  protected void finalize()
    throws Throwable
  {
     // Stopping the thread here relies on finalization, which cannot run while the thread's
     // reference to this Log keeps it reachable.
     stopThread();
     super.finalize();
  }
}
