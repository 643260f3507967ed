package atg.rview.xsqlparser;

/**
 * A column reference written <code>:rview.property</code> in an extended
 * SQL statement; <code>this</code> names the relational view the statement
 * belongs to.  It is replaced by the column the property maps to.
 */
public class ColumnSubstitution extends SqlSubstitution {

  String mRelationalViewName;
  String mPropertyName;

  /**
   * The literal "this" is stored as given; this class does not replace it with the view's name.
   */
  public ColumnSubstitution(int pPosition, String pRelationalViewName, String pPropertyName) {
    super(pPosition);
    mRelationalViewName = pRelationalViewName;
    mPropertyName = pPropertyName;
  }

  /** Returns the name of the relational view, or "this" */
  public String getRelationalViewName() {
    return mRelationalViewName;
  }

  /** Returns the name of the rowmap property */
  public String getPropertyName() {
    return mPropertyName;
  }
}
