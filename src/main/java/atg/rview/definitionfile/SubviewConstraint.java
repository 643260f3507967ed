/*
 * Mutable pair of strings linking a property to a parameter, compared and hashed by value over
 * both. It is the element type of SubviewDefinition's constraint array, and that class's equals
 * and hashCode call this class's equals and hashCode for each element.
 */
package atg.rview.definitionfile;

public class SubviewConstraint
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/SubviewConstraint.java#2 $$Change: 878943 $";
  
  String mProperty;

  public String getProperty() {
    return mProperty;
  }

  public void setProperty(String pProperty) {
    if (mProperty != pProperty) {
      mProperty = pProperty;    }
  }

  String mParameter;

  public String getParameter() {
    return mParameter;
  }

  public void setParameter(String pParameter) {
    if (mParameter != pParameter) {
      mParameter = pParameter;    }
  }

  
  public SubviewConstraint() {
  }

  
  public SubviewConstraint(String pProperty,
                           String pParameter) {
    mProperty = pProperty;
    mParameter = pParameter;
  }

  /**
   * Copies both references into the target through its setters, overwriting whatever it held.
   */
  public void copyPropertiesTo(SubviewConstraint target) {
    target.setProperty(this.getProperty());
    target.setParameter(this.getParameter());
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(this.getClass().getName());
    buf.append("(");
    buf.append("property: " + this.getProperty() + "  ");
    buf.append("parameter: " + this.getParameter() + "  ");
    buf.append(")");
    return buf.toString();
  }

  /**
   * Both strings must match, and null equals only null. Since every check must pass, their order
   * does not change the result.
   */
  public boolean equals(Object pObj) {
    if (!(pObj instanceof SubviewConstraint)) {
      return false;
    }
    SubviewConstraint obj = (SubviewConstraint)pObj;
    if (this.getProperty() != obj.getProperty() &&
        (this.getProperty() == null ||
         obj.getProperty() == null ||
         !this.getProperty().equals(obj.getProperty()))) {
      return false;
    }
    if (this.getParameter() != obj.getParameter() &&
        (this.getParameter() == null ||
         obj.getParameter() == null ||
         !this.getParameter().equals(obj.getParameter()))) {
      return false;
    }
    return true;
  }

  /**
   * Works out to 29 * hash(property) + hash(parameter), with nulls adding 0. Swapping the two
   * values generally changes the hash, which fits equals treating them as distinct fields.
   */
  public int hashCode() {
    int ret = 0;
    ret *= 29;
    if (this.getProperty() != null) {
      ret += this.getProperty().hashCode();
    }
    ret *= 29;
    if (this.getParameter() != null) {
      ret += this.getParameter().hashCode();
    }
    return ret;
  }

}
