package atg.service.filter.bean;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 *  A simple extension of GenericService that implements BeanFilter, 
 *  providing 
 *    (1) simple inspection of property values of the object in question, and 
 *    (2) simple inspection of property values of properties in the object 
 *        in question, when those property values are themselves Object instances.
 *  
 * @see #getPropertyValue(Object, String, ApplicationLogging)
 * @see #getSubPropertyValue(Object, String, ApplicationLogging)
 */
public abstract class BeanFilterImpl extends GenericService implements BeanFilter {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/filter/bean/BeanFilterImpl.java#2 $$Change: 878943 $";
  
  /**
   * Derived from the version string, so any edit to CLASS_VERSION changes the serialization id.
   */
  public static final long serialVersionUID = BeanFilterImpl.CLASS_VERSION.hashCode();
  
  private static final String ERROR_UNABLE_RESOLVE_PROPERTY_CUSTOMIZER =
    "atg.service.filter.bean.BeanFilterImpl.errorUnableResolvePropertyCustomizer";
  
  private static final String WARNING_PROPERTY_NOT_FOUND =
    "atg.service.filter.bean.BeanFilterImpl.warningPropertyNotFound";

  
  /** {@inheritDoc} */
  public Object applyFilter (Object pTargetObject, Map<BeanFilterRegistry.FilterOptionKey, ?> pOptions) throws BeanFilterException {
    // Passing a null filter id tells the concrete filter to apply its default behaviour.
    return doApplyFilter(pTargetObject, null, pOptions);
  }
  
  /** {@inheritDoc} */
  public Object applyFilter (Object pTargetObject, String pFilterId, Map<BeanFilterRegistry.FilterOptionKey, ?> pOptions) throws BeanFilterException {
    return doApplyFilter(pTargetObject, pFilterId, pOptions);
  }
  
  /** Implements the doApplyFilter behavior for concrete BeanFilters
   * @param pTargetObject The object to which to apply the filter
   * @param pFilterId the specific bean filter to apply
   * @param pOptions the filter options
   * @return the filtered object
   * @throws BeanFilterException
   */
  public abstract Object doApplyFilter (Object pTargetObject, String pFilterId, Map<BeanFilterRegistry.FilterOptionKey, ?> pOptions) throws BeanFilterException;
  
  /**
   * Gets the value from the object via a property path. The property path contains 
   * one or more properties to follow. These properties may be neted using the
   * '.' notation to denote properties within properties.
   * 
   * If there are any null references along the property path, the result of 
   * this property resolition is null.
   * 
   * @param pObject the object on which to resolve the property
   * @param pPropertyName the property path
   * @return the value of the property specified by the property path
   */
  static public Object getPropertyValue(Object pObject, 
      String pPropertyName, ApplicationLogging pLog) throws BeanFilterException {
    try { 
      Object propValue = null;
      // A leading '$' asks for a top-level bean property read through plain introspection instead
      // of a DynamicBeans path, so no nested '.' lookup is done.
      if (pPropertyName.startsWith("$")) {
        // Local top level properties
        propValue = getDollarPrefixedPropertyName(pObject, pPropertyName, pLog);
      } else {
        // So that we get introspection for beans that don't hvae the read method,  
        // we use DynamicBeans
        try {
          propValue = DynamicBeans.getPropertyValue(pObject, pPropertyName);
        } catch (PropertyNotFoundException e) {
          // A missing property is not an error: it is logged as a warning and null is returned, so
          // callers cannot tell it apart from a property whose value is null.
          if (pLog.isLoggingWarning()) {
            String msg = Messages.getString(WARNING_PROPERTY_NOT_FOUND,
                new Object[] {
                  pPropertyName,
                  pObject.getClass().getName()
                });
            pLog.logWarning(msg);
          }
        }
      }

      return propValue;
    } catch (InvocationTargetException e) {
      throw new BeanFilterException(e);
    } catch (IntrospectionException e) {
      throw new BeanFilterException(e);
    } catch (IllegalAccessException e) {
      throw new BeanFilterException(e);
    } 
  }
  
  /** Gets the value from the object via a property path.
   * 
   * If there are any null references along the property path, the result of 
   * this property resolition is null.
   * @param pObject the object on which to resolve the property
   * @param pPropertyName the property path
   * @return the value of the property specified by the property path
   */
  static public Object getSubPropertyValue(Object pObject, String pPropertyName, 
      ApplicationLogging pLog) throws BeanFilterException {
    
    try {
      Object propValue = null;
      if (pPropertyName.startsWith("$")) {
        propValue = getDollarPrefixedPropertyName(pObject, pPropertyName, pLog);
      } else {
        // So that we get introspection for beans that don't hvae the read method,  
        // we use DynamicBeans
        try {
          // Unlike getPropertyValue, this follows a dotted path such as "a.b", returning null at
          // the first null link.
          propValue = DynamicBeans.getSubPropertyValue(pObject, pPropertyName);
        } catch (PropertyNotFoundException e) {
          if (pLog.isLoggingWarning()) {
            String msg = Messages.getString(WARNING_PROPERTY_NOT_FOUND,
                new Object[] {
                  pPropertyName,
                  pObject.getClass().getName()
                });
            pLog.logWarning(msg);
          }
        }
      }
      return propValue;
    } catch (InvocationTargetException e) {
      throw new BeanFilterException(e);
    } catch (IntrospectionException e) {
      throw new BeanFilterException(e);
    } catch (IllegalAccessException e) {
      throw new BeanFilterException(e);
    } 
    
  }
  

  /**
   * Resolves the customizer component by its Nucleus path and lets it compute the value; a null
   * path returns null without any lookup.
   */
  static public Object getPropertyCustomizerPropertyValue(
      Object pTargetObject, 
      String pPropertyName,
      String  pPropertyCustomizerPath,
      Map<String, String> pAttributes, ApplicationLogging pLog) throws BeanFilterException
  {
    
    if (pPropertyCustomizerPath == null)
      return null;
    
    PropertyCustomizer propCustomizer = null;
    
    // Inside a request the name resolves against request scope, so request- and session-scoped
    // customizers can be found; otherwise the global Nucleus is used.
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    if (request != null) {
      propCustomizer = (PropertyCustomizer)
        request.resolveName(pPropertyCustomizerPath);
    } else {
      propCustomizer =
        (PropertyCustomizer)
          Nucleus.getGlobalNucleus().resolveName(pPropertyCustomizerPath);
    }

    // A path that does not resolve is a configuration error and throws, unlike a missing property,
    // which only logs.
    if (propCustomizer == null) {
      String msg = 
        Messages.getString(ERROR_UNABLE_RESOLVE_PROPERTY_CUSTOMIZER,
          new Object[] { 
            pPropertyCustomizerPath
          });
      throw new BeanFilterException(msg);
    }

    Object value = 
      propCustomizer.getPropertyValue(
        pTargetObject, 
        pPropertyName, 
        pAttributes);
    
    return value;
  }

  
//---------------------------------------------------------------------
  /**
   * Reads a top level property named by pPropertyName without its leading '$'.
   * @param pObject
   * @param pPropertyName
   * @param pLog
   * @return the property value, or null if it could not be read
   * @throws InvocationTargetException
   * @throws IntrospectionException
   * @throws IllegalAccessException
   * @throws IllegalArgumentException
   */
  private static Object getDollarPrefixedPropertyName(Object pObject,
      String pPropertyName, ApplicationLogging pLog)
      throws IllegalArgumentException, IllegalAccessException,
      InvocationTargetException, IntrospectionException {
    Object propValue = null;
    // Strips the single '$', e.g. "$name" becomes the bean property "name".
    String propName = pPropertyName.substring(1);
    PropertyDescriptor[] propDescriptors =
      Introspector.getBeanInfo(pObject.getClass()).getPropertyDescriptors();
    for (PropertyDescriptor propDesc : propDescriptors) {
      String propDescName = propDesc.getName();
      if (propName.equals(propDescName)) {
        Method read = propDesc.getReadMethod();
        if (read != null) {
          propValue = read.invoke(pObject);
        } else if (Boolean.class.equals(propDesc.getPropertyType())) {
          if (pLog.isLoggingDebug()) {
            pLog.logDebug("No read method found for " + propName + ".  Make sure that your read method starts with 'get' instead of 'is'.  'is' is only supported for boolean and not for Boolean");
          }
        } else {
          if (pLog.isLoggingDebug()) {
            pLog.logDebug("No read method found for " + propName);
          }
        }
        // Property names are unique per bean, so the search stops at the first match whether or
        // not it could be read.
        break;
      }
    }
    return propValue;
  }

}
