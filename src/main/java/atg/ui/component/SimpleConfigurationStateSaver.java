package atg.ui.component;

import atg.nucleus.ConfigurationState;
import atg.security.SecurityException;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.Frame;

/**
 * Saves a configuration into the update layer of the project's Nucleus
 * through its component client.
 */
public class SimpleConfigurationStateSaver implements ConfigurationStateSaver {
  ConfigurationState mState;

  public SimpleConfigurationStateSaver(ConfigurationState pState) {
    mState = pState;
  }

  public ConfigurationState getConfigurationState() {
    return mState;
  }

  public ComponentTreeObject save(Frame pFrame, ProjectModel pModel, ComponentTreeObject pComponent)
    throws SecurityException {
    // A null layer name writes into the default update layer. A failed write, including one where
    // no component manager can be found, becomes a SecurityException, which the wizard shows as a
    // message.
    if (!pModel.getComponentClient().setConfigurationState(pComponent.getPathname(), mState, null))
      throw new SecurityException("Cannot write the configuration of " + pComponent.getPathname());
    // The result is always a component, never a folder, with the class of the saved state.
    return new ComponentTreeObject(pComponent.getPathname(), mState.getComponentClass(), false);
  }
}
