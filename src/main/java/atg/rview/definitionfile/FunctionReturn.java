/*
 * Describes what a function call yields: whether it returns rowmaps, the expected Java types of
 * the result values, and a FunctionReturnRange. Accessors store and hand back references, and
 * equals, hashCode and toString cover all three fields, treating the type array element by
 * element.
 */
package atg.rview.definitionfile;

/**
 * This class represents the return range and return type(s) of the
 * Function.
 */
public class FunctionReturn {
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/FunctionReturn.java#2 $$Change: 878943 $";

    boolean mReturnsRowmap;
    public boolean getReturnsRowmap() {
      return mReturnsRowmap;
    }
    public void setReturnsRowmap(boolean pValue) {
      if (mReturnsRowmap != pValue) {
        mReturnsRowmap = pValue;
      }
    }

    Class[] mReturnTypes;
    public Class[] getReturnTypes() {
      return mReturnTypes;
    }
    public void setReturnTypes(Class[] pValue) {
      if (mReturnTypes != pValue) {
        mReturnTypes = pValue;
      }
    }

    FunctionReturnRange mReturnRange;
    public FunctionReturnRange getReturnRange() {
      return mReturnRange;
    }
    public void setReturnRange(FunctionReturnRange pValue) {
      if (mReturnRange != pValue) {
        mReturnRange = pValue;
      }
    }

    public FunctionReturn() {
    }


    /**
     * Keeps the given type array by reference, so the caller's later edits to it are visible here
     * and in any copy made by copyPropertiesTo.
     */
    public FunctionReturn(boolean pReturnsRowmap,
                           Class[] pReturnTypes,
                           FunctionReturnRange pReturnRange) {
      mReturnsRowmap = pReturnsRowmap;
      mReturnTypes = pReturnTypes;
      mReturnRange = pReturnRange;
    }

    public void copyPropertiesTo(FunctionReturn pTarget) {
      pTarget.setReturnsRowmap(getReturnsRowmap());
      pTarget.setReturnTypes(getReturnTypes());
      pTarget.setReturnRange(getReturnRange());
    }

    public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append(this.getClass().getName());
      buf.append("(");
      buf.append("returnsRowmap: "+getReturnsRowmap()+"  ");
      buf.append("returnRange: "+getReturnRange()+"  ");
        // The type array goes last, printed as "null" or in brackets with commas, each Class shown
        // through its toString, such as "class java.lang.String".
        buf.append("returnTypes: ");
        Class[] returnTypes= getReturnTypes();
        if (returnTypes== null) {
            buf.append("null  ");
        }
        else {
            buf.append("[");
            for (int i = 0; i < returnTypes.length; ++i) {
                if (i > 0) {
                  buf.append(",");
                }
                buf.append(returnTypes[i]);
            }
            buf.append("]");
        }
      buf.append(")");
      return buf.toString();
    }

    public boolean equals(Object pObj) {
      if (! (pObj instanceof FunctionReturn)) return false;
      FunctionReturn obj = (FunctionReturn)pObj;
        // The flag is compared first, then the range with null-aware equality, where two nulls
        // match and one does not.
        if (getReturnsRowmap()!= obj.mReturnsRowmap) {
          return false;
      }
        if (getReturnRange() != obj.getReturnRange()) {
          if (getReturnRange() == null) return false;
          if (obj.getReturnRange() == null) return false;
          if (!getReturnRange().equals(obj.getReturnRange())) return false;
      }
        Class[] thisReturnTypes = getReturnTypes();
        Class[] otherReturnTypes = obj.getReturnTypes();
        // Type arrays must be identical references or equally long with equal Class entries in the
        // same positions; a null entry matches only a null entry.
        if (thisReturnTypes != otherReturnTypes) {
            if ((thisReturnTypes == null) || (otherReturnTypes == null))
                return false;
            if (thisReturnTypes.length != otherReturnTypes.length) return false;
            for (int i = 0; i < thisReturnTypes.length; ++i) {
                if (thisReturnTypes[i] != otherReturnTypes[i]) {
                    if ((thisReturnTypes[i] == null) || (otherReturnTypes[i] == null))
                        return false;
                    if (!thisReturnTypes[i].equals(otherReturnTypes[i]))
                        return false;
                }
            }
        }
      return true;
    }

    public int hashCode() {
      // Uses the same fold with multiplier 29: the flag adds 1 or 0, then the range and each type
      // add their hashes after a multiply. With rowmaps true, range null and a type array of two
      // nulls: 1, 29, 841, 24389.
      int ret = 0;
        ret = ret * 29 +(getReturnsRowmap() ? 1 : 0);
        ret *= 29;
        if (getReturnRange() != null) ret += getReturnRange().hashCode();
        Class[] returnTypes = getReturnTypes();
        if (returnTypes != null) {
            for (int i = 0; i < returnTypes.length; ++i) {
                ret *= 29;
                if (returnTypes[i] != null) {
                    ret += returnTypes[i].hashCode();
                }
            }
        }
      return ret;
    }

}
