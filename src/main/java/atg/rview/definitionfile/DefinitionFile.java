/*
 * Holds the parsed content of a definition file: an array of relational view definitions and an
 * array of result set processor definitions. Accessors expose the arrays themselves, and
 * copyPropertiesTo, equals, hashCode and toString each walk both arrays in the same order,
 * relational views first, delegating to the element types' own methods.
 */
package atg.rview.definitionfile;

public class DefinitionFile {
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/DefinitionFile.java#2 $$Change: 878943 $";

    RelationalViewDefinition[] mRelationalViewDefinitions;
    public RelationalViewDefinition[] getRelationalViewDefinitions() {
      return mRelationalViewDefinitions;
    }
    public void setRelationalViewDefinitions(RelationalViewDefinition[] pValue) {
      if (mRelationalViewDefinitions != pValue) {
        mRelationalViewDefinitions = pValue;
      }
    }

    ResultSetProcessorDefinition[] mResultSetProcessorDefinitions;
    public ResultSetProcessorDefinition[] getResultSetProcessorDefinitions() {
      return mResultSetProcessorDefinitions;
    }
    public void setResultSetProcessorDefinitions(ResultSetProcessorDefinition[] pValue) {
      if (mResultSetProcessorDefinitions != pValue) {
        mResultSetProcessorDefinitions = pValue;
      }
    }

    public DefinitionFile() {
    }


    /**
     * Stores the given arrays as they are, without copying, so later changes to them by the caller
     * show through this object.
     */
    public DefinitionFile(RelationalViewDefinition[] pRelationalViewDefinitions,
                           ResultSetProcessorDefinition[] pResultSetProcessorDefinitions) {
      mRelationalViewDefinitions = pRelationalViewDefinitions;
      mResultSetProcessorDefinitions = pResultSetProcessorDefinitions;
    }

    /**
     * Passes the same array references to the target, so source and target then share both arrays.
     */
    public void copyPropertiesTo(DefinitionFile pTarget) {
      pTarget.setRelationalViewDefinitions(getRelationalViewDefinitions());
      pTarget.setResultSetProcessorDefinitions(getResultSetProcessorDefinitions());
    }

    public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append(this.getClass().getName());
      buf.append("(");
        // A null array prints as "null" while an array prints in brackets with elements separated
        // by commas and each element's own toString; an empty array prints as "[]".
        buf.append("relationalViewDefinitions: ");
        RelationalViewDefinition[] relViews= getRelationalViewDefinitions();
        if (relViews== null) {
            buf.append("null  ");
        }
        else {
            buf.append("[");
            for (int i = 0; i < relViews.length; ++i) {
                if (i > 0) {
                  buf.append(",");
                }
                buf.append(relViews[i]);
            }
            buf.append("]");
        }
        buf.append("resultSetProcessorDefinitions: ");
        ResultSetProcessorDefinition[] processorDefs= getResultSetProcessorDefinitions();
        if (processorDefs== null) {
            buf.append("null  ");
        }
        else {
            buf.append("[");
            for (int i = 0; i < processorDefs.length; ++i) {
                if (i > 0) {
                  buf.append(",");
                }
                buf.append(processorDefs[i]);
            }
            buf.append("]");
        }
      buf.append(")");
      return buf.toString();
    }

    public boolean equals(Object pObj) {
      if (! (pObj instanceof DefinitionFile)) return false;
      DefinitionFile obj = (DefinitionFile)pObj;
        RelationalViewDefinition[] thisRelViews = getRelationalViewDefinitions();
        RelationalViewDefinition[] otherRelViews = obj.getRelationalViewDefinitions();
        // Arrays match when they are the same reference, including both null; otherwise both must
        // be non-null, of equal length, and pairwise equal, where two null elements match and one
        // null element does not.
        if (thisRelViews != otherRelViews) {
            if ((thisRelViews == null) || (otherRelViews == null))
                return false;
            if (thisRelViews.length != otherRelViews.length) return false;
            for (int i = 0; i < thisRelViews.length; ++i) {
                if (thisRelViews[i] != otherRelViews[i]) {
                    if ((thisRelViews[i] == null) || (otherRelViews[i] == null))
                        return false;
                    if (!thisRelViews[i].equals(otherRelViews[i]))
                        return false;
                }
            }
        }
        // The processor arrays follow the same rules as the view arrays; the order of elements
        // matters because comparison is by position.
        ResultSetProcessorDefinition[] thisProcDefs = getResultSetProcessorDefinitions();
        ResultSetProcessorDefinition[] otherProcDefs = obj.getResultSetProcessorDefinitions();
        if (thisProcDefs != otherProcDefs) {
            if ((thisProcDefs == null) || (otherProcDefs == null))
                return false;
            if (thisProcDefs.length != otherProcDefs.length) return false;
            for (int i = 0; i < thisProcDefs.length; ++i) {
                if (thisProcDefs[i] != otherProcDefs[i]) {
                    if ((thisProcDefs[i] == null) || (otherProcDefs[i] == null))
                        return false;
                    if (!thisProcDefs[i].equals(otherProcDefs[i]))
                        return false;
                }
            }
        }
      return true;
    }

    public int hashCode() {
      // Runs one accumulator across both arrays in turn, multiplying by 29 before each element and
      // adding that element's hash; null elements and null or empty arrays add nothing, so a file
      // with both arrays null, or holding only null elements, hashes to 0.
      int ret = 0;
        RelationalViewDefinition[] relViews = getRelationalViewDefinitions();
        if (relViews != null) {
            for (int i = 0; i < relViews.length; ++i) {
                ret *= 29;
                if (relViews[i] != null) {
                    ret += relViews[i].hashCode();
                }
            }
        }
        ResultSetProcessorDefinition[] processorDefs = getResultSetProcessorDefinitions();
        if (processorDefs != null) {
            for (int i = 0; i < processorDefs.length; ++i) {
                ret *= 29;
                if (processorDefs[i] != null) {
                    ret += processorDefs[i].hashCode();
                }
            }
        }
      return ret;
    }

}
