package atg.ui.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components of a container out in a column, top to
 * bottom, each at its preferred height and at the full width of the
 * column.
 */
public class VerticalBarLayout implements LayoutManager {
  /**
   * Four pixels between components unless a gap is given.
   */
  public VerticalBarLayout() {
    this(4);
  }

  /** @param pGap the pixels between two components */
  public VerticalBarLayout(int pGap) {
    mGap = pGap;
  }

  public void addLayoutComponent(String pName, Component pComponent) {
  }

  public void removeLayoutComponent(Component pComponent) {
  }

  public Dimension preferredLayoutSize(Container pParent) {
    return size(pParent, true);
  }

  public Dimension minimumLayoutSize(Container pParent) {
    return size(pParent, false);
  }

  private Dimension size(Container pParent, boolean pPreferred) {
    Insets in = pParent.getInsets();
    int width = 0, height = 0, count = 0;
    for (Component c : pParent.getComponents()) {
      if (!c.isVisible())
        continue;
      Dimension d = pPreferred ? c.getPreferredSize() : c.getMinimumSize();
      height += d.height;
      width = Math.max(width, d.width);
      count++;
    }
    // Gaps go only between visible components, so n components get n - 1 gaps and none gets 0.
    // Three 20-pixel components with gap 4 need 60 + 8 = 68 pixels plus the insets.
    height += Math.max(0, count - 1) * mGap;
    return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
  }

  public void layoutContainer(Container pParent) {
    Insets in = pParent.getInsets();
    int y = in.top;
    // Every component gets the full inner width, whatever width it prefers.
    int width = pParent.getWidth() - in.left - in.right;
    for (Component c : pParent.getComponents()) {
      if (!c.isVisible())
        continue;
      // Layout always uses the preferred height, even when the container was sized from minimum
      // sizes.
      int height = c.getPreferredSize().height;
      c.setBounds(in.left, y, width, height);
      y += height + mGap;
    }
  }

  private int mGap;
}
