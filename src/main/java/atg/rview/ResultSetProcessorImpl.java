package atg.rview;

import java.lang.reflect.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A resultset processor made from a definition file: the n-th column of
 * each row goes to the n-th property column (null entries skip their
 * column), and the value of the switch column, if any, picks the class of
 * each bean.
 */
class ResultSetProcessorImpl implements ResultSetProcessor {

  RelationalViewManagerImpl mManager;
  Class mBeanClass;
  PropertyColumn[] mPropertyColumns;
  int mSwitchColumnIndex;
  SwitchColumn mSwitchColumn;

  /**
   * @param pSwitchColumnIndex the index in pPropertyColumns of the switch
   *   property, or -1 if there is no switch (or it names no column)
   */
  public ResultSetProcessorImpl(RelationalViewManagerImpl pManager, Class pBeanClass,
                                PropertyColumn[] pPropertyColumns, int pSwitchColumnIndex,
                                SwitchColumn pSwitchColumn) {
    mManager = pManager;
    mBeanClass = pBeanClass;
    mPropertyColumns = pPropertyColumns;
    mSwitchColumnIndex = pSwitchColumnIndex;
    mSwitchColumn = pSwitchColumn;
  }

  public Class getBeanClass() {
    return mBeanClass;
  }

  public Object processResultSetRow(ResultSet pResultSet) throws SQLException {
    Class beanClass = mBeanClass;
    if (mSwitchColumn != null && mSwitchColumnIndex >= 0) {
      // JDBC columns are numbered from 1, so the 0-based property index is shifted by one.
      Object caseValue = pResultSet.getObject(mSwitchColumnIndex + 1);
      Class caseClass =
        mSwitchColumn.getClassFromCaseValue(caseValue == null ? null : caseValue.toString());
      // When no case matches, the row keeps the default bean class.
      if (caseClass != null)
        beanClass = caseClass;
    }
    Object bean;
    try {
      // Every bean class, including each case class, needs a no-argument constructor. Reflective
      // failures surface as SQLException.
      bean = beanClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException exc) {
      throw new SQLException("Can't create an instance of " + beanClass + ": " + exc, exc);
    }
    for (int i = 0; i < mPropertyColumns.length; i++)
      if (mPropertyColumns[i] != null)
        mPropertyColumns[i].resultSetSetProperty(pResultSet, i + 1, bean);
    return bean;
  }

  public Object[] processResultSet(ResultSet pResultSet) throws SQLException {
    List<Object> beans = new ArrayList<Object>();
    while (pResultSet.next())
      beans.add(processResultSetRow(pResultSet));
    // The array has the runtime type of the default bean class. A case class that is not
    // assignable to it makes toArray throw ArrayStoreException.
    Object[] ret = (Object[]) Array.newInstance(mBeanClass, beans.size());
    return beans.toArray(ret);
  }
}
