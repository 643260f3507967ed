package atg.eai.framework;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.MutableRepository;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.rql.RqlStatement;

import java.beans.IntrospectionException;
import java.lang.reflect.Array;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * A collection of utility-like methods
 */

public abstract class EAIUtils
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/EAIUtils.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * An empty list provided to prevent creation of excess objects.
   *
   */
    
  public static final List EMPTY_LIST = new Vector();

  /**
   * A list of Classes that are considered atomic (don't need to be jumped into any deeper if requested)
   *
   */

  static List mAtomicTypes = new Vector();
  
  //-------------------------------------
  
  /**
   * Initializes the mAtomicTypes List with all the atomic classes.
   */

  static
  {
    // Boxed primitives, String and the date and time types are treated as leaves, so populate
    // copies them directly and does not recurse into them.
    mAtomicTypes.add(java.lang.Byte.class);
    mAtomicTypes.add(java.lang.String.class);
    mAtomicTypes.add(java.util.Date.class);
    mAtomicTypes.add(java.sql.Date.class);
    mAtomicTypes.add(java.sql.Time.class);
    mAtomicTypes.add(java.sql.Timestamp.class);
    mAtomicTypes.add(java.lang.Short.class);
    mAtomicTypes.add(java.lang.Integer.class);
    mAtomicTypes.add(java.lang.Long.class);
    mAtomicTypes.add(java.lang.Double.class);
    mAtomicTypes.add(java.lang.Float.class);
    mAtomicTypes.add(java.lang.Boolean.class);
  }

  //-------------------------------------
  
  /**
   * @param pRepository
   *   repository against which matchProperty check has to be performed
   * @param pItemType
   *   the type of item on which to perform the match
   * @param pMatchProperties
   *   a list of matchProperties
   * @param pData
   *   a transient object that represents an item
   *
   */

  public static RepositoryItem[] match(Repository pRepository, String pItemType, List pMatchProperties, Object pData) throws RepositoryException 
  {
    // With no match properties, matching falls back to the single property "id".
    if (pMatchProperties == null || pMatchProperties.size() == 0)
    {
      pMatchProperties = new Vector();
      pMatchProperties.add("id");
    }

    int matchCount = pMatchProperties.size();
    Object[] matchValues = new Object[matchCount];
    StringBuffer buffer = new StringBuffer();

    for (int i = 0; i < matchCount; ++i)
    {
      // Builds one clause per property, each bound to a positional parameter, e.g. ["name","code"]
      // gives "name = ?0 AND code = ?1".
      buffer.append(pMatchProperties.get(i) + " = ?" + i);
      if (i < matchCount-1)
      {
        buffer.append(" AND ");
      }
      try
      {
        String matchProperty = pMatchProperties.get(i).toString();
        // A property missing on pData leaves its slot null, so that clause is matched against
        // null.
        matchValues[i] = DynamicBeans.getPropertyValue(pData, matchProperty);    
      }
      catch (PropertyNotFoundException e)
      {
      }
    }

    // The property names go straight into the RQL text, so each must be a valid property of
    // pItemType.
    RqlStatement stmt = RqlStatement.parseRqlStatement(buffer.toString());
    return stmt.executeQuery(pRepository.getView(pItemType), matchValues);
  }

  //-------------------------------------
  
  /**
   * @param pRepository
   *   repository against which matchProperty check has to be performed
   * @param pItemType
   *   the type of item on which to perform the match
   * @param pMatchProperty
   *   the name of the 'matchProperty'
   * @param pData
   *   a transient object that represents an item
   */

  public static RepositoryItem[] match(Repository pRepository, String pItemType, String pMatchProperty, Object pData) throws RepositoryException 
  {
    // A null property name defaults to "id"; an empty string does not.
    if (pMatchProperty == null)
    {
      pMatchProperty = "id";
    }

    Object matchValue = null;    
    try
    {
      matchValue = DynamicBeans.getPropertyValue(pData, pMatchProperty);
    }
    catch (PropertyNotFoundException e)
    {
    }
    
    // A property missing on pData leaves matchValue null, and the query then runs against null.
    String rql = pMatchProperty+ " = ?0";
    RqlStatement stmt = RqlStatement.parseRqlStatement(rql);
    return stmt.executeQuery(pRepository.getView(pItemType), new Object[]{matchValue});
  }

  //-------------------------------------
  
  /**
   * Returns true if the class in question is atomic. In other words, refers to an instance of that doesn't need
   * to be navigated further. Atomic types include: primitive types, String, and the numeric representations (Integer, Float, etc.)
   * 
   *
   */
  
  public static boolean isSimpleType(Class pType)
  {
    // Null is not simple; any primitive class is, as is anything listed in mAtomicTypes.
    if (pType == null)
      return false;
    if (pType.isPrimitive())
      return true;
    if (mAtomicTypes.contains(pType))
      return true;
    return false;
  }

  //-------------------------------------
  
  /**
   * Construct a typed object from a string and a target class specification.
   *
   */

  public static Object upgrade(String pString, Class pType)
  {
    try
    {
      // isAssignableFrom checks run in this order, so a broad type such as Object or Number
      // matches the first branch; with Object, "12" becomes a Byte.
      if (pType.isAssignableFrom(Byte.class))
      {
        return new Byte(Byte.parseByte(pString));
      }
      else  if (pType.isAssignableFrom(Short.class))
      {
        return new Short(Short.parseShort(pString));
      }
      else if (pType.isAssignableFrom(Integer.class))
      {
        return new Integer(Integer.parseInt(pString));
      }
      else  if (pType.isAssignableFrom(Long.class))
      {
        return new Long(Long.parseLong(pString));
      }
      else  if (pType.isAssignableFrom(Float.class))
      {
        return new Float(Float.parseFloat(pString));
      }
      else  if (pType.isAssignableFrom(Double.class))
      {
        return new Double(Double.parseDouble(pString));
      }
      else  if (pType.isAssignableFrom(Boolean.class))
      {
        // parseBoolean never throws; any text other than "true" (ignoring case) gives false.
        return new Boolean(Boolean.parseBoolean(pString));
      }
      else  if (pType.isAssignableFrom(Timestamp.class))
      {
        // Timestamp.valueOf expects the yyyy-[m]m-[d]d hh:mm:ss[.f...] form; other text throws and
        // ends up as null.
        return Timestamp.valueOf(pString);
      }
      else
      {
        // Unknown target types get the string back unchanged.
        return pString;
      
      }
    }
    // just in case we got some junk from the user
    catch (RuntimeException re)
    {
      // Any parse failure, such as "abc" for Integer or "300" for Byte, returns null instead of
      // throwing.
      return null;
    }
  }

  //-------------------------------------
  
  /**
   * Invoked to perform a copy from a source object to a destination object. Uses DynamicBeans to find 
   * and populate when possible.
   *
   */

  public static void populate(Object pSource, Object pTarget)
    throws EAIException
  {
    // EMPTY_LIST is shared, so it must never be modified.
    populate(pSource, pTarget, EMPTY_LIST);
  }
  //-------------------------------------
  
  /**
   * Invoked to perform a copy from a source object to a destination object. Uses DynamicBeans to find
   * and populate when possible.
   *
   */
  @SuppressWarnings("unchecked")
  public static void populate(Object pSource, Object pTarget, List pIgnoreList)
    throws EAIException 
  {
    // Only null arguments throw; every later failure is logged and swallowed, so a populate can be
    // partial.
    if (pSource == null)
    {
      throw new EAIException("Null source passed to populate()");
    }
    if (pTarget == null)
    {
      throw new EAIException("Null destination object passed to populate()");
    }
    try
    {
      
      DynamicBeanInfo sourceInfo = DynamicBeans.getBeanInfo(pSource);
      DynamicBeanInfo targetInfo = DynamicBeans.getBeanInfo(pTarget);

      logDebug("POPULATING");

      if(sourceInfo.getBeanDescriptor() != null)
	logDebug("\tsource type: " + sourceInfo.getBeanDescriptor().getDisplayName());
      else
	logDebug("\tsource type: " + sourceInfo.toString());
      if(targetInfo.getBeanDescriptor() != null)
	logDebug("\ttarget type: " + targetInfo.getBeanDescriptor().getDisplayName());
      else
	logDebug("\ttarget type: " + targetInfo.toString());
      
      DynamicPropertyDescriptor[] descs = sourceInfo.getPropertyDescriptors();
      for (int i = 0; i < descs.length; ++i)
      {
        DynamicPropertyDescriptor sourceDesc = descs[i];
        // get the name of the property
        // and the declared type
        String propName = sourceDesc.getName();


        Class sourceType = sourceDesc.getPropertyType();
        logDebug("POPULATING property " + propName);
        logDebug("source type " + sourceType);

        // pIgnoreList is matched against top-level property names only; nested populate calls use
        // the empty list.
        if (pIgnoreList.contains(propName))
        {
          logDebug("IGNORING " + propName);
          continue;
        }
        
        // find the same property in the target
        DynamicPropertyDescriptor targetDesc = DynamicBeans.getPropertyDescriptor(pTarget, propName);
        if (targetDesc == null)
        {
          logDebug("SCHEMA MISMATCH - target object doesn't contain this property");
          continue;
        }
        // type of target property
        Class targetType = targetDesc.getPropertyType();
        // Read-only target properties are skipped without being logged.
        boolean isWriteable = targetDesc.isWritable();

        // conditional -- only if the target is writable
        // depending on the source type, the value is set directly or
        //    passed to populateMultiValueProperty, populateMapProperty or populateComplexProperty
        if (isWriteable)
        {
          Object sourceValue = DynamicBeans.getPropertyValue(pSource, propName);
          // A null source value never clears the target value.
          if (sourceValue == null)
          {
            logDebug("SKIPPING - the source value is null");
          }
          else
          {
            try
            {
              // current value of the target property
              Object oldValue = DynamicBeans.getPropertyValue(pTarget, propName);

              // primitive types
              if (isSimpleType(sourceType))
              {
                logDebug("......source is primitive " + targetType);
                // A simple value is copied only when the types fit; otherwise it is skipped
                // without being logged.
                if (targetType.isAssignableFrom(sourceType))
                {
                  DynamicBeans.setPropertyValue(pTarget, propName, sourceValue);
                }
              }
              // multi-value source collections
              else if (Collection.class.isAssignableFrom(sourceType))
              {
                logDebug("...foun Collection source property");
                populateMultiValueProperty(((Collection)sourceValue).toArray(), pTarget, oldValue,
                    propName, sourceDesc.getComponentPropertyType());
              }
              // multi-value source arrays
              else if (sourceType.isArray())
              {
                logDebug("...found Array source property");
                // The array branch passes the component type of the source array, while the
                // collection and map branches pass the source component property type.
                populateMultiValueProperty((Object[])sourceValue, pTarget, oldValue,
                    propName, sourceType.getComponentType());
              }
              else if (Map.class.isAssignableFrom(sourceType))
              {
                logDebug("...found Map source property");
                populateMapProperty((Map)sourceValue, pTarget, oldValue,
                    propName, sourceDesc.getComponentPropertyType());
              }

              // complex properties
              else
              {
                populateComplexProperty(sourceValue, pTarget, oldValue,
                    propName, targetDesc);
              }
            }
            catch (PropertyNotFoundException pnfe)
            {
              logDebug("SCHEMA MISMATCH: target object doesn't contain the property " + propName);
              logError(pnfe.getMessage());
            }
            catch (RepositoryException re)
            {
              logDebug("REPOSITORY EXCEPTION: while populating property " + propName);
              logError(re.getMessage());
            }
            catch (Exception e)
            {
              logDebug("EXCEPTION: while populating property " + propName);
              logError(e.getMessage());
            }
          }
        }
      }
    }
    catch (IntrospectionException ie)
    {
      logError(ie);
    }
    catch (PropertyNotFoundException pnfe)
    {
      logError(pnfe);
    }
    catch (RuntimeException re)
    {
      logError(re);
    }
  }

  //-------------------------------------
  
  @SuppressWarnings("unchecked")
  private static void populateMapProperty(Map pMap, Object pTarget, Object pTargetValue, String pPropName,
      Class pComponentType) throws Exception
      {
    
    DynamicPropertyDescriptor targetDesc = DynamicBeans.getPropertyDescriptor(pTarget, pPropName);
    Object oldValue = pTargetValue;
    Class targetElementType = targetDesc.getComponentPropertyType();

    // the target element type must accept the source element type
    if (targetElementType.isAssignableFrom(pComponentType))
    {
      // get or create a new instance
      Map newValue = (Map)oldValue;
      // Entries are merged into the existing map; keys already present are overwritten, and other
      // existing keys are kept.
      if (newValue == null)
      {
        newValue = new HashMap();
      }

      // copy the source entries into the target map
      Iterator i = pMap.keySet().iterator();
      while(i.hasNext()){
    	  Object key = i.next();
    	  Object value = pMap.get(key);
    	  newValue.put(key, value);
      }
          
      DynamicBeans.setPropertyValue(pTarget, pPropName, newValue);
    }
    else
    {
      logDebug("Target not assignable from source, skipping " + pPropName);
    }
      }

  //-------------------------------------
  @SuppressWarnings("unchecked")
  private static void populateMultiValueProperty(Object[] pArray, Object pTarget, Object pTargetValue, String pPropName,
      Class pComponentType) throws Exception
  {
    DynamicPropertyDescriptor targetDesc = DynamicBeans.getPropertyDescriptor(pTarget, pPropName);
    Object oldValue = pTargetValue;

    // if it's an array, add all the items to a Vector
    // and convert back to an array
    if (targetDesc.getPropertyType().isArray())
    {
      Class targetElementType = targetDesc.getPropertyType().getComponentType();
      // The check uses the runtime component type of pArray; toArray() on a collection always
      // gives Object[].
      if (targetElementType.isAssignableFrom(pArray.getClass().getComponentType()))
      {
        List newValue = new Vector();
        // Existing elements come first and source elements are appended, so repeated populates
        // grow the array.
        if (oldValue != null)
        {
          Object[] oldArray = (Object[])oldValue;
          // load the array items into the vector
          for (int i = 0; i < oldArray.length; ++i)
          {
            newValue.add(oldArray[i]);
          }
        }
        // add all of the source items into the vector
        for (int j = 0; j < pArray.length; ++j)
        {
          newValue.add(pArray[j]);
        }

        // create a new array and pass into setPropertyValue
        Object[] newArray = (Object[])Array.newInstance(targetElementType, newValue.size());
        DynamicBeans.setPropertyValue(pTarget, pPropName, newValue.toArray(newArray));
      }
      else
      {
        logDebug("Target not assignable from source, skipping " + pPropName);
      }
      
    }
    // if it's a Collection
    else
      
    if (Collection.class.isAssignableFrom(targetDesc.getPropertyType()))
    {
      // get the current value
      // if the current value is null, create a new Set or Vector
      // depending on the target type
      Collection newValue = (Collection)oldValue;

      Class targetElementType = targetDesc.getComponentPropertyType();
      if (targetElementType.isAssignableFrom(pComponentType))
      {

        if (newValue == null)
        {
          // An empty target gets a HashSet where the declared type accepts Set, and a Vector
          // otherwise.
          if (targetDesc.getPropertyType().isAssignableFrom(Set.class))
          {
            newValue = new HashSet();
          }
          else
          {
            newValue = new Vector();
          }
        }
        // iterate through the values and add them to the value collection
        for (int j = 0; j < pArray.length; ++j)
        {
          // Source items are appended, so duplicates build up in list targets.
          newValue.add(pArray[j]);
        }
        DynamicBeans.setPropertyValue(pTarget, 
            pPropName, 
            newValue);
      }
      else
      {
        logDebug("Target not assignable from source, skipping " + pPropName);
      }
    }
    else
    {
      logDebug("The target doesn't have a multi-value property named " + pPropName);
    }
  }
  //-------------------------------------
  
  private static void populateComplexProperty(Object pSourceValue, Object pTarget, Object pTargetValue, String pPropName, DynamicPropertyDescriptor pTargetDesc)
    throws Exception
  {

    // if the target has no value yet and refers to a repository item, create a new item
    if (pTargetValue == null && pTargetDesc instanceof RepositoryPropertyDescriptor)
    {
      RepositoryPropertyDescriptor repoDesc = (RepositoryPropertyDescriptor)pTargetDesc;
      RepositoryItemDescriptor itemDesc = repoDesc.getPropertyItemDescriptor();
      String itemType = itemDesc.getItemDescriptorName();
      Repository repo = itemDesc.getRepository();

      logDebug("......target is RepositoryItem " + itemType + " in repo " + repo.getRepositoryName());

      // create an item
      if (repo instanceof MutableRepository)
      {
        pTargetValue = ((MutableRepository)repo).createItem(itemType);
      }

    }
    // navigate into the next level and copy the nested properties
    if (pTargetValue != null)
    {
      // The nested value is filled by a recursive populate and then written back. There is no
      // cycle guard, so a cyclic source graph keeps recursing.
      EAIUtils.populate(pSourceValue, pTargetValue);
      DynamicBeans.setPropertyValue(pTarget, pPropName, pTargetValue);
    }
  }

  //-------------------------------------
  
  public static void logInfo (String msg) {
    // Looks the logger up by its Nucleus path on every call; the debug, info and warning levels
    // are checked before logging.
    ApplicationLogging svc = (ApplicationLogging)Nucleus.getGlobalNucleus().resolveName("/atg/eai/IntegrationServer");
    if (svc.isLoggingInfo()) {
      svc.logInfo(msg);
    }
  }
  
  public static void logWarning (String msg) {
    ApplicationLogging svc = (ApplicationLogging)Nucleus.getGlobalNucleus().resolveName("/atg/eai/IntegrationServer");
    if (svc.isLoggingWarning()) {
      svc.logWarning(msg);
    }
  }
  
  //-------------------------------------
  
  public static void logError (String msg) {
    // Errors are always logged, with no level check.
    ApplicationLogging svc = (ApplicationLogging)Nucleus.getGlobalNucleus().resolveName("/atg/eai/IntegrationServer");
      svc.logError(msg);
  }
  
  public static void logError (Throwable t) {
    ApplicationLogging svc = (ApplicationLogging)Nucleus.getGlobalNucleus().resolveName("/atg/eai/IntegrationServer");
      svc.logError(t);
      // Besides the logger, the stack trace is also printed to standard error.
      t.printStackTrace();
  }
  
  //-------------------------------------
  
  public static void logDebug (String msg) {
    ApplicationLogging svc = (ApplicationLogging)Nucleus.getGlobalNucleus().resolveName("/atg/eai/IntegrationServer");
    if (svc.isLoggingDebug()) {
      svc.logDebug(msg);
    }
  }
}
