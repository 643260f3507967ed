package atg.ui.common;

import javax.swing.JButton;

/**
 * A button of the console windows.
 */
public class DevButton extends JButton {
  /**
   * The text is shown as given. It is not looked up in the UI bundle.
   */
  public DevButton(String pText) {
    super(pText);
  }
}
