package atg.ui.document;

import java.awt.GridBagLayout;

/**
 * Lays out a page like a document: rows of components, each row divided
 * into a number of columns. The page asks its DefaultDocumentConstraints for
 * the constraints of each component it adds, in reading order.
 */
public class DocumentLayout extends GridBagLayout {
  int mColumns;
  DefaultDocumentConstraints mDefaultConstraints;

  /** @param pColumns the columns of each row (at least one) */
  public DocumentLayout(int pColumns) {
    // Zero or a negative count becomes 1, so there is always a last column; with one column every
    // cell takes the whole row.
    mColumns = Math.max(1, pColumns);
    // One constraints object per layout holds the row and column reached, so a page must place its
    // components through it in order.
    mDefaultConstraints = new DefaultDocumentConstraints(this);
  }

  public int getColumns() {
    return mColumns;
  }

  /** The constraints that place the components of this layout one after another. */
  public DefaultDocumentConstraints getDefaultDocumentConstraints() {
    return mDefaultConstraints;
  }
}
