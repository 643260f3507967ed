package atg.ui.component.model;

import atg.nucleus.Configuration;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.ConfigurationState;
import atg.nucleus.DefaultConfiguration;
import atg.nucleus.Nucleus;
import atg.nucleus.GenericService;
import atg.nucleus.SimpleConfigurationState;

import java.beans.IntrospectionException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.List;

/**
 * The console's link to the components of a Nucleus: it lists their
 * configurations, starts them, calls their methods, and reads and writes
 * their configuration through the component manager
 * /atg/devtools/ComponentManager (into the update layer of the config path).
 */
public class ComponentClient implements ComponentManager {
  /**
   * Resolved again on every write; it is never cached.
   */
  public static final String COMPONENT_MANAGER = "/atg/devtools/ComponentManager";

  Nucleus mNucleus;

  public ComponentClient(Nucleus pNucleus) {
    mNucleus = pNucleus;
  }

  public Nucleus getNucleus() {
    return mNucleus;
  }

  /** The components and folders directly in a folder, in name order. */
  public List<ComponentTreeObject> listComponents(String pFolder) {
    // Adds the slash so "/atg" and "/atg/" list the same folder and child names join directly:
    // "/atg" and "x" give "/atg/x".
    String parent = pFolder.endsWith("/") ? pFolder : pFolder + "/";
    Dictionary configs = mNucleus.getConfigurations(parent);
    List<String> names = new ArrayList<String>();
    for (Enumeration e = configs.keys(); e.hasMoreElements();)
      names.add((String)e.nextElement());
    // Sorted because the order of Dictionary keys is not defined.
    java.util.Collections.sort(names);
    List<ComponentTreeObject> list = new ArrayList<ComponentTreeObject>();
    for (String name : names) {
      Configuration config = (Configuration)configs.get(name);
      // A DefaultConfiguration is taken to be a folder and gets no class.
      boolean folder = config instanceof DefaultConfiguration;
      list.add(new ComponentTreeObject(parent + name, folder ? null : config.getServiceClass(), folder));
    }
    return list;
  }

  /** Starts the component (creating it if needed), or stops it if it runs. */
  public void setComponentActive(String pPath, boolean pActive) {
    if (pActive)
      mNucleus.resolveName(pPath);
    else {
      // False, so a component that does not exist yet is not created just to be stopped. A null
      // result or one that is not a GenericService is left alone.
      Object component = mNucleus.resolveName(pPath, false);
      if (component instanceof GenericService) {
        try {
          ((GenericService)component).stopService();
        }
        catch (Exception exc) {
          // A failed stop is only logged; the caller cannot tell it happened.
          if (mNucleus.isLoggingError())
            mNucleus.logError("Cannot stop " + pPath, exc);
        }
      }
    }
  }

  /**
   * Calls a public method of a component and returns its result.
   * @param pArgs the arguments, or null for none
   * @param pTypes the parameter types, or null for none
   * @param pActivate true to start the component if it does not run yet
   * @exception Exception the method's own, or if there is no such component or method
   */
  public Object invokeComponentMethod(String pPath, String pMethodName, Object[] pArgs,
                                      Class[] pTypes, boolean pActivate)
    throws Exception {
    Object component = mNucleus.resolveName(pPath, pActivate);
    // With pActivate false, a component that has not been created yet ends up here.
    if (component == null)
      throw new IllegalArgumentException("No running component " + pPath);
    // getMethod finds only public methods, inherited ones included, and the parameter types must
    // match exactly. Null types or arguments mean a method with no parameters.
    Method method = component.getClass().getMethod(pMethodName, pTypes == null ? new Class[0] : pTypes);
    // An exception thrown by the method itself arrives wrapped in an InvocationTargetException.
    return method.invoke(component, pArgs == null ? new Object[0] : pArgs);
  }

  /**
   * The configuration of a component across the layers, or null if it has
   * none. A property set in the state is written at once into the update
   * layer.
   */
  public ConfigurationState getConfigurationState(String pPath) {
    Configuration config = mNucleus.getConfigurationFinder().findConfiguration(pPath, false, null, null);
    try {
      ConfigurationState read = (config == null) ? null : config.getConfigurationState();
      if (read == null)
        return null;
      ClientConfigurationState state = new ClientConfigurationState(pPath, read.getComponentClass());
      for (Enumeration e = read.listPropertyNames(); e.hasMoreElements();) {
        String name = (String)e.nextElement();
        // Properties with no value are not copied.
        if (read.getProperty(name) != null)
          state.setProperty(name, read.getProperty(name));
      }
      state.setScope(read.getScope());
      // Set only after the copy, so copying the read properties does not write them back. From
      // here on each setProperty writes.
      state.mWriting = true;
      return state;
    }
    catch (IntrospectionException exc) {
      throw new IllegalArgumentException("Cannot read the configuration of " + pPath, exc);
    }
  }

  /** Writes the configuration through the component manager. */
  public boolean setConfigurationState(String pComponentName, ConfigurationState pState, String pLayerName) {
    ComponentManager manager = (ComponentManager)mNucleus.resolveName(COMPONENT_MANAGER);
    return manager != null && manager.setConfigurationState(pComponentName, pState, pLayerName);
  }

  /** A configuration state that writes each property set in it (once it is read). */
  class ClientConfigurationState extends SimpleConfigurationState {
    String mPath;
    boolean mWriting;

    ClientConfigurationState(String pPath, Class pClass) throws IntrospectionException {
      super(pClass);
      mPath = pPath;
    }

    public void setProperty(String pName, ConfigurationProperty pProperty) {
      super.setProperty(pName, pProperty);
      if (!mWriting)
        return;
      try {
        // Each change is written alone, as a state holding only that one property, into the
        // default update layer.
        SimpleConfigurationState change = new SimpleConfigurationState(getComponentClass());
        change.setProperty(pName, pProperty);
        setConfigurationState(mPath, change, null);
      }
      catch (IntrospectionException exc) {
        // setProperty cannot declare the checked exception, so it is rethrown unchecked.
        throw new IllegalArgumentException(exc.toString(), exc);
      }
    }
  }
}
