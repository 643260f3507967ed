package atg.core.io;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Stack;

//----------------------------------------------------------------------------
// class SystemOutRecorder
//----------------------------------------------------------------------------

/***
 * <p> 
 * Allow the System.out stream to be conditionally redirected to a file while
 * it still goes to the original System.out.
 * <p>
 * This is a singleton class so its redirection methods are static. 
 *
 *
 ***/
public class SystemOutRecorder
 {

  //----------------------------------------
  /** class version string */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/SystemOutRecorder.java#2 $$Change: 878943 $";
  //----------------------------------------

  //-------------------------------------
  /**
   * The singleton object of this class.
   */
  static SystemOutRecorder mThereCanBeOnlyOne;
  //-------------------------------------

  class OneSplitRecord
  {
    /**
     * A non-static inner class, so each record is tied to the singleton recorder that created it.
     */
    public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/core/io/SystemOutRecorder.java#2 $$Change: 878943 $";

    /**
     * The streams that were current before the push; restoring these on pop undoes exactly one
     * level of redirection.
     */
    public PrintStream mSavedSystemOut;
    public PrintStream mSavedSystemErr;
    public FileOutputStream mRecorderOutputStream;
    
  }

  /**
   * Pushes and pops nest in last-in, first-out order; each pop restores the streams saved by the
   * matching push.
   */
  Stack mSplitRecordsStack = new Stack();

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  // Static methods 
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------

  //-------------------------------------
  /***
   * start recording to this file
   * @exception java.io.IOException if the file cannot be opened
   ***/
  public static void pushLogFile(String pName, boolean pAppend, 
                                 boolean pKeepUnderlying) throws IOException
  {
    // All static entry points share the one lazily created instance and its stack.
    getSystemOutRecorder().pushLogFileImpl(pName, pAppend, pKeepUnderlying);

  } // end of pushLogFile()
  //-------------------------------------

  //-------------------------------------
  /***
   * stop recording to the most recently pushed file and restore the
   * previous System.out and System.err
   * @exception java.io.IOException if the file cannot be closed
   ***/
  public static void popLogFile()
    throws IOException
  {
    
    // Popping with nothing pushed throws EmptyStackException from the stack.
    getSystemOutRecorder().popLogFileImpl();

  } // end of method popLogFile()
  //-------------------------------------

  //----------------------------------------------------------------------
  /**
   * Get the singleton object for this class.
   */
  protected static SystemOutRecorder getSystemOutRecorder()
  {
    // The lazy creation is not synchronized, so concurrent first calls could each create an
    // instance.
    if (mThereCanBeOnlyOne == null) {
      mThereCanBeOnlyOne = new SystemOutRecorder();
    }
    return mThereCanBeOnlyOne;
  }
  //----------------------------------------------------------------------

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  // instance logging utility methods 
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------

  //-------------------------------------
  protected void pushLogFileImpl(String pName, boolean pAppend, 
                                 boolean pKeepUnderlying) throws IOException
  {
    // Saving the current System.out and System.err rather than the JVM originals lets redirections
    // stack.
    OneSplitRecord record = new OneSplitRecord();

    record.mSavedSystemOut = System.out;
    record.mSavedSystemErr = System.err;

    // pAppend chooses between appending to an existing file and truncating it.
    record.mRecorderOutputStream = new java.io.FileOutputStream(pName, pAppend);

    // The record is pushed only once the file is open, so a push that fails leaves the stack as
    // it was.
    mSplitRecordsStack.push(record);

    // When keeping the underlying streams, output goes to both the previous stream and the file;
    // otherwise only the file receives it.
    if (pKeepUnderlying) {

      // build new tee output streams from the current output and our new file
      TeeOutputStream systemOutTeeOutputStream = 
        new TeeOutputStream(record.mSavedSystemOut, 
                            record.mRecorderOutputStream);
      // Both tees write to the same file stream, so out and err text interleave in one file.
      TeeOutputStream systemErrTeeOutputStream = 
        new TeeOutputStream(record.mSavedSystemErr, 
                            record.mRecorderOutputStream);
      // build print streams so that we can set these system streams
      PrintStream outTeePrintStream = new PrintStream(systemOutTeeOutputStream);
      // The new PrintStream is not autoflushing, so file contents may lag until it is flushed or
      // its buffers fill.
      System.setOut(outTeePrintStream);
      PrintStream errTeePrintStream = new PrintStream(systemErrTeeOutputStream);
      System.setErr(errTeePrintStream);

    }
    else {
      // Out and err share a single PrintStream here, so their order in the file matches the call
      // order.
      PrintStream outTeePrintStream = new PrintStream(record.mRecorderOutputStream);
      System.setOut(outTeePrintStream);
      // In this branch nothing reaches the previous console streams until the matching pop.
      System.setErr(outTeePrintStream);
    }

  } // end of pushLogFileImpl()
  //-------------------------------------

  //-------------------------------------
  protected void popLogFileImpl()
    throws IOException
  {
    // Restores the previous streams before closing the file so no further writes go to a closed
    // stream.
    OneSplitRecord record = (OneSplitRecord)mSplitRecordsStack.pop();

    System.setOut(record.mSavedSystemOut);
    System.setErr(record.mSavedSystemErr);
    
    // Closing the file stream does not flush the wrapping PrintStream, so text still buffered
    // there can be lost.
    record.mRecorderOutputStream.close();

  } // end of method popLogFileImpl()
  //-------------------------------------

}
