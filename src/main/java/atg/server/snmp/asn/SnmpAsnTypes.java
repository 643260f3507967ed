/*
 * SNMP-specific tag values that BerCoder switches on when encoding and decoding; the application
 * types start at 0x40 and the PDU tags at 0xA0.
 */
package atg.server.snmp.asn;

public interface SnmpAsnTypes {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/asn/SnmpAsnTypes.java#2 $" + 
    "$Change: 878943 $";

  // new Snmp-Specific types
 
  final int kIpAddress = 64;
  final int kCounter = 65;
  final int kGauge = 66;
  final int kTimeTicks = 67;
  final int kOpaque = 68;
  /**
   * Equal to BerTags.INTEGER, so it is coded as a plain integer.
   */
  final int kInteger32 = 2;
  final int kCounter64 = 70;
	  
  // new SNMP specific pdu types   
  final int kGetRequest = 160;
  final int kGetNextRequest = 161;
  final int kGetResponse = 162;
  final int kSetRequest = 163;
  final int kTrap = 164;

}
