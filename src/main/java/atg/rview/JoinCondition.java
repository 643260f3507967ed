package atg.rview;

/**
 * One column pair of a rowmap join: the left table's column equals the
 * right table's column.
 */
class JoinCondition {

  String mLeftColumn;
  String mRightColumn;

  public JoinCondition(String pLeftColumn, String pRightColumn) {
    mLeftColumn = pLeftColumn;
    mRightColumn = pRightColumn;
  }

  public String getLeftColumn() { return mLeftColumn; }
  public String getRightColumn() { return mRightColumn; }

  public String toString() {
    // Column names only, unqualified; the Join holding this condition supplies the table
    // qualifiers.
    return mLeftColumn + "=" + mRightColumn;
  }
}
