package atg.rview.definitionfile;

/**
 * This class represents the type and value of a Subview's parameter.
 * For each parameter which needs to be serialized inside the Subview's
 * call, an instance of this class will specify the type of the object
 * passed to the call, and will also specify the parameter matching the
 * name of a property on the object which will be set to contain the
 * parameter's value.
 */
public class SubviewParameter {

    Class mType;
    public Class getType() {
      return mType;
    }
    public void setType(Class pValue) {
      if (mType != pValue) {
        mType = pValue;
      }
    }

    String mParameter;
    public String getParameter() {
      return mParameter;
    }
    public void setParameter(String pValue) {
      if (mParameter != pValue) {
        mParameter = pValue;
      }
    }

    public SubviewParameter() {
    }


    /**
     * Both fields may be left null; equals and hashCode accept nulls.
     */
    public SubviewParameter(Class pType,
                           String pParameter) {
      mType = pType;
      mParameter = pParameter;
    }

    /**
     * The Class and the String are shared, not copied. Both are immutable.
     */
    public void copyPropertiesTo(SubviewParameter pTarget) {
      pTarget.setType(getType());
      pTarget.setParameter(getParameter());
    }

    public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append(this.getClass().getName());
      buf.append("(");
      buf.append("type: "+getType()+"  ");
      buf.append("parameter: "+getParameter()+"  ");
      buf.append(")");
      return buf.toString();
    }

    public boolean equals(Object pObj) {
      if (! (pObj instanceof SubviewParameter)) return false;
      SubviewParameter obj = (SubviewParameter)pObj;
        // Class objects are compared by equals, so the same class from different loaders is
        // unequal.
        if (getType() != obj.getType()) {
          // Reached only when the references differ, so null on either side alone means unequal.
          if (getType() == null) return false;
          if (obj.getType() == null) return false;
          if (!getType().equals(obj.getType())) return false;
      }
        if (getParameter() != obj.getParameter()) {
          if (getParameter() == null) return false;
          if (obj.getParameter() == null) return false;
          if (!getParameter().equals(obj.getParameter())) return false;
      }
      return true;
    }

    public int hashCode() {
      int ret = 0;
        // The first multiplication acts on zero and has no effect; it keeps the pattern uniform
        // with the second field.
        ret *= 29;
        if (getType() != null) ret += getType().hashCode();
        ret *= 29;
        if (getParameter() != null) ret += getParameter().hashCode();
      // Null fields add 0, so objects that are equal by equals get equal hashes. For example, type
      // T with a null parameter gives T.hashCode() * 29.
      return ret;
    }

}
