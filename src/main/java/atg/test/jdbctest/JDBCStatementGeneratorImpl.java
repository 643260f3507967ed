package atg.test.jdbctest;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Random;
import java.util.Vector;

/**
 * <p>
 * A JDBC Statement Generator for the ATG Parent.
 **/
public class JDBCStatementGeneratorImpl 
  implements JDBCStatementGenerator, Serializable
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/test/jdbctest/JDBCStatementGeneratorImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Serial Version UID
   */
  static final long serialVersionUID = -867393367894028560L;

  //-------------------------------------
  public JDBCStatementGeneratorImpl()
  {
  } // end of JDBCStatementGeneratorImpl()	
	
  //-------------------------------------
  //
  // Properties
  //
  //-------------------------------------

  //-------------------------------------
  /**
   * A queue of insert strings, filled by fillQueues.
   * By default, this is protected
   */
  protected Vector insertQueue;
  
  /**
   * A queue of prepared Update strings, filled by fillQueues.  The Strings are
   * encapsulated with the bitmaps and counters of the columns used in the
   * Update statement.
   * By default, this is protected
   */
  protected Vector updateQueue;
  
  /**
   * A queue of prepared Select strings, filled by fillQueues.
   * By default, this is protected
   */
  protected Vector selectQueue;
  
  /**
   * A queue of prepared Delete strings, filled by fillQueues.
   * By default, this is protected
   */
  protected Vector deleteQueue;
  
  /**
   * An index into the Queue of Insert strings--to guarantee that 
   * the routine returns each statement once.
   * By default, this is protected
   */
  protected int insertIndex = 0;
  public void setInsertIndex(int pInt) {
    insertIndex = pInt;
  }
  public int getInsertIndex() {
    return (insertIndex);
  }
  
  /**
   * An index into the Queue of Update strings--to guarantee that 
   * the routine returns each statement once.
   * By default, this is protected
   */
  protected int updateIndex = 0;
  public void setUpdateIndex(int pInt) {
    updateIndex = pInt;
  }
  public int getUpdateIndex() {
    return (updateIndex);
  }
  
  /**
   * An index into the Queue of Select strings--to guarantee that 
   * the routine returns each statement once.
   * By default, this is protected
   */
  protected int selectIndex = 0;
  public void setSelectIndex(int pInt) {
    selectIndex = pInt;
  }
  public int getSelectIndex() {
    return (selectIndex);
  }
  
  /**
   * An index into the Queue of Delete strings--to guarantee that 
   * the routine returns each statement once.
   * By default, this is protected
   */
  protected int deleteIndex = 0;
  public void setDeleteIndex(int pInt) {
    deleteIndex = pInt;
  }
  public int getDeleteIndex() {
    return (deleteIndex);
  }
  
  /**
   * The size of the insert queue.
   * @default 10
   */
  protected int insertQueueSize = 10;
  
  /**
   * Sets the value of insertQueueSize
   * @param pInt the size of the insertQueue. 
   */
  public void setInsertQueueSize(int pInt) {
    insertQueueSize = pInt;
  }
  
  /**
   * Gets the value of insertQueueSize
   * @return the size of the insertQueue. 
   */
  public int getInsertQueueSize() {
    return (insertQueueSize);
  }
  
  /**
   * The size of the update queue.
   * @default 10
   */
  protected int updateQueueSize = 10;
  
  /**
   * Sets the value of updateQueueSize
   * @param pInt the size of the updateQueue. 
   */
  public void setUpdateQueueSize(int pInt) {
    updateQueueSize = pInt;
  }
  
  /**
   * Gets the value of updateQueueSize
   * @return the size of the updateQueue. 
   */
  public int getUpdateQueueSize() {
    return (updateQueueSize);
  }
  
  /**
   * The size of the select queue.
   * @default 10
   */
  protected int selectQueueSize = 10;
  
  /**
   * Sets the value of selectQueueSize
   * @param pInt the size of the selectQueue. 
   */
  public void setSelectQueueSize(int pInt) {
    selectQueueSize = pInt;
  }
  
  /**
   * Gets the value of selectQueueSize
   * @return the size of the selectQueue. 
   */
  public int getSelectQueueSize() {
    return (selectQueueSize);
  }
  
  /**
   * The size of the delete queue.
   * @default 10
   */
  protected int deleteQueueSize = 10;
  
  /**
   * Sets the value of deleteQueueSize
   * @param pInt the size of the deleteQueue. 
   */
  public void setDeleteQueueSize(int pInt) {
    deleteQueueSize = pInt;
  }
  
  /**
   * Gets the value of deleteQueueSize
   * @return the size of the deleteQueue. 
   */
  public int getDeleteQueueSize() {
    return (deleteQueueSize);
  }
  
  /**
   * The integer constant for the type of the integer column
   * @default 1
   */
  protected int intColType = 0x00000001;
  
  /**
   * Set the type constant for the Integer Column
   * @param pType the type to set.  Type constants are bit mask based
   */
  public void setIntColType(int pType) {
    intColType = pType;
  }
  
  /**
   * Get the type constant for the Integer Column
   * @return the current type.  Type constants are bit mask based
   */
  public int getIntColType() {
    return (intColType);
  }
  
  /**
   * The integer constant for the type of the varchar column
   * By default, this is protected
   * @default 2
   */
  protected int varcharColType = 0x00000002;
  
  /**
   * Set the type constant for the varchar Column
   * @param pType the type to set.  Type constants are bit mask based
   */
  public void setVarcharColType(int pType) {
    varcharColType = pType;
  }
  
  /**
   * Get the type constant for the varchar Column
   * @return the current type.  Type constants are bit mask based
   */
  public int getVarcharColType() {
    return (varcharColType);
  }
  
  /**
   * The integer constant for the type of the real column
   * By default, this is protected
   * @default 4
   */
  protected int realColType = 0x00000004;
  
  /**
   * Set the type constant for the Real Column
   * @param pType the type to set.  Type constants are bit mask based
   */
  public void setRealColType(int pType) {
    realColType = pType;
  }
  
  /**
   * Get the type constant for the Real Column
   * @return the current type.  Type constants are bit mask based
   */
  public int getRealColType() {
    return (realColType);
  }
  
  /**
   * The integer constant for the type of the timestamp column
   * By default, this is protected
   * @default 8
   */
  protected int timestampColType = 0x00000008;
  
  /**
   * Set the type constant for the Timestamp Column
   * @param pType the type to set.  Type constants are bit mask based
   */
  public void setTimestampColType(int pType) {
    timestampColType = pType;
  }
  
  /**
   * Get the type constant for the Timestamp Column
   * @return the current type.  Type constants are bit mask based
   */
  public int getTimestampColType() {
    return (timestampColType);
  }
  
  /**
   * The length of the strings in the varchar table.
   * This is a fixed value, because table creation takes an integer param for
   * number of characters, but insertion functions do not.  So, we have only
   * that many characters available.
   * @default 12
   */
  protected int stringLength = 12;
  
  /**
   *  Set the value for the length of the strings in the Varchar Column
   *  @param pLength the string length to set
   */
  public void setStringLength(int pLength) {
    stringLength = pLength;
  }
  
  /**
   *  Get the value for the length of the strings in the Varchar Column
   *  @return the string length
   */
  public int getStringLength() {
    return (stringLength);
  }
  
  /**
   * The Maximum number of values to be used in the intTable.
   * By default, this is protected
   * @default 20
   */
  protected int intMod = 20;
  
  /**
   * Set the Maximum number of values to store in the intTable
   * @param pMod the number of values to store in intTable.
   */
  public void setIntMod(int pMod) {
    intMod = pMod;
  }
  
  /**
   * Get the Maximum number of values to store in the intTable
   * @return the number of values to store in intTable.
   */
  public int getIntMod() {
    return (intMod);
  }
  
  /**
   * The Maximum number of values to be used in the stringTable.
   * By default, this is protected
   * @default 20
   */
  protected int stringMod = 20;
  
  /**
   * Set the Maximum number of values to store in the stringTable
   * @param pMod the number of values to store in stringTable.
   */
  public void setStringMod(int pMod) {
    stringMod = pMod;
  }
  
  /**
   * Get the Maximum number of values to store in the stringTable
   * @return the number of values to store in stringTable.
   */
  public int getStringMod() {
    return (stringMod);
  }
  
  /**
   * The Maximum number of values to be used in the floatTable.
   * By default, this is protected
   * @default 20
   */
  protected int floatMod = 20;
  
  /**
   * Set the Maximum number of values to store in the floatTable
   * @param pMod the number of values to store in floatTable.
   */
  public void setFloatMod(int pMod) {
    floatMod = pMod;
  }
  
  /**
   * Get the Maximum number of values to store in the floatTable
   * @return the number of values to store in floatTable.
   */
  public int getFloatMod() {
    return (floatMod);
  }
  
  /**
   * The Maximum number of values to be used in the timeTable.
   * By default, this is protected
   * @default 20
   */
  protected int timeMod = 20;
  
  /**
   * Set the Maximum number of values to store in the timeTable
   * @param pMod the number of values to store in timeTable.
   */
  public void setTimeMod(int pMod) {
    timeMod = pMod;
  }
  
  /**
   * Get the Maximum number of values to store in the timeTable
   * @return the number of values to store in timeTable.
   */
  public int getTimeMod() {
    return (timeMod);
  }
  
  /**
   * The name of the table we're interested in.
   * This is the table to perform DML operations on, so its name must be known.
   * By default, this is protected.
   * @default "TABLE_NAME"
   */
  protected String tableName = new String("TABLE_NAME");
  
  /**
   * Set the value for the name of the table in the DML Statements
   * @param pTable the name of the table used for DML 
   */
  public void setTableName(String pTable) {
    tableName = pTable;
  }
  
  /**
   * Get the value for the name of the table in the DML Statements
   * @return the table name used in DML 
   */
  public String getTableName() {
    return (tableName);
  }
  
  /**
   * The name of the INTEGER column we're interested in.
   * This is the column to perform DML operations on, so its name must be known.
   * By default, this is protected.
   * @default "INT_COLUMN"
   */
  protected String intColName = new String("INT_COLUMN");
  
  /**
   * Set the value for the name of the integer column in the DML Statements
   * @param pName the name of the integer column used for DML 
   */
  public void setIntColName(String pName) {
    intColName = pName;
  }
  
  /**
   * Get the value for the name of the integer column in the DML Statements
   * @return the integer column name used in DML 
   */
  public String getIntColName() {
    return (intColName);
  }
  
  /**
   * The name of the VARCHAR column we're interested in.
   * This is the column to perform DML operations on, so its name must be known.
   * By default, this is protected.
   * @default "VARCHAR_COLUMN"
   */
  protected String varcharColName = new String("VARCHAR_COLUMN");
  
  /**
   * Set the value for the name of the VARCHAR column in the DML Statements
   * @param pName the name of the varchar column used for DML 
   */
  public void setVarcharColName(String pName) {
    varcharColName = pName;
  }
  
  /**
   * Get the value for the name of the VARCHAR column in the DML Statements
   * @return the varchar column name used in DML 
   */
  public String getVarcharColName() {
    return (varcharColName);
  }
  
  /**
   * The name of the REAL column we're interested in.
   * This is the column to perform DML operations on, so its name must be known.
   * By default, this is protected.
   * @default "REAL_COLUMN"
   */
  protected String realColName = new String("REAL_COLUMN");
  
  /**
   * Set the value for the name of the REAL column in the DML Statements
   * @param pName the name of the real column used for DML 
   */
  public void setRealColName(String pName) {
    realColName = pName;
  }
  
  /**
   * Get the value for the name of the REAL column in the DML Statements
   * @return the real column name used in DML 
   */
  public String getRealColName() {
    return (realColName);
  }
  
  /**
   * The name of the TIMESTAMP column we're interested in.
   * This is the column to perform DML operations on, so its name must be known.
   * By default, this is protected.
   * @default "TIMESTAMP_COLUMN"
   */
  protected String timestampColName = new String("TIMESTAMP_COLUMN");
  
  /**
   * Set the value for the name of the TIMESTAMP column in the DML Statements
   * @param pName the name of the timestamp column used for DML 
   */
  public void setTimestampColName(String pName) {
    timestampColName = pName;
  }
  
  /**
   * Get the value for the name of the TIMESTAMP column in the DML Statements
   * @return the timestamp column name used in DML 
   */
  public String getTimestampColName() {
    return (timestampColName);
  }
  
  /**
   * Retrieve the create table statement text.
   * @returns the DDL to use to create a single test table
   */
  public String getTableCreateStatement()
  {
    // The VARCHAR width is stringLength, the same length used for every generated string, so the
    // inserted values fit the column exactly.
    return (new String("CREATE TABLE " + tableName + " ( " + 
	intColName + " INTEGER, " +
	varcharColName + " VARCHAR(" + stringLength + 
	"), " +
	realColName + " REAL, " + 
	timestampColName + " TIMESTAMP )"));
  }
  
  /**
   * Retrieve the select statement text for testing the existence of a table.
   * @returns a query statement to use to ensure a single test table exists.  The select
   * statement should succeed only if the table exists.
   */
  public String getTableTestStatement()
  {
    // This query fails when the table is missing, which makes it usable as an existence check.
    return (new String("SELECT " + intColName + " FROM " + tableName));
  }

  /**
   * A pre-generated set of intMod integer values.
   * By default, this is protected
   * @default none
   */
  protected int[] intTable = null;
  
  /**
   * Sets the value of intTable
   * @param pTable the intTable. 
   */
  public void setIntTable(int[] pTable) {
    intTable = pTable;
  }
  
  /**
   * Gets the value of intTable
   * @return intTable. 
   */
  public int[] getIntTable() {
    return (intTable);
  }
  
  /**
   * A pre-generated set of stringMod strings.
   * By default, this is protected
   * @default none
   */
  protected String[] stringTable = null;
  
  /**
   * Sets the value of stringTable
   * @param pTable the stringTable. 
   */
  public void setStringTable(String[] pTable) {
    stringTable = pTable;
  }
  
  /**
   * Gets the value of stringTable
   * @return stringTable. 
   */
  public String[] getStringTable() {
    return (stringTable);
  }
  
  /**
   * A pre-generated set of floatMod floats.
   * By default, this is protected
   * @default none
   */
  protected float[] floatTable = null;
  
  /**
   * Sets the value of floatTable
   * @param pTable the floatTable. 
   */
  public void setFloatTable(float[] pTable) {
    floatTable = pTable;
  }
  
  /**
   * Gets the value of floatTable
   * @return floatTable. 
   */
  public float[] getFloatTable() {
    return (floatTable);
  }
  
  /**
   * A pre-generated set of timeMod timestamps.
   * By default, this is protected
   * @default none
   */
  protected Timestamp[] timeTable = null;
  
  /**
   * Sets the value of timeTable
   * @param pTable the timeTable. 
   */
  public void setTimeTable(Timestamp[] pTable) {
    timeTable = pTable;
  }
  
  /**
   * Gets the value of timeTable
   * @return timeTable. 
   */
  public Timestamp[] getTimeTable() {
    return (timeTable);
  }
  
  /**
   * A pre-generated Random Number producer
   * By default, this is protected
   * @default none
   */
  protected java.util.Random randomGen = null;
  
  /**
   * Sets the value of randomGen
   * @param pRandom the randomGen. 
   */
  public void setRandomGen(Random pRandom) {
    randomGen = pRandom;
  }
  
  /**
   * Gets the value of randomGen
   * @return randomGen. 
   */
  public Random getRandomGen() {
    return (randomGen);
  }
  
  /**
   * The seed used to generate all the random values used by this Statement Generator
   * By default, this is protected
   * @default 0
   */
  protected long randomSeed = 0;
  
  /**
   * Sets the value of randomSeed
   * @param pSeed the local randomSeed. 
   */
  public void setRandomSeed(long pSeed) {
    randomSeed = pSeed;
  }
  
  /**
   * Gets the value of randomSeed
   * @return randomSeed. 
   */
  public long getRandomSeed() {
    return (randomSeed);
  }
  
  /**
   * Gets a new seed.  This can be called when it is desired to re-seed the generator
   * @return a new Random Seed (based on the time of day).
   */
  public long getNewRandomSeed() {
    // Returns the current clock time in milliseconds. The value is not stored; pass it to
    // setRandomSeed for it to take effect.
    return (System.currentTimeMillis());
  }
  
  
  //-------------------------------------
  //
  // Public Methods
  //
  //-------------------------------------

 /**
   * Fill the queues, and prepare the objects.  Only call this at the apppropriate
   * time.  If you call this more than once, all Statement Caches using this object
   * will have broken queries
   */
  public void fillQueues() {
    // The value tables and randomGen are rebuilt from randomSeed first, because every
    // queue-building step below draws from them. With the same seed and queue sizes, the generated
    // statements repeat exactly.
    generateValues(this.getRandomSeed());
    // Each call creates new queues and resets the indexes to 0. Statement objects handed out
    // earlier no longer correspond to the queue contents.
    insertQueue = new Vector(insertQueueSize, insertQueueSize);
    selectQueue = new Vector(selectQueueSize, selectQueueSize);
    updateQueue = new Vector(updateQueueSize, updateQueueSize);
    deleteQueue = new Vector(deleteQueueSize, deleteQueueSize);
    insertIndex = 0;  selectIndex = 0;
    updateIndex = 0; deleteIndex = 0;
    
    for (int i=0;i< insertQueueSize;i++) {
      insertQueue.addElement(generateInsert());
    }
    
    for (int i=0;i< selectQueueSize;i++) {
      // The select condition type may be 0, giving a SELECT with no WHERE clause. The select,
      // update and delete types are all at least 1.
      int type1 = getRandomSelectColType();
      int type2 = getRandomSelectConditionType();
      selectQueue.addElement(generateSelect(type1, type2));
    }
    
    for (int i=0;i< updateQueueSize;i++) {
      int type1 = getRandomUpdateColType();
      int type2 = getRandomUpdateConditionType();
      updateQueue.addElement(generateUpdate(type1, type2));
    }
    for (int i=0;i< deleteQueueSize;i++) {
      int type1 = getRandomDeleteConditionType();
      deleteQueue.addElement(generateDelete(type1));
    }
    
  }
  
  /**
   * Generate the underlying values for this test based on time of day
   */
  protected void generateValues()
  {
    // A generator that already exists is kept, so the values continue from its current state.
    // Otherwise the seed comes from the clock.
    if (randomGen == null) {
      randomGen = new Random(System.currentTimeMillis());
    }
    generateIntValues();
    generateStringValues();
    generateFloatValues();
    generateTimeValues();
  }
  
  /** 
   * Generate the underlying values for this test based on a specific seed
   * @param pSeed the random seed to use
   */
  protected void generateValues(long pSeed)
  {
    // A new generator is always created here, so a given seed reproduces the same tables
    // regardless of any earlier state.
    randomGen = new Random(pSeed);
    generateIntValues();
    generateStringValues();
    generateFloatValues();
    generateTimeValues();
  }
  
  //-------------------------------------
  //
  // Protected Methods
  //
  //-------------------------------------

  /**
   * Generates a set of random values based on the current seed
   * Called by generateValues
   */
  protected void generateIntValues()
  {
    intTable = new int[intMod];
    for (int i=0; i<intTable.length; i++) {
      // Math.abs(Integer.MIN_VALUE) is still negative, so very rarely a stored value is negative.
      intTable[i] = Math.abs(randomGen.nextInt());
    }
  }
  
  /**
   * Generates a set of random values based on the current seed
   * Called by generateValues
   */
  protected void generateStringValues()
  {
    // stringLength must not exceed the VARCHAR width used in getTableCreateStatement; both read
    // the same field, so change it before the table is created.
    stringTable = new String[stringMod];
    
    for (int i=0; i<stringTable.length; i++) {
      // Create an array of bytes -- the string's length
      byte[] stringBytes = new byte[stringLength];
      
      // Generate a string
      for (int j=0; j<stringLength; j++) {
        // Limit to ascii 65-89 representing A-Y (create a consistent random
        // collection of capital letters)
        stringBytes[j] = (byte) (Math.abs(randomGen.nextInt()) % 25 + 65);
      }
      // This uses the platform default charset. The bytes are 7-bit values, so each one becomes a
      // single character and the string is exactly stringLength characters long.
      stringTable[i] = new String(stringBytes);
    }
  }

  /**
   * Generates a set of random values based on the current seed
   * Called by generateValues
   */
  protected void generateFloatValues()
  {
    floatTable = new float[floatMod];
    
    for (int i=0; i<floatTable.length; i++) {
      // nextFloat already returns a value in [0, 1), so Math.abs leaves it unchanged.
      floatTable[i] = Math.abs(randomGen.nextFloat());
    }
  }
  
  /**
   * Generates a set of random values based on the current seed
   * Called by generateValues
   */
  protected void generateTimeValues()
  {
    timeTable = new Timestamp[timeMod];
    for (int i = 0; i < timeTable.length; i++) {
      // A random time within 100 years after 1970, inside the range of a database TIMESTAMP
      // column.
      timeTable[i] = new Timestamp(java.lang.Math.abs(randomGen.nextLong() % (100L*365*24*3600*1000)));
    }
    
  }
  
  /**
   * Generates a random integer from the current table of values
   */
  protected int getRandomInt() {
    // The table must already be generated and non-empty. An intMod of 0 makes this remainder
    // divide by zero.
    int index = Math.abs(randomGen.nextInt()) % intTable.length;
    return(intTable[index]);
  }
  
  /**
   * Generates a random String from the current table of values
   */
  protected String getRandomString() {
    // The table must already be generated and non-empty. A stringMod of 0 makes this remainder
    // divide by zero.
    int index = Math.abs(randomGen.nextInt()) % stringTable.length;
    return(stringTable[index]);
  }
  
  /**
   * Generates a random (positive) float from the current table of values
   */
  protected float getRandomFloat() {
    // The table must already be generated and non-empty. A floatMod of 0 makes this remainder
    // divide by zero.
    int index = Math.abs(randomGen.nextInt()) % floatTable.length;
    return(floatTable[index]);
  }
  
  /**
   * Generates a random (positive) Timestamp from the current table of values
   */
  protected Timestamp getRandomTimestamp() {
    // The table must already be generated and non-empty. A timeMod of 0 makes this remainder
    // divide by zero.
    int index = Math.abs(randomGen.nextInt()) % timeTable.length;
    return(timeTable[index]);
  }

	
  //-------------------------------------
  //
  // Query Generation Methods
  //
  //-------------------------------------

  /**
   * Generates an Insert string
   * @return An Insert statement string, which all have the following format:<BR>
   * <code>(INSERT INTO TABLE (X, Y, Z, W) VALUES (?, ?, ?, ? )</code><BR>
   * where all 4 columns are inserted.
   */
  protected String generateInsert()
  {
    String insertStatement = null;
    insertStatement = new String("");
    
    insertStatement = insertStatement.concat("INSERT INTO " + tableName + " (" + intColName + ", " + varcharColName + ", " + 
										realColName + ", " + timestampColName + ") VALUES (");
    // There are exactly four placeholders, one for each column, and prepareInsert binds them in
    // this order.
    insertStatement = insertStatement.concat("?, ?, ?, ? )");
    return (insertStatement);
  }
  
    /**
     * The parameter indexes 1 to 4 match the column order written by generateInsert.
     */
    public void prepareInsert(PreparedStatement pStatement) throws java.sql.SQLException {
      pStatement.setInt(1, getRandomInt());
      pStatement.setString(2, getRandomString());
      pStatement.setFloat(3, getRandomFloat());
      pStatement.setTimestamp(4, getRandomTimestamp());
  }
  
  /**
   * Generates an Update statement
   * @param pUpdatedCols an integer representing the bitmap for the update Columns--which columns
   * will be updated.  Use the xxxColType methods in this object to determine which columns 
   * are being updated.
   * @param pConditionCols an integer representing the bitmap for the condition Columns--
   * which columns will be used as the eventual condition clause of the where statement.  See
   * the xxxColType methods in this object for how to determine which columns will be used.
   * @return a PreparedStatementString Object that contains the Query String for the particular
   * update call, and the rest of the parameters needed for filling the statement constructed
   * from the query string.
   */
  protected PreparedStatementString generateUpdate(int pUpdatedCols, int pConditionCols)
  {
    // Builds an UPDATE with one "= ?" placeholder per set bit. Column order is always integer,
    // varchar, real, timestamp. A bitmap of 0 for either argument would produce an empty SET list
    // or a dangling WHERE, so callers pass values from 1 to 15.
    String updateStatement = null;
    int updateColCounter = 0;
    int conditionColCounter = 0;
    PreparedStatementString prepareStatement = new PreparedStatementString();
    
    if ((pUpdatedCols & intColType) == intColType) {
      updateColCounter++;
    }
    if ((pUpdatedCols & varcharColType) == varcharColType) {
      updateColCounter++;
    }
    if ((pUpdatedCols & realColType) == realColType) {
      updateColCounter++;
    }
    if ((pUpdatedCols & timestampColType) == timestampColType) {
      updateColCounter++;
    }
    // The bitmap and counter are stored before the counter is consumed by the string-building
    // steps below. prepareUpdate depends on this stored count to offset the WHERE parameter
    // indexes.
    prepareStatement.setUpdateColBitVector(pUpdatedCols);
    prepareStatement.setUpdateColCounter(updateColCounter);
    
    if ((pConditionCols & intColType) == intColType) {
      conditionColCounter++;
    }
    if ((pConditionCols & varcharColType) == varcharColType) {
      conditionColCounter++;
    }
    if ((pConditionCols & realColType) == realColType) {
      conditionColCounter++;
    }
    if ((pConditionCols & timestampColType) == timestampColType) {
      conditionColCounter++;
    }
    prepareStatement.setConditionColBitVector(pConditionCols);
    prepareStatement.setConditionColCounter(conditionColCounter);
    
    updateStatement = new String("");    
    
    updateStatement = updateStatement.concat("UPDATE " + tableName + " SET ");
    
    if ((pUpdatedCols & intColType) == intColType) {
      updateStatement = updateStatement.concat("" + intColName + " = ? ");
      // The counter is decremented before the comparison, so a comma is written only while more
      // selected columns remain. For example, with bitmap 3 the result is "INT = ? , VARCHAR = ? "
      // with no trailing comma.
      if (--updateColCounter > 0) {
        updateStatement = updateStatement.concat(", ");
      }
    }
    if ((pUpdatedCols & varcharColType) == varcharColType) {
      updateStatement = updateStatement.concat("" + varcharColName + " = ? ");
      if (--updateColCounter > 0) {
        updateStatement = updateStatement.concat(", ");
      }
    }
    if ((pUpdatedCols & realColType) == realColType) {
      updateStatement = updateStatement.concat("" + realColName + " = ? ");
      if (--updateColCounter > 0) {
        updateStatement = updateStatement.concat(", ");
      }
    }
    // This is the last column in the fixed order, so it never needs a trailing separator.
    if ((pUpdatedCols & timestampColType) == timestampColType) {
      updateStatement = updateStatement.concat("" + timestampColName + " = ? ");
    }
    
    // The WHERE clause is always written here. The update condition bitmap comes from
    // typeGreaterThanZero, so it has at least one column and the clause is never left empty.
    updateStatement = updateStatement.concat(" WHERE ");
    
    if ((pConditionCols & intColType) == intColType) {
      updateStatement = updateStatement.concat("" + intColName + " = ? ");
      if (--conditionColCounter > 0) {
        updateStatement = updateStatement.concat(" AND ");
      }
    }
    if ((pConditionCols & varcharColType) == varcharColType) {
      updateStatement = updateStatement.concat("" + varcharColName + " = ? ");
      if (--conditionColCounter > 0) {
        updateStatement = updateStatement.concat(" AND ");
      }
    }
    if ((pConditionCols & realColType) == realColType) {
      updateStatement = updateStatement.concat("" + realColName + " = ? ");
      if (--conditionColCounter > 0) {
        updateStatement = updateStatement.concat(" AND ");
      }
    }
    if ((pConditionCols & timestampColType) == timestampColType) {
      updateStatement = updateStatement.concat("" + timestampColName + " = ? ");
    }
    
    prepareStatement.setStatementString(updateStatement);
    return (prepareStatement);
  }
  
  
    /**
     * Binds fresh random values into a statement built from an update string. The statement must
     * have been prepared from pString's own text, because the bitmaps and counter stored with it
     * decide how many parameters exist and where each one goes.
     */
    public void prepareUpdate(PreparedStatement pStatement, PreparedStatementString pString) throws java.sql.SQLException {
    
    // SET placeholders occupy indexes 1 through updateColCounter, so the WHERE placeholders start
    // at updateColCounter + 1. For example, with update bitmap 5 (integer and real) the counter is
    // 2 and a condition bitmap of 8 binds the timestamp at index 3.
    int updateColCounter = pString.getUpdateColCounter();
    // The update bitmap must be one of the values 1 to 15 and the column type constants must keep
    // their defaults of 1, 2, 4 and 8, because each case hard-codes which parameters it binds. Any
    // other bitmap falls to the default and binds nothing, leaving the SET placeholders unset.
    switch (pString.getUpdateColBitVector()) {
    // Within each case, the parameter indexes follow the column order integer, varchar, real,
    // timestamp used when the SET clause was built, whatever order the case label names.
    case 1:  // Integer
      pStatement.setInt(1, getRandomInt());  
      break;
    case 2:  // Varchar
      pStatement.setString(1, getRandomString());  
      break;
    case 3:  // Integer + Varchar
      pStatement.setInt(1, getRandomInt());  
      pStatement.setString(2, getRandomString());  
      break;
    case 4:  // Real
      pStatement.setFloat(1, getRandomFloat());  
      break;
    case 5:  // Integer + Real
      pStatement.setInt(1, getRandomInt());  
      pStatement.setFloat(2, getRandomFloat());  
      break;
    case 6:  // Varchar + Real
      pStatement.setString(1, getRandomString());  
      pStatement.setFloat(2, getRandomFloat());  
      break;
    case 7:  // Integer + Varchar + Real
      pStatement.setInt(1, getRandomInt());  
      pStatement.setString(2, getRandomString());  
      pStatement.setFloat(3, getRandomFloat());  
      break;
    case 8:  // Timestamp
      pStatement.setTimestamp(1, getRandomTimestamp());  
      break;
    case 9:  // Integer + Timestamp
      pStatement.setInt(1, getRandomInt());  
      pStatement.setTimestamp(2, getRandomTimestamp());  
      break;
    case 10:  // Varchar + Timestamp
      pStatement.setString(1, getRandomString());  
      pStatement.setTimestamp(2, getRandomTimestamp());  
      break;
    case 11:  // Integer + Varchar + Timestamp
      pStatement.setInt(1, getRandomInt());  
      pStatement.setString(2, getRandomString());  
      pStatement.setTimestamp(3, getRandomTimestamp());  
      break;
    case 12:  // Real + Timestamp
      pStatement.setFloat(1, getRandomFloat());  
      pStatement.setTimestamp(2, getRandomTimestamp());  
      break;
    case 13:  // Real + Timestamp + Integer
      pStatement.setInt(1, getRandomInt());  
      pStatement.setFloat(2, getRandomFloat());  
      pStatement.setTimestamp(3, getRandomTimestamp());  
      break;
    case 14:  // Real + Timestamp + Varchar
      pStatement.setString(1, getRandomString());  
      pStatement.setFloat(2, getRandomFloat());  
      pStatement.setTimestamp(3, getRandomTimestamp());  
      break;
    case 15:  // Real + Timestamp + Varchar + Integer
      pStatement.setInt(1, getRandomInt());  
      pStatement.setString(2, getRandomString());  
      pStatement.setFloat(3, getRandomFloat());  
      pStatement.setTimestamp(4, getRandomTimestamp());  
      break;
    default:
      break;
    }
    
    // The WHERE parameters are bound in the same fixed column order that generateUpdate writes
    // them: integer, varchar, real, timestamp. Case 13 therefore binds the integer first even
    // though its label lists it last.
    switch (pString.getConditionColBitVector()) {
    case 1:  // Integer
      pStatement.setInt(updateColCounter + 1, getRandomInt());  
      break;
    case 2:  // Varchar
      pStatement.setString(updateColCounter + 1, getRandomString());  
      break;
    case 3:  // Integer + Varchar
      pStatement.setInt(updateColCounter + 1, getRandomInt());  
      pStatement.setString(updateColCounter + 2, getRandomString());  
      break;
    case 4:  // Real
      pStatement.setFloat(updateColCounter + 1, getRandomFloat());  
      break;
    case 5:  // Integer + Real
      pStatement.setInt(updateColCounter + 1, getRandomInt());  
      pStatement.setFloat(updateColCounter + 2, getRandomFloat());  
      break;
    case 6:  // Varchar + Real
      pStatement.setString(updateColCounter +1 , getRandomString());  
      pStatement.setFloat(updateColCounter +2 ,getRandomFloat());  
      break;
    case 7:  // Integer + Varchar + Real
      pStatement.setInt(updateColCounter + 1, getRandomInt());  
      pStatement.setString(updateColCounter + 2, getRandomString());  
      pStatement.setFloat(updateColCounter + 3, getRandomFloat());  
      break;
    case 8:  // Timestamp
      pStatement.setTimestamp(updateColCounter + 1, getRandomTimestamp());  
      break;
    case 9:  // Integer + Timestamp
      pStatement.setInt(updateColCounter + 1, getRandomInt());  
      pStatement.setTimestamp(updateColCounter + 2, getRandomTimestamp());  
      break;
    case 10:  // Varchar + Timestamp
      pStatement.setString(updateColCounter + 1, getRandomString());  
      pStatement.setTimestamp(updateColCounter + 2, getRandomTimestamp());  
      break;
    case 11:  // Integer + Varchar + Timestamp
      pStatement.setInt(updateColCounter + 1, getRandomInt());  
      pStatement.setString(updateColCounter + 2, getRandomString());  
      pStatement.setTimestamp(updateColCounter + 3, getRandomTimestamp());  
      break;
    case 12:  // Real + Timestamp
      pStatement.setFloat(updateColCounter + 1, getRandomFloat());  
      pStatement.setTimestamp(updateColCounter + 2, getRandomTimestamp());  
      break;
    case 13:  // Real + Timestamp + Integer
      pStatement.setInt(updateColCounter + 1, getRandomInt());  
      pStatement.setFloat(updateColCounter + 2, getRandomFloat());  
      pStatement.setTimestamp(updateColCounter + 3, getRandomTimestamp());  
      break;
    case 14:  // Real + Timestamp + Varchar
      pStatement.setString(updateColCounter + 1, getRandomString());  
      pStatement.setFloat(updateColCounter + 2, getRandomFloat());  
      pStatement.setTimestamp(updateColCounter + 3, getRandomTimestamp());  
      break;
    case 15:  // Real + Timestamp + Varchar + Integer
      pStatement.setInt(updateColCounter + 1, getRandomInt());  
      pStatement.setString(updateColCounter +2, getRandomString());  
      pStatement.setFloat(updateColCounter + 3, getRandomFloat());  
      pStatement.setTimestamp(updateColCounter + 4, getRandomTimestamp());  
      break;
    default:
      break;
    }
  }
  
  /**
   * Generates an Select statement
   * @param pSelectCols an integer representing the bitmap for the select Columns--which columns
   * will be selected.  Use the xxxColType methods in this object to determine which columns 
   * are being selected.
   * @param pConditionCols an integer representing the bitmap for the condition Columns--
   * which columns will be used as the eventual condition clause of the where statement.  See
   * the xxxColType methods in this object for how to determine which columns will be used.
   * @return a PreparedStatementString Object that contains the Query String for the particular
   * select call, and the rest of the parameters needed for filling the statement constructed
   * from the query string.
   */
  protected PreparedStatementString generateSelect(int pSelectCols, int pConditionCols)
  {
    // Builds a SELECT listing the chosen columns in fixed order, with an optional WHERE clause.
    // The select bitmap must be non-zero, or the column list would be empty.
    String selectStatement = null;
    int selectColCounter = 0;
    int conditionColCounter = 0;
    PreparedStatementString prepareString = new PreparedStatementString();
    
    if ((pSelectCols & intColType) == intColType) {
      selectColCounter++;
    }
    if ((pSelectCols & varcharColType) == varcharColType) {
      selectColCounter++;
    }
    if ((pSelectCols & realColType) == realColType) {
      selectColCounter++;
    }
    if ((pSelectCols & timestampColType) == timestampColType) {
      selectColCounter++;
    }
    
    if ((pConditionCols & intColType) == intColType) {
      conditionColCounter++;
    }
    if ((pConditionCols & varcharColType) == varcharColType) {
      conditionColCounter++;
    }
    if ((pConditionCols & realColType) == realColType) {
      conditionColCounter++;
    }
    if ((pConditionCols & timestampColType) == timestampColType) {
      conditionColCounter++;
    }
    // Only the condition bitmap is stored. prepareSelect needs no offset because a SELECT has no
    // parameters before its WHERE clause.
    prepareString.setConditionColBitVector(pConditionCols);
    
    selectStatement = new String("");    
    
    selectStatement = selectStatement.concat("SELECT ");
    
    if ((pSelectCols & intColType) == intColType) {
      selectStatement = selectStatement.concat("" + intColName);
      if (--selectColCounter > 0) {
        selectStatement = selectStatement.concat(", ");
      }
    }
    if ((pSelectCols & varcharColType) == varcharColType) {
      selectStatement = selectStatement.concat("" + varcharColName);
      if (--selectColCounter > 0) {
        selectStatement = selectStatement.concat(", ");
      }
    }
    if ((pSelectCols & realColType) == realColType) {
      selectStatement = selectStatement.concat("" + realColName);
      if (--selectColCounter > 0) {
        selectStatement = selectStatement.concat(", ");
      }
    }
    if ((pSelectCols & timestampColType) == timestampColType) {
      selectStatement = selectStatement.concat("" + timestampColName);
      selectColCounter--;
    }
    
    selectStatement = selectStatement.concat(" FROM " + tableName);
    // The select condition bitmap may be 0, since getRandomSelectConditionType can return 0. In
    // that case the WHERE clause is left out entirely and prepareSelect binds nothing.
    if (conditionColCounter > 0) {
      selectStatement = selectStatement.concat(" WHERE ");
    
      if ((pConditionCols & intColType) == intColType) {
        selectStatement = selectStatement.concat("" + intColName + " = ? ");
        if (--conditionColCounter > 0) {
          selectStatement = selectStatement.concat(" AND ");
        }
      }
      if ((pConditionCols & varcharColType) == varcharColType) {
        selectStatement = selectStatement.concat("" + varcharColName + " = ? ");
        if (--conditionColCounter > 0) {
          selectStatement = selectStatement.concat(" AND ");
        }
      }
      if ((pConditionCols & realColType) == realColType) {
        selectStatement = selectStatement.concat("" + realColName + " = ? ");
        if (--conditionColCounter > 0) {
          selectStatement = selectStatement.concat(" AND ");
        }
      }
      if ((pConditionCols & timestampColType) == timestampColType) {
        selectStatement = selectStatement.concat("" + timestampColName + " = ? ");
      }
    }
    
    prepareString.setStatementString(selectStatement);
    return (prepareString);
  }

  
    public void prepareSelect(PreparedStatement pStatement, PreparedStatementString pString) throws java.sql.SQLException {
    // A condition bitmap of 0 means the query has no WHERE clause. That reaches the default branch
    // and nothing is bound, which is correct for such a query.
    switch (pString.getConditionColBitVector()) {
    case 1:  // Integer
      pStatement.setInt(1, getRandomInt());  
      break;
    case 2:  // Varchar
      pStatement.setString(1, getRandomString());  
      break;
    case 3:  // Integer + Varchar
      pStatement.setInt(1, getRandomInt());  
      pStatement.setString(2, getRandomString());  
      break;
    case 4:  // Real
      pStatement.setFloat(1, getRandomFloat());  
      break;
    case 5:  // Integer + Real
      pStatement.setInt(1, getRandomInt());  
      pStatement.setFloat(2, getRandomFloat());  
      break;
    case 6:  // Varchar + Real
      pStatement.setString(1, getRandomString());  
      pStatement.setFloat(2, getRandomFloat());  
      break;
    case 7:  // Integer + Varchar + Real
      pStatement.setInt(1, getRandomInt());  
      pStatement.setString(2, getRandomString());  
      pStatement.setFloat(3, getRandomFloat());  
      break;
    case 8:  // Timestamp
      pStatement.setTimestamp(1, getRandomTimestamp());  
      break;
    case 9:  // Integer + Timestamp
      pStatement.setInt(1, getRandomInt());  
      pStatement.setTimestamp(2, getRandomTimestamp());  
      break;
    case 10:  // Varchar + Timestamp
      pStatement.setString(1, getRandomString());  
      pStatement.setTimestamp(2, getRandomTimestamp());  
      break;
    case 11:  // Integer + Varchar + Timestamp
      pStatement.setInt(1, getRandomInt());  
      pStatement.setString(2, getRandomString());  
      pStatement.setTimestamp(3, getRandomTimestamp());  
      break;
    case 12:  // Real + Timestamp
      pStatement.setFloat(1, getRandomFloat());  
      pStatement.setTimestamp(2, getRandomTimestamp());  
      break;
    case 13:  // Real + Timestamp + Integer
      pStatement.setInt(1, getRandomInt());  
      pStatement.setFloat(2, getRandomFloat());  
      pStatement.setTimestamp(3, getRandomTimestamp());  
      break;
    case 14:  // Real + Timestamp + Varchar
      pStatement.setString(1, getRandomString());  
      pStatement.setFloat(2, getRandomFloat());  
      pStatement.setTimestamp(3, getRandomTimestamp());  
      break;
    case 15:  // Real + Timestamp + Varchar + Integer
      pStatement.setInt(1, getRandomInt());  
      pStatement.setString(2, getRandomString());  
      pStatement.setFloat(3, getRandomFloat());  
      pStatement.setTimestamp(4, getRandomTimestamp());  
      break;
    default:
      break;
    }
  }
  


  /**
   * Generates a Delete statement
   * @param pConditionCols  an integer representing the bitmap for the condition Columns--
   * which columns will be used as the eventual condition clause of the where statement.  See
   * the xxxColType methods in this object for how to determine which columns will be used.
   * @return a PreparedStatementString Object that contains the Query String for the particular
   * delete call, and the rest of the parameters needed for filling the statement constructed
   * from the query string.
   */
  protected PreparedStatementString generateDelete(int pConditionCols)
  {
    // Builds a DELETE whose WHERE clause is always present. The condition bitmap must therefore be
    // between 1 and 15, which getRandomDeleteConditionType guarantees.
    String deleteStatement = null;
    int conditionColCounter = 0;
    PreparedStatementString prepareString = new PreparedStatementString();
    
    if ((pConditionCols & intColType) == intColType) {
      conditionColCounter++;
    }
    if ((pConditionCols & varcharColType) == varcharColType) {
      conditionColCounter++;
    }
    if ((pConditionCols & realColType) == realColType) {
      conditionColCounter++;
    }
    if ((pConditionCols & timestampColType) == timestampColType) {
      conditionColCounter++;
    }
    // The counter is stored before the loop below decrements it, so the stored value is the full
    // number of placeholders.
    prepareString.setConditionColCounter(conditionColCounter);
    prepareString.setConditionColBitVector(pConditionCols);
    
    deleteStatement = new String("");    
    deleteStatement = deleteStatement.concat("DELETE FROM " + tableName + " WHERE ");
    
    if ((pConditionCols & intColType) == intColType) {
      deleteStatement = deleteStatement.concat("" + intColName + " = ? ");
      if (--conditionColCounter > 0) {
        deleteStatement = deleteStatement.concat(" AND ");
      }
    }
    if ((pConditionCols & varcharColType) == varcharColType) {
      deleteStatement = deleteStatement.concat("" + varcharColName + " = ? ");
      if (--conditionColCounter > 0) {
        deleteStatement = deleteStatement.concat(" AND ");
      }
    }
    if ((pConditionCols & realColType) == realColType) {
      deleteStatement = deleteStatement.concat("" + realColName + " = ? ");
      if (--conditionColCounter > 0) {
        deleteStatement = deleteStatement.concat(" AND ");
      }
    }
    if ((pConditionCols & timestampColType) == timestampColType) {
      deleteStatement = deleteStatement.concat("" + timestampColName + " = ? ");
    }
    
    prepareString.setStatementString(deleteStatement);
    return (prepareString);
  }
  
  public void prepareDelete(PreparedStatement pStatement, PreparedStatementString pString) throws java.sql.SQLException {
    // The parameters are bound in the column order integer, varchar, real, timestamp that
    // generateDelete used to write the placeholders.
    switch (pString.getConditionColBitVector()) {
    case 1:  // Integer
      pStatement.setInt(1, getRandomInt());  
      break;
    case 2:  // Varchar
      pStatement.setString(1, getRandomString());  
      break;
    case 3:  // Integer + Varchar
      pStatement.setInt(1, getRandomInt());  
      pStatement.setString(2, getRandomString());  
      break;
    case 4:  // Real
      pStatement.setFloat(1, getRandomFloat());  
      break;
    case 5:  // Integer + Real
      pStatement.setInt(1, getRandomInt());  
      pStatement.setFloat(2, getRandomFloat());  
      break;
    case 6:  // Varchar + Real
      pStatement.setString(1, getRandomString());  
      pStatement.setFloat(2, getRandomFloat());  
      break;
    case 7:  // Integer + Varchar + Real
      pStatement.setInt(1, getRandomInt());  
      pStatement.setString(2, getRandomString());  
      pStatement.setFloat(3, getRandomFloat());  
      break;
    case 8:  // Timestamp
      pStatement.setTimestamp(1, getRandomTimestamp());  
      break;
    case 9:  // Integer + Timestamp
      pStatement.setInt(1, getRandomInt());  
      pStatement.setTimestamp(2, getRandomTimestamp());  
      break;
    case 10:  // Varchar + Timestamp
      pStatement.setString(1, getRandomString());  
      pStatement.setTimestamp(2, getRandomTimestamp());  
      break;
    case 11:  // Integer + Varchar + Timestamp
      pStatement.setInt(1, getRandomInt());  
      pStatement.setString(2, getRandomString());  
      pStatement.setTimestamp(3, getRandomTimestamp());  
      break;
    case 12:  // Real + Timestamp
      pStatement.setFloat(1, getRandomFloat());  
      pStatement.setTimestamp(2, getRandomTimestamp());  
      break;
    case 13:  // Real + Timestamp + Integer
      pStatement.setInt(1, getRandomInt());  
      pStatement.setFloat(2, getRandomFloat());  
      pStatement.setTimestamp(3, getRandomTimestamp());  
      break;
    case 14:  // Real + Timestamp + Varchar
      pStatement.setString(1, getRandomString());  
      pStatement.setFloat(2, getRandomFloat());  
      pStatement.setTimestamp(3, getRandomTimestamp());  
      break;
    case 15:  // Real + Timestamp + Varchar + Integer
      pStatement.setInt(1, getRandomInt());  
      pStatement.setString(2, getRandomString());  
      pStatement.setFloat(3, getRandomFloat());  
      pStatement.setTimestamp(4, getRandomTimestamp());  
      break;
    default:
      break;
    }
  }
 
  
  //-------------------------------------
	//
	// Statement Query Methods
	//
	//-------------------------------------

  public Object insertSyncObject = new Object();
  /**
   * Each queue has its own lock, so callers taking from different queues do not block each other.
   */
  public Object updateSyncObject = new Object();
  public Object selectSyncObject = new Object();
  public Object deleteSyncObject = new Object();

  /**
   * Returns the next Insert in the queue.
   * (Multithreaded safe).
   */
  public String nextInsert() {
    String insertStatement = null;
    
    // Reading the element and advancing the index happen under one lock, so concurrent callers
    // never receive the same entry; after the last entry the queue starts again at the first.
    synchronized(insertSyncObject) {
      insertStatement = (String) insertQueue.elementAt(insertIndex);
      insertIndex = (insertIndex + 1) % insertQueue.size();
    }
    return (insertStatement);
  }
  
  /**
   * Returns the next Update in the queue.
   * (Multithreaded safe).
   */
  public PreparedStatementString nextUpdate() {
    PreparedStatementString updateStatement = null;
    
    // The index is advanced under the lock, so each entry goes to exactly one caller per pass
    // through the queue.
    synchronized(updateSyncObject) {
      updateStatement = (PreparedStatementString) updateQueue.elementAt(updateIndex);
      updateIndex = (updateIndex + 1) % updateQueue.size();
    }
    return (updateStatement);
  }
  
  /**
   * Returns the next Select in the queue.
   * (Multithreaded safe).
   */
  public PreparedStatementString nextSelect() {
    PreparedStatementString selectStatement = null;
    
    // The index is advanced under the lock, so each entry goes to exactly one caller per pass
    // through the queue.
    synchronized(selectSyncObject) {
      selectStatement = (PreparedStatementString) selectQueue.elementAt(selectIndex);
      selectIndex = (selectIndex + 1) % selectQueue.size();
    }
    return (selectStatement);
  }
  
  /**
   * Returns the next Delete in the queue.
   * (Multithreaded safe).
   */
  public PreparedStatementString nextDelete() {
    PreparedStatementString deleteStatement = null;
    
    // The index is advanced under the lock, so each entry goes to exactly one caller per pass
    // through the queue.
    synchronized(deleteSyncObject) {
      deleteStatement = (PreparedStatementString) deleteQueue.elementAt(deleteIndex);
      deleteIndex = (deleteIndex + 1) % deleteQueue.size();
    }
    return (deleteStatement);
  }
  
	
  //-------------------------------------
	//
	// Type Methods
	//
	//-------------------------------------

  /**
   * Generates a non-zero column type bitmap for the select calls
   */
  public int getRandomSelectColType() {
    return (typeGreaterThanZero());
  }
  
  /**
   * Generates a condition integer to specify which columns will be required in a
   * Select Query clause (if any)
   * @return a new condition type bitmap.
   */
  protected int getRandomSelectConditionType() {
      // Returns a value from 0 to 14. A result of 0 means no condition at all, and bitmap 15 (all
      // four columns) is never produced. Math.abs(Integer.MIN_VALUE) stays negative, so in that
      // one case the remainder is negative too.
      int type = Math.abs(randomGen.nextInt()) % 15;
      return (type);
  }
  
  /**
   * Generates a non-zero column type bitmap for the update calls
   */
  protected int getRandomUpdateColType() {
    return (typeGreaterThanZero());
  }
  
  /**
   * Generates a condition integer to specify which columns will be required in a
   * Update Query clause
   * @return a new condition type bitmap.
   */
  protected int getRandomUpdateConditionType() {
    return (typeGreaterThanZero());
  }
  
  /**
   * Generates a condition integer to specify which columns will be required in a
   * Delete Query clause
   * @return a new condition type bitmap.
   */
  protected int getRandomDeleteConditionType() {
    return (typeGreaterThanZero());
  }
  
  /**
   * This function gets a random type that is greater than 0 (at least one bitmap must
   * be turned on)
   * @return a value greater than 0
   */
  protected int typeGreaterThanZero() {
    // Starting below 1 forces at least one draw from randomGen, which must already exist;
    // fillQueues arranges this through generateValues.
    int type = 0;
    // Redraws until the result lies between 1 and 14, discarding both 0 and the negative remainder
    // that comes from Math.abs(Integer.MIN_VALUE). All four columns together, bitmap 15, are never
    // chosen.
    while (type < 1) {
      type = Math.abs(randomGen.nextInt()) % 15;
    }
    return (type);
  }	
  
  
  //-------------------------------------
	public static void main(String[] args)
	{
    JDBCStatementGeneratorImpl statementGen = new JDBCStatementGeneratorImpl();
    statementGen.test();
  } // end of main()
 
  void test() {
    setSelectQueueSize(500);
    setInsertQueueSize(500);
    setUpdateQueueSize(500);
    setDeleteQueueSize(500);
    // The values generated here are replaced by fillQueues, which reseeds from randomSeed.
    generateValues();
    fillQueues();
    try {
      // Only 200 of the 500 deletes are taken, so the queue does not start again here.
      for (int i=0; i < 200; i++) {
        System.out.println(nextDelete().getStatementString());
      }
    } catch (ArrayIndexOutOfBoundsException e) {
      e.printStackTrace();
    }
    
  }

  
} // end of JDBCStatementGeneratorImpl
