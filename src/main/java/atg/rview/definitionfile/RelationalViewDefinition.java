/*
 * Bean describing a named view built from a RowmapDefinition, an array of SubviewDefinition and an
 * array of FunctionDefinition. Equality and hashing go field by field, and for the two arrays
 * element by element in order, delegating to each element's own equals and hashCode. Arrays are
 * held and copied by reference, so changing a slot in an array passed to a setter, constructor or
 * copyPropertiesTo is visible in every definition holding that array.
 */
package atg.rview.definitionfile;

public class RelationalViewDefinition
{
  //-------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/RelationalViewDefinition.java#2 $$Change: 878943 $";

  //-------------------------------------
  String mName;
  public String getName () { return mName; }
  public void setName (String pName)
  {
    if (mName != pName) {
      mName = pName;
    }
  }


  //-------------------------------------
  RowmapDefinition mRowmapDefinition;
  public RowmapDefinition getRowmapDefinition () { return mRowmapDefinition; }
  public void setRowmapDefinition (RowmapDefinition pRowmapDefinition)
  {
    if (mRowmapDefinition != pRowmapDefinition) {
      mRowmapDefinition = pRowmapDefinition;
    }
  }


  //-------------------------------------
  SubviewDefinition[] mSubviewDefinitions;
  public SubviewDefinition[] getSubviewDefinitions () { return mSubviewDefinitions; }
  public void setSubviewDefinitions (SubviewDefinition[] pSubviewDefinitions)
  {
    if (mSubviewDefinitions != pSubviewDefinitions) {
      mSubviewDefinitions = pSubviewDefinitions;
    }
  }


  //-------------------------------------
  FunctionDefinition[] mFunctionDefinitions;
  public FunctionDefinition[] getFunctionDefinitions () { return mFunctionDefinitions; }
  public void setFunctionDefinitions (FunctionDefinition[] pFunctionDefinitions)
  {
    if (mFunctionDefinitions != pFunctionDefinitions) {
      mFunctionDefinitions = pFunctionDefinitions;
    }
  }


  //-------------------------------------
  public RelationalViewDefinition ()
  {
  }

  //-------------------------------------
  public RelationalViewDefinition
    (String pName,
     RowmapDefinition pRowmapDefinition,
     SubviewDefinition[] pSubviewDefinitions,
     FunctionDefinition[] pFunctionDefinitions)
  {
    // Stores all four arguments as given. A null name, rowmap or array is accepted, and toString,
    // equals and hashCode handle it.
    mName = pName;
    mRowmapDefinition = pRowmapDefinition;
    mSubviewDefinitions = pSubviewDefinitions;
    mFunctionDefinitions = pFunctionDefinitions;
  }

  //-------------------------------------
  public void copyPropertiesTo (RelationalViewDefinition target)
  {
    target.setName (getName ());
    target.setRowmapDefinition (getRowmapDefinition ());
    // Only the array reference is copied, so source and target then share one array.
    target.setSubviewDefinitions (getSubviewDefinitions ());
    target.setFunctionDefinitions (getFunctionDefinitions ());
  }

  //-------------------------------------
  public String toString ()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("name: ").append(getName()).append("  ");
    buf.append("rowmapDefinition: ").append(getRowmapDefinition()).append("  ");
    buf.append("subviewDefinitions: ");
    // A null array prints as null. Otherwise the elements are comma-joined inside brackets, each
    // through its own toString, and null elements print as null.
    SubviewDefinition[] subviews = getSubviewDefinitions();
    if (subviews == null)
      buf.append("null  ");
    else {
      buf.append("[");
      for (int i=0; i<subviews.length; i++) {
        if (i > 0)
          buf.append(",");
        buf.append(subviews[i]);
      }
      buf.append("]");
    }
    buf.append("functionDefinitions: ");
    FunctionDefinition[] functions = getFunctionDefinitions();
    if (functions == null)
      buf.append("null  ");
    else {
      buf.append("[");
      for (int i=0; i<functions.length; i++) {
        if (i > 0)
          buf.append(",");
        buf.append(functions[i]);
      }
      buf.append("]");
    }
    buf.append(")");
    return buf.toString();
  }

  //-------------------------------------
  public boolean equals (Object pObj)
  {
    if (!(pObj instanceof RelationalViewDefinition))
      return false;
    RelationalViewDefinition obj = (RelationalViewDefinition) pObj;
    if (getName () != obj.getName () &&
        (getName () == null || obj.getName () == null || !getName ().equals (obj.getName ())))
      return false;
    if (getRowmapDefinition () != obj.getRowmapDefinition () &&
        (getRowmapDefinition () == null || obj.getRowmapDefinition () == null || !getRowmapDefinition ().equals (obj.getRowmapDefinition ())))
      return false;
    SubviewDefinition[] thisSubviews = getSubviewDefinitions();
    SubviewDefinition[] otherSubviews = obj.getSubviewDefinitions();
    // Arrays match when they are the same reference, or both non-null with equal length and
    // pairwise equal elements in order. A null array never equals an empty one, and reordering
    // elements breaks equality.
    if (thisSubviews != otherSubviews) {
      if (thisSubviews == null || otherSubviews == null)
        return false;
      if (thisSubviews.length != otherSubviews.length)
        return false;
      for (int i=0; i<thisSubviews.length; i++) {
        // Same-reference slots, including two null slots, pass without calling equals.
        if (thisSubviews[i] != otherSubviews[i]) {
          if (thisSubviews[i] == null || otherSubviews[i] == null)
            return false;
          if (!thisSubviews[i].equals(otherSubviews[i]))
            return false;
        }
      }
    }
    FunctionDefinition[] thisFunctions = getFunctionDefinitions();
    FunctionDefinition[] otherFunctions = obj.getFunctionDefinitions();
    if (thisFunctions != otherFunctions) {
      if (thisFunctions == null || otherFunctions == null)
        return false;
      if (thisFunctions.length != otherFunctions.length)
        return false;
      for (int i=0; i<thisFunctions.length; i++) {
        if (thisFunctions[i] != otherFunctions[i]) {
          if (thisFunctions[i] == null || otherFunctions[i] == null)
            return false;
          if (!thisFunctions[i].equals(otherFunctions[i]))
            return false;
        }
      }
    }
    return true;
  }

  //-------------------------------------
  public int hashCode ()
  {
    // Accumulates as ret = ret * 29 + hash(field) over the name, the rowmap and then every array
    // element in order, with null counting as 0 and overflow wrapping. A null name, a null rowmap
    // and subviews hashing to 7 and 2 give 7 * 29 + 2 = 205.
    int ret = 0;
    ret *= 29;
    if (getName () != null)
      ret += getName ().hashCode ();
    ret *= 29;
    if (getRowmapDefinition () != null)
      ret += getRowmapDefinition ().hashCode ();
    SubviewDefinition[] subviews = getSubviewDefinitions();
    // A null array and an empty array both add nothing, so they hash alike. This agrees with
    // equals, since only equal objects need equal hashes.
    if (subviews != null)
      for (int i=0; i<subviews.length; i++) {
        ret *= 29;
        if (subviews[i] != null)
          ret += subviews[i].hashCode();
      }
    FunctionDefinition[] functions = getFunctionDefinitions();
    if (functions != null)
      for (int i=0; i<functions.length; i++) {
        ret *= 29;
        if (functions[i] != null)
          ret += functions[i].hashCode();
      }
    return ret;
  }


}
