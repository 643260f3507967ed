package atg.rview;

import atg.rview.definitionfile.JoinTypes;

/**
 * A join between two tables of a rowmap: its tables, its type (inner, left,
 * right or full outer) and its column conditions.  It writes itself in the
 * SQL join syntax the manager's joinStyle asks for.
 */
class Join implements JoinTypes {

  String mLeftAlias;
  String mLeftTable;
  String mRightAlias;
  String mRightTable;
  int mJoinType;
  boolean mUseAliases;
  JoinCondition[] mConditions;

  /**
   * @param pUseAliases true if the rowmap's tables are named by their
   *   aliases (a self-join), false if by their table names
   */
  public Join(String pLeftAlias, String pLeftTable, String pRightAlias, String pRightTable,
              int pJoinType, boolean pUseAliases, JoinCondition[] pConditions) {
    mLeftAlias = pLeftAlias;
    mLeftTable = pLeftTable;
    mRightAlias = pRightAlias;
    mRightTable = pRightTable;
    mJoinType = pJoinType;
    mUseAliases = pUseAliases;
    mConditions = pConditions;
  }

  public String getLeftAlias() { return mLeftAlias; }
  public String getLeftTable() { return mLeftTable; }
  public String getRightAlias() { return mRightAlias; }
  public String getRightTable() { return mRightTable; }
  public int getJoinType() { return mJoinType; }
  public JoinCondition[] getConditions() { return mConditions; }

  /** Returns true for left, right and full outer joins */
  public boolean isOuterJoin() {
    return mJoinType == LEFT_OUTER_JOIN || mJoinType == RIGHT_OUTER_JOIN ||
      mJoinType == FULL_OUTER_JOIN;
  }

  /** Returns the name columns of the left table are qualified with */
  public String getLeftQualifier() {
    return mUseAliases ? mLeftAlias : mLeftTable;
  }

  /** Returns the name columns of the right table are qualified with */
  public String getRightQualifier() {
    return mUseAliases ? mRightAlias : mRightTable;
  }

  /** Returns the FROM-list form of the left table */
  public String getLeftFromTable() {
    // With aliases the FROM entry is "TABLE ALIAS", so the same table can appear twice in a
    // self-join; columns must then be qualified by the alias to stay unambiguous.
    return mUseAliases ? (mLeftTable + " " + mLeftAlias) : mLeftTable;
  }

  /** Returns the FROM-list form of the right table */
  public String getRightFromTable() {
    return mUseAliases ? (mRightTable + " " + mRightAlias) : mRightTable;
  }

  //-------------------------------------
  /**
   * Returns the conditions joined by AND, with the given operator and
   * suffixes: "L.a op R.b[rightSuffix]", the left suffix added to the left
   * column.
   */
  String getConditions(String pOperator, String pLeftSuffix, String pRightSuffix) {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < mConditions.length; i++) {
      // The AND goes only between conditions, so an empty conditions array gives an empty string.
      if (i > 0)
        buf.append(" AND ");
      buf.append(getLeftQualifier()).append('.').append(mConditions[i].getLeftColumn());
      buf.append(pLeftSuffix);
      buf.append(pOperator);
      buf.append(getRightQualifier()).append('.').append(mConditions[i].getRightColumn());
      buf.append(pRightSuffix);
    }
    return buf.toString();
  }

  /** Returns the conditions as plain equalities (inner join, or an ON clause) */
  public String getEqualityConditions() {
    return getConditions("=", "", "");
  }

  /** Returns the conditions with Oracle's (+) outer join markers */
  public String getOracleConditions() {
    switch (mJoinType) {
      case LEFT_OUTER_JOIN:
        // The (+) marks the side that may have no match.  In a left outer join that is the right
        // table, so it follows the right column, e.g. "A.id=B.aid(+)".
        return getConditions("=", "", "(+)");
      case RIGHT_OUTER_JOIN:
        // In a right outer join the left table may have no match, so the marker follows the left
        // column, e.g. "A.id(+)=B.aid".
        return getConditions("=", "(+)", "");
      default:
        return getEqualityConditions();
    }
  }

  /** Returns the conditions with the *= and =* outer join operators */
  public String getSybaseConditions() {
    switch (mJoinType) {
      case LEFT_OUTER_JOIN:
        // The star sits on the side whose rows are all kept: "*=" keeps every left row, "=*" every
        // right row.
        return getConditions("*=", "", "");
      case RIGHT_OUTER_JOIN:
        return getConditions("=*", "", "");
      default:
        return getEqualityConditions();
    }
  }

  /**
   * Returns the ANSI join keyword for adding the other table to a FROM
   * list that already holds the left table (or, if pFromRight, the right
   * table).
   */
  public String getAnsiJoinKeyword(boolean pFromRight) {
    int type = mJoinType;
    // When the FROM list starts from the right table, that table becomes the left side of the ANSI
    // join, so LEFT and RIGHT swap.  Inner and full outer joins read the same from either side.
    if (pFromRight) {
      if (type == LEFT_OUTER_JOIN)
        type = RIGHT_OUTER_JOIN;
      else if (type == RIGHT_OUTER_JOIN)
        type = LEFT_OUTER_JOIN;
    }
    switch (type) {
      case LEFT_OUTER_JOIN:
        return " LEFT OUTER JOIN ";
      case RIGHT_OUTER_JOIN:
        return " RIGHT OUTER JOIN ";
      case FULL_OUTER_JOIN:
        return " FULL OUTER JOIN ";
      default:
        return " INNER JOIN ";
    }
  }

  public String toString() {
    // The join type is printed as its JoinTypes number, not as a keyword.
    return "Join[" + getLeftFromTable() + " " + mJoinType + " " + getRightFromTable() + " ON " +
      getEqualityConditions() + "]";
  }
}
