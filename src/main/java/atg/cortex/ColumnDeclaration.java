package atg.cortex;

import atg.core.jdbc.JDBCUtils;

import java.sql.SQLException;
import java.sql.Types;

/**
 * Utility class used in defining the names and types of columns requested when
 * creating a database for storing an object in using a Cortex object.
 */
public class ColumnDeclaration {

  // Class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/ColumnDeclaration.java#2 $$Change: 878943 $";

  //-------------------------------------
  // property: Name
  String mName;


  //-------------------------------------
  // property: Type
  int mType;


  //-------------------------------------
  // property: Size
  int mSize;

  /**
   * Tracks whether the user specified a size for the column explicitly.
   **/
  boolean mSizeDeclared;


  //-------------------------------------
  // property: Null
  boolean mNull;


  //-------------------------------------
  // property: NotNull
  boolean mNotNull;


  //-------------------------------------
  // property: Unique
  boolean mUnique;


  //-------------------------------------
  // property: PrimaryKey
  boolean mPrimaryKey;


  //-------------------------------------
  // property: AdditionalConstraints
  String mAdditionalConstraints;


  //-------------------------------------
  /**
   * Constructs a new column declaration with the given name and database type.
   * @param pName the name of the column
   * @param pType the type of data to be stored in the column; one of the constant fields defined in java.sql.Types
   **/
  public ColumnDeclaration(String pName, int pType) {
    // A column built with only a name and type has its size undeclared and all constraint flags
    // false.
    mName = pName;
    mType = pType;
  }

  /**
   * Creates a new column declaration with the given name, database type, and size.
   * @param pName the name of the column
   * @param pType the type of data to be stored in the column; one of the constant fields defined in java.sql.Types
   * @param pSize the declared size of the column
   **/
  public ColumnDeclaration(String pName, int pType, int pSize) {
    this(pName, pType);
    withSize(pSize);
  }

  /**
   * Sets the size of the column. On Sybase the size is left out for
   * INTEGER, SMALLINT and TINYINT columns.
   * @param pSize the size of the column
   * @return the current ColumnDeclaration instance
   **/
  public ColumnDeclaration withSize(int pSize) {
    // The declared flag is set separately from the value because a size of 0 cannot signal "not
    // set".
    mSizeDeclared = true;
    mSize = pSize;
    return this;
  }

  /**
   * Specifies that the column may contain NULL values.
   * @return the current ColumnDeclaration instance
   **/
  public ColumnDeclaration withNull() {
    mNull = true;
    return this;
  }

  /**
   * Specifies that the column may not contain NULL values.
   * @return the current ColumnDeclaration instance
   **/
  public ColumnDeclaration withNotNull() {
    mNotNull = true;
    return this;
  }

  /**
   * Specifies that the values in the column must be unique.
   * @return the current ColumnDeclaration instance
   **/
  public ColumnDeclaration withUnique() {
    mUnique = true;
    return this;
  }

  /**
   * Specifies that the column serves as the primary key for the table.
   * @return the current ColumnDeclaration instance
   **/
  public ColumnDeclaration withPrimaryKey() {
    mPrimaryKey = true;
    return this;
  }

  /**
   * Specifies additional restraints on the column. The argument is inserted
   * at the end of the column declaration, so you would
   * get something like<PRE>
   * firstName varchar(30) not null check (firstName <> 'joe');</PRE>
   * @param pAdditionalConstraints additional constraint string
   * @return the current ColumnDeclaration instance
   **/
  public ColumnDeclaration withAdditionalConstraints(String pAdditionalConstraints) {
    mAdditionalConstraints = pAdditionalConstraints;
    return this;
  }


  //---------------------------------------------------------------------------
  // generation elements

  String getDeclaration(TypeInfoMap pTypeInfoMap)
    throws SQLException
  {
    // Builds a fragment of the form "name TYPE(size) [NULL|UNIQUE...] [NOT NULL] [PRIMARY KEY]
    // [extra]". For example a VARCHAR column of size 30 marked not null comes out as "firstName
    // varchar(30) NOT NULL" when the map gives "varchar" as the type name.
    StringBuffer	buf = new StringBuffer();
    String c;
    TypeInfo ti;
    buf.append(getName());
    buf.append(' ');

    // The lookup happens before the null check so that an unmapped JDBC type fails with an
    // SQLException naming the type, rather than a NullPointerException later in the build.
    ti = pTypeInfoMap.getTypeInfo(getType());
    String databaseName = pTypeInfoMap.getDatabaseProductName();
    if (ti==null) {
      throw new SQLException("No database type corresponding to JDBC type " + getJDBCTypeName(getType()));
    }
    buf.append(ti.getTYPE_NAME());
    // The product name is lowercased once here so that the Sybase, DB2 and Informix checks below
    // match whatever case the driver reports.
    databaseName = databaseName.toLowerCase();
    // A size is written only when one was set through withSize or the three-argument constructor.
    // A size of zero that was set explicitly is still written as "(0)".
    if (isSizeDeclared()) {
      // The switch is on the database's own DATA_TYPE from the type map, not on the requested JDBC
      // type, so a mapping that changes the type also changes whether the size is left out.
      switch (ti.getDATA_TYPE()) {
        case Types.INTEGER:
        case Types.SMALLINT:
        case Types.TINYINT:
          // sybase gets no size for these integer types
          if (JDBCUtils.isSybase(databaseName))  {
            break;
          }
          //fall to default
        default:
          // Other types, and the integer types on databases other than Sybase, always get "(size)"
          // here.
          buf.append('(');
          buf.append(getSize());
          buf.append(')');
          break;
      }
    }
    // On DB2 a nullable column is written as "with default NULL". UNIQUE is left off a primary key
    // column on DB2, but the generic branch writes both.
    if (databaseName.indexOf("db2") != -1) {
    	if (isNull()) 
        buf.append(" with default NULL");
    	if(isUnique() && !isPrimaryKey())
        buf.append(" UNIQUE");
    } else {
      // informix gets no explicit NULL
      if (databaseName.indexOf("informix") == -1 && isNull())
        buf.append(" NULL");
    	// The NULL and NOT NULL flags are independent, so setting both emits both keywords.
    	if(isUnique()) 
        buf.append(" UNIQUE");
    }
    if (isNotNull())    buf.append(" NOT NULL");
    if (isPrimaryKey()) buf.append(" PRIMARY KEY");
    c = getAdditionalConstraints();
    // The extra constraints are appended verbatim after a single space. A null value adds nothing.
    if (c!=null) {
      buf.append(' ');
      buf.append(c);
    }
    return buf.toString();
  }
  

  //---------------------------------------------------------------------------
  // properties
  
  /** 
   * Returns the name of this column.
   * @return the name of the column
   **/
  public String getName() {
    return mName;
  }

  /** 
   * Returns the JDBC data type (one of the constants in java.sql.Types) of the column.
   * @return the column type
   **/
  public int getType() {
    return mType;
  }

  /** 
   * Returns the declared size of the column.
   * @return the column size
   **/
  public int getSize() {
    return mSize;
  }

  /**
   * Tracks whether or not the user specified a particular size for the column.
   * @return true if the size has been set, false otherwise
   **/
  public boolean isSizeDeclared() {
    return mSizeDeclared;
  }

  /** 
   * Returns true if this column is declared to allow NULL values.
   * @return true if NULL values are allowed, false otherwise
   **/
  public boolean isNull() {
    return mNull;
  }

  /** 
   * Returns true if this column is declared to not allow NULL values.
   * @return true if this column does not allow NULL values
   **/
  public boolean isNotNull() {
    return mNotNull;
  }

  /** 
   * Returns true if this column is designated to contain unique values.
   * @return true if values in column must be unique
   **/
  public boolean isUnique() {
    return mUnique;
  }

  /** 
   * Returns true if this column is the primary key of the table.
   * @return true if the column is the primary key, false otherwise
   **/
  public boolean isPrimaryKey() {
    return mPrimaryKey;
  }

  /** 
   * Returns the string containing any additional constraints declared for this column.
   * @return extra constraint string
   **/
  public String getAdditionalConstraints() {
    return mAdditionalConstraints;
  }

  //-------------------------------------
  /**
   * Utility method returning the string name of the JDBC data type represented by the
   * passed-in value.
   * @param pType one of the type constants from java.sql.Types
   * @return a String for that type ("VARCHAR", "NUMERIC", "FLOAT", etc.)
   **/
  public static String getJDBCTypeName(int pType) {
    // Types not listed, such as BIGINT-adjacent newer JDBC types like CLOB or BLOB, map to
    // "unknown". This method is used only in messages.
    switch (pType) {
      case Types.BIT:
        return "BIT";
      case Types.TINYINT:
        return "TINYINT";
      case Types.SMALLINT:
        return "SMALLINT";
      case Types.INTEGER:
        return "INTEGER";
      case Types.BIGINT:
        return "BIGINT";
      case Types.FLOAT:
        return "FLOAT";
      case Types.REAL:
        return "REAL";
      case Types.DOUBLE:
        return "DOUBLE";
      case Types.NUMERIC:
        return "NUMERIC";
      case Types.DECIMAL:
        return "DECIMAL";
      case Types.CHAR:
        return "CHAR";
      case Types.VARCHAR:
        return "VARCHAR";
      case Types.LONGVARCHAR:
        return "LONGVARCHAR";
      case Types.DATE:
        return "DATE";
      case Types.TIME:
        return "TIME";
      case Types.TIMESTAMP:
        return "TIMESTAMP";
      case Types.BINARY:
        return "BINARY";
      case Types.VARBINARY:
        return "VARBINARY";
      case Types.LONGVARBINARY:
        return "LONGVARBINARY";
      default:
        return "unknown";
    }
  }

}
