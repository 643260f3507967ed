/*
 * Prints log events with a compact prefix: a bracketed one-character type code, an hh:mm:ss time,
 * and a short form of the originator name. The short name comes from a per-stream
 * ShortLoggingNameManager, which announces each new mapping on System.out.
 */
package atg.nucleus.logging;

import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class TerseLogPrintStream extends LogPrintStream {

  //-----------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/logging/TerseLogPrintStream.java#2 $$Change: 878943 $";


  //---------------------------------------------------------------------------
  // instance variables
  //---------------------------------------------------------------------------

  private DateFormat mDateFormat = new SimpleDateFormat("hh:mm:ss");

  /**
   * Each stream owns its own manager, so short names and their collision counters are not shared
   * between streams.
   */
  ShortLoggingNameManager mShortLoggingNameManager = new TerseShortLoggingNameManager();

  public TerseLogPrintStream(OutputStream pOut) {
    super(pOut);
  } // <constructor>

  public TerseLogPrintStream(OutputStream pOut, boolean pSuppressTimestamp) {
    super(pOut, pSuppressTimestamp);
  } // <constructor>


  //---------------------------------------------------------------------------
  // methods
  //---------------------------------------------------------------------------

  @Override
  protected void printPrefix() {
    LogEvent e = getEvent();
    if(e != null) {
      String separator = " ";
      StringBuffer b = new StringBuffer();
      String originator = e.getOriginator();
      String abbrev = null;
      if(originator != null) {
        abbrev = mShortLoggingNameManager.getShortName(originator);
      } // <if>

      String type = e.getIdentifier();

      b.append('[');
      try {
        // Takes the sixth character of the identifier. An identifier of five characters or fewer
        // makes substring throw, and the catch prints the whole identifier instead.
        b.append(type.substring(5, 6));
      } // </try>
      catch(StringIndexOutOfBoundsException ex) {
        b.append(type);
      } // </catch>
      b.append(']');

      b.append(separator);

      // hh is the 12-hour field with no AM/PM marker, so 1 am and 1 pm both print as 01:00:00.
      b.append(getDateFormat().format(e.getDateTimeStamp()));

      b.append(separator);
      b.append(abbrev);
      b.append(separator);

      // The second separator leaves two spaces between the short name and whatever is printed
      // after the prefix.
      b.append(separator);
      mPrintStream.print(b);
    } // </if>
  } // </method>

  /**
   * Returns the date format used to format the prefix date string when printing the log.
   * @return the prefix date format
   */
  protected DateFormat getDateFormat() {
    return mDateFormat;
  } // </method>

  class TerseShortLoggingNameManager extends ShortLoggingNameManager {

    //----------------------------------------------------------------------------------------------
    @Override
    protected void printNewMapping(String pShortName, String pLongName) {
      System.out.println("[k] "+pShortName +" --> "+pLongName);
    } // </method>

  } // </inner-class>

} // <class>
