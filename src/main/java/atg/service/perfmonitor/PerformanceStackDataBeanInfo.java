/*
 * Supplies JavaBeans introspection metadata for PerformanceStackData: a bean descriptor, method
 * descriptors, property descriptors and event set descriptors. Each getter builds its descriptors
 * the first time it finds the matching static field null, then returns the cached value on later
 * calls, so every instance shares one set of descriptors. Every generate method first fetches the
 * shared instance, which also loads the resource bundle that supplies the short descriptions and
 * the icon. Each hand-built map of descriptors is passed, with PerformanceStackData.class, to the
 * inherited merge helper, and the helper's result becomes the cached array.
 */
package atg.service.perfmonitor;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class PerformanceStackDataBeanInfo
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Static, so this shared instance and the descriptor caches below belong to the class rather
   * than to one instance; a null descriptor field means that kind has not been generated yet.
   */
  static PerformanceStackDataBeanInfo mBeanInfo;
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor eventSetDescriptors[];
  static MethodDescriptor methodDescriptors[];
  static PropertyDescriptor propertyDescriptors[];
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized so callers that arrive together see a single bundle load; once loaded, the cached
   * bundle is returned unchanged.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null)
    {
      mResourceBundle = ResourceBundle.getBundle("atg.service.perfmonitor.PerfmonitorBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Calling this first loads the resource bundle as a side effect, which every generate method
   * depends on before it calls mResourceBundle.getString. If the call were dropped,
   * mResourceBundle could still be null when getString runs.
   */
  private PerformanceStackDataBeanInfo
  getPerformanceStackDataBeanInfo()
  {
    _initResourceBundle();
    if (mBeanInfo == null)
      mBeanInfo = new PerformanceStackDataBeanInfo();
    return mBeanInfo;
  }

  /**
   * Builds the bean-level descriptor and stores it in the static field that getBeanDescriptor
   * returns.
   */
  private void generateBeanDescriptorData()
  {
    PerformanceStackDataBeanInfo performanceStackDataBeanInfo = 
      getPerformanceStackDataBeanInfo();

    beanDescriptor = new BeanDescriptor(PerformanceStackData.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // This lookup sits outside any try block, so a missing key or an unloaded bundle throws
    // straight out of getBeanDescriptor instead of being logged and skipped.
    beanDescriptor.setShortDescription(mResourceBundle.getString("PerformanceStackData.shortDescription"));
    beanDescriptor.setValue("functionalComponentCategory", "Services");
    beanDescriptor.setValue("featureComponentCategory", "Monitoring");
    beanDescriptor.setValue("icon", mResourceBundle.getString("PerformanceStackData.icon"));
    // setBeanDescriptor writes the same static field assigned above, so this stores the same
    // descriptor object again.
    performanceStackDataBeanInfo.setBeanDescriptor(beanDescriptor);

    // Runs after the local descriptor is stored, so the merge helper receives the shared instance
    // with its bean descriptor already set.
    mergeSuperclassAttributeBeanInfos(
        PerformanceStackData.class, performanceStackDataBeanInfo);

  }


  private void generateEventSetDescriptorData()
  {
    PerformanceStackDataBeanInfo 
      performanceStackDataBeanInfo = getPerformanceStackDataBeanInfo();

    // Left empty because PerformanceStackData declares no event sets here, so the cached array
    // comes only from what the merge helper returns for an empty map.
    ConcurrentHashMap eventSetMap = 
      new ConcurrentHashMap();

    eventSetDescriptors =
        mergeSuperclassEventSetBeanInfos(PerformanceStackData.class, 
          performanceStackDataBeanInfo, eventSetMap);

   }


  /**
   * Builds one descriptor per public method of PerformanceStackData and merges the map into the
   * cached methodDescriptors array.
   */
  private void generateMethodDescriptorData()
  {
    PerformanceStackDataBeanInfo 
      performanceStackDataBeanInfo = getPerformanceStackDataBeanInfo();

    ConcurrentHashMap methodMap = 
      new ConcurrentHashMap();

      MethodDescriptor method;
    // Each descriptor sits in its own try block, so a failed lookup or missing resource key prints
    // a message and stack trace to standard error and drops only that method; the rest are still
    // added.
    try 
    {
      method = 
        new MethodDescriptor(methodReferenceFor(PerformanceStackData.class, "markStartTime", null, null)); 
      method.setExpert(false);
      // The mark, increase, decrease and reset methods, the two plain getters and
      // assertMatchesExpected are all hidden; only setOperation, setParameter, getStartTime and
      // getFreeMemory are left visible, each with a short description.
      method.setHidden(true);
      // The map is keyed by the method signature, so methods that share a name but take different
      // parameters get separate entries, while a repeated signature overwrites the earlier one.
      methodMap.put(methodSignature(method.getMethod()), method);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceStackData.markStartTime:");
      t.printStackTrace();    
    }

    try 
    {
      method = 
        new MethodDescriptor(methodReferenceFor(PerformanceStackData.class, "markFreeMemory", null, null)); 
      method.setExpert(false);
      method.setHidden(true);
      methodMap.put(methodSignature(method.getMethod()), method);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceStackData.markFreeMemory:");
      t.printStackTrace();    
    }

    try 
    {
      // The parameter descriptor names match the parameter names declared in PerformanceStackData,
      // and the type name array here must line up with the real signature for the lookup to find
      // the method.
      ParameterDescriptor[] params = new ParameterDescriptor[1];
      ParameterDescriptor param = new ParameterDescriptor();
      param.setName("pIncreaseTime");
      params[0] = param;
      method = 
        new MethodDescriptor(methodReferenceFor(PerformanceStackData.class, "increaseStartTime", new String[] {"long"}, null), params); 
      method.setExpert(false);
      method.setHidden(true);
      methodMap.put(methodSignature(method.getMethod()), method);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceStackData.increaseStartTime:");
      t.printStackTrace();    
    }

    try 
    {
      ParameterDescriptor[] params = new ParameterDescriptor[1];
      ParameterDescriptor param = new ParameterDescriptor();
      param.setName("pDecreaseMemory");
      params[0] = param;
      method = 
        new MethodDescriptor(methodReferenceFor(PerformanceStackData.class, "decreaseFreeMemory", new String[] {"double"}, null), params); 
      method.setExpert(false);
      method.setHidden(true);
      methodMap.put(methodSignature(method.getMethod()), method);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceStackData.decreaseFreeMemory:");
      t.printStackTrace();    
    }

    try 
    {
      method = 
        new MethodDescriptor(methodReferenceFor(PerformanceStackData.class, "reset", null, null)); 
      method.setExpert(false);
      method.setHidden(true);
      methodMap.put(methodSignature(method.getMethod()), method);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceStackData.reset:");
      t.printStackTrace();    
    }

    try 
    {
      ParameterDescriptor[] params = new ParameterDescriptor[1];
      ParameterDescriptor param = new ParameterDescriptor();
      param.setName("pOperation");
      params[0] = param;
      method = 
        new MethodDescriptor(methodReferenceFor(PerformanceStackData.class, "setOperation", new String[] {"java.lang.String"}, null), params); 
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(mResourceBundle.getString("PerformanceStackData.setOperation.shortDescription"));
      methodMap.put(methodSignature(method.getMethod()), method);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceStackData.setOperation:");
      t.printStackTrace();    
    }

    try 
    {
      method = 
        new MethodDescriptor(methodReferenceFor(PerformanceStackData.class, "getOperation", null, null)); 
      method.setExpert(false);
      method.setHidden(true);
      methodMap.put(methodSignature(method.getMethod()), method);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceStackData.getOperation:");
      t.printStackTrace();    
    }

    try 
    {
      ParameterDescriptor[] params = new ParameterDescriptor[1];
      ParameterDescriptor param = new ParameterDescriptor();
      param.setName("pParameter");
      params[0] = param;
      method = 
        new MethodDescriptor(methodReferenceFor(PerformanceStackData.class, "setParameter", new String[] {"java.lang.String"}, null), params); 
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(mResourceBundle.getString("PerformanceStackData.setParameter.shortDescription"));
      methodMap.put(methodSignature(method.getMethod()), method);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceStackData.setParameter:");
      t.printStackTrace();    
    }

    try 
    {
      method = 
        new MethodDescriptor(methodReferenceFor(PerformanceStackData.class, "getParameter", null, null)); 
      method.setExpert(false);
      method.setHidden(true);
      methodMap.put(methodSignature(method.getMethod()), method);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceStackData.getParameter:");
      t.printStackTrace();    
    }

    try 
    {
      method = 
        new MethodDescriptor(methodReferenceFor(PerformanceStackData.class, "getStartTime", null, null)); 
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(mResourceBundle.getString("PerformanceStackData.getStartTime.shortDescription"));
      methodMap.put(methodSignature(method.getMethod()), method);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceStackData.getStartTime:");
      t.printStackTrace();    
    }

    try 
    {
      method = 
        new MethodDescriptor(methodReferenceFor(PerformanceStackData.class, "getFreeMemory", null, null)); 
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(mResourceBundle.getString("PerformanceStackData.getFreeMemory.shortDescription"));
      methodMap.put(methodSignature(method.getMethod()), method);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceStackData.getFreeMemory:");
      t.printStackTrace();    
    }

    try 
    {
      // Two descriptors, in declared order, because assertMatchesExpected takes the operation name
      // first and the parameter second.
      ParameterDescriptor[] params = new ParameterDescriptor[2];
      ParameterDescriptor param = new ParameterDescriptor();
      param.setName("pOpName");
      params[0] = param;
      param = new ParameterDescriptor();
      param.setName("pParameter");
      params[1] = param;
      method = 
        new MethodDescriptor(methodReferenceFor(PerformanceStackData.class, "assertMatchesExpected", new String[] {"java.lang.String", "java.lang.String"}, null), params); 
      method.setExpert(false);
      method.setHidden(true);
      methodMap.put(methodSignature(method.getMethod()), method);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceStackData.assertMatchesExpected:");
      t.printStackTrace();    
    }

    // The merged result replaces the static cache, so a later call to getMethodDescriptors returns
    // this array without rebuilding it.
    methodDescriptors = 
        mergeSuperclassMethodBeanInfos(PerformanceStackData.class, 
          performanceStackDataBeanInfo, methodMap);

   }


  /**
   * Builds the four property descriptors, each keyed by property name, and merges them into the
   * cached propertyDescriptors array.
   */
  private void generatePropertyDescriptorData()
  {
    PerformanceStackDataBeanInfo 
      performanceStackDataBeanInfo = getPerformanceStackDataBeanInfo();

    ConcurrentHashMap propertyMap = 
      new ConcurrentHashMap();

      PropertyDescriptor property;
    try 
    {
      // Operation is read and write: the lookups pass the getter with no parameters and a String
      // return, and the setter with one String parameter and a void return.
      property = new PropertyDescriptor("operation",
            methodReferenceFor(PerformanceStackData.class, "getOperation", 
                                null, "java.lang.String"),
            methodReferenceFor(PerformanceStackData.class, "setOperation", 
                                new String[] 
                                {
        "java.lang.String"  },
                                "void"));
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(mResourceBundle.getString("PerformanceStackData.operation.shortDescription"));
      propertyMap.put(property.getName(), property);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceStackData.operation:");
      t.printStackTrace();
    }

    try 
    {
      // The write method is null, so startTime is read-only, matching the class, which has no
      // setter for it and changes it only through markStartTime, increaseStartTime and reset.
      property = new PropertyDescriptor("startTime",
            methodReferenceFor(PerformanceStackData.class, "getStartTime", 
                                null, "long"),
            null);
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(mResourceBundle.getString("PerformanceStackData.startTime.shortDescription"));
      propertyMap.put(property.getName(), property);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceStackData.startTime:");
      t.printStackTrace();
    }

    try 
    {
      // Read-only like startTime; freeMemory changes only through markFreeMemory,
      // decreaseFreeMemory and reset.
      property = new PropertyDescriptor("freeMemory",
            methodReferenceFor(PerformanceStackData.class, "getFreeMemory", 
                                null, "double"),
            null);
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(mResourceBundle.getString("PerformanceStackData.freeMemory.shortDescription"));
      propertyMap.put(property.getName(), property);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceStackData.freeMemory:");
      t.printStackTrace();
    }

    try 
    {
      property = new PropertyDescriptor("parameter",
            methodReferenceFor(PerformanceStackData.class, "getParameter", 
                                null, "java.lang.String"),
            methodReferenceFor(PerformanceStackData.class, "setParameter", 
                                new String[] 
                                {
        "java.lang.String"  },
                                "void"));
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(mResourceBundle.getString("PerformanceStackData.parameter.shortDescription"));
      propertyMap.put(property.getName(), property);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceStackData.parameter:");
      t.printStackTrace();
    }

    propertyDescriptors = 
        mergeSuperclassPropertyBeanInfos(PerformanceStackData.class, 
          performanceStackDataBeanInfo, propertyMap);

   }


  /**
   * Generates on first use; once the field is non-null it stays cached until a setter replaces it.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  }

  /**
   * Replaces the shared static value for all instances; passing null makes the next
   * getBeanDescriptor call generate the descriptor again.
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor)
  {
    beanDescriptor = pBeanDescriptor;
  }

  public EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  /**
   * Passing null here makes the next getEventSetDescriptors call rebuild the array through the
   * merge helper.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors)
  {
    eventSetDescriptors = pEventSetDescriptors;
  }

  public MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
  }

  /**
   * Overrides the generated method descriptors for every instance; passing null forces
   * regeneration on the next get.
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors)
  {
    methodDescriptors = pMethodDescriptors;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  /**
   * Overrides the generated property descriptors for every instance; passing null forces
   * regeneration on the next get.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors)
  {
    propertyDescriptors = pPropertyDescriptors;
  }

 }
