package atg.rview.definitionfile;

/**
 * This class represents one case of a rowmap or resultset switch: when
 * the switch column (or property) holds the case value, the row is
 * mapped to an instance of the case class.
 */
public class SwitchCase {

    String mCaseValue;
    public String getCaseValue() {
      return mCaseValue;
    }
    public void setCaseValue(String pValue) {
      mCaseValue = pValue;
    }

    Class mCaseClass;
    public Class getCaseClass() {
      return mCaseClass;
    }
    public void setCaseClass(Class pValue) {
      mCaseClass = pValue;
    }

    public SwitchCase() {
    }

    /**
     * The case value is a String because the switch is given the switch column's value through
     * toString().
     */
    public SwitchCase(String pCaseValue, Class pCaseClass) {
      mCaseValue = pCaseValue;
      mCaseClass = pCaseClass;
    }

    public void copyPropertiesTo(SwitchCase pTarget) {
      pTarget.setCaseValue(getCaseValue());
      pTarget.setCaseClass(getCaseClass());
    }

    public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append(this.getClass().getName());
      buf.append("(");
      buf.append("caseValue: "+getCaseValue()+"  ");
      buf.append("caseClass: "+getCaseClass()+"  ");
      buf.append(")");
      return buf.toString();
    }

    public boolean equals(Object pObj) {
      if (! (pObj instanceof SwitchCase)) return false;
      SwitchCase obj = (SwitchCase)pObj;
      if (getCaseValue() != obj.getCaseValue()) {
        // Identical references, including two nulls, are already equal. Otherwise a null on this
        // side is unequal, and a null on the other side fails equals.
        if (getCaseValue() == null || !getCaseValue().equals(obj.getCaseValue())) return false;
      }
      if (getCaseClass() != obj.getCaseClass()) {
        if (getCaseClass() == null || !getCaseClass().equals(obj.getCaseClass())) return false;
      }
      return true;
    }

    public int hashCode() {
      int ret = 0;
      if (getCaseValue() != null) ret += getCaseValue().hashCode();
      // The result is valueHash * 29 + classHash, with nulls counting as 0. For example, a null
      // value with class C gives C.hashCode().
      ret *= 29;
      if (getCaseClass() != null) ret += getCaseClass().hashCode();
      return ret;
    }

}
