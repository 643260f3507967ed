package atg.cortex;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Describes one JDBC data type as reported by the database metadata.
 */
public class TypeInfo {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/TypeInfo.java#2 $$Change: 878943 $";
  
  String mTYPE_NAME;
  int mDATA_TYPE;
  String mCREATE_PARAMS;

  /**Creates an empty TypeInfo.*/
  public TypeInfo(){}

  /**returns type name*/
  public String getTYPE_NAME() { return mTYPE_NAME; }
  /**returns data type*/
  public int getDATA_TYPE() { return mDATA_TYPE; }
  /**returns the creation parameters*/
  public String getCREATE_PARAMS() { return mCREATE_PARAMS; }

  /**
   * sets the type name
   *
   * @param val type name */
  public void setTYPE_NAME(String val) { mTYPE_NAME = val; }
  /**
   * sets the data type
   *
   * @param val data type */
  public void setDATA_TYPE(int val) { mDATA_TYPE = val; }
  /**
   * sets the creation parameters
   *
   * @param val creation parameters */
  public void setCREATE_PARAMS(String val) { mCREATE_PARAMS = val; }

  /**
   * Built lazily and shared by all callers; the synchronized getter makes sure only one is ever
   * created.
   */
  static ResultSetProcessor sResultSetProcessor;

  /**returns the processor mapping type info result columns to TypeInfo properties*/
  public static synchronized ResultSetProcessor getResultSetProcessor() {
    if (sResultSetProcessor == null) {
      ResultSetProcessor p = new ResultSetProcessor();
      p.addProperty(new Property(TypeInfo.class, "TYPE_NAME"));
      p.addProperty(new Property(TypeInfo.class, "DATA_TYPE"));
      // The nulls are placeholders for result set columns 3 to 5, which are not mapped. This keeps
      // CREATE_PARAMS at position 6 of the getTypeInfo result.
      p.addProperty(null);
      p.addProperty(null);
      p.addProperty(null);
      p.addProperty(new Property(TypeInfo.class, "CREATE_PARAMS"));
      sResultSetProcessor = p;
    }
    return sResultSetProcessor;
  }

  /**Returns the TypeInfo entries reported by the database.
   * @param pConnection database connection.
   */
  public static TypeInfo[] getTypeInfoList(Connection pConnection)
    throws SQLException {
    DatabaseMetaData dmd = pConnection.getMetaData();
    ResultSet rs = dmd.getTypeInfo();
    ResultSetProcessor rsp = getResultSetProcessor();
    Object[] objs = rsp.processResultSet(rs);
    TypeInfo[] ret = new TypeInfo[objs.length];
    // Copies into a typed array because the processor returns Object[].
    System.arraycopy(objs, 0, ret, 0, objs.length);
    return ret;
  }

  /**Returns a description of this TypeInfo.*/
  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("TypeInfo");
    buf.append('(');
    buf.append("TYPE_NAME: ");
    buf.append(mTYPE_NAME);
    buf.append("  ");
    buf.append("DATA_TYPE: ");
    buf.append(mDATA_TYPE);
    buf.append("  ");
    // CREATE_PARAMS is not included in this text.
    buf.append(')');
    return buf.toString();
  }
}
