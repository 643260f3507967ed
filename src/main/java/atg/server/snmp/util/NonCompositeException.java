package atg.server.snmp.util;

/**
 * thrown when a non-Composite tries to behave as one.
 */
public class NonCompositeException extends RuntimeException
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/util/NonCompositeException.java#1 $$Change: 875535 $";
  /**
   * A RuntimeException, so callers of Composite methods need not declare or catch it.
   */
  public NonCompositeException() { super(); }
  public NonCompositeException(String pMsg){ super(pMsg); }
}
