package atg.server.snmp;

/**
 * The error-status values of an SNMP v1 PDU (RFC 1157), plus two
 * values used locally that never go on the wire.
 */
public interface SnmpErrorStatuses {

  /** No error */
  public static final int kNoError = 0;
  /** The response would not fit in a message */
  public static final int kTooBig = 1;
  /** A variable is unknown, or not available for the operation */
  public static final int kNoSuchName = 2;
  /** A value does not suit the variable */
  public static final int kBadValue = 3;
  /** A variable cannot be written */
  public static final int kReadOnly = 4;
  /** Any other failure */
  public static final int kGenErr = 5;

  /** Local: the error is not known */
  public static final int kUnknownError = -1;
  /** Local: no response arrived in time */
  public static final int kTimeoutError = -2;
}
