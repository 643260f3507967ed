/*
 * Abstract base for component snapshots read from a client's property map: subclasses implement
 * loadFromProperties to look up values by path, keeping ClientProperty objects where later linking
 * needs them, and the static helpers here turn an absent path or property into a null value
 * instead of an exception.
 */
package atg.service.configuration.group.validation.repository;

import atg.service.configuration.group.validation.ClientProperty;
import atg.service.configuration.group.validation.ValidationClient;

import java.util.Map;

public abstract class ComponentInfo
{
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/group/validation/repository/ComponentInfo.java#2 $$Change: 878943 $";

  
  //---------------------------------------------------------------------
  /**
   * Loads all information we need from the properties, storing property paths
   * when we need to link some information together.
   **/
  public abstract void loadFromProperties (ValidationClient pClient,
                                           String pBasePath,
                                           Map<String, ClientProperty> pPathToProperty);

  
  //---------------------------------------------------------------------
  /** 
   * Null-safe compare function.
   **/
  static boolean nullSafeEquals (Object pOne, Object pTwo)
  {
    // Identity check also covers both arguments being null, which count as equal.
    if (pOne == pTwo)
      return true;
    
    // Past the identity check, a null first argument means the second is non-null, so they differ.
    if (pOne == null)
      return false;
    
    return pOne.equals (pTwo);
  }
  
  
  //---------------------------------------------------------------------
  /**
   * Handles null properties gracefully.
   **/
  protected static String getPropertyValue (ClientProperty pProperty)
  {
    if (pProperty == null)
      return null;
    
    return pProperty.getPropertyValue();
  }
  
  
  //---------------------------------------------------------------------
  /**
   * Retrieves a property, handles non-existence gracefully.
   **/
  protected static String getPropertyValue (Map<String, ClientProperty> pSourceMap,
                                            String pPropertyPath)
  {
    // An absent path gives null from the map, which the single-argument overload turns into a null
    // value.
    ClientProperty prop = pSourceMap.get (pPropertyPath);
    return getPropertyValue (prop);
  }
}
