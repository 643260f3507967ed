/*
 * Holds one relationship entry as a mutable bean: a property name, a relational view name, a
 * subview name with its parameter strings, and two cascade flags. Values arrive through the
 * all-fields constructor or the setters and are read back through the getters. copyPropertiesTo
 * and toString read every field through those getters. equals and hashCode are value-based across
 * all six fields and compare the parameter array element by element, in order.
 */
package atg.rview.definitionfile;

public class RowmapRelationship
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/RowmapRelationship.java#2 $$Change: 878943 $";
  
  String mProperty;

  public String getProperty() {
    return mProperty;
  }

  public void setProperty(String pProperty) {
    // The identity check only skips a store that would change nothing, so the end state is the
    // same as an unconditional assignment.
    if (mProperty != pProperty) {
      mProperty = pProperty;    }
  }

  String mRelationalView;

  public String getRelationalView() {
    return mRelationalView;
  }

  public void setRelationalView(String pRelationalView) {
    if (mRelationalView != pRelationalView) {
      mRelationalView = pRelationalView;    }
  }

  String mSubview;

  public String getSubview() {
    return mSubview;
  }

  public void setSubview(String pSubview) {
    if (mSubview != pSubview) {
      mSubview = pSubview;    }
  }

  /**
   * The array is stored and returned by reference. A caller who changes its elements after
   * setSubviewParameters, or through getSubviewParameters, changes what this object holds and so
   * what equals and hashCode see.
   */
  String[] mSubviewParameters;

  public String[] getSubviewParameters() {
    return mSubviewParameters;
  }

  public void setSubviewParameters(String[] pSubviewParameters) {
    if (mSubviewParameters != pSubviewParameters) {
      mSubviewParameters = pSubviewParameters;    }
  }

  boolean mCascadesDelete;

  public boolean getCascadesDelete() {
    return mCascadesDelete;
  }

  public void setCascadesDelete(boolean pCascadesDelete) {
    if (mCascadesDelete != pCascadesDelete) {
      mCascadesDelete = pCascadesDelete;    }
  }

  boolean mCascadesSelect;

  public boolean getCascadesSelect() {
    return mCascadesSelect;
  }

  public void setCascadesSelect(boolean pCascadesSelect) {
    if (mCascadesSelect != pCascadesSelect) {
      mCascadesSelect = pCascadesSelect;    }
  }

  
  public RowmapRelationship() {
  }

  
  /**
   * Stores each argument as given, without going through the setters; the parameter array is kept
   * by reference, not copied.
   */
  public RowmapRelationship(String pProperty,
                            String pRelationalView,
                            String pSubview,
                            String[] pSubviewParameters,
                            boolean pCascadesDelete,
                            boolean pCascadesSelect) {
    mProperty = pProperty;
    mRelationalView = pRelationalView;
    mSubview = pSubview;
    mSubviewParameters = pSubviewParameters;
    mCascadesDelete = pCascadesDelete;
    mCascadesSelect = pCascadesSelect;
  }

  /**
   * Shallow copy: the target ends up sharing this object's parameter array instead of receiving a
   * new one, and any earlier values in the target are overwritten.
   */
  public void copyPropertiesTo(RowmapRelationship target) {
    target.setProperty(this.getProperty());
    target.setRelationalView(this.getRelationalView());
    target.setSubview(this.getSubview());
    target.setSubviewParameters(this.getSubviewParameters());
    target.setCascadesDelete(this.getCascadesDelete());
    target.setCascadesSelect(this.getCascadesSelect());
  }

  /**
   * A null array prints as null and an empty one as []. Elements go through
   * StringBuffer.append(Object), so a null element prints as null: parameters {a, null} end the
   * output with subviewParameters: [a,null]). The name comes from getClass().getName(), so it is
   * package-qualified and shows a subclass's own name.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(this.getClass().getName());
    buf.append("(");
    buf.append("property: " + this.getProperty() + "  ");
    buf.append("relationalView: " + this.getRelationalView() + "  ");
    buf.append("subview: " + this.getSubview() + "  ");
    buf.append("cascadesDelete: " + this.getCascadesDelete() + "  ");
    buf.append("cascadesSelect: " + this.getCascadesSelect() + "  ");
    buf.append("subviewParameters: ");
    String[] subviewParameters = this.getSubviewParameters();
    if (subviewParameters == null) {
      buf.append("null  ");
    } else {
      buf.append("[");
      for (int i=0; i < subviewParameters.length; i++) {
        if (i > 0) {
          buf.append(",");
        }
        buf.append(subviewParameters[i]);
      }
      buf.append("]");
    }
    buf.append(")");
    return buf.toString();
  }

  /**
   * The flags are checked first. Each string then matches when both sides are the same reference,
   * which includes both being null, or both are non-null and equal. A null on only one side fails.
   */
  public boolean equals(Object pObj) {
    if (!(pObj instanceof RowmapRelationship)) {
      return false;
    }
    RowmapRelationship obj = (RowmapRelationship)pObj;
    if (this.getCascadesDelete() != obj.mCascadesDelete) {
      return false;
    }
    if (this.getCascadesSelect() != obj.mCascadesSelect) {
      return false;
    }
    if (this.getProperty() != obj.getProperty() &&
        (this.getProperty() == null ||
         obj.getProperty() == null ||
         !this.getProperty().equals(obj.getProperty()))) {
      return false;
    }
    if (this.getRelationalView() != obj.getRelationalView() &&
        (this.getRelationalView() == null ||
         obj.getRelationalView() == null ||
         !this.getRelationalView().equals(obj.getRelationalView()))) {
      return false;
    }
    if (this.getSubview() != obj.getSubview() &&
        (this.getSubview() == null ||
         obj.getSubview() == null ||
         !this.getSubview().equals(obj.getSubview()))) {
      return false;
    }
    // A null array equals only another null array, so an empty array is not equal to null.
    // Otherwise the lengths must match and elements are compared position by position, so {a,b}
    // and {b,a} differ.
    String[] thisSubviewParameters = this.getSubviewParameters();
    String[] otherSubviewParameters = obj.getSubviewParameters();
    if (thisSubviewParameters != otherSubviewParameters) {
      if (thisSubviewParameters == null || otherSubviewParameters == null) {
        return false;
      }
      if (thisSubviewParameters.length != otherSubviewParameters.length) {
        return false;
      }
      for (int i=0; i < thisSubviewParameters.length; i++) {
        if (thisSubviewParameters[i] == otherSubviewParameters[i]) {
          continue;
        }
        if (thisSubviewParameters[i] == null || otherSubviewParameters[i] == null) {
          return false;
        }
        if (!thisSubviewParameters[i].equals(otherSubviewParameters[i])) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Folds the fields with multiplier 29 in the same order equals checks them, and each null adds
   * 0. Example: delete true, select false, all strings and the array null gives 1, then 29, then
   * three more *29 steps: 841, 24389, 707281. Overflow wraps silently in int arithmetic.
   */
  public int hashCode() {
    int ret = 0;
    ret = ret * 29 + (this.getCascadesDelete()?1:0);
    ret = ret * 29 + (this.getCascadesSelect()?1:0);
    ret *= 29;
    if (this.getProperty() != null) {
      ret += this.getProperty().hashCode();
    }
    ret *= 29;
    if (this.getRelationalView() != null) {
      ret += this.getRelationalView().hashCode();
    }
    ret *= 29;
    if (this.getSubview() != null) {
      ret += this.getSubview().hashCode();
    }
    String[] subviewParameters = this.getSubviewParameters();
    // Each element adds its own *29 step, so length affects the hash. A null array and an empty
    // one both add nothing; equal objects still hash equally, which is all the contract requires.
    if (subviewParameters != null) {
      for (int i=0; i < subviewParameters.length; i++) {
        ret *= 29;
        if (subviewParameters[i] != null) {
          ret += subviewParameters[i].hashCode();
        }
      }
    }
    return ret;
  }

}
