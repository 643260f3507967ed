package atg.ui.component.model;

import atg.nucleus.ConfigurationConstant;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationState;
import atg.nucleus.ConfigurationUpdater;
import atg.nucleus.GenericService;
import atg.nucleus.PropertyEditors;

import java.beans.PropertyEditor;
import java.util.Enumeration;
import java.util.Map;

/**
 * A component manager that writes configuration states into the configuration layers of its
 * Nucleus. Constant values are written in the text form their property editor reads back
 * (so a map becomes <code>key=value,key=value</code>).
 */
public class NucleusComponentManager extends GenericService implements ComponentManager {

  @Override
  public boolean setConfigurationState(String pComponentName, ConfigurationState pState, String pLayerName) {
    // Without a Nucleus nothing is written and the result is false.
    if (getNucleus() == null)
      return false;
    // A null layer name means the default update layer.
    ConfigurationUpdater updater = (pLayerName == null)
      ? getNucleus().getDefaultConfigurationUpdater(null)
      : getNucleus().getConfigurationUpdater(pLayerName);
    for (Enumeration e = pState.listPropertyNames(); e.hasMoreElements();) {
      String name = (String)e.nextElement();
      ConfigurationProperty prop = pState.getProperty(name);
      if (prop instanceof ConfigurationConstant) {
        Object value = ((ConfigurationConstant)prop).getValue();
        // Strings and arrays are written as they are. Other constants become text only if a
        // property editor for their class exists.
        if (value != null && !(value instanceof String) && !value.getClass().isArray()) {
          PropertyEditor ed = PropertyEditors.getPropertyEditor(value.getClass());
          // A map whose own class has no editor, such as a HashMap, falls back to the Map editor.
          if (ed == null && value instanceof Map)
            ed = PropertyEditors.getPropertyEditor(Map.class);
          if (ed != null) {
            ed.setValue(value);
            // The converted value replaces the property in the caller's own state.
            pState.setProperty(name, new ConfigurationConstant(ed.getAsText()));
          }
        }
      }
    }
    boolean ok = updater.updateConfiguration(pComponentName, pState, this);
    if (!ok && isLoggingError())
      logError("Could not write the configuration of " + pComponentName + " into " + pLayerName);
    return ok;
  }
}
