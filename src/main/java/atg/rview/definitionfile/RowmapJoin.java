/*
 * RowmapJoin holds the two column lists and the integer join type that describe one join between
 * tables in a rowmap. The setters and constructor keep the caller's arrays by reference, and
 * copyPropertiesTo passes those same arrays on, so instances can share column arrays. toString,
 * equals and hashCode walk both arrays element by element, so two joins built from equal columns
 * in the same order compare and hash alike.
 */
package atg.rview.definitionfile;

/**
 * Class used to define a join between tables in a rowmap. 
 *
 */
public class RowmapJoin {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/RowmapJoin.java#2 $$Change: 878943 $";

  ColumnName[] mLeftColumns;
  /**
   * The left and right arrays are set independently; this class does not tie their lengths
   * together.
   */
  ColumnName[] mRightColumns;
  /**
   * Defaults to 0 when the empty constructor is used, and no range of values is checked here.
   */
  int mJoinType;


  /**
   * Columns from the left-hand side of the join. 
   */
  public ColumnName[] getLeftColumns() {
    return mLeftColumns;
  }
    
  /**
   * Columns from the left-hand side of the join. 
   */
  public void setLeftColumns(ColumnName[] pLeftColumns) {
    // The array is stored without copying, so later changes to its elements by the caller show
    // through this join.
    if (mLeftColumns != pLeftColumns) {
      mLeftColumns = pLeftColumns;
    }
  }

  /**
   * Columns from the right-hand side of the join. 
   */
  public ColumnName[] getRightColumns() {
    return mRightColumns;
  }
    
  /**
   * Columns from the right-hand side of the join. 
   */
  public void setRightColumns(ColumnName[] pRightColumns) {
    if (mRightColumns != pRightColumns) {
      mRightColumns = pRightColumns;
    }
  }

  /**
   * The type of join. 
   */
  public int getJoinType() {
    return mJoinType;
  }
    
  /**
   * The type of join. 
   */
  public void setJoinType(int pJoinType) {
    if (mJoinType != pJoinType) {
      mJoinType = pJoinType;
    }
  }

  /**
   * Empty Constructor 
   */
  public RowmapJoin() {
  }

  /**
   * Full Constructor 
   */
  public RowmapJoin(ColumnName[] pLeftColumns,
                    ColumnName[] pRightColumns,
                    int pJoinType) {
    mLeftColumns = pLeftColumns;
    mRightColumns = pRightColumns;
    mJoinType = pJoinType;
  }

  /**
   * Copy all properties from this instance into target other instance. 
   */
  public void copyPropertiesTo(RowmapJoin target) {
    // Shallow copy: the target ends up sharing the same column arrays, and a null target throws
    // NullPointerException.
    target.setLeftColumns(getLeftColumns());
    target.setRightColumns(getRightColumns());
    target.setJoinType(getJoinType());
  }

  /**
   * Dumps out the properties of this bean. 
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("joinType: " + getJoinType() + "  ");
    buf.append("leftColumns: ");   
    {
      ColumnName[] leftColumns = getLeftColumns();   
      // A null array prints as "null" followed by two spaces, while a non-null one prints
      // bracketed with no trailing space; two columns printing as a and b give "[a,b]", and a null
      // element prints as "null".
      if (leftColumns == null) {
        buf.append ("null  ");
      } else {
        buf.append("[");  
        for (int i = 0; i < leftColumns.length; i++) {  
          if (i > 0) {  
            buf.append(",");
          }   
          buf.append(leftColumns[i]);  
        }   
        buf.append("]");  
      }   
    }
    buf.append("rightColumns: ");   
    {
      ColumnName[] rightColumns = getRightColumns();   
      if (rightColumns == null) {
        buf.append ("null  ");
      } else {
        buf.append("[");  
        for (int i = 0; i < rightColumns.length; i++) {  
          if (i > 0) {  
            buf.append(",");
          }   
          buf.append(rightColumns[i]);  
        }   
        buf.append("]");  
      }   
    }
    buf.append(")");
    return buf.toString();
  }

  /**
   * Tests for equality to other object by value of properties. 
   */
  public boolean equals(Object pObj) {
    // instanceof also returns false for a null argument.
    if (!(pObj instanceof RowmapJoin)) {
      return false;
    }
    RowmapJoin obj = (RowmapJoin)pObj;

    if (getJoinType() != obj.mJoinType) {
      return false;
    }
    {
      ColumnName[] thisLeft = getLeftColumns();
      ColumnName[] otherLeft = obj.getLeftColumns();
      // The same reference, including both null, counts as equal; otherwise one null or a length
      // mismatch fails, and elements are matched by position, where a null element equals only
      // null.
      if (thisLeft != otherLeft) {
        if (thisLeft == null || otherLeft == null) {
          return false;
        }
        if (thisLeft.length != otherLeft.length) {
          return false;
        }
        for (int i = 0; i < thisLeft.length; i++) {
          if (thisLeft[i] != otherLeft[i]) {
            if (thisLeft[i] == null || otherLeft[i] == null)
              return false;
            if (!thisLeft[i].equals(otherLeft[i]))
              return false;
          }
        }
      }
    }
    {
      ColumnName[] thisRight = getRightColumns();
      ColumnName[] otherRight = obj.getRightColumns();
      if (thisRight != otherRight) {
        if (thisRight == null || otherRight == null) {
          return false;
        }
        if (thisRight.length != otherRight.length) {
          return false;
        }
        for (int i = 0; i < thisRight.length; i++) {
          if (thisRight[i] != otherRight[i]) {
            if (thisRight[i] == null || otherRight[i] == null)
              return false;
            if (!thisRight[i].equals(otherRight[i]))
              return false;
          }
        }
      }
    }
    
    return true;
  }

  /**
   * Computes a reasonable hashcode based on the properties of this bean. 
   */
  public int hashCode() {
    int ret = 0;
    
    // The hash starts as the join type, and each element of left then right multiplies it by 29
    // and adds that element's hash, or 0 for null. For example, join type 2 with left [null] and
    // right null gives 58, but with left empty it gives 2. Overflow wraps silently.
    ret = ret * 23 + getJoinType();
    {
      ColumnName[] leftColumns = getLeftColumns();
      if (leftColumns != null) {
        for (int i = 0; i < leftColumns.length; i++) {
          ret *= 29;
          if (leftColumns[i] != null) {
            ret += leftColumns[i].hashCode();
          }
        }
      }
    }
    {
      ColumnName[] rightColumns = getRightColumns();
      if (rightColumns != null) {
        for (int i = 0; i < rightColumns.length; i++) {
          ret *= 29;
          if (rightColumns[i] != null) {
            ret += rightColumns[i].hashCode();
          }
        }
      }
    }

    return ret;
  }

}
