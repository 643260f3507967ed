package atg.ui.common.wizard;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A page of a wizard: a panel with a title, the field that takes the focus
 * when it shows, and a check of its input before the wizard moves on.
 */
public class DefaultWizardPage extends JPanel {
  /** The size of the space between parts of a page. */
  public static final Dimension DEFAULT_WIZARD_SPACER_SIZE = new Dimension(10, 10);

  String mTitle;
  /**
   * Null means no field takes the focus when the page shows.
   */
  Component mFirstField;
  /**
   * Fixed at construction; the wizard reads it each time the page shows to enable Finish.
   */
  boolean mFinishEnabled;

  /**
   * @param pTitle the title shown above the page
   * @param pFinishEnabled true if the wizard may finish from this page
   */
  public DefaultWizardPage(String pTitle, boolean pFinishEnabled) {
    mTitle = pTitle;
    mFinishEnabled = pFinishEnabled;
  }

  public String getTitle() {
    return mTitle;
  }

  public boolean isFinishEnabled() {
    return mFinishEnabled;
  }

  /** Sets the field that takes the focus when the page shows. */
  public void setFirstField(Component pField) {
    mFirstField = pField;
  }

  public Component getFirstField() {
    return mFirstField;
  }

  /**
   * Checks the input of the page and takes it into the wizard's result;
   * false keeps the wizard on this page.
   * @param pFinish true when the wizard is finishing, false when it moves to the next page
   */
  public boolean validatePage(boolean pFinish) {
    // Accepts any input; a page with fields overrides this and returns false to keep the wizard
    // where it is.
    return true;
  }
}
