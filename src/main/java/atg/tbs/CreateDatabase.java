package atg.tbs;

import java.io.File;
import java.io.IOException;

/**
 * This is a executable class to create a database.  An example of the usage
 * is as follows:<BR><PRE>
 * java atg.tbs.CreateDatabase data.dat tlog.dat 8192 1024
 * </PRE>where:<UL>
 * <LI><CODE>data.dat</CODE> - The data file to create
 * <LI><CODE>tlog.dat</CODE> - The transaction log file to create
 * <LI><CODE>8192</CODE> - The block size
 * <LI><CODE>1024</CODE> - The segment size
 * </UL>
 */
public class CreateDatabase
{
  /**
   * This version string describes the specific version of this file.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/tbs/CreateDatabase.java#2 $$Change: 878943 $";
    
  //-------------------------------------

  public static void main(String[] pArgs)
    throws IOException
  {
    // Any argument count other than four prints the usage and exits with status 1 before any files
    // are touched.
    if (pArgs.length != 4) {
      usage();
      System.exit(1);
    }

    String dataFileName = pArgs[0];
    String transactionLogFileName = pArgs[1];
    String blockSizeStr = pArgs[2];
    String segmentSizeStr = pArgs[3];

    File dataFile = new File(dataFileName);
    File transactionLogFile = new File(transactionLogFileName);
    // Non-numeric sizes throw NumberFormatException before any file is created.
    int blockSize = Integer.valueOf(blockSizeStr).intValue();
    int segmentSize = Integer.valueOf(segmentSizeStr).intValue();

    TBSFileManager.createDatabase(dataFile,
                                  transactionLogFile,
                                  blockSize,
                                  segmentSize);
  }
  
  /**
   * This prints the usage statement.
   */
  static void usage() {
    System.err.println("usage: java atg.tbs.CreateDatabase {dataFile} {transactionLogFile} {blockSize} {segmentSize} ");
  }
  
}
