package atg.ui.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components of a container out in a row, left to right,
 * each at its preferred width and at the full height of the row.
 */
public class HorizontalBarLayout implements LayoutManager {
  public HorizontalBarLayout() {
    this(4);
  }

  /** @param pGap the pixels between two components */
  public HorizontalBarLayout(int pGap) {
    mGap = pGap;
  }

  /**
   * Components are read from the container at each layout, so nothing is kept per component.
   */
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
      width += d.width;
      height = Math.max(height, d.height);
      count++;
    }
    // Gaps fall only between visible components. For widths 50, 60 and 70 with a gap of 4, the
    // width is 180 + 2×4 = 188, plus the insets.
    width += Math.max(0, count - 1) * mGap;
    return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
  }

  public void layoutContainer(Container pParent) {
    Insets in = pParent.getInsets();
    int x = in.left;
    // Every component gets the row's full inner height, whatever its own preferred height.
    int height = pParent.getHeight() - in.top - in.bottom;
    for (Component c : pParent.getComponents()) {
      if (!c.isVisible())
        continue;
      // Widths are not shrunk to fit, so in a narrow container the last components run past the
      // right edge.
      int width = c.getPreferredSize().width;
      c.setBounds(x, in.top, width, height);
      x += width + mGap;
    }
  }

  private int mGap;
}
