package atg.cortex;

/**
 * Subclass of Property used to map object properties to particular columns
 * in a database.
 * 
 * @see atg.cortex.Cortex
 */

public class ColumnProperty extends Property {

  // Class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/ColumnProperty.java#2 $$Change: 878943 $";


  //-------------------------------------
  // property: TableName
  String mTableName;

  //-------------------------------------
  // property: ColumnName
  String mColumnName;


  //-------------------------------------
  // property: ReadOnly
  boolean mReadOnly;


  //-------------------------------------
  // property: InsertSQL
  String mInsertSQL;
  

  //-------------------------------------
  // property: UpdateSQL
  String mUpdateSQL;
  

  //-------------------------------------
  // property: JDBCType
  
  /**
   * Tracks whether the user specified a JDBC type
   **/
  boolean mJDBCTypeKnown = false;

  /**
   * This stays 0 unless the full constructor is used. Callers should check isJDBCTypeKnown first,
   * because 0 is also a valid value for Types.NULL.
   */
  int mJDBCType;


  //-------------------------------------
  // fully qualified column name, built lazily and cached
  String mFullColumnName;

  //-------------------------------------
  /**
   * Constructs a new ColumnProperty object with the specified properties.
   * @param pBeanClass the class this property is defined on
   * @param pPropertyName the name of the property
   * @param pTableName the name of the table in which the column is found
   * @param pColumnName the name of the column
   * @param pReadOnly indicates whether or not the column may be updated
   * @param pInsertSQL string inserted into SQL when column is inserted
   * @param pUpdateSQL string inserted into SQL when column is updated
   * @param pJDBCType override for the default type of this column
   */
  public ColumnProperty(Class pBeanClass, String pPropertyName,
                        String pTableName, String pColumnName, boolean pReadOnly,
                        String pInsertSQL, String pUpdateSQL,
                        int    pJDBCType) {
    super(pBeanClass, pPropertyName);
    mTableName = pTableName;
    mColumnName = pColumnName;
    mReadOnly = pReadOnly;
    mInsertSQL = pInsertSQL;
    mUpdateSQL = pUpdateSQL;
    mJDBCType = pJDBCType;
    // Only this constructor marks the type as known. PreparedStatementPutter then binds a null
    // value with setNull using this type instead of setObject.
    mJDBCTypeKnown = true;
  }

  //-------------------------------------
  /**
   * Constructs a new ColumnProperty object with the specified properties.
   * @param pBeanClass the class this property is defined on
   * @param pPropertyName the name of the property
   * @param pTableName the name of the table in which the column is found
   * @param pColumnName the name of the column
   * @param pReadOnly indicates whether or not the column may be updated
   */
  public ColumnProperty(Class pBeanClass, String pPropertyName,
                        String pTableName, String pColumnName, boolean pReadOnly) {
    // The insert SQL, the update SQL and the JDBC type stay unset here, so the first two are null
    // and the type is reported as not known.
    super(pBeanClass, pPropertyName);
    mTableName = pTableName;
    mColumnName = pColumnName;
    mReadOnly = pReadOnly;
  }

  //-------------------------------------
  /**
   * Constructs a new ColumnProperty object with the specified properties.
   * @param pBeanClass the class this property is defined on
   * @param pPropertyName the name of the property
   * @param pTableName the name of the table in which the column is found
   * @param pColumnName the name of the column
   */
  public ColumnProperty(Class pBeanClass, String pPropertyName,
                        String pTableName, String pColumnName) {
    // This shorthand defaults the column to writable.
    this(pBeanClass, pPropertyName, pTableName, pColumnName, false);
  }



  /** 
   * Returns the fully qualified name of the column in "table.column" notation
   * @return the fully-qualified column name
   **/
  public String getFullColumnName() {
    // This is double-checked lazy initialisation. Because the field is not volatile, a thread
    // outside the lock may build the string again; that is harmless, because the result is always
    // the same value.
    if (mFullColumnName==null) {
      synchronized (this) {
        if (mFullColumnName==null) {
          // A null table name yields a result such as "null.col", since string concatenation does
          // not reject null.
          mFullColumnName = getTableName() + '.' + getColumnName();
        }
      }
    }
    return mFullColumnName;
  }
  
  /** 
   * Returns the name of the table that the column is contained in.
   * @return the name of the table containing the column
   **/
  public String getTableName() {
    return mTableName;
  }

  /** 
   * Returns the name of the column where the property is stored.
   * @return the column name
   **/
  public String getColumnName() {
    return mColumnName;
  }

  /** 
   * Returns true to indicate that the column is read-only.
   * @return true if the column is read-only, false otherwise
   **/
  public boolean isReadOnly() {
    return mReadOnly;
  }

  /**
   * Returns the string that is inserted into insert SQL.
   * @return the string used to build insert SQL
   **/
  public String getInsertSQL() {
    return mInsertSQL;
  }

  /**
   * Returns the string that is inserted into update SQL.
   * @return the string used to build update SQL
   **/
  public String getUpdateSQL() {
    return mUpdateSQL;
  }

  /**
   * Returns true to indicate that the user specified a JDBC type for this column.
   * @return true if the JDBC type has been specified, false otherwise
   **/
  public boolean isJDBCTypeKnown() {
    return mJDBCTypeKnown;
  }

  /**
   * Returns the JDBC type override specified by the user.
   * @return the type override, or zero if it hasn't been specified
   **/
  public int getJDBCType() {
    return mJDBCType;
  }
  
}
