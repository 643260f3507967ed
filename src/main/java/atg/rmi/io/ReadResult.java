package atg.rmi.io;

import java.io.Serializable;

/**
 * Package-protected container for RemoteInput.read()'s results
 **/

class ReadResult
  implements Serializable
{

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rmi/io/ReadResult.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Construction
  //
  //-------------------------------------

  public ReadResult(int pRead, byte[] pBytes) {
    // The count and the buffer travel together; a count of 0 or -1 means no byte of the buffer is
    // valid, and a positive count says how many leading bytes are.
    mRead = pRead;
    mBytes = pBytes;
  }

  //-------------------------------------
  //
  // Inquiry
  //
  //-------------------------------------

  public byte[] getBytes() { return mBytes; }

  /**
   * @return the number of bytes actually read, or -1 for EOF,
   * so the buffer array might not be entirely valid
   */
  public int getRead() { return mRead; }

  //-------------------------------------
  //
  // Members
  //
  //-------------------------------------

  /**
   * Buffer holding the bytes read
   **/
  byte[] mBytes;

  /**
   * Count of the number of bytes read or -1 for EOF
   **/
  int mRead;

}
