package atg.server.dictionary;

/**
 * Operation codes for dictionary server requests. The values 1 to 9 must stay distinct and
 * unchanged, because any sender and receiver have to agree on them.
 */
public interface DictionaryServerConstants {

  /**
   * Source control version identifier of this class.
   */   
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/server/dictionary/DictionaryServerConstants.java#2 $$Change: 878943 $";

  /**
   * Create operation request.
   */
  public static final int OP_CREATE = 1;

  /**
   * Delete operation request.
   */
  public static final int OP_DELETE = 2;

  /**
   * Clear operation request.
   */
  public static final int OP_CLEAR = 3;

  /**
   * Put operation request.
   */
  public static final int OP_PUT = 4;

  /**
   * Get operation request.
   */
  public static final int OP_GET = 5;

  /**
   * Get all entries operation request.
   */
  public static final int OP_GET_ALL = 6;

  /**
   * Touch dictionary operation request.
   */
  public static final int OP_TOUCH = 7;

  /**
   * Get start time request.
   */
  public static final int OP_GET_STARTTIME = 8;

  /**
   * Get all entries request.
   */
  public static final int OP_GET_ENTRIES = 9;

}
