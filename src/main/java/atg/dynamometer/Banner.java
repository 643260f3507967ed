package atg.dynamometer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The strip across the top of the meter: the title, and in state 1 a
 * warning that a server has stopped answering.
 */
public class Banner extends JComponent
{
  /** State: every server answers. */
  public static final int STATE_OK = 0;
  /** State: some server does not answer. */
  public static final int STATE_TROUBLE = 1;

  public Banner()
  {
    setFont(Dynamometer.smPanelFont.deriveFont(16f));
    setOpaque(true);
    setBackground(Color.black);
  }

  /** Sets the state; the banner repaints only when it changes. */
  public void setState(int pState)
  {
    if (pState != mState) {
      mState = pState;
      repaint();
    }
  }

  public int getState()
  {
    return mState;
  }

  public Dimension getPreferredSize()
  {
    FontMetrics fm = getFontMetrics(getFont());
    // 200 pixels wide, and one line of the banner font high plus 8 pixels of padding.
    return new Dimension(200, fm.getHeight() + 8);
  }

  public Dimension getMinimumSize()
  {
    // The minimum equals the preferred size, so the banner is never squeezed below its text
    // height.
    return getPreferredSize();
  }

  protected void paintComponent(Graphics g)
  {
    Dimension d = getSize();
    FontMetrics fm = g.getFontMetrics(getFont());
    g.setFont(getFont());
    g.setColor(getBackground());
    g.fillRect(0, 0, d.width, d.height);
    // This baseline centres the text vertically. For example, height 30, ascent 15 and descent 3
    // give (30 + 15 - 3) / 2 = 21.
    int base = (d.height + fm.getAscent() - fm.getDescent()) / 2;
    // Falls back to plain yellow when the shared colour is not set.
    g.setColor(Dynamometer.smDynamoYellow == null ? Color.yellow : Dynamometer.smDynamoYellow);
    String title = Dynamometer.getResourceString("dynamometer.title");
    // A missing title resource draws nothing, without failing.
    g.drawString(title == null ? "" : title, 8, base);
    if (mState == STATE_TROUBLE) {
      String warn = Dynamometer.getResourceString("banner.trouble");
      // Without a warning resource, the trouble state shows only the title.
      if (warn != null) {
        g.setColor(Dynamometer.smDynamoRed == null ? Color.red : Dynamometer.smDynamoRed);
        // Right-aligned, with the same 8-pixel margin as the title on the left.
        g.drawString(warn, d.width - fm.stringWidth(warn) - 8, base);
      }
    }
  }

  private int mState = STATE_OK;
}
