package atg.ui.common;

import java.math.BigDecimal;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that takes only a number: digits, one decimal point and a
 * leading minus sign.
 */
public class NumericField extends JTextField {
  /** @param pColumns the width of the field in columns */
  public NumericField(int pColumns) {
    super(pColumns);
    ((AbstractDocument)getDocument()).setDocumentFilter(new DocumentFilter() {
      public void insertString(FilterBypass pBypass, int pOffset, String pText, AttributeSet pAttr)
        throws BadLocationException {
        // An insert is a replace of length 0, so typing and pasting pass the same check.
        replace(pBypass, pOffset, 0, pText, pAttr);
      }

      public void replace(FilterBypass pBypass, int pOffset, int pLength, String pText, AttributeSet pAttr)
        throws BadLocationException {
        String old = pBypass.getDocument().getText(0, pBypass.getDocument().getLength());
        // The check is made on the whole text as it would be after the edit, not on the inserted
        // piece alone. An edit that fails it is dropped silently.
        String now = old.substring(0, pOffset) + (pText == null ? "" : pText) + old.substring(pOffset + pLength);
        if (isNumber(now))
          pBypass.replace(pOffset, pLength, pText, pAttr);
      }
    });
  }

  /** Returns true for text the field accepts, a number or part of one being typed. */
  static boolean isNumber(String pText) {
    // Partial entries such as "", "-", "." and "-." pass so that typing can begin. "12.5" and "5."
    // pass, but "1.2.3" and "1-" do not.
    return pText.matches("-?[0-9]*\\.?[0-9]*");
  }

  /** Returns the number in the field, or 0 if there is none. */
  public double getValue() {
    String text = getText();
    try {
      // The partial entries "", "-" and "." do not parse and give 0. "5." gives 5.0.
      return Double.parseDouble(text);
    }
    catch (NumberFormatException exc) {
      return 0;
    }
  }

  /** Shows the number in the field. */
  public void setValue(double pValue) {
    // BigDecimal.valueOf throws for NaN and infinities, so these are written with String.valueOf.
    // Other values show without exponent or trailing zeros: 2.50 shows "2.5", and 1e20 shows
    // "100000000000000000000".
    setText(Double.isNaN(pValue) || Double.isInfinite(pValue) ? String.valueOf(pValue) :
            BigDecimal.valueOf(pValue).stripTrailingZeros().toPlainString());
  }
}
