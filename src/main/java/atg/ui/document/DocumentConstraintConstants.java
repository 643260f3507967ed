package atg.ui.document;

/**
 * The horizontal alignments of components in a DocumentLayout.
 */
public interface DocumentConstraintConstants {
  /** Placed after the components before it in the row, stretched across its cell. */
  public static final int ALIGN_ON_RIGHT = 0;
  /** Centred in a row of its own at its own size. */
  public static final int ALIGN_CENTER = 1;
}
