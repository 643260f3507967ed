/*
 * Records, for one parameter of a template SQL clause, the index of the value that feeds it, its
 * SQL type and its position; all fields are fixed at construction.
 */
package atg.rview;

class TemplateSQLParameter {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/TemplateSQLParameter.java#2 $$Change: 878943 $";

  int mParamIndex;
  SqlType mType;
  int mPosition;

  public int getParamIndex() {
    return mParamIndex;
  }

  public SqlType getType() {
    return mType;
  }

  public int getPosition() {
    return mPosition;
  }

  TemplateSQLParameter(int pParamIndex,
		       SqlType pType,
		       int pPosition) {
    mParamIndex = pParamIndex;
    mType = pType;
    mPosition = pPosition;
  }

};
