/*
 * Holds a column name paired with the table variable that prefixes it, as a mutable value object
 * with field-by-field copying, equality and hashing so instances can be compared or used as hash
 * keys.
 */
package atg.rview.definitionfile;

/**
 * This class represents a table column with a table variable prefix.
 */
public class ColumnName {
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/ColumnName.java#2 $$Change: 878943 $";

    String mTableVariable;
    public String getTableVariable() {
      return mTableVariable;
    }
    public void setTableVariable(String pValue) {
      if (mTableVariable != pValue) {
        mTableVariable = pValue;
      }
    }

    String mColumn;
    public String getColumn() {
      return mColumn;
    }
    public void setColumn(String pValue) {
      if (mColumn != pValue) {
        mColumn = pValue;
      }
    }

    public ColumnName() {
    }


    public ColumnName(String pTableVariable,
                           String pColumn) {
      mTableVariable = pTableVariable;
      mColumn = pColumn;
    }

    public void copyPropertiesTo(ColumnName pTarget) {
      pTarget.setTableVariable(getTableVariable());
      pTarget.setColumn(getColumn());
    }

    public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append(this.getClass().getName());
      buf.append("(");
      buf.append("tableVariable: "+getTableVariable()+"  ");
      buf.append("column: "+getColumn()+"  ");
      buf.append(")");
      return buf.toString();
    }

    public boolean equals(Object pObj) {
      if (! (pObj instanceof ColumnName)) return false;
      ColumnName obj = (ColumnName)pObj;
        // Each field is compared by reference first, so two nulls or the same String count as
        // equal; a single null makes the objects unequal, and otherwise String.equals decides.
        if (getTableVariable() != obj.getTableVariable()) {
          if (getTableVariable() == null) return false;
          if (obj.getTableVariable() == null) return false;
          if (!getTableVariable().equals(obj.getTableVariable())) return false;
      }
        if (getColumn() != obj.getColumn()) {
          if (getColumn() == null) return false;
          if (obj.getColumn() == null) return false;
          if (!getColumn().equals(obj.getColumn())) return false;
      }
      return true;
    }

    public int hashCode() {
      // Folds the two fields with multiplier 29, a null field adding nothing; for tableVariable
      // "t" and column "a": 0*29=0, +116=116, 116*29=3364, +97=3461. Equal objects give equal
      // codes because both methods use the same two fields.
      int ret = 0;
        ret *= 29;
        if (getTableVariable() != null) ret += getTableVariable().hashCode();
        ret *= 29;
        if (getColumn() != null) ret += getColumn().hashCode();
      return ret;
    }

}
