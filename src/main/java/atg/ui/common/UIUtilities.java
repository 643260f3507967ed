package atg.ui.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Static helpers of the console windows: placing windows and dialogs,
 * finding a component's frame, wrapping components in scroll panes.
 */
public class UIUtilities {
  /**
   * Centres a window on the screen, keeping it on the screen.
   */
  public static void positionDialog(Window pWindow) {
    positionDialog(null, pWindow);
  }

  /**
   * Centres a dialog over its owner, or on the screen when the owner is
   * null or not showing; the dialog is kept on the screen.
   */
  public static void positionDialog(Window pOwner, Window pDialog) {
    // The maximum window bounds leave out task bars and similar, so the window is kept clear of
    // them.
    Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    // A window that is not showing has no useful position, so the screen is used instead.
    Rectangle over = (pOwner != null && pOwner.isShowing()) ? pOwner.getBounds() : screen;
    Dimension size = pDialog.getSize();
    // For example, an owner at x 100 with width 800 and a dialog of width 400 give x = 100 + 200 =
    // 300.
    int x = over.x + (over.width - size.width) / 2;
    int y = over.y + (over.height - size.height) / 2;
    // The right edge is kept on the screen first, then the left. For a dialog wider than the
    // screen, the left edge wins.
    x = Math.max(screen.x, Math.min(x, screen.x + screen.width - size.width));
    y = Math.max(screen.y, Math.min(y, screen.y + screen.height - size.height));
    pDialog.setLocation(x, y);
  }

  /**
   * Returns the frame that holds the component (or the component itself
   * if it is a frame), or null if it is in none.
   */
  public static Frame getFrameAncestor(Component pComponent) {
    if (pComponent == null)
      return null;
    if (pComponent instanceof Frame)
      return (Frame)pComponent;
    // This is null when no Frame holds the component, for example a component in a dialog without
    // a frame owner.
    return (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pComponent);
  }

  /**
   * Returns a scroll pane around the component, with scroll bars shown
   * only when needed.
   */
  public static JScrollPane createScrollPane(Component pComponent) {
    return new JScrollPane(pComponent,
                           JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                           JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  }
}
