/*
 * Describes one SQL-callable function: its name, ordered parameters, SQL text, a query flag, a
 * FunctionReturn describing the result, and whether a callable statement is used. It is a plain
 * mutable holder; copyPropertiesTo, equals, hashCode and toString all cover the same six fields,
 * with the two boolean flags compared first and the parameter array compared element by element.
 */
package atg.rview.definitionfile;

/**
 * This class represents a Function which may be called via SQL.  It contains
 * the parameters, function name, and some instructions regarding the return
 * type and whether the function returns rowmaps or row Objects.
 */
public class FunctionDefinition {
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/FunctionDefinition.java#2 $$Change: 878943 $";

    String mName;
    public String getName() {
      return mName;
    }
    public void setName(String pValue) {
      if (mName != pValue) {
        mName = pValue;
      }
    }

    FunctionParameter[] mParameters;
    public FunctionParameter[] getParameters() {
      return mParameters;
    }
    public void setParameters(FunctionParameter[] pValue) {
      if (mParameters != pValue) {
        mParameters = pValue;
      }
    }

    String mSql;
    public String getSql() {
      return mSql;
    }
    public void setSql(String pValue) {
      if (mSql != pValue) {
        mSql = pValue;
      }
    }

    boolean mQuery;
    public boolean getQuery() {
      return mQuery;
    }
    public void setQuery(boolean pValue) {
      if (mQuery != pValue) {
        mQuery = pValue;
      }
    }

    FunctionReturn mReturn;
    public FunctionReturn getReturn() {
      return mReturn;
    }
    public void setReturn(FunctionReturn pValue) {
      if (mReturn != pValue) {
        mReturn = pValue;
      }
    }

    boolean mUseCallableStatement;
    public boolean getUseCallableStatement() {
      return mUseCallableStatement;
    }
    public void setUseCallableStatement(boolean pValue) {
      if (mUseCallableStatement != pValue) {
        mUseCallableStatement = pValue;
      }
    }

    public FunctionDefinition() {
    }


    /**
     * Leaves mUseCallableStatement at its default of false; the six-argument constructor below is
     * the only constructor that sets it.
     */
    public FunctionDefinition(String pName,
                           FunctionParameter[] pParameters,
                           String pSql,
                           boolean pQuery,
                           FunctionReturn pReturn) {
      mName = pName;
      mParameters = pParameters;
      mSql = pSql;
      mQuery = pQuery;
      mReturn = pReturn;
    }
    
    /**
     * Same as the five-argument form but also sets the callable statement flag; arrays and objects
     * are stored by reference, not copied.
     */
    public FunctionDefinition(String pName,
                           FunctionParameter[] pParameters,
                           String pSql,
                           boolean pQuery,
                           FunctionReturn pReturn,
                           boolean pUseCallableStatement) {
      mName = pName;
      mParameters = pParameters;
      mSql = pSql;
      mQuery = pQuery;
      mReturn = pReturn;
      mUseCallableStatement = pUseCallableStatement;
    }

    /**
     * Copies all six fields; the parameter array and FunctionReturn are shared with the target
     * rather than duplicated.
     */
    public void copyPropertiesTo(FunctionDefinition pTarget) {
      pTarget.setName(getName());
      pTarget.setParameters(getParameters());
      pTarget.setSql(getSql());
      pTarget.setQuery(getQuery());
      pTarget.setReturn(getReturn());
      pTarget.setUseCallableStatement(getUseCallableStatement());
    }

    public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append(this.getClass().getName());
      buf.append("(");
      buf.append("name: "+getName()+"  ");
      buf.append("sql: "+getSql()+"  ");
      buf.append("query: "+getQuery()+"  ");
      buf.append("return: "+getReturn()+"  ");
      buf.append("useCallableStatement: "+getUseCallableStatement()+"  ");
        // The parameter array is printed last, after the scalar fields, as "null" or a bracketed
        // comma-separated list of each parameter's toString.
        buf.append("parameters: ");
        FunctionParameter[] parameters= getParameters();
        if (parameters== null) {
            buf.append("null  ");
        }
        else {
            buf.append("[");
            for (int i = 0; i < parameters.length; ++i) {
                if (i > 0) {
                  buf.append(",");
                }
                buf.append(parameters[i]);
            }
            buf.append("]");
        }
      buf.append(")");
      return buf.toString();
    }

    public boolean equals(Object pObj) {
      if (! (pObj instanceof FunctionDefinition)) return false;
      FunctionDefinition obj = (FunctionDefinition)pObj;
        // The two booleans are checked first, reading the other object's fields directly, which
        // hold the same values its getters return.
        if (getQuery()!= obj.mQuery) {
          return false;
      }
        if (getUseCallableStatement() != obj.mUseCallableStatement) {
          return false;
      }
        // Name, SQL and return are compared reference first, so both null counts as equal and
        // exactly one null as unequal; otherwise equals decides, which for the return delegates to
        // FunctionReturn.equals.
        if (getName() != obj.getName()) {
          if (getName() == null) return false;
          if (obj.getName() == null) return false;
          if (!getName().equals(obj.getName())) return false;
      }
        if (getSql() != obj.getSql()) {
          if (getSql() == null) return false;
          if (obj.getSql() == null) return false;
          if (!getSql().equals(obj.getSql())) return false;
      }
        if (getReturn() != obj.getReturn()) {
          if (getReturn() == null) return false;
          if (obj.getReturn() == null) return false;
          if (!getReturn().equals(obj.getReturn())) return false;
      }
        FunctionParameter[] thisParams = getParameters();
        FunctionParameter[] otherParams = obj.getParameters();
        // Parameter arrays must be the same reference or both non-null with equal length and
        // pairwise equal entries; order counts, and a null entry only matches a null entry.
        if (thisParams != otherParams) {
            if ((thisParams == null) || (otherParams == null))
                return false;
            if (thisParams.length != otherParams.length) return false;
            for (int i = 0; i < thisParams.length; ++i) {
                if (thisParams[i] != otherParams[i]) {
                    if ((thisParams[i] == null) || (otherParams[i] == null))
                        return false;
                    if (!thisParams[i].equals(otherParams[i]))
                        return false;
                }
            }
        }
      return true;
    }

    public int hashCode() {
      // Each boolean contributes 1 or 0 after multiplying by 29, then each object field and each
      // parameter adds its hash after another multiply. With query true, callable false and every
      // other field null: 1, then 29, then 841, 24389, 707281, and a null parameter array leaves
      // 707281.
      int ret = 0;
        ret = ret * 29 +(getQuery() ? 1 : 0);
        ret = ret *29 + (getUseCallableStatement() ? 1 : 0);
        ret *= 29;
        if (getName() != null) ret += getName().hashCode();
        ret *= 29;
        if (getSql() != null) ret += getSql().hashCode();
        ret *= 29;
        if (getReturn() != null) ret += getReturn().hashCode();
        FunctionParameter[] parameters = getParameters();
        if (parameters != null) {
            for (int i = 0; i < parameters.length; ++i) {
                ret *= 29;
                if (parameters[i] != null) {
                    ret += parameters[i].hashCode();
                }
            }
        }
      return ret;
    }

}
