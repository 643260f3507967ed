package atg.nucleus;

import atg.core.util.BeanUtils;
import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.core.util.TwoDigitYearException;
import atg.naming.NameResolver;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.dynamo.LangLicense;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The <code>BeanConfigurator</code> object is used to configure JavaBean
 * components from a set of configuration properties.
 *
 * <p>Bean configuration settings are listed using property names of the
 * form "<var><em>beanProperty</em></var>" or
 * "<var><em>beanProperty</em>^</var>", where <var><em>beanProperty</em></var>
 * is the name of a JavaBeans property which is configured according to the
 * string value of the corresponding setting; or
 * "<var><em>eventSet</em>Listeners</var>", where
 * <var><em>eventSet</em></var> is the name of an event set whose listeners
 * are configured from the listed values.
 *
 * A bean property setting in turn consists of a string value which is
 * interpreted according to the type of the bean property:
 *
 * <ul>
 * <li>If a property editor is found for the property, the setting is
 * parsed by the editor and kept as a constant.
 * <li>If no property editor can be found but the property type is an array,
 * each item of the list is parsed with the property editor for the
 * component type of the array, or treated as a reference otherwise.
 * <li>If no property editor can be found and the value is not empty, the
 * setting is considered to be a <code>ConfigurationRef</code>
 * (or <code>ConfigurationRefProperty</code> for linked properties) - a
 * reference to another bean or to a property of another bean.
 * <li>If no property editor can be found and the value is empty, the
 * setting is considered to be <code>null</code>.
 * </ul>
 */
public class BeanConfigurator {
  //---------------------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/BeanConfigurator.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  static final String MY_RESOURCE_NAME = "atg.nucleus.NucleusResources";

  /**
   * The bundle is loaded once, when the class is initialized, with the licensed default locale,
   * and then shared by every instance.
   */
  private static ResourceBundle sResourceBundle = 
	  ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());
  //---------------------------------------------------------------------------
  /**
   * <code>NULL_CONFIG_CONST</code> is a ConfigurationConstant with null value,
   * used to detect null settings for primitive properties.
   */
  static ConfigurationConstant NULL_CONFIG_CONST = new ConfigurationConstant(null);

  //---------------------------------------------------------------------------
  /**
   * Default constructor
   */
  public BeanConfigurator() {
  }

  /**
   * Returns the PropertyValueParser for the property's class.
   * This implementation always returns null.
   *
   * @param pClass - The class of the property
   * @return - the PropertyValueParser in charge of parsing values for the
   * targetClass
   */
  public PropertyValueParser getPropertyValueParser(Class pClass)
  {
      return null;
  }

  // Method to set the relative path prefix on the property editors.
  // This data is needed to resolve relative path names for properties.
  void setRelativePathPrefix(String pRelativePathPrefix) {
    // The prefix is stored on PropertyEditors itself, so it affects every configurator that uses
    // those editors afterwards.
    PropertyEditors.setRelativePathPrefix(pRelativePathPrefix);
  }

  //-------------------------------------
  // Methods that configure beans on the base of Properties
  //-------------------------------------

  /**
   * Configures a bean from the specified component configuration properties.
   * Errors encountered are reported through the log.
   * @param pConfigurationName name of configuration.
   * Used to identify the component in error messages.
   * @param pBean bean instance to be configured
   * @param pProperties configuration properties
   * @param pAbsoluteProperties the properties with absolute
   * property values, or null.
   * @param pResolver used to resolve referenced components.
   * @param pLog application logging interface for error reporting.
   */
  public void configureBean(String pConfigurationName,
			    Object pBean,
			    Properties pProperties,
			    Properties pAbsoluteProperties,
			    NameResolver pResolver,
			    ApplicationLogging pLog) {
    if (pLog != null) {
      if(pLog.isLoggingDebug())
        pLog.logDebug("Configuring service from configuration \"" +
                        pConfigurationName + "\"");
    }


    try {
      // Configuration properties are matched against the runtime class of the bean, not against
      // any declared type.
      SimpleConfigurationState state =
	new SimpleConfigurationState(pBean.getClass());

      configureState(pConfigurationName, state, pProperties,
		     pAbsoluteProperties, pLog);

      // Values are collected into the state first and applied to the bean afterwards, so parse
      // errors are logged per property while the rest still apply. Failures while applying are
      // routed by type to the matching handleException.
      state.configureBean(pBean, pResolver);
    } catch (IntrospectionException exc) {
      handleException(pConfigurationName, pBean,
		      exc, pLog);

    } catch (ConfigurationException exc) {
      handleException(pConfigurationName, pBean,
		      exc, pResolver, pLog);

    } catch (IllegalArgumentException exc) {
      handleException(pConfigurationName, pBean,
		      exc, pLog);
    }

  }

  /**
   * Configures a bean from the specified configuration state.
   * Errors encountered are reported through the log.
   * @param pConfigurationName name of configuration.
   * Used to identify the component in error messages.
   * @param pBean bean instance to be configured
   * @param pState the configuration state for the bean
   * @param pResolver used to resolve referenced components.
   * @param pLog application logging interface for error reporting.
   */
  public void configureBean(String pConfigurationName,
			    Object pBean,
			    ConfigurationState pState,
			    NameResolver pResolver,
			    ApplicationLogging pLog) {

    try {
      pState.configureBean(pBean, pResolver);

    } catch (ConfigurationException exc) {
      handleException(pConfigurationName, pBean,
		      exc, pResolver, pLog);

    } catch (IllegalArgumentException exc) {
      handleException(pConfigurationName, pBean,
		      exc, pLog);
    }

  }

  //------------------------------------
  // Error handling methods
  //------------------------------------


  // This method is called to handle a ConfigurationException.
  // It is logged as an error, or as a warning if the resolver
  // considers it one.
  void handleException(String pConfigurationName,
			 Object pBean,
			 ConfigurationException pExc,
			 NameResolver pResolver,
			 ApplicationLogging pLog) {
    if(pLog!= null && pLog.isLoggingError()){
      Enumeration exceptions = pExc.getParentExceptions();
      // A composite exception is reported through its parents, each on its own, recursively. The
      // composite itself produces no message.
      if(exceptions.hasMoreElements()){
        // This is a complex configuration exception, containing
        // parent exceptions
        while(exceptions.hasMoreElements()){
          ConfigurationException parent = (ConfigurationException) exceptions.nextElement();
          handleException(pConfigurationName, pBean, parent, pResolver, pLog);
        }
      } else {
        String propertyName = pExc.getPropertyName();
        Object[] errorArgs = new Object[] { pConfigurationName,
                                            (propertyName == null) ? "(unknown)" : propertyName,
                                            pExc.toString() };

        Throwable root = pExc.getRootException();
        String errorKey = "beanConfiguratorUnableToSetConfiguredProperty";
        // The key is chosen from the wrapped cause before it is unwrapped; an
        // InvocationTargetException keeps the general key even when the setter threw an
        // IllegalArgumentException.
        if(root instanceof IllegalArgumentException){
          errorKey = "beanConfiguratorBadType";
        }

        // If this is an InvocationTargetException, unwrap the wrapper
        if (root instanceof InvocationTargetException) {
          // The logged throwable is the exception the setter threw, not the reflection wrapper.
          root = ((InvocationTargetException) root).getTargetException();
        }

        // Report as a warning if the resolver says so, otherwise as an error.
        if (isConfigurationExceptionWarning(pBean, propertyName, pResolver)) {
          if (pLog.isLoggingWarning())
          {
            if (root != null) {
              pLog.logWarning(getResourceString(errorKey, errorArgs), root);
            }
            else {
              pLog.logWarning(getResourceString(errorKey, errorArgs));
            }
          }
        } else {
          if (root != null) {
            pLog.logError(getResourceString(errorKey, errorArgs), root);
          }
          else {
            pLog.logError(getResourceString(errorKey, errorArgs));
          }
        }
      }
    }
  }

  // This method is called to handle an IntrospectionException.
  // The default behavior is to log this as an error.
  void handleException(String pConfigurationName,
                       Object pBean,
                       IntrospectionException pExc,
                       ApplicationLogging pLog) {
    if(pLog!= null && pLog.isLoggingError()){
      Object[] errorArgs = new Object[] { pBean.getClass().getName(),
                                          pConfigurationName,
                                          pExc.toString() };
      pLog.logError(getResourceString("beanConfiguratorUnableToAccessBeanInfo", errorArgs));
    }
  }

  // This method is called to handle an IllegalArgumentException.
  // The default behavior is to log this as an error.
  void handleException(String pConfigurationName,
                       Object pBean,
                       IllegalArgumentException pExc,
                       ApplicationLogging pLog) {
    if(pLog!= null && pLog.isLoggingError()){
      Object[] errorArgs = new Object[] { pConfigurationName,
                                          pExc.toString() };
      pLog.logError(getResourceString("beanConfiguratorUnableToConfigureService", errorArgs), pExc);
    }
  }

  /**
   * Configures a state from the specified component configuration properties
   *
   * @param pConfigurationName some string representing the context of this
   * configuration, used for error reporting
   * @param pState the state object which is to be configured
   * @param pProperties the component configuration properties to use
   * @param pAbsoluteProperties the properties with absolute
   * property values, or null.
   * @param pLog application logging interface for error reporting.
   */
  public void configureState(String pConfigurationName,
			     ConfigurationState pState,
			     Properties pProperties,
			     Properties pAbsoluteProperties,
			     ApplicationLogging pLog) {
    if (pLog != null) {
      if(pLog.isLoggingDebug())
        pLog.logDebug("Configuring state from configuration \"" +
                        pConfigurationName + "\"");
    }


    //-------------------------------------
    // Configure the bean's properties
    //-------------------------------------

    // Step through all properties:
    Enumeration e = pState.listPropertyNames();
    while (e.hasMoreElements()) {
      String propName = (String) e.nextElement();
      PropertyDescriptor pd = pState.getPropertyDescriptor(propName);
      try {
        configureStateProperty(pConfigurationName,
                               pState,
                               pd,
                               pProperties,
                               pAbsoluteProperties,
                               pLog);
      } catch (IllegalArgumentException exc) {
        // A failure on one property is logged and the loop carries on with the next, so one bad
        // setting never stops the rest.
        if (pLog != null && pLog.isLoggingError()){
          Object[] errorArgs =
            new Object[] { pConfigurationName, propName, exc.toString() };
          pLog.logError(getResourceString("beanConfiguratorUnableToConfigureProperty", errorArgs));
        }

      }
    }

    //-------------------------------------
    // Configuration of sub Properties
    //-------------------------------------
    e = pProperties.keys();
    while (e.hasMoreElements()) {
      String propName = (String) e.nextElement();
      if (! propName.startsWith("$")) {
        int idxPeriod = propName.indexOf(".");
        if (idxPeriod != -1) {
          // Runs after the declared-property pass, so a dotted key such as "a.b" is applied to the
          // sub-property in addition to any top-level settings; keys starting with "$" are skipped
          // here and never reach a setter.
          try {
            // Drops one trailing "^", "-" or "+" so the sub-property descriptor is looked up by
            // its bare path. For "a.b^" the lookup uses "a.b", and configureStateProperty then
            // finds the link form again by appending "^" to the descriptor name.
            if (propName.endsWith("^") ||
                propName.endsWith("-") ||
                propName.endsWith("+")) {
                    propName = propName.substring(0, propName.length() - 1);
                }
            PropertyDescriptor pd =
              BeanUtils.getSubPropertyDescriptor(pState.getComponentClass(),
                                                 propName);
            if (pd != null) {
              configureStateProperty(pConfigurationName,
                                     pState,
                                     propName,
                                     pd,
                                     pProperties,
                                     pAbsoluteProperties,
                                     pLog);
            }
          } catch (IllegalArgumentException exc) {
            if (pLog != null && pLog.isLoggingError()){
              Object[] errorArgs =
                new Object[] { pConfigurationName, propName, exc.toString() };
              pLog.logError(getResourceString("beanConfiguratorUnableToConfigureProperty", errorArgs));
            }
          }
          catch (IntrospectionException exc) {
            if (pLog != null && pLog.isLoggingError()){
              Object[] errorArgs =
                new Object[] { pConfigurationName, propName, exc.toString() };
              pLog.logError(getResourceString("beanConfiguratorUnableToConfigureProperty", errorArgs));
            }
          }
        }
      }
    }

    //-------------------------------------
    // Configure the bean's multicast properties
    //-------------------------------------

    // Now the multicasts:
    e = pState.listEventSetNames();
    while (e.hasMoreElements()) {
      String eventName = (String) e.nextElement();
      EventSetDescriptor esd = pState.getEventSetDescriptor(eventName);
      try {
        configureStateEventSet(pConfigurationName,
                               pState,
                               eventName,
                               esd,
                               pProperties,
                               pAbsoluteProperties,
                               pLog);
      } catch (IllegalArgumentException exc) {
        if (pLog != null && pLog.isLoggingError()) {
          Object[] errorArgs =
            new Object[] { pConfigurationName, eventName, exc.toString() };
          pLog.logError(getResourceString("beanConfiguratorUnableToConfigureEventSet", errorArgs));
        }
      }
    }

    //-------------------------------------
    // Configuration of sub Event Set Properties
    //-------------------------------------
    e = pProperties.keys();
    while (e.hasMoreElements()) {
      String propName = (String) e.nextElement();
      if (! propName.startsWith("$")) {
        int idxPeriod = propName.indexOf(".");
        if (idxPeriod != -1) {
          try {
            if (propName.endsWith("^") ||
                propName.endsWith("-") ||
                propName.endsWith("+")) {
                    propName = propName.substring(0, propName.length() - 1);
                }
            // Only keys ending in "Listeners" name an event set; "a.fooListeners" becomes event
            // name "a.foo" for the sub event-set lookup.
            if (propName.endsWith("Listeners")) {
              String strEventName = propName.substring(0, propName.length() -
                                                          "Listeners".length());
              EventSetDescriptor esd =
                BeanUtils.getSubEventSetDescriptor(pState.getComponentClass(),
                                                   strEventName);
              if (esd != null) {
                  configureStateEventSet(pConfigurationName,
                                         pState,
                                         strEventName,
                                         esd,
                                         pProperties,
                                         pAbsoluteProperties,
                                         pLog);
              }
            }
          } catch (IllegalArgumentException exc) {
              if (pLog != null && pLog.isLoggingError()){
                Object[] errorArgs =
                  new Object[] { pConfigurationName, propName, exc.toString() };
                pLog.logError(getResourceString("beanConfiguratorUnableToConfigureProperty", errorArgs));
            }
          }
          catch (IntrospectionException exc) {
            if (pLog != null && pLog.isLoggingError()){
              Object[] errorArgs =
                new Object[] { pConfigurationName, propName, exc.toString() };
              pLog.logError(getResourceString("beanConfiguratorUnableToConfigureProperty", errorArgs));
            }
          }
        }
      }
    }
  }

  //==========================================================
  // A class is constant if it has a property editor, or is an
  // array whose component type is constant.
  //==========================================================
  public boolean isConstant(Class pClass) {
    // Only the presence of an editor matters, so arrays of arrays recurse down to the innermost
    // component type.
    if(PropertyEditors.getPropertyEditor(pClass) != null ) return true;

    if(pClass.isArray())
      return this.isConstant(pClass.getComponentType());

    return false;
  }

  public void configureStateProperty(String pConfigurationName,
                                     ConfigurationState pState,
                                     PropertyDescriptor pDescriptor,
                                     Properties pProperties,
                                     Properties pAbsoluteProperties,
                                     ApplicationLogging pLog) {

    String name = pDescriptor.getName();

    configureStateProperty(pConfigurationName,
                           pState,
                           name,
                           pDescriptor,
                           pProperties,
                           pAbsoluteProperties,
                           pLog);
    return;
  }


  void configureStateProperty(String pConfigurationName,
                              ConfigurationState pState,
                              String pPropertyName,
                              PropertyDescriptor pDescriptor,
                              Properties pProperties,
                              Properties pAbsoluteProperties,
                              ApplicationLogging pLog) {


    String name = pDescriptor.getName();
    String origName = pPropertyName;

    Method m = pDescriptor.getWriteMethod();
    String value = pProperties.getProperty(origName);
    if (value == null) {
      // With no plain setting, the linked form "name^" is tried. From here on name carries the
      // "^", and getProperty relies on that suffix to build a linked reference to another
      // component's property.
      String linkName = name + '^';
      value = pProperties.getProperty(linkName);
      if (value == null) {
        if (m != null  && pLog != null && pLog.isLoggingDebug())
          pLog.logDebug("No property value for property \"" + pConfigurationName +
                          "." + origName + "\"");
        return ;
      } else {
        name = linkName;
      }
    }

    // A read-only property, or a setter with a parameter count other than one, is skipped after
    // the value check, so a debug message is logged only when a value was actually given.
    Class params[] = m == null ? null : m.getParameterTypes();

    if (m == null || params == null || params.length != 1) {
      if (pLog != null && pLog.isLoggingDebug())
        pLog.logDebug("No property setter method for \"" + pConfigurationName +
                       "." + origName + "\"");
      return;
    }

    // The absolute value, looked up under the same key (with "^" if linked), is used for
    // references; the raw value is still what editors parse. With no absolute properties both are
    // the same string.
    String absvalue = null;
    if (pAbsoluteProperties != null) {
        absvalue = pAbsoluteProperties.getProperty(name);
    }
    if (absvalue == null) {
        absvalue = value;
    }
    Class paramType = params[0];

    ConfigurationProperty configProperty;
    configProperty =  getProperty(pConfigurationName, name, value, absvalue,
                                  paramType, pLog);
    if (configProperty == null) {
      // Assume that the error has been reported
      return;
    } else {
      // A setting with no editor and an empty value turns into a null constant; a primitive setter
      // cannot take null, so the property is left unset instead of failing later during
      // configureBean.
      if (params[0].isPrimitive() && configProperty.equals(NULL_CONFIG_CONST)) {
        return;
      }
    }

    // Stored under the name as given (possibly dotted), never under the "^" form, so
    // representState writes the plain key back.
    pState.setProperty(origName, configProperty);

    return;
  }

  /**
   * @param pConfigurationName
   * @param pName
   * @param pValue
   * @param pAbsValue
   * @param pClass
   * @param pLog
   * @return a ConfigurationProperty object for the given parameters
   */
  public ConfigurationProperty getProperty(String pConfigurationName,
                                            String pName,
                                            String pValue,
                                            String pAbsValue,
                                            Class pClass,
                                            ApplicationLogging pLog) {

      // Handle linked properties ie. properties from other components
      if (pName.endsWith("^")) {
          return getLinkedConfigurationProperty(pConfigurationName,
                                                pName,
                                                pAbsValue,
                                                pClass,
                                                pLog);

      }


    // Handle attempts to use String representations of Maps.

    PropertyEditor editor = PropertyEditors.getPropertyEditor(pClass);
    // A Map property whose text has no "=" is read as the name of a component to reference, not as
    // a comma-delimited map. "a=1,b=2" stays a map constant, while "/some/Map" falls through and
    // becomes a reference.
    if ((editor instanceof PropertyEditors.MapPropertyEditor) &&
        pValue != null &&
        pValue.trim().length() > 0) {
      // If this is a MapPropertyEditor and the value contains no
      // key/value indicators, treat the value as a service name
      // instead of a comma delimited map.
      if (pValue.indexOf("=") == -1) {
        editor = null;
        if (pLog != null && pLog.isLoggingDebug()) {
          pLog.logDebug("No key=value pairs were found for Map property , " +
                         pConfigurationName +
                         "  treating as a service name");
        }
      }
    }


    // Handle constants :

    if (editor != null) {
      try {
        editor.setAsText(pValue);
        return new ConfigurationConstant(editor.getValue());
      } catch (TwoDigitYearException exc) {
        if (pLog != null && pLog.isLoggingWarning()){
          Object[] errorArgs =
            new Object[] { pValue, pConfigurationName, pName };
          pLog.logWarning(getResourceString("beanConfiguratorTwoDigitYearError", errorArgs));
        }
        // A two-digit year is not fatal: the warning is logged and the date the editor calculated
        // is kept as the constant.
        return new ConfigurationConstant(exc.getCalculatedDate());

      } catch (IllegalArgumentException exc) {
        if (pLog != null && pLog.isLoggingError()){
          Object[] errorArgs =
            new Object[] { pValue,
                           pConfigurationName,
                           pName,
                           pClass.getName(),
                           exc.toString() };
          pLog.logError(getResourceString("beanConfiguratorCannotParseProperty", errorArgs));
        }
        // Null tells the caller the error has already been logged and the property must be left
        // unset.
        return null;
      }
    }

    // There was no property editor; check whether this is an array.
    if (pClass.isArray()) {
      // The component type, not the array type, is passed on, so each item is parsed with the
      // component editor or becomes a reference.
      return getArrayConfigurationProperty(pConfigurationName,
                                      pName,
                                      pValue,
                                      pAbsValue,
                                      pClass.getComponentType(),
                                      pLog);
        }

    // Handle ServiceMap :

    if (ServiceMap.class.isAssignableFrom(pClass)) {
      // Keys come from the raw value and targets from the absolute value, matched by position.
      // This relies on both strings splitting into the same number of items. An item with no "="
      // leaves a null slot in cleanpairs.
      String[] pairs = StringUtils.splitStringAtCharacter(pValue, ',');
      String[] abspairs = StringUtils.splitStringAtCharacter(pAbsValue, ',');
      String[] cleanpairs = new String[pairs.length];
      for(int i = 0; i < pairs.length ; ++i) {
        String pair = pairs[i];
        String abspair = abspairs[i];
        int ix1 = pair.indexOf('=');
        int ix2 = abspair.indexOf('=');
        if(ix1>=0 && ix2>=0){
          String key = pair.substring(0,ix1).trim();
          String absvalue = abspair.substring(ix2+1);
          cleanpairs[i] = key + '=' + absvalue;
        }
      }
      return new ConfigurationRefMap(cleanpairs);
    }
        if (ResolvingMap.class.isAssignableFrom(pClass)) {
      ConfigurationRefResolvingMap crrm = new ConfigurationRefResolvingMap(pValue);
      ResolvingMap rm = crrm.getRefMap();
      Iterator ii = rm.keySet().iterator();
      while(ii.hasNext()) {
        Object key = ii.next();
        ResolveableValue rv = rm.getResolveableValue(key);
        if(rv!=null) {
          // Each resolvable entry becomes a linked property reference built from its component
          // name. The class is passed as null, since getLinkedConfigurationProperty only reads the
          // string.
          ConfigurationProperty cp = this.getLinkedConfigurationProperty(pConfigurationName,
                                                                         pName,
                                                                         rv.getComponentName(),
                                                                         null,
                                                                         pLog);
          rv.setConfigurationProperty(cp);
        }
      }
            return crrm;
        }

    // Handle enum's

    if (pClass.isEnum()) {
      // A blank value yields a null constant; otherwise the text must match the name of a public
      // static field of the enum.
      String fieldName = StringUtils.extractStringIfBlank(pValue, null);
      if (fieldName != null) {
        try {

          Field enumField = pClass.getField(fieldName);
          return new ConfigurationConstant(enumField.get(null));
        }
        catch (Throwable t) {
          // A name that is not a valid constant is logged only at debug level and then falls
          // through, so the text is treated as a component reference.
          if (pLog != null && pLog.isLoggingDebug()) {
            Object[] errorArgs = new Object[] { pConfigurationName, pName, t.toString() };
            pLog.logDebug(getResourceString("beanConfiguratorUnableToConfigureProperty", errorArgs));
          }
        }
      }
      else {
        return new ConfigurationConstant(null);
      }
    }

    // Otherwise the value is a reference to another component

    if(pValue != null && pValue.trim().length() > 0 ) {
      // The absolute form of the value is what gets resolved as the component name.
      return new ConfigurationRef(pAbsValue);
    }
    return new ConfigurationConstant(null);
  }

  public ConfigurationProperty getArrayConfigurationProperty(String pConfigurationName,
                                                String pName,
                                                String pValue,
                                                String pAbsValue,
                                                Class pClass,
                                                ApplicationLogging pLog){
    PropertyEditor editor = PropertyEditors.getPropertyEditor(pClass);
    if (editor != null) {
      try {
        String[] values = StringUtils.splitStringAtCharacter(pValue, ',');
        // One slot per comma-separated item. A null from the editor leaves that slot at its
        // default (null, or zero for a primitive component type) instead of failing.
        Object ret = Array.newInstance(pClass, values.length);
        for (int i = 0; i < values.length; i++) {
          editor.setAsText(values[i]);
          Object arrval = editor.getValue();
          if (arrval != null) {
            Array.set(ret, i, arrval);
          }
        }
        return new ConfigurationConstant(ret);
      }catch (TwoDigitYearException exc) {
        if (pLog != null && pLog.isLoggingWarning()){
          Object[] errorArgs =
            new Object[] { pValue, pConfigurationName, pName };
          pLog.logWarning(getResourceString("beanConfiguratorTwoDigitYearError", errorArgs));
        }
        // As in getProperty, a two-digit year replaces the whole array with the calculated date
        // constant rather than an array.
        return new ConfigurationConstant(exc.getCalculatedDate());

      } catch (IllegalArgumentException exc) {
        if (pLog != null && pLog.isLoggingError()){
          Object[] errorArgs =
            new Object[] { pValue,
                           pConfigurationName,
                           pName,
                           pClass.getName(),
                           exc.toString() };
          pLog.logError(getResourceString("beanConfiguratorCannotParseProperty", errorArgs));
        }
        return null;
      }
    }
    // With no editor for the component type, each comma-separated absolute item becomes a
    // reference of the component type.
    String[] absValues = StringUtils.splitStringAtCharacter(pAbsValue, ',');
    return new ConfigurationRefArray(pClass, absValues);
  }

  public ConfigurationProperty getLinkedConfigurationProperty(
                                                String pConfigurationName,
                                                String pName,
                                                String pAbsValue,
                                                Class pClass,
                                                ApplicationLogging pLog)
  {
    // The first "." after the last "/" splits the component path from the property path. For
    // "/a/B.x.y" the service is "/a/B" and the property names are "x" and "y". A
    // value with no "." is logged and returns null.
    int ix = pAbsValue.indexOf('.', pAbsValue.lastIndexOf('/') + 1);

    if(ix < 0) {
      if(pLog!=null && pLog.isLoggingError()){
        Object[] errorArgs =
          new Object[] { pConfigurationName, pName };
          pLog.logError(getResourceString("beanConfiguratorNoPropertyName", errorArgs));
        }
      return null;
    }
    String serviceName = pAbsValue.substring(0, ix);
    String[] propertyNames =
      StringUtils.splitStringAtCharacter(pAbsValue.substring(ix+1), '.');
    return new ConfigurationRefProperty(serviceName, propertyNames);
  }


    /**
     * Reads "<event>Listeners". Listener entries are parsed like an array of the add-listener
     * parameter type, so several comma-separated components can be registered. Settings whose add
     * method does not take exactly one argument are ignored without a log entry.
     */
    void configureStateEventSet(String pConfigurationName,
                                ConfigurationState pState,
                                String pEventName,
                                EventSetDescriptor pDescriptor,
                                Properties pProperties,
                                Properties pAbsoluteProperties,
                                ApplicationLogging pLog){

    String origName = pEventName;
    String name = pDescriptor.getName();
    String propertyName = origName + "Listeners";
    String value = pProperties.getProperty(propertyName);

    if (value == null) {
      return;
    }

    Method m = pDescriptor.getAddListenerMethod();
    Class params[] = m == null ? null : m.getParameterTypes();
    if (m == null || params == null || params.length != 1) {
      return ;
    }

    Class paramType = params[0];

    String absvalue = null;
    if (pAbsoluteProperties != null) {
        absvalue = pAbsoluteProperties.getProperty(propertyName);
    }
    if (absvalue == null) {
        absvalue = value;
    }
    ConfigurationProperty configProperty =
      getArrayConfigurationProperty(pConfigurationName, name, value, absvalue,
                                    paramType, pLog);
    if (configProperty == null) {
      // Assume that the error has been reported
      return;
    }

    pState.setEventListeners(origName, configProperty);

    return;
  }

  /** Records the configuration properties of the given configuration
      state (properties and event listeners) into the given Properties.
  */
  public void representState(String pConfigurationName,
                             ConfigurationState pState,
                             Properties pProperties)
                              throws IntrospectionException, IllegalArgumentException {

    // Retrieve the bean's type information:
    Class cl = pState.getComponentClass();

    BeanInfo info;

    try {
      info = BeanUtils.getBeanInfo(cl);
    } catch (NullPointerException exc) {
      // If the class reports no declared methods, report this
      // as an IntrospectionException.
      Method[] methods = cl.getDeclaredMethods();
      // Turns the NullPointerException into an IntrospectionException only when the class reports
      // a null method array; any other NPE is rethrown unchanged.
      if (methods == null) {
        throw new IntrospectionException("getDeclaredMethods returns null");
      }

      // Otherwise rethrow the original exception
      throw exc;
    }

    representState(pConfigurationName, pState, info, pProperties);
  }

  void representState(String pConfigurationName, ConfigurationState pState,
                      BeanInfo pInfo,
 Properties pProperties) {

    Enumeration e = pState.listPropertyNames();
    while (e.hasMoreElements()) {
        String propName = (String) e.nextElement();
        this.representStateProperty(pConfigurationName, pState,
                        propName, pProperties);
    }
    e = pState.listEventSetNames();
    while (e.hasMoreElements()) {
        String eventName = (String) e.nextElement();
        this.representStateEventSet(pConfigurationName, pState,
                        eventName, pProperties);
    }

  }


    void representStateProperty(String pConfigurationName,
                                ConfigurationState pState,
                                String pPropertyName,
                                Properties pProperties) {
        ConfigurationProperty configProp = pState.getProperty(pPropertyName);
        if(configProp != null) {
            configProp.addToProperties(pProperties, pPropertyName);
        }
    }


    void representStateEventSet(String pConfigurationName,
                                ConfigurationState pState,
                                String pEventName,
                                Properties pProperties) {
        ConfigurationProperty configProp = pState.getEventListeners(pEventName);
        if(configProp != null) {
            // The key written back matches the "<event>Listeners" form that configureStateEventSet
            // reads.
            configProp.addToProperties(pProperties, pEventName+"Listeners");
        }
    }

  /**
   * Return a formatted message from our resource bundle.
   */
  private String getResourceString(String pPattern){
    String mFormattedMessage = "";
    mFormattedMessage = 
				ResourceUtils.getMsgResource(pPattern,
				MY_RESOURCE_NAME,
																		 sResourceBundle);
    return mFormattedMessage;

  }
  /**
   * Return a formatted message from our resource bundle.
   */
  private String getResourceString(String pPattern , Object[] pPatternArgs){
    String mFormattedMessage = "";

    // With no arguments the message is fetched without formatting.
    if( pPatternArgs == null ){
      mFormattedMessage = 
				ResourceUtils.getMsgResource(pPattern,
				MY_RESOURCE_NAME,
                                		     sResourceBundle);
    }else {
      mFormattedMessage =
                ResourceUtils.getMsgResource(pPattern,
				MY_RESOURCE_NAME,
                                		     sResourceBundle,
                                                     pPatternArgs);
    }
    return mFormattedMessage;

  }

  public boolean isConfigurationExceptionWarning(Object pBean, String pPropertyName, NameResolver pResolver) {
    // Only Nucleus resolvers can mark a failure as a warning. Any other resolver, or null, makes
    // every configuration failure an error.
    if (pResolver instanceof NucleusNameResolver) {
      return ((NucleusNameResolver)pResolver).isConfigurationExceptionWarning(pBean, pPropertyName);
    }
    if (pResolver instanceof Nucleus) {
      return((Nucleus) pResolver).isConfigurationExceptionWarning(pBean, pPropertyName);
    }
    return false;
  }

}
