package atg.nucleus;

import atg.core.util.StringUtils;
import atg.naming.NameResolver;
import atg.nucleus.logging.ApplicationLogging;
import java.beans.IntrospectionException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;

/**
 * A Configuration read from the layers of .properties files of a component
 * along the config path (GLOBAL.properties files included), already merged
 * into one set of values. The special keys are $class (the class of the
 * component), $scope, $description and $instanceFactory; the other keys
 * are property values. Each value also exists in absolute form, with
 * component names made absolute relative to the directory of the file that
 * gave it.
 */
public class PropertyConfiguration extends Configuration {
  public static final String CLASS_KEY = "$class";
  public static final String SCOPE_KEY = "$scope";
  public static final String DESCRIPTION_KEY = "$description";
  public static final String INSTANCE_FACTORY_KEY = "$instanceFactory";

  BeanConfigurator mBeanConfigurator;
  Properties mProperties;
  Properties mAbsoluteProperties;
  PropertyConfigurationFile[] mFiles;

  /**
   * Constructs a configuration.
   * @param pBeanConfigurator applies the values to the component
   * @param pServiceName the absolute name of the component
   * @param pProperties the merged values
   * @param pAbsoluteProperties the merged values with absolute names
   * @param pFiles the files that gave the values, in layer order
   * @param pFileCount the number of files used from pFiles
   */
  public PropertyConfiguration(BeanConfigurator pBeanConfigurator, String pServiceName,
                               Properties pProperties, Properties pAbsoluteProperties,
                               PropertyConfigurationFile[] pFiles, int pFileCount) {
    super(pServiceName);
    mBeanConfigurator = pBeanConfigurator;
    mProperties = pProperties;
    mAbsoluteProperties = pAbsoluteProperties;
    // Keeps only the first pFileCount files, in a copy that is independent of the caller's array.
    mFiles = pFiles == null ? new PropertyConfigurationFile[0] : Arrays.copyOf(pFiles, pFileCount);
    mScope = StringUtils.trimToNull(pProperties.getProperty(SCOPE_KEY));
    mDescription = pProperties.getProperty(DESCRIPTION_KEY);
  }

  /** Returns the merged property values (the keys as written, $-keys included). */
  public Properties getProperties() {
    return mProperties;
  }

  /** Returns the merged values with component names made absolute. */
  public Properties getAbsoluteProperties() {
    return mAbsoluteProperties;
  }

  /** Returns the files of the configuration, in layer order. */
  public Enumeration<PropertyConfigurationFile> listPropertyConfigurationFiles() {
    return Collections.enumeration(Arrays.asList(mFiles));
  }

  public String getClassName() {
    return StringUtils.trimToNull(mProperties.getProperty(CLASS_KEY));
  }

  /** Returns the $instanceFactory value, or null. */
  public String getInstanceFactoryName() {
    return StringUtils.trimToNull(mProperties.getProperty(INSTANCE_FACTORY_KEY));
  }

  public BeanConfigurator getBeanConfigurator() {
    return mBeanConfigurator;
  }

  /**
   * Returns the class loader for the class of the component.
   * @param pNucleus the Nucleus creating the component
   * @param pFactory the InstanceFactory asking, or null
   */
  public ClassLoader getClassLoader(Nucleus pNucleus, InstanceFactory pFactory) {
    // The Nucleus class loader comes first; this class's own loader is used only when Nucleus has
    // none.
    ClassLoader loader = Nucleus.getClassLoader();
    if (loader == null)
      loader = PropertyConfiguration.class.getClassLoader();
    return loader;
  }

  public Class getServiceClass() {
    String factoryName = getInstanceFactoryName();
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    // With an instance factory, the factory decides the class. A factory error gives null, not the
    // $class fallback.
    if (factoryName != null && nucleus != null) {
      InstanceFactory factory = nucleus.getInstanceFactory(factoryName);
      if (factory != null) {
        try {
          return factory.getServiceClass(nucleus, this);
        }
        catch (InstanceFactoryException exc) {
          return null;
        }
      }
    }
    return super.getServiceClass();
  }

  public Object createNewInstance(Nucleus pNucleus, NameResolver pResolver, ApplicationLogging pLog) {
    String className = getClassName();
    try {
      String factoryName = getInstanceFactoryName();
      SubClasser subClasser = null;
      if (factoryName != null && pNucleus != null) {
        // The subclasser is found under the factory name. It applies to the $class path only when
        // no factory is registered under that name.
        subClasser = pNucleus.getSubClasser(factoryName);
        InstanceFactory factory = pNucleus.getInstanceFactory(factoryName);
        if (factory != null) {
          Object ret = factory.createInstance(pNucleus, this, subClasser, null, pResolver);
          // A factory may return a Class instead of an instance; that class is then made with its
          // no-argument constructor.
          if (ret instanceof Class)
            ret = ((Class) ret).newInstance();
          return ret;
        }
      }
      // With no factory and no $class there is nothing to create: the error is logged and null
      // returned.
      if (className == null) {
        if (pLog != null && pLog.isLoggingError())
          pLog.logError(ConfigurationPropertyImpl.getResource("propertyConfigurationNoClass",
                                                              new Object[] { getServiceName() }));
        return null;
      }
      Class cl = getClassLoader(pNucleus, null).loadClass(className);
      // The subclasser may swap in a subclass before instantiation and is told of the new instance
      // afterwards.
      if (subClasser != null)
        cl = subClasser.getSubClass(cl, pNucleus, this, null);
      Object ret = cl.newInstance();
      if (subClasser != null)
        subClasser.createdInstance(ret, pNucleus, this, null);
      return ret;
    }
    catch (Throwable exc) {
      // ThreadDeath is rethrown so a thread stop is not swallowed. Every other throwable, errors
      // included, is logged and gives null.
      if (exc instanceof ThreadDeath)
        throw (ThreadDeath) exc;
      if (pLog != null && pLog.isLoggingError())
        pLog.logError(ConfigurationPropertyImpl.getResource("propertyConfigurationCannotCreate",
                                                            new Object[] { getServiceName(), className }), exc);
      return null;
    }
  }

  public void configureService(Object pService, NameResolver pResolver, ApplicationLogging pLog) {
    mBeanConfigurator.configureBean(getServiceName(), pService, mProperties, mAbsoluteProperties, pResolver, pLog);
  }

  public ConfigurationState getConfigurationState() throws IntrospectionException {
    Class cl = getServiceClass();
    // A component whose class cannot be determined has no state; null is returned instead of
    // throwing.
    if (cl == null)
      return null;
    SimpleConfigurationState state = new SimpleConfigurationState(cl);
    mBeanConfigurator.configureState(getServiceName(), state, mProperties, mAbsoluteProperties, null);
    // The scope comes from $scope and is set after the configurator has filled the state.
    state.setScope(getScope());
    return state;
  }
}
