package atg.nucleus;

import atg.naming.NameResolver;
import atg.nucleus.logging.ApplicationLogging;
import java.beans.IntrospectionException;

/**
 * The configuration of one component: its name, class, scope and the
 * property values to apply to it. Nucleus finds Configurations through its
 * ConfigurationFinders, creates the component from it and configures it.
 */
public abstract class Configuration {
  /** The absolute name of the configured component */
  String mServiceName;

  /** The scope, or null for the default */
  String mScope;

  /** A description of the component */
  String mDescription;

  /**
   * The name may be changed later through setServiceName.
   */
  protected Configuration(String pServiceName) {
    mServiceName = pServiceName;
  }

  /** Returns the absolute name of the configured component. */
  public String getServiceName() {
    return mServiceName;
  }

  /** Sets the absolute name of the configured component. */
  public void setServiceName(String pServiceName) {
    mServiceName = pServiceName;
  }

  /** Returns the scope ("global", "session", "request", "window", "prototype"), or null. */
  public String getScope() {
    // Null means the default scope. ComponentRegistry registers a component with a null scope like
    // a global one.
    return mScope;
  }

  public void setScope(String pScope) {
    mScope = pScope;
  }

  /** Returns the description of the component, or null. */
  public String getDescription() {
    return mDescription;
  }

  public void setDescription(String pDescription) {
    mDescription = pDescription;
  }

  /** Returns the name of the class of the component, or null. */
  public abstract String getClassName();

  /**
   * Returns the class of the component, loaded through the Nucleus class
   * loader, or null if none is named or it cannot be loaded.
   */
  public Class getServiceClass() {
    String className = getClassName();
    if (className == null)
      return null;
    // Load failures give null rather than an exception, so callers must check for null.
    try {
      // Loaded through the Nucleus class loader rather than the loader of this class.
      return Nucleus.loadClass(className);
    }
    catch (ClassNotFoundException exc) {
      return null;
    }
    catch (LinkageError exc) {
      return null;
    }
  }

  /** Returns the BeanConfigurator that applies this configuration. */
  public abstract BeanConfigurator getBeanConfigurator();

  /**
   * Creates a new, unconfigured instance of the component.
   * @param pNucleus the Nucleus creating it
   * @param pResolver the resolver for references of the configuration
   * @param pLog where to log
   * @return the instance, or null if none could be made (logged)
   */
  public abstract Object createNewInstance(Nucleus pNucleus, NameResolver pResolver, ApplicationLogging pLog);

  /**
   * Applies the configuration to the service, resolving references
   * through the resolver; failures are logged.
   */
  public abstract void configureService(Object pService, NameResolver pResolver, ApplicationLogging pLog);

  /**
   * Returns the parsed form of the configuration for the component's class.
   */
  public abstract ConfigurationState getConfigurationState() throws IntrospectionException;

  public String toString() {
    // For example, a subclass named FileConfiguration for "/atg/Foo" gives
    // "...FileConfiguration[/atg/Foo]", with the full class name.
    return getClass().getName() + "[" + mServiceName + "]";
  }
}
