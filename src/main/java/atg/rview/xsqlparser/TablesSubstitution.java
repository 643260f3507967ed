package atg.rview.xsqlparser;

/**
 * A reference written <code>:rview.tables()</code> in an extended SQL
 * statement; <code>this</code> names the relational view the statement
 * belongs to.  It is replaced by the list of tables of the view's rowmap.
 */
public class TablesSubstitution extends SqlSubstitution {

  /**
   * Stored as written. "this" is not resolved to a view here.
   */
  String mRelationalViewName;

  public TablesSubstitution(int pPosition, String pRelationalViewName) {
    super(pPosition);
    mRelationalViewName = pRelationalViewName;
  }

  /** Returns the name of the relational view, or "this" */
  public String getRelationalViewName() {
    return mRelationalViewName;
  }
}
