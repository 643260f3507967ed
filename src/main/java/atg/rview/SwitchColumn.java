/*
 * Binds a discriminator string chosen by an object's class into a SQL statement, and maps such
 * strings back to classes. addSwitchCase fills two tables kept in step, case value to class and
 * class to case value. When writing, the source object's runtime class picks the string; when
 * reading, a string that was never registered falls back to the base class.
 */
package atg.rview;

import atg.core.jdbc.PreparedStatementPutter;
import atg.service.dynamo.LangLicense;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.ResourceBundle;

class SwitchColumn implements ParameterSource {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/SwitchColumn.java#2 $$Change: 878943 $";

  static ResourceBundle sResources = ResourceBundle.getBundle("atg.rview.RelationalViewResources", LangLicense.getLicensedDefault());

  PreparedStatementPutter mPutter;
  Class mBaseClass = null;
  /**
   * Both maps are Hashtables, which reject null keys and values, so addSwitchCase needs a non-null
   * case value and class.
   */
  Dictionary mCaseValueToClass = new Hashtable();
  Dictionary mClassToCaseValue = new Hashtable();
  static SqlType sStringSqlType = new SqlType(java.sql.Types.VARCHAR);
  boolean mReadOnly;

  public boolean isReadOnly () {
    return mReadOnly;
  }
  //----------------------------------------
  public SwitchColumn (PreparedStatementPutter pPutter, Class pBaseClass, boolean pReadOnly) {
    mPutter = pPutter;
    mBaseClass = pBaseClass;
    mReadOnly = pReadOnly;
  }
  //----------------------------------------
  public void addSwitchCase (String pCaseValue, Class pClass) {
    mCaseValueToClass.put(pCaseValue, pClass);
    mClassToCaseValue.put(pClass, pCaseValue);
  }
  //----------------------------------------
  public Class getClassFromCaseValue (String pValue) {
    if(pValue == null)
      return null;

    Class ret = (Class)mCaseValueToClass.get(pValue);
    // A null value gives null, but any other unregistered value resolves to the base class, e.g.
    // "x" with no case added returns mBaseClass.
    if(ret == null) ret = mBaseClass;
    return ret;
  }
  //----------------------------------------
  public String getCaseValueFromClass (Class pClass) {
    if(pClass == null)
      return null;

    // Lookup uses the exact class, so a subclass of a registered class that was not itself
    // registered yields null.
    return (String)mClassToCaseValue.get(pClass);
  }
  //----------------------------------------
  String getCaseValue(Object pSource) throws SQLException {
    return getCaseValueFromClass(pSource.getClass());
  }
  //----------------------------------------
  public int setPreparedStatementParameters (PreparedStatement pStatement, 
					     int pIndex, 
					     Object pSource)  
    throws SQLException {
    // Binds the case string for the source's runtime class at pIndex and reports one slot used.
    pStatement.setString (pIndex, 
			  getCaseValue(pSource));
    return 1;
  }
  //----------------------------------------
  public SqlTypedValue[] getPreparedStatementParameters (Object pSource) throws SQLException {
    String caseValue = getCaseValue(pSource);
    // The case string is typed as VARCHAR through the shared static SqlType.
    SqlTypedValue val = new SqlTypedValue(mPutter, sStringSqlType, caseValue);
    return new SqlTypedValue[] {val};
  }
};
