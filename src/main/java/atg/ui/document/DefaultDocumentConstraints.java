package atg.ui.document;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Hands out the constraints of the components of a DocumentLayout in
 * reading order: each call places a component in the next cell of the
 * current row, nextRow starts a new row.
 */
public class DefaultDocumentConstraints implements DocumentConstraintConstants {
  DocumentLayout mLayout;
  int mRow;
  int mColumn;
  /**
   * Pending pixels of space, added to the top of the next cell placed, then cleared.
   */
  int mSpace;

  DefaultDocumentConstraints(DocumentLayout pLayout) {
    mLayout = pLayout;
  }

  /**
   * Leaves pHeight pixels of space above the next component placed. Returns
   * the constraints of that space: a row of its own, of that height.
   */
  public GridBagConstraints getConstraintsForVerticalSpace(int pHeight) {
    // The height counts twice: once in the top margin of the next cell and once in the top inset
    // of the returned constraints.
    mSpace += pHeight;
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    // Uses the current row without advancing it; only nextRow moves to a new row.
    c.gridy = mRow;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = new Insets(pHeight, 0, 0, 0);
    return c;
  }

  /** Places the next component after those before it in the row, stretched across its cell. */
  public GridBagConstraints getConstraintsForOnRight(DocumentConstraints pSize) {
    return getConstraintsForOnRight(pSize, 0);
  }

  /** As getConstraintsForOnRight(DocumentConstraints), indented pIndent more pixels. */
  public GridBagConstraints getConstraintsForOnRight(DocumentConstraints pSize, int pIndent) {
    GridBagConstraints c = cell(pSize);
    // getInsets returns a copy, so widening it does not change pSize.
    c.insets.left += pIndent;
    return c;
  }

  /** Places the next component centred in the row, at its own size. */
  public GridBagConstraints getConstraintsForCenter(DocumentConstraints pSize) {
    GridBagConstraints c = cell(pSize);
    // Takes the rest of the row even though cell moved the column on by only one.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.NONE;
    return c;
  }

  /** Starts a new row. */
  public void nextRow() {
    mRow++;
    mColumn = 0;
  }

  GridBagConstraints cell(DocumentConstraints pSize) {
    GridBagConstraints c = new GridBagConstraints();
    // The column moves on with each call. With three columns, cells 0 and 1 take one column each,
    // and cell 2 or any later one takes the rest of the row.
    c.gridx = mColumn++;
    c.gridy = mRow;
    if (c.gridx >= mLayout.getColumns() - 1)
      c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = pSize.getInsets();
    // The pending space goes to exactly one component.
    c.insets.top += mSpace;
    mSpace = 0;
    // Every cell has the same weight, so extra width is shared evenly across the row.
    c.weightx = 1;
    if (pSize.getAlignment() == ALIGN_CENTER) {
      c.anchor = GridBagConstraints.CENTER;
    }
    else {
      c.anchor = GridBagConstraints.WEST;
      // A component that is not centred fills its cell both ways.
      c.fill = GridBagConstraints.BOTH;
    }
    return c;
  }
}
