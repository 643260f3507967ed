package atg.core.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * This class is a OutputStream class that feeds the PrintStream
 * object used within the Log class.  On each flush it hands the buffered
 * text to the Log as a single entry.
 */
class LogOutputStream extends ByteArrayOutputStream
{
  //----------------------------------
  //	STATIC MEMBERS
  //----------------------------------
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/Log.java#2 $$Change: 878943 $";


  //----------------------------------
  //	MEMBERS
  //----------------------------------

  private Log mLog = null;

  /**
   * An empty tag still leaves the leading delimiter in the formatted entry.
   */
  private String mTag = "";
  
  //----------------------------------
  //	CONSTRUCTORS
  //----------------------------------
  
  LogOutputStream(Log iLog, String iTag)
  {
    mLog = iLog;
    mTag = iTag;
  }

  //----------------------------------
  //	CREATORS
  //----------------------------------

  public static PrintStream getPrintStream(Log iLog, String iTag)
  {
    // Auto-flush makes each println hand one entry to the Log.
    return new PrintStream(new LogOutputStream(iLog, iTag), true);
  }
          
  
          
  //----------------------------------
  //	OVERRIDES
  //----------------------------------

  public void flush()
    throws IOException
  {
    // The buffer is read and reset before the entry is added so text written after this point
    // starts a new entry.
    String sOut = toString();
    reset();
    
    // One trailing newline from println is removed, since the Log adds its own; an empty buffer
    // still produces an entry.
    if (sOut.length() > 0 && sOut.charAt(sOut.length() - 1) == '\n')
      sOut = sOut.substring(0, sOut.length() - 1);
    mLog.addEntry(mTag, sOut);
  }


}
