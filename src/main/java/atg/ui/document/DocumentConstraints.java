package atg.ui.document;

import java.awt.Insets;

/**
 * The margins and alignment of a component in a DocumentLayout.
 */
public class DocumentConstraints implements DocumentConstraintConstants {
  Insets mInsets;
  int mAlignment;

  DocumentConstraints(Insets pInsets, int pAlignment) {
    mInsets = pInsets;
    mAlignment = pAlignment;
  }

  /** Margins in pixels: left, top, right, bottom. */
  public static DocumentConstraints size(int pLeft, int pTop, int pRight, int pBottom) {
    // Insets takes top, left, bottom and right, so the arguments are reordered here.
    return new DocumentConstraints(new Insets(pTop, pLeft, pBottom, pRight), ALIGN_ON_RIGHT);
  }

  /** No margins, centred horizontally. */
  public static DocumentConstraints centerX() {
    return new DocumentConstraints(new Insets(0, 0, 0, 0), ALIGN_CENTER);
  }

  public Insets getInsets() {
    // A copy, so the layout can add to the margins without changing these constraints.
    return (Insets)mInsets.clone();
  }

  public int getAlignment() {
    return mAlignment;
  }
}
