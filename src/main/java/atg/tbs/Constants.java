package atg.tbs;

import atg.service.dynamo.LangLicense;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This file contains the constants file for the TBS classes.
 * The identifiers are looked up in the Java resource bundle for the class
 * atg.tbs.Resources.
 */
class Constants {
  /**
   * This version string describes the specific version of this file.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/tbs/Constants.java#2 $$Change: 878943 $";

  //-------------------------------------
  // the resource bundle contains a list of comments, error messages, etc
  static ResourceBundle sResources = 
    ResourceBundle.getBundle("atg.tbs.Resources", LangLicense.getLicensedDefault());

  //-------------------------------------
  // static constants
  /** the expected magic number at the beginning of the data file */
  public final static int DATA_FILE_MAGIC_NUMBER     = -88858162;
  /** the current major version number of the data file */
  public final static int DATA_FILE_MAJOR_VERSION_NUMBER    = 1;
  /** the current minor version number of the data file */
  public final static int DATA_FILE_MINOR_VERSION_NUMBER    = 0;

  /** the expected magic number at the beginning of the transaction log file */
  public final static int TLOG_FILE_MAGIC_NUMBER     = -88858129;
  /** the current major version number of the transaction log file */
  public final static int TLOG_FILE_MAJOR_VERSION_NUMBER    = 1;
  /** the current minor version number of the transaction log file */
  public final static int TLOG_FILE_MINOR_VERSION_NUMBER    = 0;

  /** the marker for the end of a block of transactions */
  public final static int TX_END_OF_TRANSACTIONS = 0;

  /** the states of a transaction */
  public final static int TX_STATE_PREPARED   = 1;
  /**
   * These state codes are separate from TX_END_OF_TRANSACTIONS, which is zero.
   */
  public final static int TX_STATE_COMMITTING = 2;
  public final static int TX_STATE_COMMITTED  = 3;
  public final static int TX_STATE_ABORTED    = 4;
  public final static int TX_STATE_ACTIVE     = 5;
  public final static int TX_STATE_PREPARING  = 6;

  //-------------------------------------
  // resource strings
  /** Message for a data file that already exists. */
  public final static String FILE_ALREADY_EXISTS =
    getStringResource("FILE_ALREADY_EXISTS");
  
  /** Message for a data file that cannot be opened. */
  public final static String CANNOT_OPEN_DATA_FILE =
    getStringResource("CANNOT_OPEN_DATA_FILE");
  /** Message for a data file that is too small. */
  public final static String DATA_FILE_TOO_SMALL =
    getStringResource("DATA_FILE_TOO_SMALL");
  /** Message for a data file with a wrong magic number. */
  public final static String DATA_FILE_BAD_MAGIC_NUMBER =
    getStringResource("DATA_FILE_BAD_MAGIC_NUMBER");
  /** Message for a data file with unexpected version numbers. */
  public final static String DATA_FILE_BAD_VERSION_NUMBER =
    getStringResource("DATA_FILE_BAD_VERSION_NUMBER");
  
  /** Message for freeing a block with a bad address. */
  public final static String CANT_FREE_BAD_ADDRESS =
    getStringResource("CANT_FREE_BAD_ADDRESS");
  
  /** Message for freeing a block that has not been allocated. */
  public final static String CANT_FREE_NOT_ALLOCATED =
    getStringResource("CANT_FREE_NOT_ALLOCATED");
  
  

  /** Message for a transaction log file that cannot be opened. */
  public final static String CANNOT_OPEN_TLOG_FILE =
    getStringResource("CANNOT_OPEN_TLOG_FILE");
  /** Message for a transaction log file that is too small. */
  public final static String TLOG_FILE_TOO_SMALL =
    getStringResource("TLOG_FILE_TOO_SMALL");
  /** Message for a transaction log file with a wrong magic number. */
  public final static String TLOG_FILE_BAD_MAGIC_NUMBER =
    getStringResource("TLOG_FILE_BAD_MAGIC_NUMBER");
  /** Message for a transaction log file with unexpected version numbers. */
  public final static String TLOG_FILE_BAD_VERSION_NUMBER =
    getStringResource("TLOG_FILE_BAD_VERSION_NUMBER");

  /** Message for a transaction that is not in an active state. */
  public final static String TRANSACTION_NOT_ACTIVE =
    getStringResource("TRANSACTION_NOT_ACTIVE");

  /** Message for a commit in a wrong transaction state. */
  public final static String BAD_STATE_FOR_COMMIT =
    getStringResource("BAD_STATE_FOR_COMMIT");
  /** Message for a rollback in a wrong transaction state. */
  public final static String BAD_STATE_FOR_ROLLBACK =
    getStringResource("BAD_STATE_FOR_ROLLBACK");

  /** Message for a zero block address. */
  public final static String ZERO_BLOCK_ADDRESS =
    getStringResource("ZERO_BLOCK_ADDRESS");

  /** Message for a negative block address. */
  public final static String NEGATIVE_BLOCK_ADDRESS =
    getStringResource("NEGATIVE_BLOCK_ADDRESS");

  /** Message for a block address that is too large. */
  public final static String BLOCK_ADDRESS_TOO_LARGE =
    getStringResource("BLOCK_ADDRESS_TOO_LARGE");

  //-------------------------------------
  
  /**
   * This returns the string with the specified resource name.
   * <P>
   * @param pResourceName the resource string to retrieve
   */
  public static String getStringResource(String pResourceName)
    throws MissingResourceException
  {
    try {
      // Resources are read when the class loads, so a missing key makes loading this class fail.
      String ret = sResources.getString(pResourceName);
      // The error is printed and rethrown so the caller still gets the exception.
      if (ret == null) {
        String str = "ERROR: Unable to load resource " + pResourceName;
        System.err.println(str);
        throw (new MissingResourceException(str,
                                            "atg.tbs.Constants",
                                            pResourceName));
      }
      return (ret);
    }
    catch (MissingResourceException exc) {
      // Both failure paths print the resource name before the exception is passed on.
      System.err.println("ERROR: Unable to load resource " + pResourceName +
                         ": " + exc);
      throw (exc);
    }
  }
  
  public static int getIntResource(String pResourceName)
    throws MissingResourceException
  {
    String sval = getStringResource(pResourceName);
    // A value that is not a decimal integer throws NumberFormatException, which is not caught
    // here.
    return (Integer.valueOf(sval).intValue());
  }
  
}
