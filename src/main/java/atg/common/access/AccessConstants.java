package atg.common.access;

/**
 * 
 * This is a class full of constant values for column type codes.
 * 
 */
public interface AccessConstants
{
  //-------------------------------------
  /** Class version string */
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/common/access/AccessConstants.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member variables
  //-------------------------------------
  public final static int kUndefinedType = 0;
  /**
   * Codes match the java.sql.Types values for the same types, e.g. 12 is VARCHAR and -4 is
   * LONGVARBINARY.
   */
  public final static int kCharType      = 1;
  public final static int kIntType       = 4;
  public final static int kRealType      = 7;
  public final static int kDecimalType   = 3;
  public final static int kVarcharType   = 12;
  public final static int kTimestampType = 11;
  /**
   * Negative codes are valid types; only 0 means undefined.
   */
  public final static int kTextType      = -1;
  public final static int kImageType     = -4;

} // end of AccessConstants interface
