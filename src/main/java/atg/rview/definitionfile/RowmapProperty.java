package atg.rview.definitionfile;

/**
 * Definition of a column to property mapping. 
 *
 */
public class RowmapProperty {

  /**
   * Identifying version string; nothing in this class reads it.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/RowmapProperty.java#2 $$Change: 878943 $";

  /**
   * The three object fields may be null. Null SQL text is stored as is, with no default filled in
   * by this class.
   */
  String mProperty;
  ColumnName mColumn;
  int mJdbcType;
  boolean mUnique;
  boolean mInsertAllowed;
  String mInsertSql;
  boolean mUpdateAllowed;
  String mUpdateSql;
  boolean mSelectAllowed;


  /**
   * Property name in the class mapped. 
   */
  public String getProperty() {
    return mProperty;
  }
    
  /**
   * Property name in the class mapped. 
   */
  public void setProperty(String pProperty) {
    // Strings are tested by reference here, so an equal but distinct String is still stored.
    if (mProperty != pProperty) {
      mProperty = pProperty;
    }
  }

  /**
   * Column name in the database table. 
   */
  public ColumnName getColumn() {
    return mColumn;
  }
    
  /**
   * Column name in the database table. 
   */
  public void setColumn(ColumnName pColumn) {
    if (mColumn != pColumn) {
      mColumn = pColumn;
    }
  }

  /**
   * JDBC SQL-92 defined data type. 
   */
  public int getJdbcType() {
    return mJdbcType;
  }
    
  /**
   * JDBC SQL-92 defined data type. 
   */
  public void setJdbcType(int pJdbcType) {
    // The value is stored as given, with no check that it is a valid JDBC type code.
    if (mJdbcType != pJdbcType) {
      mJdbcType = pJdbcType;
    }
  }

  /**
   * Unique property flag. If the property is flagged as unique, it will be considered a key field. 
   */
  public boolean getUnique() {
    return mUnique;
  }
    
  /**
   * Unique property flag. If the property is flagged as unique, it will be considered a key field. 
   */
  public void setUnique(boolean pUnique) {
    if (mUnique != pUnique) {
      mUnique = pUnique;
    }
  }

  /**
   * Boolean value specifying whether or not insertions are allowed. If false, no insertions will be performed. 
   */
  public boolean getInsertAllowed() {
    return mInsertAllowed;
  }
    
  /**
   * Boolean value specifying whether or not insertions are allowed. If false, no insertions will be performed. 
   */
  public void setInsertAllowed(boolean pInsertAllowed) {
    if (mInsertAllowed != pInsertAllowed) {
      mInsertAllowed = pInsertAllowed;
    }
  }

  /**
   * SQL statement that should be used to perform an insertion. If missing, a default SQL statement will be generated. 
   */
  public String getInsertSql() {
    return mInsertSql;
  }
    
  /**
   * SQL statement that should be used to perform an insertion. If missing, a default SQL statement will be generated. 
   */
  public void setInsertSql(String pInsertSql) {
    if (mInsertSql != pInsertSql) {
      mInsertSql = pInsertSql;
    }
  }

  /**
   * Update boolean - if false, no updates will be performed. 
   */
  public boolean getUpdateAllowed() {
    return mUpdateAllowed;
  }
    
  /**
   * Update boolean - if false, no updates will be performed. 
   */
  public void setUpdateAllowed(boolean pUpdateAllowed) {
    if (mUpdateAllowed != pUpdateAllowed) {
      mUpdateAllowed = pUpdateAllowed;
    }
  }

  /**
   * Optional sql statement for performing the update of this value. If not supplied, the default sql will be generated. 
   */
  public String getUpdateSql() {
    return mUpdateSql;
  }
    
  /**
   * Optional sql statement for performing the update of this value. If not supplied, the default sql will be generated. 
   */
  public void setUpdateSql(String pUpdateSql) {
    if (mUpdateSql != pUpdateSql) {
      mUpdateSql = pUpdateSql;
    }
  }

  /**
   * Allows column to be hidden from queries. 
   */
  public boolean getSelectAllowed() {
    return mSelectAllowed;
  }
    
  /**
   * Allows column to be hidden from queries. 
   */
  public void setSelectAllowed(boolean pSelectAllowed) {
    if (mSelectAllowed != pSelectAllowed) {
      mSelectAllowed = pSelectAllowed;
    }
  }

  /**
   * Empty Constructor 
   */
  public RowmapProperty() {
  }

  /**
   * Full Constructor 
   */
  public RowmapProperty(String pProperty,
                        ColumnName pColumn,
                        int pJdbcType,
                        boolean pUnique,
                        boolean pInsertAllowed,
                        String pInsertSql,
                        boolean pUpdateAllowed,
                        String pUpdateSql,
                        boolean pSelectAllowed) {
    // Every field is assigned. In the empty constructor the booleans default to false, so insert,
    // update and select are all disallowed until set.
    mProperty = pProperty;
    mColumn = pColumn;
    mJdbcType = pJdbcType;
    mUnique = pUnique;
    mInsertAllowed = pInsertAllowed;
    mInsertSql = pInsertSql;
    mUpdateAllowed = pUpdateAllowed;
    mUpdateSql = pUpdateSql;
    mSelectAllowed = pSelectAllowed;
  }

  /**
   * Copy all properties from this instance into target other instance. 
   */
  public void copyPropertiesTo(RowmapProperty target) {
    // Every field is carried over, and the column object is shared by reference, not duplicated.
    target.setProperty(getProperty());
    target.setColumn(getColumn());
    target.setJdbcType(getJdbcType());
    target.setUnique(getUnique());
    target.setInsertAllowed(getInsertAllowed());
    target.setInsertSql(getInsertSql());
    target.setUpdateAllowed(getUpdateAllowed());
    target.setUpdateSql(getUpdateSql());
    target.setSelectAllowed(getSelectAllowed());
  }

  /**
   * Dumps out the properties of this bean. 
   */
  public String toString() {
    // Every field is printed, and nulls appear as "null". SQL text is printed exactly as stored.
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("property: " + getProperty() + "  ");
    buf.append("column: " + getColumn() + "  ");
    buf.append("jdbcType: " + getJdbcType() + "  ");
    buf.append("unique: " + getUnique() + "  ");
    buf.append("insertAllowed: " + getInsertAllowed() + "  ");
    buf.append("insertSql: " + getInsertSql() + "  ");
    buf.append("updateAllowed: " + getUpdateAllowed() + "  ");
    buf.append("updateSql: " + getUpdateSql() + "  ");
    buf.append("selectAllowed: " + getSelectAllowed() + "  ");
    buf.append(")");
    return buf.toString();
  }

  /**
   * Tests for equality to other object by value of properties. 
   */
  public boolean equals(Object pObj) {
    if (!(pObj instanceof RowmapProperty)) {
      return false;
    }
    RowmapProperty obj = (RowmapProperty)pObj;

    // The primitive fields are compared first, each read directly from the other object's field.
    if (getJdbcType() != obj.mJdbcType) {
      return false;
    }
    if (getUnique() != obj.mUnique) {
      return false;
    }
    if (getInsertAllowed() != obj.mInsertAllowed) {
      return false;
    }
    if (getUpdateAllowed() != obj.mUpdateAllowed) {
      return false;
    }
    if (getSelectAllowed() != obj.mSelectAllowed) {
      return false;
    }
    // The String and column fields use the same null-tolerant pattern as above: a reference match
    // or both null passes, otherwise equals() decides.
    if (getProperty() != obj.getProperty()) {
      if (getProperty() == null || obj.getProperty() == null || !getProperty().equals(obj.getProperty())) {
        return false;
      }
    }
    if (getColumn() != obj.getColumn()) {
      if (getColumn() == null || obj.getColumn() == null || !getColumn().equals(obj.getColumn())) {
        return false;
      }
    }
    if (getInsertSql() != obj.getInsertSql()) {
      if (getInsertSql() == null || obj.getInsertSql() == null || !getInsertSql().equals(obj.getInsertSql())) {
        return false;
      }
    }
    if (getUpdateSql() != obj.getUpdateSql()) {
      if (getUpdateSql() == null || obj.getUpdateSql() == null || !getUpdateSql().equals(obj.getUpdateSql())) {
        return false;
      }
    }
    
    return true;
  }

  /**
   * Computes a reasonable hashcode based on the properties of this bean. 
   */
  public int hashCode() {
    // This covers the same nine fields as equals, so equal objects always hash equally. Example:
    // jdbcType 4 with only unique true gives 4*29 + 1 = 117, then 117*29 = 3393 after the next
    // flag.
    int ret = 0;
    
    ret = ret * 23 + getJdbcType();
    ret = ret * 29 + (getUnique() ? 1 : 0);
    ret = ret * 29 + (getInsertAllowed() ? 1 : 0);
    ret = ret * 29 + (getUpdateAllowed() ? 1 : 0);
    ret = ret * 29 + (getSelectAllowed() ? 1 : 0);
    // Each nullable field multiplies by 29 even when it is null, so a null in one slot does not
    // collide with the same value in the next slot.
    ret *= 29;
    if (getProperty() != null)
      ret += getProperty().hashCode();
    ret *= 29;
    if (getColumn() != null)
      ret += getColumn().hashCode();
    ret *= 29;
    if (getInsertSql() != null)
      ret += getInsertSql().hashCode();
    ret *= 29;
    if (getUpdateSql() != null)
      ret += getUpdateSql().hashCode();

    return ret;
  }

}
