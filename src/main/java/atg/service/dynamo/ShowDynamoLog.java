/*
 * Shows pages of lines from one of four server log files (error, warning, info or debug), each
 * read through its own Tail opened in the logs directory under the server home. The constructor
 * builds the four readers and selects the error log, so the first page is loaded when the object
 * is created. The fileChar letter picks which reader is current. The view handlers then replace
 * currRecords with the tail, previous or next page of that reader, and num sets how many lines a
 * page holds.
 */
package atg.service.dynamo;

import atg.core.io.Tail;
import atg.nucleus.DynamoEnv;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;

/**
 * This class is used to grab the Logs records for Dynamo Logs
 */

public class ShowDynamoLog extends GenericService
{
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/ShowDynamoLog.java#2 $$Change: 878943 $";

  /**
   * One reader per log file, created once in the constructor. mCurrentLog refers to one of the
   * other four after setCurrentLog accepts a letter, and the view handlers read only through it.
   */
  Tail mErrorLog;
  Tail mWarningLog;
  Tail mInfoLog;
  Tail mDebugLog;
  Tail mCurrentLog; 

  private int mNum = 25;
  public void setNum(int pNum) { 
    mNum = pNum; 
    // The new count reaches the current reader at once, but currRecords is not re-read until a
    // view handler or setFileChar runs. Other readers get the count when setFileChar next selects
    // them.
    if (mCurrentLog != null) {
      mCurrentLog.setNumberOfLines(mNum);
    }
  }

  public int getNum() { 
    return mNum; 
  }

  private char mFileChar;

  public void setFileChar(char pFileChar) throws IOException {
    // setCurrentLog either returns true or throws IllegalArgumentException, so an unknown letter
    // leaves fileChar, the current reader and currRecords as they were. For 'w' the warning reader
    // becomes current, takes the current num, and its last lines become currRecords.
    if( setCurrentLog(pFileChar) ){
      mFileChar = pFileChar;
      mCurrentLog.setNumberOfLines(mNum);
      mCurrRecords = mCurrentLog.tail();
    }
  }

  public char getFileChar() { 
    return mFileChar;
  }

  //-------------------------------------
  private String mCurrRecords = "";
  public String getCurrRecords() {
    return mCurrRecords;
  }

  //-------------------------------------
  public ShowDynamoLog() {
    try{
      String dynamoServerHome = DynamoEnv.getProperty("atg.dynamo.server.home");
      String filepath = dynamoServerHome + File.separator + "logs" + File.separator;
 
      this.mErrorLog = new Tail(filepath.concat("error.log"));
      this.mWarningLog = new Tail(filepath.concat("warning.log"));
      this.mInfoLog = new Tail(filepath.concat("info.log"));
      this.mDebugLog = new Tail(filepath.concat("debug.log"));

      //set current log file at error...
      setFileChar('e');
    } catch(IOException e) {
      // If reading the tail fails, the error reader may already be current while currRecords stays
      // empty. The warning goes through the global Nucleus.
      if(Nucleus.getGlobalNucleus().isLoggingWarning())
        Nucleus.getGlobalNucleus().logWarning(getClass().getName() + " reported " + e.getMessage());
    }
  } //end constructor

  //-------------------------------------
  /** 
   * handle the various buttons
   **/
  public boolean handleViewLastRecords( DynamoHttpServletRequest request
                                         ,DynamoHttpServletResponse response) 
            throws IOException, ServletException {
    if(isLoggingDebug())
      logDebug("handleViewLastRecords");  
    this.mCurrRecords = mCurrentLog.tail();
    return true;
  }

  //-------------------------------------
  /** 
   * handle the various buttons
   **/
  public boolean handleViewPrev( DynamoHttpServletRequest request
                                         ,DynamoHttpServletResponse response) 
            throws IOException, ServletException {
    if(isLoggingDebug())
      logDebug("handleViewPrev");  
    this.mCurrRecords = mCurrentLog.prev();
    return true;
  }

  //-------------------------------------
  /** 
   * handle the various buttons
   **/
  public boolean handleViewNext( DynamoHttpServletRequest request
                                         ,DynamoHttpServletResponse response) 
            throws IOException, ServletException {
    if(isLoggingDebug())
      logDebug("handleViewNext");  
    this.mCurrRecords = mCurrentLog.next();
    return true;
  }

  //-------------------------------------
  private boolean setCurrentLog(char pFileChar) {

    switch(pFileChar) {
      case 'd': mCurrentLog = mDebugLog; return true;
      case 'e': mCurrentLog = mErrorLog; return true;
      case 'i': mCurrentLog = mInfoLog;  return true;
      case 'w': mCurrentLog = mWarningLog; return true;
      default:
        if(isLoggingError())
          logError("Unknown log specified.  Expected either 'e', 'w', 'i', 'd'.  Instead got " + pFileChar);
        throw new IllegalArgumentException("Unknown log specified.  Expected either 'e', 'w', 'i', 'd'.  Instead got " + pFileChar);
    }// end of switch
  }
} //end class ShowDynamoLog
