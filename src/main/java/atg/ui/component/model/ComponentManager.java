package atg.ui.component.model;

import atg.nucleus.ConfigurationState;

/**
 * Changes the stored configuration of components.
 */
public interface ComponentManager {
  /**
   * Writes the configuration state of a component into the named configuration layer.
   *
   * @param pComponentName absolute name of the component
   * @param pState the properties to write (they are merged into the layer's file)
   * @param pLayerName name of the configuration layer, or null for the default update layer
   * @return true if the configuration was written
   */
  public boolean setConfigurationState(String pComponentName, ConfigurationState pState, String pLayerName);
}
