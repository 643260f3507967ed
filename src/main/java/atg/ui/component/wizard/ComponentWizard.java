package atg.ui.component.wizard;

import atg.nucleus.ConfigurationState;
import atg.nucleus.SimpleConfigurationState;
import atg.security.SecurityException;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.wizard.DefaultWizardPage;
import atg.ui.component.ConfigurationStateSaver;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.document.DocumentLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A wizard that makes a new component: its pages build a configuration
 * state, held by a ConfigurationStateSaver, which finishing saves under the
 * component's name. The console puts the wizard in a window, calls
 * initialize, and closes the window when the wizard fires the property
 * change "finished" (the new value is the component saved) or "cancelled".
 */
public abstract class ComponentWizard extends JPanel {
  String mTitle;
  ProjectModel mProjectModel;
  Class mComponentClass;
  String mComponentPath;
  ConfigurationStateSaver mConfigurationStateSaver;
  List<DefaultWizardPage> mPages = new ArrayList<DefaultWizardPage>();
  /**
   * -1 until initialize shows the first page; getCurrentPage returns null until then.
   */
  int mCurrent = -1;
  CardLayout mCards = new CardLayout();
  JPanel mPagePanel = new JPanel(mCards);
  JLabel mPageTitle = new JLabel();
  JButton mBack = new JButton("< Back");
  JButton mNext = new JButton("Next >");
  JButton mFinish = new JButton("Finish");
  JButton mCancel = new JButton("Cancel");

  public ComponentWizard() {
    super(new BorderLayout());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(mBack);
    buttons.add(mNext);
    buttons.add(mFinish);
    buttons.add(mCancel);
    add(mPageTitle, BorderLayout.NORTH);
    add(mPagePanel, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
    mBack.addActionListener(e -> back());
    mNext.addActionListener(e -> next());
    mFinish.addActionListener(e -> {
      try {
        finish();
      }
      catch (SecurityException exc) {
        // Failing to save fires no "finished", so the wizard stays open on the same page.
        JOptionPane.showMessageDialog(this, exc.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
      }
    });
    // The values differ, so the change always fires.
    mCancel.addActionListener(e -> firePropertyChange("cancelled", false, true));
  }

  public void setTitle(String pTitle) {
    mTitle = pTitle;
  }

  public String getTitle() {
    return mTitle;
  }

  public ProjectModel getProjectModel() {
    return mProjectModel;
  }

  /** The class of the component the wizard makes. */
  public Class getComponentClass() {
    return mComponentClass;
  }

  /** The name the component is saved under. */
  public String getComponentPath() {
    return mComponentPath;
  }

  /**
   * Readies the wizard to make a component of the class, saved under the
   * name, in the project; adds the pages and shows the first.
   */
  public void initialize(ProjectModel pModel, Class pComponentClass, String pComponentPath) {
    mProjectModel = pModel;
    mComponentClass = pComponentClass;
    mComponentPath = pComponentPath;
    addPages();
    // Throws if addPages added no page.
    showPage(0);
  }

  /** Adds the pages of the wizard, in order. */
  public abstract void addPages();

  public void addPage(DefaultWizardPage pPage) {
    // The card is named by its index, read before the page is added, so card "n" is mPages.get(n).
    mPagePanel.add(pPage, String.valueOf(mPages.size()));
    mPages.add(pPage);
  }

  public List<DefaultWizardPage> getPages() {
    return mPages;
  }

  public DefaultWizardPage getCurrentPage() {
    return mCurrent < 0 ? null : mPages.get(mCurrent);
  }

  /** A new, empty configuration state of a class. */
  public ConfigurationState createConfigurationState(Class pClass) {
    try {
      return new SimpleConfigurationState(pClass);
    }
    catch (IntrospectionException exc) {
      throw new IllegalArgumentException(exc.toString(), exc);
    }
  }

  public void setConfigurationStateSaver(ConfigurationStateSaver pSaver) {
    mConfigurationStateSaver = pSaver;
  }

  public ConfigurationStateSaver getConfigurationStateSaver() {
    return mConfigurationStateSaver;
  }

  void showPage(int pIndex) {
    mCurrent = pIndex;
    DefaultWizardPage page = mPages.get(pIndex);
    mCards.show(mPagePanel, String.valueOf(pIndex));
    mPageTitle.setText(getTitle() + ": " + page.getTitle());
    // Back works on every page but the first and Next on every page but the last; Finish depends
    // on the page alone.
    mBack.setEnabled(pIndex > 0);
    mNext.setEnabled(pIndex < mPages.size() - 1);
    mFinish.setEnabled(page.isFinishEnabled());
    if (page.getFirstField() != null)
      page.getFirstField().requestFocusInWindow();
  }

  /** Moves to the next page if the current one validates; true if it moved. */
  public boolean next() {
    // Only moving forward validates; back never does.
    if (mCurrent >= mPages.size() - 1 || !getCurrentPage().validatePage(false))
      return false;
    showPage(mCurrent + 1);
    return true;
  }

  /** Moves to the page before. */
  public void back() {
    if (mCurrent > 0)
      showPage(mCurrent - 1);
  }

  /**
   * Validates the current page and saves the configuration built; returns
   * the component saved, or null if the page did not validate or no
   * configuration was built.
   */
  public ComponentTreeObject finish() throws SecurityException {
    // The page validates with true because the wizard is finishing. Without a saver nothing is
    // saved and no "finished" fires.
    if (!getCurrentPage().validatePage(true) || mConfigurationStateSaver == null)
      return null;
    ComponentTreeObject saved = mConfigurationStateSaver.save(UIUtilities.getFrameAncestor(this), mProjectModel,
                                                              new ComponentTreeObject(mComponentPath, mComponentClass, false));
    firePropertyChange("finished", null, saved);
    return saved;
  }

  /**
   * A page of a component wizard, laid out as a document.
   */
  public static class DefaultComponentWizardPage extends DefaultWizardPage {
    ComponentWizard mWizard;

    /**
     * @param pWizard the wizard of the page
     * @param pStem the prefix of the page's name (the name is stem.title)
     * @param pTitle the title of the page
     * @param pColumns the columns of the page's DocumentLayout
     * @param pFinishEnabled true if the wizard may finish from this page
     */
    public DefaultComponentWizardPage(ComponentWizard pWizard, String pStem, String pTitle,
                                      int pColumns, boolean pFinishEnabled) {
      super(pTitle, pFinishEnabled);
      mWizard = pWizard;
      // Stem "basic" and title "Name" give the name "basic.Name".
      setName(pStem + "." + pTitle);
      // Replaces the panel's layout; components should be added with constraints from this
      // layout's DefaultDocumentConstraints.
      setLayout(new DocumentLayout(pColumns));
    }

    public ComponentWizard getWizard() {
      return mWizard;
    }
  }
}
