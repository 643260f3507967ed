package atg.nucleus.factory.instance;

import atg.core.util.StringUtils;
import atg.naming.NameResolver;
import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationProperty;
import atg.nucleus.GenericService;
import atg.nucleus.InstanceFactory;
import atg.nucleus.InstanceFactoryException;
import atg.nucleus.Nucleus;
import atg.nucleus.PropertyConfiguration;
import atg.nucleus.SubClasser;

import java.util.Map;
import java.util.Properties;

/**
  * This instance factory looks at a specific boolean property
  * and if it is true, fetches an alternative class name from the 
  * properties, and uses that instead.
  * <P>
  * Since this factory simply returns instances of the class 
  * specified by the classname property, it cannot copy state between
  * objects (to do so, you would have to cast to the type of the
  * classname property -- this would not work well with alternative
  * classname substitutions).
  */
public class AlternativeClassInstanceFactory extends GenericService
  implements InstanceFactory {
  //--------------------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/factory/instance/AlternativeClassInstanceFactory.java#2 $$Change: 878943 $"; //$NON-NLS-1$

  //--------------------------------------------------
  // VARIABLES
  //--------------------------------------------------

  //---------------------------------------
  // Property: alternativeClassBooleanPropertyName
  //---------------------------------------  
  /**
   * This is the name of the boolean variable to try and use.
   */
  private String mAlternativeClassBooleanPropertyName = "$useAlternativeClass"; //$NON-NLS-1$

  /**
   * Sets the name of the boolean to try and use for the alternative classname field.
   * @param pAlternativeClassBooleanPropertyName The name of the boolean property.
   */
  public void setAlternativeClassBooleanPropertyName(String pAlternativeClassBooleanPropertyName) {
    mAlternativeClassBooleanPropertyName = pAlternativeClassBooleanPropertyName;
  }

  /**
   * Returns the name of the boolean to try and use for the alternative classname field.
   * @return The name of the boolean property.
   */
  public String getAlternativeClassBooleanPropertyName() {
    return mAlternativeClassBooleanPropertyName;
  }
    
  //---------------------------------------
  // Property: alternativeClassPropertyName
  //---------------------------------------     
  private String mAlternativeClassPropertyName = "$alternativeClass"; //$NON-NLS-1$

  /**
   * Sets the name of the property to use for the alternative classname.
   * @param pAlternativeClassPropertyName The name of the property.
   */
  public void setAlternativeClassPropertyName(String pAlternativeClassPropertyName) {
    mAlternativeClassPropertyName = pAlternativeClassPropertyName;
  }

  /**
   * Gets the name of the property to use for the alternative classname.
   * @return The name of the property.
   */
  public String getAlternativeClassPropertyName() {
    return mAlternativeClassPropertyName;
  }
    
  //---------------------------------------
  // Property: allowedEquivalentClasses
  //---------------------------------------  
  /**
   * If this map is non-null, then any alternative class must equal the value
   * mapped to the base component class. The key is the base component class and the 
   * value is the only alternative class that may be substituted for it.
   */
  private Map<String, String> mAllowedEquivalentClasses;

  /**
   * Sets the map of allowed equivalent classes to substitute.
   * @param pAllowedEquivalentClasses The map specifying those classes which can be substituted
   *        for one another.
   */
  public void setAllowedEquivalentClasses(Map<String, String> pAllowedEquivalentClasses) {
    mAllowedEquivalentClasses = pAllowedEquivalentClasses;
  }

  /**
   * Returns the map of equivalent classes which can be substituted for one another.
   * @return The map of equivalent classes.
   */
  public Map<String, String> getAllowedEquivalentClasses() {
    return mAllowedEquivalentClasses;
  }

  //--------------------------------------------------
  // METHODS
  //--------------------------------------------------

  // Object creation methods.

  /**
   * Create an instance of an object, given a Component representing the 
   * instance.  
   * @param pNucleus The Nucleus for which we are creating this instance.
   * @param pPropertyConfiguration The configuration for the component. This is
   *        a component from the namespace.
   * @param pSubClasser The subclasser we can use for creation. Can be null.
   * @param pPreviousInstance The previously created instance, if one is being recreated.
   * @param pResolver The name resolver we should use during property instantiation.
   * @exception InstanceFactoryException thrown if there is a problem creating
   *                                     the instances.
   */
  public Object createInstance(Nucleus pNucleus, 
                               PropertyConfiguration pPropertyConfiguration,
                               SubClasser pSubClasser,
                               Object pPreviousInstance,
                               NameResolver pResolver) throws InstanceFactoryException {
    // first, find the class
    Class classFound
      = getBaseClassFromConfiguration(pPropertyConfiguration, pResolver);

    // now, actually try and instantiate this class
    try {
      // Only a public no-argument constructor can be used, whether this is the configured class or
      // the substituted one.
      return classFound.newInstance();
    } catch (InstantiationException e) {
      throw new InstanceFactoryException(e);
    } catch (IllegalAccessException e) {
      throw new InstanceFactoryException(e);
    }
  }
    

  /**
   * Determines in advance which class this factory would return.
   * <P>
   * @param pNucleus The Nucleus for which we are creating this instance.
   * @param pPropertyConfiguration The configuration for the component. This is
   *        a component from the namespace.
   * @return The class this factory would instantiate given the configuration.
   * @exception InstanceFactoryException thrown if there is a problem resolving
   *                                     the class name.
   */
  public Class getServiceClass(Nucleus pNucleus, PropertyConfiguration pPropertyConfiguration) throws InstanceFactoryException {
    // The Nucleus itself serves as the name resolver here, so a boolean given by reference is
    // resolved against it rather than a request-specific resolver.
    return getBaseClassFromConfiguration(pPropertyConfiguration, pNucleus);
  }

  /**
   * This method fetches all the relevant properties to determine
   * which class to attempt to instantiate.
   */
  protected Class getBaseClassFromConfiguration
    (PropertyConfiguration pConfig, NameResolver pResolver) throws InstanceFactoryException {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    String strBooleanName 
      = getAlternativeClassBooleanPropertyName();

    String strClass
      = pConfig.getClassName();
    
    Properties props = pConfig.getProperties();
    vlogDebug("Looking for base class for {0.serviceName}", pConfig); //$NON-NLS-1$
    String strBoolean
      = StringUtils.trimToNull(props.getProperty(strBooleanName));

    // A literal boolean takes precedence; the "^" reference form is consulted only when the
    // literal form is missing or blank.
    if (strBoolean != null) {
      vlogDebug("Found boolean value {0}", strBoolean); //$NON-NLS-1$
    } else {
      String strBooleanRefName = "" + strBooleanName + "^"; //$NON-NLS-1$ //$NON-NLS-2$
      vlogDebug("Didn't find explicit boolean value, looking for property {0}", strBooleanRefName); //$NON-NLS-1$
      String strBooleanRef
        = StringUtils.trimToNull(props.getProperty(strBooleanRefName));

      // Neither form is set, so strBoolean stays null and the configured class name is used.
      if (null != strBooleanRef) {
        // absolutize the boolean ref
        if (!strBooleanRef.startsWith("/")) { //$NON-NLS-1$
          strBooleanRef 
            = StringUtils.trimToNull(pConfig.getAbsoluteProperties().getProperty(strBooleanRefName));
        }
        vlogDebug("Attempting to resolve {0}", strBooleanRef); //$NON-NLS-1$
        ConfigurationProperty prop
          = pConfig.getBeanConfigurator().getLinkedConfigurationProperty
          (pConfig.getServiceName(), strBooleanRefName, strBooleanRef, Boolean.class, this);

        try {
          Object objValue = prop.getValue(pResolver);
          // A reference that resolves to null is treated as if no boolean were configured.
          if (objValue != null) {
            strBoolean = objValue.toString();
          }
        } catch (ConfigurationException e) {
          throw new InstanceFactoryException(e);
        }
      }
    }

    // now, if we were able to find and read a value, and it was true...

    if (strBoolean != null) {
      vlogDebug("Read boolean value {0}.", strBoolean); //$NON-NLS-1$
      // Only the exact text "true" (after trimming) turns the substitution on. "TRUE", "yes" or
      // "1" leave the configured class in place, with no warning.
      if ("true".equals(strBoolean.trim())) { //$NON-NLS-1$
        // then check for an alternative class value
        String strAlternativeClass
          = StringUtils.trimToNull(props.getProperty
                                   (getAlternativeClassPropertyName()));
        
        // if we get one
        if (strAlternativeClass != null) {
          
          // now we need to check to make sure that this class is an allowed
          // one to use, seeing as the user could specify some garbage to use
          // hence there is an allowed list of subclass classnames:

          Map<String, String> mapEquivalents = getAllowedEquivalentClasses();
          
          // With no map set, any class named in the alternative property is used as is.
          if (mapEquivalents == null) {
            strClass = strAlternativeClass;
          } else {
            // The map is keyed by the configured class name. A base class with no entry, or an
            // entry naming a different class, keeps the configured class and logs an error instead
            // of failing.
            String strEquivForClass = mapEquivalents.get(strClass);
            if (strEquivForClass != null
                && strAlternativeClass.equals(strEquivForClass)) {
              strClass = strAlternativeClass;
            } else {
              vlogError("Alternative class {0} is not is not an allowed substitute for class {1} " + //$NON-NLS-1$
                "as specified by the " + //$NON-NLS-1$
                " allowedEquivalentClasses property. Using {1}.", //$NON-NLS-1$
                strAlternativeClass, strClass);
            }
          }
        } else {
          // The substitution was requested but no class name was given, so the configured class is
          // used after this error is logged.
          vlogError("Alternative class property \"{0}\" not specified.", getAlternativeClassPropertyName()); //$NON-NLS-1$
        }
      }
      
    }

    // at this point, strClass is either our standard classname, or
    // the alternative (if allowed).


    // figure out which class to use.
    ClassLoader classLoader = pConfig.getClassLoader(nucleus, this);

    // the actual request
    try {
      // If strClass is null because no class name is configured, loadClass fails here before any
      // class is loaded.
      return classLoader.loadClass(strClass);
    } catch (ClassNotFoundException e) {
      throw new InstanceFactoryException("Failed to load class " + strClass, e);
    }
  }

  /**
   * Since copying state is not necessarily proper for arbitrary substitutions,
   * this method does not copy state between objects because casting to
   * the default class is not advised (it may throw an excepton if the
   * class is an unknown sub class).
   *
   * @param pNucleus The Nucleus for which we are creating this instance.
   * @param pPropertyConfiguration The Component that specifies the class
   *                               and instance variables.
   * @param pNewInstance   The store object
   * @param pPreviousInstance The recreate object
   * @return <code>false</code>, since we don't attempt to copy state.
   */
  public boolean copyState
    (Nucleus pNucleus,
     PropertyConfiguration pPropertyConfiguration,
     Object pNewInstance,
     Object pPreviousInstance) throws InstanceFactoryException {
    // Returning false tells the caller that no state was copied from the previous instance into
    // the new one.
    return false;
  }

  
  // ---------------------------------------- 
  // isReloadable interface
  // ----------------------------------------

  /**
   *  This method is called in order to determine whether this class 
   *  want to have its instances reloadable at run-time.
   *
   * @return false is always returned.
   */
  public boolean isReloadable()
  {
    return false;
  }


  /**
   *  This method returns whether the service that would be created from
   *  this InstanceFactory is reloadable.
   * @param pServiceName The name of the service to check for reloadability.
   * @return false is always returned.
   */
  public boolean isReloadable(String pServiceName)
  {
    return false;
  }

  
}
