/*
 * Holds one constraint of a subview: the index of the parameter that supplies the value, the
 * property it concerns, its SQL type and the table columns it applies to; the package-private
 * constructor sets every field once, and the getters only read them.
 */
package atg.rview;

/**
 * A list of constraints placed on criteria for tables used in subviews.
 */
class SubviewTemplateConstraint {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/SubviewTemplateConstraint.java#2 $$Change: 878943 $";

  int mParamIndex;
  String mPropertyName;
  SqlType mType;
  RowmapTableColumn[] mColumns;
  
  public int getParamIndex () {
    return mParamIndex;
  }
  public String getPropertyName () {
    return mPropertyName;
  }
  public SqlType getType () {
    return mType;
  }
  public RowmapTableColumn[] getColumns () {
    return mColumns;
  }

  SubviewTemplateConstraint(int pParamIndex,
			    String pPropertyName,
			    SqlType pType,
			    RowmapTableColumn[] pColumns) {
    mParamIndex = pParamIndex;
    mPropertyName = pPropertyName;
    mType = pType;
    mColumns = pColumns;
  }

};
