package atg.rview;

import java.sql.SQLException;

/**
 * Class used to represent columns to be created in Repository auxiliary tables.
 * @beaninfo
 *         attribute: isContainer true
 *       description: Declaration of an auxiliary table column
 */

public class ColumnDeclaration {
  // class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/ColumnDeclaration.java#2 $$Change: 878943 $";

  String mName;
  int mType;
  int mSize;
  boolean mSizeDeclared;
  boolean mNull;
  boolean mNotNull;
  boolean mUnique;
  boolean mPrimaryKey;
  String mAdditionalConstraints;

  //------------------------------------

  /**
   * Creates a new ColumnDeclaration instance
   * @param pName column name
   * @param pType column data type
   */

  public ColumnDeclaration(String pName, int pType) {
    // Only name and type are set; every constraint flag starts false and the size stays undeclared
    // until a with... call.
    mName = pName;
    mType = pType;
  }

  /**
   * Creates a new ColumnDeclaration instance, specifying size
   * @param pName column name
   * @param pType column data type
   * @param pSize column size
   */

  public ColumnDeclaration(String pName, int pType, int pSize) {
    this(pName, pType);
    withSize(pSize);
  }

  //------------------------------------
  // property: size
  //------------------------------------

  /**
   * Sets the size and marks it as declared
   * @param pSize column size
   * @return modified declaration object
   */

  public ColumnDeclaration withSize(int pSize) {
    // Setting the flag is what makes the size appear in the SQL; mSize alone defaults to zero and
    // is ignored until this is called.
    mSizeDeclared = true;
    mSize = pSize;
    return this;
  }

  //------------------------------------

  /**
   * Specifies that the column should allow null values
   * @return modified declaration object
   */

  public ColumnDeclaration withNull() {
    mNull = true;
    return this;
  }

  /**
   * Specifies that the column should allow only nonnull values
   * @return modified declaration object
   */

  public ColumnDeclaration withNotNull() {
    mNotNull = true;
    return this;
  }

  /**
   * Specifies that the column should be unique
   * @return modified declaration object
   */

  public ColumnDeclaration withUnique() {
    mUnique = true;
    return this;
  }

  /**
   * Specifies that the column should be the primary key
   * @return modified declaration object
   */

  public ColumnDeclaration withPrimaryKey() {
    mPrimaryKey = true;
    return this;
  }

  /**
   * Specifies additional, free-form constraints for the column
   * @param pAdditionalConstraints constraints
   * @return modified declaration object
   */

  public ColumnDeclaration withAdditionalConstraints(String pAdditionalConstraints) {
    // Replaces any earlier value instead of appending, and the text is emitted verbatim after the
    // fixed keywords.
    mAdditionalConstraints = pAdditionalConstraints;
    return this;
  }

  //------------------------------------

  /**
   * Generates the SQL column declaration
   * @param pTypeInfoMap type info map specifying the SQL types to use
   * @return column declaration
   * @exception SQLException error mapping a type to a SQL type
   */

  String getDeclaration(TypeInfoMap pTypeInfoMap) throws SQLException {
    // The result has the form "name TYPE(size) NULL NOT NULL UNIQUE PRIMARY KEY extra", each part
    // present only when set; for example a VARCHAR column "title" with size 40 and withNotNull
    // gives "title VARCHAR(40) NOT NULL" when the map names the type VARCHAR.
    StringBuffer buf = new StringBuffer();
    buf.append(getName());
    buf.append(' ');
    TypeInfo ti = pTypeInfoMap.getTypeInfo(getType());
    // An unmapped JDBC type fails here rather than producing a declaration with no type; the
    // message uses the symbolic name, or "unknown" for codes not listed below.
    if (ti == null) throw new SQLException("No database type corresponding to JDBC type "
					   + getJDBCTypeName(getType()));
    buf.append(ti.getTYPE_NAME());
    // The size is tested through the declared flag, not its value, so a size of zero set through
    // withSize still prints as "(0)".
    if (isSizeDeclared()) {
      buf.append('(');
      buf.append(getSize());
      buf.append(')');
    }
    // NULL and NOT NULL are independent flags; if both were set, both keywords are emitted in this
    // order and the database decides the outcome.
    if (isNull()) buf.append(" NULL");
    if (isNotNull()) buf.append(" NOT NULL");
    if (isUnique()) buf.append(" UNIQUE");
    if (isPrimaryKey()) buf.append(" PRIMARY KEY");
    String c = getAdditionalConstraints();
    // A null constraint string adds nothing, while an empty string still adds a trailing space.
    if (c != null) {
      buf.append(' ');
      buf.append(c);
    }
    return buf.toString();
  }

  //------------------------------------

  public String getName() {
    return mName;
  }

  //------------------------------------

  public int getType() {
    return mType;
  }

  //------------------------------------

  public int getSize() {
    return mSize;
  }

  public boolean isSizeDeclared() {
    return mSizeDeclared;
  }

  //------------------------------------

  public boolean isNull() {
    return mNull;
  }

  public boolean isNotNull() {
    return mNotNull;
  }

  public boolean isUnique() {
    return mUnique;
  }

  public boolean isPrimaryKey() {
    return mPrimaryKey;
  }

  public String getAdditionalConstraints() {
    return mAdditionalConstraints;
  }

  //------------------------------------

  /**
   * Returns the name corresponding to a given JDBC type value
   * @param pType JDBC type value
   */

  public static String getJDBCTypeName(int pType) {
    // Used only to build readable error text, so codes outside this list map to "unknown" rather
    // than failing.
    switch (pType) {
      case java.sql.Types.BIGINT:	  return "BIGINT";
      case java.sql.Types.BINARY:	  return "BINARY";
      case java.sql.Types.BIT:	          return "BIT";
      case java.sql.Types.BLOB:	          return "BLOB";
      case java.sql.Types.CHAR:	          return "CHAR";
      case java.sql.Types.CLOB:	          return "CLOB";
      case java.sql.Types.DATE:	          return "DATE";
      case java.sql.Types.DECIMAL:	  return "DECIMAL";
      case java.sql.Types.DOUBLE:	  return "DOUBLE";
      case java.sql.Types.FLOAT:	  return "FLOAT";
      case java.sql.Types.INTEGER:	  return "INTEGER";
      case java.sql.Types.LONGVARBINARY:  return "LONGVARBINARY";
      case java.sql.Types.LONGVARCHAR:	  return "LONGVARCHAR";
      case java.sql.Types.NUMERIC:	  return "NUMERIC";
      case java.sql.Types.OTHER:	  return "OTHER";
      case java.sql.Types.REAL:	          return "REAL";
      case java.sql.Types.SMALLINT:	  return "SMALLINT";
      case java.sql.Types.TIME:	          return "TIME";
      case java.sql.Types.TIMESTAMP:	  return "TIMESTAMP";
      case java.sql.Types.TINYINT:	  return "TINYINT";
      case java.sql.Types.VARBINARY:	  return "VARBINARY";
      case java.sql.Types.VARCHAR:	  return "VARCHAR";
      default:				  return "unknown";
    }
  }

}


// end of class
