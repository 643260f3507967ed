package atg.rview;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;

/**
 * One parameter a relationship passes to its subview: the value of a
 * property of the bean holding the relationship.
 */
class RelationshipTemplateParameter {

  String mPropertyName;
  Method mReadMethod;
  RowmapTableColumn mColumn;

  /**
   * @param pColumn the column the property is mapped to, or null if it
   *   has none (then the parameter can't be read from a result set)
   */
  public RelationshipTemplateParameter(String pPropertyName, Method pReadMethod,
                                       RowmapTableColumn pColumn) {
    mPropertyName = pPropertyName;
    mReadMethod = pReadMethod;
    // May be null; then only getValue on a bean can supply this parameter.
    mColumn = pColumn;
  }

  public String getPropertyName() { return mPropertyName; }
  public Method getReadMethod() { return mReadMethod; }
  public RowmapTableColumn getColumn() { return mColumn; }

  /** Returns the parameter's value for the given bean */
  public Object getValue(Object pBean) throws SQLException {
    try {
      // The getter is called on every request; the value is never kept.
      return mReadMethod.invoke(pBean);
    }
    catch (IllegalAccessException exc) {
      throw new SQLException("Can't read property " + mPropertyName + ": " + exc, exc);
    }
    catch (InvocationTargetException exc) {
      // The getter's own exception becomes the cause, so the caller sees the real failure, not the
      // reflection wrapper.
      throw new SQLException("Can't read property " + mPropertyName + ": " + exc.getTargetException(),
                             exc.getTargetException());
    }
  }
}
