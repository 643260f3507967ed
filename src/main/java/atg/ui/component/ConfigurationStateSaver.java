package atg.ui.component;

import atg.nucleus.ConfigurationState;
import atg.security.SecurityException;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.Frame;

/**
 * Holds the configuration a wizard builds for a new component and saves it
 * when the wizard finishes.
 */
public interface ConfigurationStateSaver {
  /** The configuration being built. */
  public ConfigurationState getConfigurationState();

  /**
   * Saves the configuration as the component pComponent names.
   * @param pFrame the window of the console, for messages
   * @return the component saved
   * @exception SecurityException if the configuration may not be written
   */
  public ComponentTreeObject save(Frame pFrame, ProjectModel pModel, ComponentTreeObject pComponent)
    throws SecurityException;
}
