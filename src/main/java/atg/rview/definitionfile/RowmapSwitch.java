/*
 * Mutable bean pairing a ColumnName with an ordered array of SwitchCase entries and a read-only
 * flag. Fields are set by the constructor or the setters, and copyPropertiesTo hands the same
 * column and array references to another instance. equals and hashCode are value-based over all
 * three fields: they delegate to ColumnName and SwitchCase for their own equality and hashing, and
 * they compare the cases array in order.
 */
package atg.rview.definitionfile;

public class RowmapSwitch
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/RowmapSwitch.java#2 $$Change: 878943 $";
  
  ColumnName mColumn;

  public ColumnName getColumn() {
    return mColumn;
  }

  public void setColumn(ColumnName pColumn) {
    if (mColumn != pColumn) {
      mColumn = pColumn;    }
  }

  /**
   * Stored and returned by reference; neither the array nor its SwitchCase elements are copied
   * anywhere in this class.
   */
  SwitchCase[] mCases;

  public SwitchCase[] getCases() {
    return mCases;
  }

  public void setCases(SwitchCase[] pCases) {
    if (mCases != pCases) {
      mCases = pCases;    }
  }

  boolean mReadOnly;

  public boolean getReadOnly() {
    return mReadOnly;
  }

  public void setReadOnly(boolean pReadOnly) {
    if (mReadOnly != pReadOnly) {
      mReadOnly = pReadOnly;    }
  }

  
  public RowmapSwitch() {
  }

  
  public RowmapSwitch(ColumnName pColumn,
                      SwitchCase[] pCases,
                      boolean pReadOnly) {
    mColumn = pColumn;
    mCases = pCases;
    mReadOnly = pReadOnly;
  }

  public void copyPropertiesTo(RowmapSwitch target) {
    target.setColumn(this.getColumn());
    target.setCases(this.getCases());
    target.setReadOnly(this.getReadOnly());
  }

  /**
   * Each case is appended through its own toString, and a null element prints as null. A null
   * array prints as null and an empty one as [].
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(this.getClass().getName());
    buf.append("(");
    buf.append("column: " + this.getColumn() + "  ");
    buf.append("readOnly: " + this.getReadOnly() + "  ");
    buf.append("cases: ");
    SwitchCase[] cases = this.getCases();
    if (cases == null) {
      buf.append("null  ");
    } else {
      buf.append("[");
      for (int i=0; i < cases.length; i++) {
        if (i > 0) {
          buf.append(",");
        }
        buf.append(cases[i]);
      }
      buf.append("]");
    }
    buf.append(")");
    return buf.toString();
  }

  public boolean equals(Object pObj) {
    if (!(pObj instanceof RowmapSwitch)) {
      return false;
    }
    RowmapSwitch obj = (RowmapSwitch)pObj;
    if (this.getReadOnly() != obj.mReadOnly) {
      return false;
    }
    if (this.getColumn() != obj.getColumn() &&
        (this.getColumn() == null ||
         obj.getColumn() == null ||
         !this.getColumn().equals(obj.getColumn()))) {
      return false;
    }
    // Null matches only null. Otherwise the lengths must agree and the cases must be pairwise
    // equal in the same order; a null element equals only a null element.
    SwitchCase[] thisCases = this.getCases();
    SwitchCase[] otherCases = obj.getCases();
    if (thisCases != otherCases) {
      if (thisCases == null || otherCases == null) {
        return false;
      }
      if (thisCases.length != otherCases.length) {
        return false;
      }
      for (int i=0; i < thisCases.length; i++) {
        if (thisCases[i] == otherCases[i]) {
          continue;
        }
        if (thisCases[i] == null || otherCases[i] == null) {
          return false;
        }
        if (!thisCases[i].equals(otherCases[i])) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Same 29-multiplier fold as equals' field order. Example: readOnly true, column null, two null
   * cases: 1, then 29, then one *29 per element gives 841 and 24389.
   */
  public int hashCode() {
    int ret = 0;
    ret = ret * 29 + (this.getReadOnly()?1:0);
    ret *= 29;
    if (this.getColumn() != null) {
      ret += this.getColumn().hashCode();
    }
    SwitchCase[] cases = this.getCases();
    if (cases != null) {
      for (int i=0; i < cases.length; i++) {
        ret *= 29;
        if (cases[i] != null) {
          ret += cases[i].hashCode();
        }
      }
    }
    return ret;
  }

}
