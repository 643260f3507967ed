/*
 * Mutable pair of strings, a variable and a table, with equality and hashing by value over both.
 * The setters, the two-argument constructor and copyPropertiesTo only store references; nothing
 * checks or changes the strings.
 */
package atg.rview.definitionfile;

public class RowmapTable
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/RowmapTable.java#2 $$Change: 878943 $";
  
  String mVariable;

  public String getVariable() {
    return mVariable;
  }

  public void setVariable(String pVariable) {
    if (mVariable != pVariable) {
      mVariable = pVariable;    }
  }

  String mTable;

  public String getTable() {
    return mTable;
  }

  public void setTable(String pTable) {
    if (mTable != pTable) {
      mTable = pTable;    }
  }

  
  public RowmapTable() {
  }

  
  public RowmapTable(String pVariable,
                     String pTable) {
    mVariable = pVariable;
    mTable = pTable;
  }

  public void copyPropertiesTo(RowmapTable target) {
    target.setVariable(this.getVariable());
    target.setTable(this.getTable());
  }

  /**
   * Example: variable t and table null give atg.rview.definitionfile.RowmapTable(variable: t
   * table: null  ), with two spaces after each value.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(this.getClass().getName());
    buf.append("(");
    buf.append("variable: " + this.getVariable() + "  ");
    buf.append("table: " + this.getTable() + "  ");
    buf.append(")");
    return buf.toString();
  }

  /**
   * Both fields must be the same reference or be non-null and equal. A null on one side only
   * fails.
   */
  public boolean equals(Object pObj) {
    if (!(pObj instanceof RowmapTable)) {
      return false;
    }
    RowmapTable obj = (RowmapTable)pObj;
    if (this.getVariable() != obj.getVariable() &&
        (this.getVariable() == null ||
         obj.getVariable() == null ||
         !this.getVariable().equals(obj.getVariable()))) {
      return false;
    }
    if (this.getTable() != obj.getTable() &&
        (this.getTable() == null ||
         obj.getTable() == null ||
         !this.getTable().equals(obj.getTable()))) {
      return false;
    }
    return true;
  }

  /**
   * Works out to 29 * hash(variable) + hash(table), with a null counting as 0; the first multiply
   * of 0 has no effect. Example: variable a (hash 97) and table null give 2813.
   */
  public int hashCode() {
    int ret = 0;
    ret *= 29;
    if (this.getVariable() != null) {
      ret += this.getVariable().hashCode();
    }
    ret *= 29;
    if (this.getTable() != null) {
      ret += this.getTable().hashCode();
    }
    return ret;
  }

}
