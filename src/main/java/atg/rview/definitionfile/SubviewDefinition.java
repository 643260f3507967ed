/*
 * Describes a named subview as a mutable tree node: parameters, where and order-by strings, two
 * distinct flags, constraints, and nested subviews of the same type. The two full constructors
 * differ only in the distinct flags. equals and hashCode walk every field and recurse into the
 * nested SubviewDefinition array, so two trees are equal only if they match node by node in the
 * same order. copyPropertiesTo and the setters share array references instead of copying them.
 */
package atg.rview.definitionfile;

public class SubviewDefinition
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/SubviewDefinition.java#2 $$Change: 878943 $";
  
  String mName;

  public String getName() {
    return mName;
  }

  public void setName(String pName) {
    // The identity check only skips a store that would change nothing; every setter in this class
    // behaves like a plain assignment.
    if (mName != pName) {
      mName = pName;    }
  }

  SubviewParameter[] mParameters;

  public SubviewParameter[] getParameters() {
    return mParameters;
  }

  public void setParameters(SubviewParameter[] pParameters) {
    if (mParameters != pParameters) {
      mParameters = pParameters;    }
  }

  String mWhere;

  public String getWhere() {
    return mWhere;
  }

  public void setWhere(String pWhere) {
    if (mWhere != pWhere) {
      mWhere = pWhere;    }
  }

  String mOrderBy;

  public String getOrderBy() {
    return mOrderBy;
  }

  public void setOrderBy(String pOrderBy) {
    if (mOrderBy != pOrderBy) {
      mOrderBy = pOrderBy;    }
  }

  /**
   * A separate flag from mDistinct. The six-argument constructor leaves both false, the
   * eight-argument one sets them independently, and both take part in equals and hashCode.
   */
  boolean mDistinctSpecified;

  public boolean getDistinctSpecified() {
    return mDistinctSpecified;
  }

  public void setDistinctSpecified(boolean pDistinctSpecified) {
    if (mDistinctSpecified != pDistinctSpecified) {
      mDistinctSpecified = pDistinctSpecified;    }
  }

  boolean mDistinct;

  public boolean getDistinct() {
    return mDistinct;
  }

  public void setDistinct(boolean pDistinct) {
    if (mDistinct != pDistinct) {
      mDistinct = pDistinct;    }
  }

  SubviewConstraint[] mConstraints;

  public SubviewConstraint[] getConstraints() {
    return mConstraints;
  }

  public void setConstraints(SubviewConstraint[] pConstraints) {
    if (mConstraints != pConstraints) {
      mConstraints = pConstraints;    }
  }

  /**
   * Nested definitions of this same type, forming a tree. equals, hashCode and toString recurse
   * into each element, so the nesting must not loop back on itself, or these calls recurse until
   * the stack runs out.
   */
  SubviewDefinition[] mSubviews;

  public SubviewDefinition[] getSubviews() {
    return mSubviews;
  }

  public void setSubviews(SubviewDefinition[] pSubviews) {
    if (mSubviews != pSubviews) {
      mSubviews = pSubviews;    }
  }

  
  public SubviewDefinition() {
  }

  
  /**
   * Leaves mDistinctSpecified and mDistinct at their default false.
   */
  public SubviewDefinition(String pName,
                           SubviewParameter[] pParameters,
                           String pWhere,
                           String pOrderBy,
                           SubviewConstraint[] pConstraints,
                           SubviewDefinition[] pSubviews) {
    mName = pName;
    mParameters = pParameters;
    mWhere = pWhere;
    mOrderBy = pOrderBy;
    mConstraints = pConstraints;
    mSubviews = pSubviews;
  }

  
  /**
   * Sets every field; the three arrays are kept by reference.
   */
  public SubviewDefinition(String pName,
                           SubviewParameter[] pParameters,
                           String pWhere,
                           String pOrderBy,
                           boolean pDistinctSpecified,
                           boolean pDistinct,
                           SubviewConstraint[] pConstraints,
                           SubviewDefinition[] pSubviews) {
    mName = pName;
    mParameters = pParameters;
    mWhere = pWhere;
    mOrderBy = pOrderBy;
    mDistinctSpecified = pDistinctSpecified;
    mDistinct = pDistinct;
    mConstraints = pConstraints;
    mSubviews = pSubviews;
  }

  /**
   * Shallow: the target shares this object's three arrays, so a later change to an element of one
   * is seen through both.
   */
  public void copyPropertiesTo(SubviewDefinition target) {
    target.setName(this.getName());
    target.setParameters(this.getParameters());
    target.setWhere(this.getWhere());
    target.setOrderBy(this.getOrderBy());
    target.setDistinctSpecified(this.getDistinctSpecified());
    target.setDistinct(this.getDistinct());
    target.setConstraints(this.getConstraints());
    target.setSubviews(this.getSubviews());
  }

  /**
   * Writes the scalar fields first, then the three arrays, each element through its own toString.
   * Nested subviews print recursively inside their brackets. A null array prints as null and an
   * empty one as [].
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(this.getClass().getName());
    buf.append("(");
    buf.append("name: " + this.getName() + "  ");
    buf.append("where: " + this.getWhere() + "  ");
    buf.append("orderBy: " + this.getOrderBy() + "  ");
    buf.append("distinctSpecified: " + this.getDistinctSpecified() + "  ");
    buf.append("distinct: " + this.getDistinct() + "  ");
    buf.append("parameters: ");
    SubviewParameter[] parameters = this.getParameters();
    if (parameters == null) {
      buf.append("null  ");
    } else {
      buf.append("[");
      for (int i=0; i < parameters.length; i++) {
        if (i > 0) {
          buf.append(",");
        }
        buf.append(parameters[i]);
      }
      buf.append("]");
    }
    buf.append("constraints: ");
    SubviewConstraint[] constraints = this.getConstraints();
    if (constraints == null) {
      buf.append("null  ");
    } else {
      buf.append("[");
      for (int i=0; i < constraints.length; i++) {
        if (i > 0) {
          buf.append(",");
        }
        buf.append(constraints[i]);
      }
      buf.append("]");
    }
    buf.append("subviews: ");
    SubviewDefinition[] subviews = this.getSubviews();
    if (subviews == null) {
      buf.append("null  ");
    } else {
      buf.append("[");
      for (int i=0; i < subviews.length; i++) {
        if (i > 0) {
          buf.append(",");
        }
        buf.append(subviews[i]);
      }
      buf.append("]");
    }
    buf.append(")");
    return buf.toString();
  }

  /**
   * Compares the two boolean flags first, then the strings, then the three arrays; the first
   * mismatch returns false.
   */
  public boolean equals(Object pObj) {
    if (!(pObj instanceof SubviewDefinition)) {
      return false;
    }
    SubviewDefinition obj = (SubviewDefinition)pObj;
    if (this.getDistinctSpecified() != obj.mDistinctSpecified) {
      return false;
    }
    if (this.getDistinct() != obj.mDistinct) {
      return false;
    }
    if (this.getName() != obj.getName() &&
        (this.getName() == null ||
         obj.getName() == null ||
         !this.getName().equals(obj.getName()))) {
      return false;
    }
    if (this.getWhere() != obj.getWhere() &&
        (this.getWhere() == null ||
         obj.getWhere() == null ||
         !this.getWhere().equals(obj.getWhere()))) {
      return false;
    }
    if (this.getOrderBy() != obj.getOrderBy() &&
        (this.getOrderBy() == null ||
         obj.getOrderBy() == null ||
         !this.getOrderBy().equals(obj.getOrderBy()))) {
      return false;
    }
    // Each of the three arrays follows the same rule. Null equals only null, and the lengths must
    // match. Elements are then compared pairwise in order through their equals, and a null element
    // equals only null.
    SubviewParameter[] thisParameters = this.getParameters();
    SubviewParameter[] otherParameters = obj.getParameters();
    if (thisParameters != otherParameters) {
      if (thisParameters == null || otherParameters == null) {
        return false;
      }
      if (thisParameters.length != otherParameters.length) {
        return false;
      }
      for (int i=0; i < thisParameters.length; i++) {
        if (thisParameters[i] == otherParameters[i]) {
          continue;
        }
        if (thisParameters[i] == null || otherParameters[i] == null) {
          return false;
        }
        if (!thisParameters[i].equals(otherParameters[i])) {
          return false;
        }
      }
    }
    SubviewConstraint[] thisConstraints = this.getConstraints();
    SubviewConstraint[] otherConstraints = obj.getConstraints();
    if (thisConstraints != otherConstraints) {
      if (thisConstraints == null || otherConstraints == null) {
        return false;
      }
      if (thisConstraints.length != otherConstraints.length) {
        return false;
      }
      for (int i=0; i < thisConstraints.length; i++) {
        if (thisConstraints[i] == otherConstraints[i]) {
          continue;
        }
        if (thisConstraints[i] == null || otherConstraints[i] == null) {
          return false;
        }
        if (!thisConstraints[i].equals(otherConstraints[i])) {
          return false;
        }
      }
    }
    // The element equals here is this same method, so the comparison descends through the whole
    // subview tree.
    SubviewDefinition[] thisSubviews = this.getSubviews();
    SubviewDefinition[] otherSubviews = obj.getSubviews();
    if (thisSubviews != otherSubviews) {
      if (thisSubviews == null || otherSubviews == null) {
        return false;
      }
      if (thisSubviews.length != otherSubviews.length) {
        return false;
      }
      for (int i=0; i < thisSubviews.length; i++) {
        if (thisSubviews[i] == otherSubviews[i]) {
          continue;
        }
        if (thisSubviews[i] == null || otherSubviews[i] == null) {
          return false;
        }
        if (!thisSubviews[i].equals(otherSubviews[i])) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Folds the fields with multiplier 29 in the order equals checks them, then adds one *29 step
   * per element of each array. A null array and an empty one both add nothing. Example: distinct
   * true, everything else false or null: 0, then 1, then 29, 841 and 24389.
   */
  public int hashCode() {
    int ret = 0;
    ret = ret * 29 + (this.getDistinctSpecified()?1:0);
    ret = ret * 29 + (this.getDistinct()?1:0);
    ret *= 29;
    if (this.getName() != null) {
      ret += this.getName().hashCode();
    }
    ret *= 29;
    if (this.getWhere() != null) {
      ret += this.getWhere().hashCode();
    }
    ret *= 29;
    if (this.getOrderBy() != null) {
      ret += this.getOrderBy().hashCode();
    }
    SubviewParameter[] parameters = this.getParameters();
    if (parameters != null) {
      for (int i=0; i < parameters.length; i++) {
        ret *= 29;
        if (parameters[i] != null) {
          ret += parameters[i].hashCode();
        }
      }
    }
    SubviewConstraint[] constraints = this.getConstraints();
    if (constraints != null) {
      for (int i=0; i < constraints.length; i++) {
        ret *= 29;
        if (constraints[i] != null) {
          ret += constraints[i].hashCode();
        }
      }
    }
    // Each nested definition contributes its own recursive hashCode, so every level of the tree
    // affects the result.
    SubviewDefinition[] subviews = this.getSubviews();
    if (subviews != null) {
      for (int i=0; i < subviews.length; i++) {
        ret *= 29;
        if (subviews[i] != null) {
          ret += subviews[i].hashCode();
        }
      }
    }
    return ret;
  }

}
