package atg.repository.loader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Utility methods which can be used by various classes in this package.
 */
public class Util
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/loader/Util.java#2 $$Change: 878943 $";
  
  /**
   * Default timestamp format
   */
  static final String DEFAULT_TIMESTAMP_FORMAT = "yyyy MM dd HH:mm:ss";


  /**
   * Write a time stamp to the given file in the default timestamp format.
   *
   * @param pTimeStamp timestamp.
   * @param pFile The file to save the time stamp.
   * @exception IOException if an I/O error occures.
   */
  public static void persistTimeStamp(long pTimeStamp, File pFile)
    throws IOException
  {
    persistTimeStamp(pTimeStamp, pFile, DEFAULT_TIMESTAMP_FORMAT);
  }

  /**
   * Write a time stamp to the given file in the default timestamp format.
   *
   * @param pTimeStamp timestamp.
   * @param pFile The file to save the time stamp.
   * @exception IOException if an I/O error occures.
   */
  public static void persistTimeStamp(Date pTimeStamp, File pFile)
    throws IOException
  {
    persistTimeStamp(pTimeStamp, pFile, DEFAULT_TIMESTAMP_FORMAT);
  }

  /**
   * Write a time stamp to the given file in the given format.
   *
   * @param pTimeStamp timestamp.
   * @param pFile The file to save the time stamp.
   * @param pFormat The format.
   *
   * @exception IOException if an I/O error occures.
   */
  public static void persistTimeStamp(long pTimeStamp, File pFile, String pFormat)
    throws IOException 
  {
    // Milliseconds since the epoch become a Date, which is then formatted in the requested
    // pattern.
    Date date = new Date(pTimeStamp);
    persistTimeStamp(date, pFile, pFormat);
  }

  /**
   * Write a time stamp to the given file in the given format.
   *
   * @param pTimeStamp timestamp.
   * @param pFile The file to save the time stamp.
   * @param pFormat The format.
   *
   * @exception IOException if an I/O error occures.
   */
  public static void persistTimeStamp(Date pTimeStamp, File pFile, String pFormat)
    throws IOException 
  {
    FileWriter fw = null;
    try {
      // FileWriter replaces any existing content, so the file holds only the latest timestamp.
      fw = new FileWriter(pFile);

      // Locale.US keeps the formatted text independent of the default locale, so it parses the
      // same way back.
      SimpleDateFormat formatter = new SimpleDateFormat(pFormat, Locale.US);
      
      String dateString = formatter.format(pTimeStamp);
      fw.write(dateString);
    }
    finally
    {
      // The writer is closed in every case; if the constructor failed, fw stays null and nothing
      // is closed.
      if (fw != null) 
      {
        fw.close();
      }
    }
  }


  /** 
   * Load a timestamp persisted using persistTimeStamp.
   *
   * @param pFile The file containing the persisted timestamp. This file
   * may not exist.
   * @return A date object from the timestamp. If the file is empty,
   * null is returned.
   * @exception IOException if an I/O error occurs
   * @exception ParseException if the timestamp is not in the default format.
   */
  public static Date loadPersistedTimeStamp(File pFile)
    throws IOException, ParseException
  {
    return loadPersistedTimeStamp(pFile,DEFAULT_TIMESTAMP_FORMAT);
  }

  /** 
   * Load a timestamp persisted using persistTimeStamp.
   *
   * @param pFile The file containing the persisted timestamp. This file
   * may not exist.
   * @param pFormat The timestamp format
   * @return A date object from the timestamp. If the file is empty,
   * null is returned.
   * @exception IOException if an I/O error occurs
   * @exception ParseException if the timestamp is neither a number of
   * milliseconds nor in the given format.
   */
  public static Date loadPersistedTimeStamp(File pFile, String pFormat)
    throws IOException, ParseException 
  {
    FileReader fr = null;
    BufferedReader br = null;
    Date ret = null;

    try {
      fr = new FileReader(pFile);
      br = new BufferedReader(fr);

      // Only the first line is read; anything after it is ignored.
      String dateString = br.readLine();
      // An empty file gives null rather than an error, so a new, blank file means no timestamp has
      // been stored yet.
      if (null == dateString || dateString.length() == 0) {
        return  null;
      }
      try {
    	  // A plain number is taken as epoch milliseconds; only when it fails to parse is the date
    	  // format tried.
    	  ret = new Date(Long.parseLong(dateString));
      }
      catch (NumberFormatException nfe) {
        SimpleDateFormat sdf = new SimpleDateFormat(pFormat, Locale.US);
        // Strict parsing rejects out-of-range fields, such as a month of 13, instead of rolling
        // them over.
        sdf.setLenient( false );
        ret = sdf.parse(dateString);
      }
    }
    finally
    {
      // The BufferedReader closes the FileReader it wraps; closing fr afterwards has no further
      // effect.
      if (br != null) {
            br.close();
        }
        if (fr != null) {
            fr.close();
        }
    }
    return ret;
  }


  /**
   * Test method.
   */
  public static void main(String[] pArgs)
  {
    try
    {
      int numOfTests = 0;
      int numOfErrors = 0;
      // Month 3 is April, because GregorianCalendar months start at 0. The seconds and
      // milliseconds are 0, so the round trip through the seconds-precision format is exact.
      GregorianCalendar cal = new GregorianCalendar(2003, 3, 9, 16, 6);
      Date date = cal.getTime();

      ++numOfTests;
      File test1 = File.createTempFile("util_test", null);
      Util.persistTimeStamp(date,test1);
      Date check = Util.loadPersistedTimeStamp(test1);
      if (!check.equals(date))
      {
        ++numOfErrors;
        System.out.println("ERROR: loaded value \""+check+"\" does not equal expected value \""+date+"\"");
      }

      ++numOfTests;
      File test2 = File.createTempFile("util_test", null);
      // A second date is checked through the long overload.
      cal.set(Calendar.MONTH, Calendar.DECEMBER);
      date = cal.getTime();
      long dateInMillis = date.getTime();
      persistTimeStamp(dateInMillis,test2);

      long checkInMillis = loadPersistedTimeStamp(test2).getTime();
      if (checkInMillis != dateInMillis)
      {
        ++numOfErrors;
        System.out.println("ERROR: loaded value, "+checkInMillis+" does not equal expected value, "+dateInMillis);
      }

      ++numOfTests;
      // A new temp file is empty, which exercises the null return path.
      File test3 = File.createTempFile("util_test", null);
      check = loadPersistedTimeStamp(test3);
      if (check != null)
      {
        ++numOfErrors;
        System.out.println("ERROR: loaded value, "+check+" is not null");
      }

      test1.delete();
      test2.delete();
      test3.delete();

      System.out.println("Test complete.  Tests Run: "+numOfTests+" Errors: "+numOfErrors);
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }
  }

  
}
