package atg.ui.common;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * A label of the console windows.
 */
public class DevLabel extends JLabel {
  public DevLabel(String pText) {
    super(pText);
  }

  /**
   * Shows the text in the font of a style (a key of the look and feel's
   * fonts; the label's own font for any other name) at the given size.
   */
  public void setFont(String pStyle, int pSize) {
    Font font = UIManager.getFont(pStyle);
    // UIManager.getFont gives null for an unknown key. The float overload of deriveFont changes
    // only the size, whereas the int overload would change the style.
    setFont((font == null ? getFont() : font).deriveFont((float)pSize));
  }
}
