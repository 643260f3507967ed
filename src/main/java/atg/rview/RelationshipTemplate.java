package atg.rview;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;

/**
 * A relationship property of a rowmap: its value is a subview of another
 * relational view, whose parameters are properties of the bean.  A
 * relationship may cascade deletes (deleting the bean's rows deletes the
 * related rows) and selects (selecting beans also selects, and so caches,
 * the related rows).
 */
class RelationshipTemplate {

  String mPropertyName;
  Method mWriteMethod;
  RelationalViewImpl mRelationalView;
  SubviewTemplate mSubview;
  RelationshipTemplateParameter[] mParameters;
  boolean mCascadesDelete;
  boolean mCascadesSelect;

  public RelationshipTemplate(String pPropertyName, Method pWriteMethod,
                              RelationalViewImpl pRelationalView, SubviewTemplate pSubview,
                              RelationshipTemplateParameter[] pParameters,
                              boolean pCascadesDelete, boolean pCascadesSelect) {
    mPropertyName = pPropertyName;
    mWriteMethod = pWriteMethod;
    mRelationalView = pRelationalView;
    mSubview = pSubview;
    // The array is kept as passed, not copied, so changing it later changes the parameters of
    // every bean.
    mParameters = pParameters;
    mCascadesDelete = pCascadesDelete;
    mCascadesSelect = pCascadesSelect;
  }

  public String getPropertyName() { return mPropertyName; }
  public RelationalViewImpl getRelationalView() { return mRelationalView; }
  public SubviewTemplate getSubview() { return mSubview; }
  public RelationshipTemplateParameter[] getParameters() { return mParameters; }
  public boolean getCascadesDelete() { return mCascadesDelete; }
  public boolean getCascadesSelect() { return mCascadesSelect; }

  //-------------------------------------
  /** Returns the related subview for the given parameter values */
  public RelationalView getRelatedView(Object[] pParameters) throws SQLException {
    // Parameter values are matched to the subview's parameters by position.
    return mRelationalView.getSubview(mSubview, pParameters);
  }

  /** Returns the related subview of the given bean */
  public RelationalView getRelatedView(Object pBean) throws SQLException {
    // Values are read in the order of mParameters; that order must match the subview's declared
    // parameters.
    Object[] params = new Object[mParameters.length];
    for (int i = 0; i < params.length; i++)
      params[i] = mParameters[i].getValue(pBean);
    return getRelatedView(params);
  }

  /** Sets the relationship property of the bean to its related subview */
  public void setRelationship(Object pBean) throws SQLException {
    // The subview is built before the setter runs, so a failure reading a parameter leaves the
    // property unchanged.
    RelationalView related = getRelatedView(pBean);
    try {
      mWriteMethod.invoke(pBean, related);
    }
    catch (IllegalAccessException | IllegalArgumentException exc) {
      throw new SQLException("Can't set relationship " + mPropertyName + ": " + exc, exc);
    }
    catch (InvocationTargetException exc) {
      throw new SQLException("Can't set relationship " + mPropertyName + ": " + exc.getTargetException(),
                             exc.getTargetException());
    }
  }

  public String toString() {
    // A missing subview prints as "null" instead of failing.
    return "RelationshipTemplate[" + mPropertyName + "->" +
      (mSubview == null ? null : mSubview.getFullName()) + "]";
  }
}
