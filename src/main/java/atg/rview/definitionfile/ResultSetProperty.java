/*
 * Value bean pairing a property name with an int JDBC type code. equals, hashCode and toString
 * cover both fields, and copyPropertiesTo writes both into another instance.
 */
package atg.rview.definitionfile;

public class ResultSetProperty
{
  //-------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/ResultSetProperty.java#2 $$Change: 878943 $";

  //-------------------------------------
  String mProperty;
  public String getProperty () { return mProperty; }
  public void setProperty (String pProperty)
  {
    if (mProperty != pProperty) {
      mProperty = pProperty;
    }
  }


  //-------------------------------------
  int mJdbcType;
  public int getJdbcType () { return mJdbcType; }
  /**
   * Any int is accepted; no range is enforced here.
   */
  public void setJdbcType (int pJdbcType)
  {
    if (mJdbcType != pJdbcType) {
      mJdbcType = pJdbcType;
    }
  }


  //-------------------------------------
  public ResultSetProperty ()
  {
  }

  //-------------------------------------
  public ResultSetProperty
    (String pProperty,
     int pJdbcType)
  {
    mProperty = pProperty;
    mJdbcType = pJdbcType;
  }

  //-------------------------------------
  public void copyPropertiesTo (ResultSetProperty target)
  {
    target.setProperty (getProperty ());
    target.setJdbcType (getJdbcType ());
  }

  //-------------------------------------
  public String toString ()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("property: ").append(getProperty()).append("  ");
    buf.append("jdbcType: ").append(getJdbcType()).append("  ");
    buf.append(")");
    return buf.toString();
  }

  //-------------------------------------
  public boolean equals (Object pObj)
  {
    if (!(pObj instanceof ResultSetProperty))
      return false;
    ResultSetProperty obj = (ResultSetProperty) pObj;
    // Type codes are compared first, then names with the null-safe test, so two properties with
    // null names and the same code are equal.
    if (getJdbcType () != obj.mJdbcType)
      return false;
    if (getProperty () != obj.getProperty () &&
        (getProperty () == null || obj.getProperty () == null || !getProperty ().equals (obj.getProperty ())))
      return false;
    return true;
  }

  //-------------------------------------
  public int hashCode ()
  {
    // Gives 29 * jdbcType + hash(property), with a null name counting as 0; a code of 4 with a
    // null name gives 116.
    int ret = 0;
    ret = 23 * ret + getJdbcType ();
    ret *= 29;
    if (getProperty () != null)
      ret += getProperty ().hashCode ();
    return ret;
  }


}
