/*
 * Signals that BerCoder.encode ran out of buffer room; being a CodingException, generic coding
 * error handlers also catch it.
 */
package atg.server.snmp.asn;

public class BufferTooSmallException extends CodingException {
  
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/asn/BufferTooSmallException.java#2 $" + 
    "$Change: 878943 $";

  public BufferTooSmallException() {
    super();
  }

  public BufferTooSmallException(String s) {
    super(s);
  }
  
}
