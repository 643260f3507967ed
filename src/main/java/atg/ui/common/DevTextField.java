package atg.ui.common;

import javax.swing.JTextField;

/**
 * A text field of the console windows.
 */
public class DevTextField extends JTextField {
}
