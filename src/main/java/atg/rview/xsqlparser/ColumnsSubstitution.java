package atg.rview.xsqlparser;

/**
 * A reference written <code>:rview.columns()</code> in an extended SQL
 * statement; <code>this</code> names the relational view the statement
 * belongs to.  It is replaced by the list of selected columns of the view's rowmap.
 */
public class ColumnsSubstitution extends SqlSubstitution {

  String mRelationalViewName;

  /**
   * As in ColumnSubstitution, the literal "this" is kept as given rather than resolved here.
   */
  public ColumnsSubstitution(int pPosition, String pRelationalViewName) {
    super(pPosition);
    mRelationalViewName = pRelationalViewName;
  }

  /** Returns the name of the relational view, or "this" */
  public String getRelationalViewName() {
    return mRelationalViewName;
  }
}
