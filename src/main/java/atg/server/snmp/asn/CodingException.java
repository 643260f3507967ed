/*
 * Reports any BER encoding or decoding failure; extending IOException lets it pass through
 * I/O-style throws clauses unchanged.
 */
package atg.server.snmp.asn;

import java.io.IOException;

public class CodingException extends IOException {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/asn/CodingException.java#1 $" + 
    "$Change: 875535 $";

  public CodingException() {
    super();
  }

  public CodingException(String s) {
    super(s);
  }
}
