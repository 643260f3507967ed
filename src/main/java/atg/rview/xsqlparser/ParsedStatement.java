package atg.rview.xsqlparser;

import java.util.List;

/**
 * The result of parsing an extended SQL statement: the plain SQL text with
 * the substitutions taken out, and the substitutions in order, each with
 * the offset in the text where its replacement goes.
 */
public class ParsedStatement {

  String mText;
  SqlSubstitution[] mSubstitutions;

  public ParsedStatement(String pText, List<SqlSubstitution> pSubstitutions) {
    mText = pText;
    // Copied into an array, so later changes to the list do not reach the statement.
    mSubstitutions = pSubstitutions.toArray(new SqlSubstitution[pSubstitutions.size()]);
  }

  /** Returns the plain text of the statement, without the substitutions */
  public String getText() {
    return mText;
  }

  /** Returns the number of substitutions */
  public int getSubstitutionCount() {
    return mSubstitutions.length;
  }

  /** Returns the substitution at the given index, in order of position */
  public SqlSubstitution getSubstitution(int pIndex) {
    // Positions never decrease from one index to the next. In ":a:b", both substitutions sit at
    // the same offset.
    return mSubstitutions[pIndex];
  }
}
