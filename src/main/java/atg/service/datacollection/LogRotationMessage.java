package atg.service.datacollection;

import java.io.Serializable;
import java.util.Date;

/**
 * This message describes an ATG web server's Data Collection rotate/close current log file
 * event. Message has all the attributes it needs to receive notification about
 * log rotation on ATG server.
 */
public class LogRotationMessage
  implements Serializable
{
  /**
   * Version tag string, public and non-final, so any code can reassign it at run time.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/datacollection/LogRotationMessage.java#2 $$Change: 878943 $";

  /** The Message Type. */
  String mType;

  /** The Server Identifier. */
  String mServerId;

  /** The Log File path */
  String mLogFilePath;

  /** The absolute Log File path */
  String mLogFileAbsolutePath;

  //-------------------------------------
  // constants
  //-------------------------------------

  /** serial version */
  static final long serialVersionUID = -4084135273665176015L;

  /**
   * Returns the message type.
   * @return the message type.
   */
  public String getType()
  {
    return mType;
  }

  /**
   * Sets the message type.
   * @param pType - the new message type.
   */
  public void setType( String pType )
  {
    mType = pType;
  }

  /**
   * Returns the server identifier, mServerId.
   */
  public String getServerId()
  {
    return mServerId;
  }

  /**
   * Sets the server identifier, mServerId.
   * The server ID can be any String value of the client's choosing; it does not
   * have to be unique in and of itself.
   * @param pServerId
   */
  public void setServerId( String pServerId )
  {
    mServerId = pServerId;
  }

  /**
    * Returns the log file path.
    */
  public String getLogFilePath()
  {
    return mLogFilePath;
  }

  /**
    * Sets the log file path.
    * @param pLogFilePath the log file path.
    */
  public void setLogFilePath( String pLogFilePath )
  {
    mLogFilePath = pLogFilePath;
  }

  /**
    * Returns the absolute log file path.
    */
  public String getLogFileAbsolutePath()
  {
    return mLogFileAbsolutePath;
  }

  /**
    * Sets the absolute log file path.
    * @param pLogFileAbsolutePath the absolute log file path.
    */
  public void setLogFileAbsolutePath( String pLogFileAbsolutePath )
  {
    mLogFileAbsolutePath = pLogFileAbsolutePath;
  }

  /** Set the timestamp when this message is created. */
  public void setTimestamp(long pTimestamp){
      mTimestamp = pTimestamp;
  }

  /** Return the timestamp (in millis) when this message is created. */
  public long getTimestamp(){
      return mTimestamp;
  }
  
  /** Return the timestamp (in Date) when this message is created. */
  public Date getTimestampAsDate(){
      // The Date is built lazily on first call and then cached, so a later setTimestamp does not
      // change the Date returned here.
      if (mTimestampAsDate == null){
          // With the default timestamp this is the moment the message object was constructed, not
          // the moment it is sent.
          mTimestampAsDate = new Date(mTimestamp);
      }
      return mTimestampAsDate;
  }

  /**
   * Defaults to the construction time in epoch milliseconds; setTimestamp overrides it, e.g. 0
   * gives the epoch.
   */
  long mTimestamp = System.currentTimeMillis();
  /**
   * Stays null until getTimestampAsDate is first called; it is serialized with the message once
   * set.
   */
  Date mTimestampAsDate;
}
