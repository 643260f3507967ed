package atg.test.jdbctest;

/**
 * This class contains not only the Prepare SQL String, but also some
 * additional information that is necessary to correctly create the
 * SQL statement - such as how many columns are being inserted or updated,
 * how many Where condition columns, etc.
 */

public class PreparedStatementString {
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/test/jdbctest/PreparedStatementString.java#2 $$Change: 878943 $";

  //-------------------------------------
  /** Constructor
   */
  public PreparedStatementString() {
  }
  public PreparedStatementString(String pStatementString) {
    statementString = pStatementString;
  }
  /**
   * Counters are left at zero by every constructor and must be set separately.
   */
  public PreparedStatementString(String pStatementString
                                 ,int pUpdateColBitVector
                                 ,int pConditionColBitVector) {
    statementString = pStatementString;    
    updateColBitVector = pUpdateColBitVector;
    conditionColBitVector = pConditionColBitVector;
  } 
  
  //--------------------------------------
  /** The SQL String 
   */
  protected String statementString = null;
  public void setStatementString(String pString) {statementString=pString;}
  public String getStatementString() {return statementString;}

  //--------------------------------------
  /** Bit vector selecting the columns that are being inserted/ updated
   *  by the sql statement.
   */
  protected int updateColBitVector = 0;
  /**
   * Each set bit picks one column of the table; the matching count is kept separately in
   * updateColCounter and is not derived from the bits.
   */
  public void setUpdateColBitVector(int pInt) {
    updateColBitVector = pInt;
  }
  public int getUpdateColBitVector() {return updateColBitVector;}
  
  //--------------------------------------
  /** How many columns match of the matching table that 
   *  are being inserted/ updated              
   */
  protected int updateColCounter = 0;
  public void setUpdateColCounter(int pInt) {updateColCounter=pInt;}
  public int getUpdateColCounter() {return updateColCounter;}

  //--------------------------------------
  /** Bit vector selecting the condition (key) columns used by the
   *  sql statement.
   */
  protected int conditionColBitVector = 0;
  /**
   * Each set bit picks one condition column; conditionColCounter is kept separately and is not
   * derived from these bits.
   */
  public void setConditionColBitVector(int pInt) {
    conditionColBitVector = pInt;
  }
  public int getConditionColBitVector() {return conditionColBitVector;}
  
  //--------------------------------------
  /** How many columns match of the matching table that 
   *  are the keys.
   */                                    
  protected int conditionColCounter = 0;
  public void setConditionColCounter(int pInt) {conditionColCounter=pInt;}
  public int getConditionColCounter() {return conditionColCounter;}

  //--------------------------------------
  
  
} // end of class PreparedStatementString
