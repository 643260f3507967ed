package atg.rview;

import atg.core.jdbc.PreparedStatementPutter;
import atg.core.jdbc.ResultSetGetter;
import atg.core.util.BeanUtils;
import atg.core.util.ResourceUtils;
import atg.service.dynamo.LangLicense;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Ties a bean property to a column of a given JDBC type: reads the
 * column's value from a result set into the property, and supplies the
 * property's value as a statement parameter.
 */
class PropertyColumn implements ParameterSource {

  static final String MY_RESOURCE_NAME = "atg.rview.RelationalViewResources";
  /**
   * Loaded once for the class in the licensed default locale.
   */
  static ResourceBundle sResources =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  PreparedStatementPutter mPutter;
  Class mBeanClass;
  String mPropertyName;
  int mSqlType;
  SqlType mSqlTypeObject;
  Class mPropertyType;
  Method mReadMethod;
  Method mWriteMethod;
  ResultSetGetter mGetter;

  //-------------------------------------
  /**
   * @exception RelationalViewException if the bean class has no such
   *   property
   */
  public PropertyColumn(PreparedStatementPutter pPutter, Class pBeanClass,
                        String pPropertyName, int pSqlType)
    throws RelationalViewException
  {
    mPutter = pPutter;
    mBeanClass = pBeanClass;
    mPropertyName = pPropertyName;
    mSqlType = pSqlType;
    mSqlTypeObject = new SqlType(pSqlType);
    PropertyDescriptor pd = null;
    try {
      BeanInfo bi = BeanUtils.getBeanInfo(pBeanClass);
      PropertyDescriptor[] pds = bi.getPropertyDescriptors();
      // The first descriptor whose name matches exactly (case-sensitive) is used.
      for (int i = 0; pds != null && i < pds.length; i++) {
        if (pds[i].getName().equals(pPropertyName)) {
          pd = pds[i];
          break;
        }
      }
    }
    catch (IntrospectionException exc) {
      throw new RelationalViewException("Can't introspect " + pBeanClass + ": " + exc, exc);
    }
    // A descriptor with no property type (an indexed-only property) is rejected like a missing
    // one.
    if (pd == null || pd.getPropertyType() == null)
      throw new RelationalViewException(ResourceUtils.getMsgResource(
        "NoSuchProperty", MY_RESOURCE_NAME, sResources, new String[] { pPropertyName, "" + pBeanClass }));
    mPropertyType = pd.getPropertyType();
    // Either method may be null for a read-only or write-only property; that only fails when the
    // value is first read or written.
    mReadMethod = pd.getReadMethod();
    mWriteMethod = pd.getWriteMethod();
    // The getter is chosen by the property's Java type, not the column's SQL type, so the value
    // read fits the write method.
    mGetter = ResultSetGetter.getGetter(mPropertyType);
  }

  //-------------------------------------
  public String getPropertyName() { return mPropertyName; }
  public Class getPropertyType() { return mPropertyType; }
  public Method getReadMethod() { return mReadMethod; }
  public Method getWriteMethod() { return mWriteMethod; }

  /** Returns the java.sql.Types type of the column */
  public int getSqlType() { return mSqlType; }

  /** Returns the type of the column as a SqlType */
  public SqlType getSqlTypeObject() { return mSqlTypeObject; }

  //-------------------------------------
  /**
   * Returns the value of the property of the given bean.
   */
  public Object getPropertyValue(Object pBean) throws SQLException {
    if (mReadMethod == null)
      throw new SQLException("The property " + mPropertyName + " of " + mBeanClass + " can not be read");
    try {
      return mReadMethod.invoke(pBean);
    }
    catch (IllegalAccessException exc) {
      throw new SQLException("Can't read property " + mPropertyName + ": " + exc, exc);
    }
    catch (InvocationTargetException exc) {
      // The getter's own exception is passed on as the cause, not the reflection wrapper.
      throw new SQLException("Can't read property " + mPropertyName + ": " + exc.getTargetException(),
                             exc.getTargetException());
    }
  }

  /**
   * Sets the property of the given bean.  A null value is not set on a
   * primitive property, which keeps its default.
   */
  public void setPropertyValue(Object pBean, Object pValue) throws SQLException {
    if (mWriteMethod == null)
      throw new SQLException("The property " + mPropertyName + " of " + mBeanClass + " can not be written");
    // Invoking a primitive setter with null would fail; skipping leaves whatever value the bean
    // already holds, not necessarily the default.
    if (pValue == null && mPropertyType.isPrimitive())
      return;
    try {
      mWriteMethod.invoke(pBean, pValue);
    }
    catch (IllegalAccessException | IllegalArgumentException exc) {
      throw new SQLException("Can't set property " + mPropertyName + " to " + pValue + ": " + exc, exc);
    }
    catch (InvocationTargetException exc) {
      throw new SQLException("Can't set property " + mPropertyName + ": " + exc.getTargetException(),
                             exc.getTargetException());
    }
  }

  /**
   * Reads the column at the given (1-based) index of the current row as a
   * value of the property's type.
   */
  public Object resultSetGetValue(ResultSet pResultSet, int pColumnIndex) throws SQLException {
    return mGetter.getObject(pResultSet, pColumnIndex);
  }

  /**
   * Reads the column at the given index of the current row into the
   * property of the bean.
   */
  public void resultSetSetProperty(ResultSet pResultSet, int pColumnIndex, Object pBean)
    throws SQLException
  {
    setPropertyValue(pBean, resultSetGetValue(pResultSet, pColumnIndex));
  }

  //-------------------------------------
  // ParameterSource

  @Override
  public int setPreparedStatementParameters(PreparedStatement pStatement, int pIndex, Object pSource)
    throws SQLException
  {
    // Binding with the column's SQL type lets a null value be typed.  Returning 1 tells the caller
    // this source fills one parameter, so the next starts at pIndex + 1.
    mPutter.setObject(pStatement, pIndex, getPropertyValue(pSource), mSqlType);
    return 1;
  }

  @Override
  public SqlTypedValue[] getPreparedStatementParameters(Object pSource) throws SQLException {
    // One value, matching the single parameter set above.
    return new SqlTypedValue[] { new SqlTypedValue(mPutter, mSqlTypeObject, getPropertyValue(pSource)) };
  }

  public String toString() {
    return "PropertyColumn[" + mPropertyName + "," + mSqlType + "]";
  }
}
