package atg.servlet.sessionhistory;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BeanInfo for SessionHistoryServlet
 **/


public class SessionHistoryServletBeanInfo extends GeneratedBeanInfo
  {
  //---------------------------------------------------------------------
   
  public static String beanInfoGeneratorVersion = "$Id$";

   
  /**
   * The static caches are shared by all instances of this bean info.
   */
  static SessionHistoryServletBeanInfo mBeanInfo;
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  // The resource bundle for this bean info.  It is different for each locale (language).
  static ResourceBundle mResourceBundle;

  /**
   * Loads the resource bundle once.
   *
   * @return ResourceBundle the user locale resource bundle
   **/
  private static synchronized ResourceBundle _initResourceBundle () 
    {
      // The bundle is loaded once, under the class lock.
      if (mResourceBundle == null) 
        {
          // Load the resource bundle.
          mResourceBundle = ResourceBundle.getBundle ("atg.servlet.sessionhistory.SessionhistoryBeanInfoResources");
        }
      
      return mResourceBundle;
    }

  //---------------------------------------------------------------------

  /**
   * Access the bean info to be used for introspection
   * 
   * @return SessionHistoryServletBeanInfo 
   **/
  private SessionHistoryServletBeanInfo getSessionHistoryServletBeanInfo ()
    {
      // initialize the resource bundle
      _initResourceBundle ();
      
      // The resource bundle is already loaded here, before any descriptor text is looked up.
      if (mBeanInfo == null) 
        {
          // Shared instance, created on first use.
          mBeanInfo = new SessionHistoryServletBeanInfo ();
        }

      return mBeanInfo;
    }

  //---------------------------------------------------------------------

  /**
   * Generates the data required for the bean descriptor; stores it in a BeanDescriptor object
   **/
  private void generateBeanDescriptorData ()
    {
      SessionHistoryServletBeanInfo sessionHistoryServletBeanInfo = getSessionHistoryServletBeanInfo ();

      // Uses the Pipeline feature category, unlike the handler's Session category.
      beanDescriptor = new BeanDescriptor (atg.servlet.sessionhistory.SessionHistoryServlet.class);
      beanDescriptor.setExpert (false);
      beanDescriptor.setHidden (false);
      beanDescriptor.setShortDescription (mResourceBundle.getString ("SessionHistoryServlet.shortDescription"));
      beanDescriptor.setValue ("functionalComponentCategory", "Services");
      beanDescriptor.setValue ("featureComponentCategory", "Pipeline");
      beanDescriptor.setValue ("icon", mResourceBundle.getString ("SessionHistoryServlet.icon"));

      // add and merge attribute bean infos
      sessionHistoryServletBeanInfo.setBeanDescriptor (beanDescriptor);
      // Superclass attributes are merged after this class's descriptor has been set.
      mergeSuperclassAttributeBeanInfos (atg.servlet.sessionhistory.SessionHistoryServlet.class, sessionHistoryServletBeanInfo);
    }

  //---------------------------------------------------------------------

  /**
   * Generates the data required for any event set descriptors; stores them in an array of EventSetDescriptor objects
   **/
  private void generateEventSetDescriptorData ()
    {
      SessionHistoryServletBeanInfo sessionHistoryServletBeanInfo = getSessionHistoryServletBeanInfo ();
      // The map starts empty because this class declares no event sets of its own.
      Map<String, EventSetDescriptor> eventSetDescriptorsMap = new ConcurrentHashMap<String, EventSetDescriptor> ();

      // merge event set bean infos
      eventSetDescriptors = mergeSuperclassEventSetBeanInfos (atg.servlet.sessionhistory.SessionHistoryServlet.class, sessionHistoryServletBeanInfo, eventSetDescriptorsMap);
    }

  //---------------------------------------------------------------------

  /**
   * Generates the data required for any method descriptors; stores them in an array of MethodDescriptor objects
   **/
  private void generateMethodDescriptorData ()
    {
      // Each method gets its own try block, so one failure does not stop the rest from being
      // registered.
      SessionHistoryServletBeanInfo sessionHistoryServletBeanInfo = getSessionHistoryServletBeanInfo ();
      Map<String, MethodDescriptor> methodDescriptorsMap = new ConcurrentHashMap<String, MethodDescriptor> ();

      // Dealing with method #1

      try 
        {
          MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.sessionhistory.SessionHistoryServlet.class, 
                               "getHistory", // method name
                               null, // parameter types
                               null) // return type
                              );

          methodDescriptor.setExpert (false);
          methodDescriptor.setHidden (false);
          methodDescriptor.setShortDescription (mResourceBundle.getString ("SessionHistoryServlet.getHistory.shortDescription"));

          // Entries are keyed by method signature.
          methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
        } 
      catch( Throwable t ) 
        {
          System.err.println( "Error adding method descriptor " + "atg.servlet.sessionhistory.SessionHistoryServlet.getHistory" + ":" );
          t.printStackTrace ();
        }

      // Dealing with method #2

      try
        {
          ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor ();
          parameterDescriptor0.setName ("pRequest");

          ParameterDescriptor parameterDescriptor1 = new ParameterDescriptor ();
          parameterDescriptor1.setName ("pResponse");

          // Both parameter class names must match service's declared types for the lookup to
          // succeed.
          MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.sessionhistory.SessionHistoryServlet.class, 
                               "service", // method name
                               new String[] { atg.servlet.DynamoHttpServletRequest.class.getName (), atg.servlet.DynamoHttpServletResponse.class.getName () }, // parameter types
                               null),  // return type
                               new ParameterDescriptor[] {parameterDescriptor0, parameterDescriptor1}
                              );

          methodDescriptor.setExpert (false);
          // service is hidden from introspection.
          methodDescriptor.setHidden (true);

          methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
        }
      catch (Throwable t)
        {
          System.err.println ("Error adding method descriptor " + "atg.servlet.sessionhistory.SessionHistoryServlet.service" + ":");
          t.printStackTrace ();
        }

      // Dealing with method #3

      try
        {
          ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor ();
          parameterDescriptor0.setName ("pStr");

          MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.sessionhistory.SessionHistoryServlet.class, 
                               "isEmpty", // method name
                               new String[] { java.lang.String.class.getName () }, // parameter types
                               null),  // return type
                               new ParameterDescriptor[] {parameterDescriptor0}
                              );

          methodDescriptor.setExpert (false);
          methodDescriptor.setHidden (true);

          methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
        }
      catch (Throwable t)
        {
          System.err.println ("Error adding method descriptor " + "atg.servlet.sessionhistory.SessionHistoryServlet.isEmpty" + ":");
          t.printStackTrace ();
        }

      // merge method bean infos
      methodDescriptors = mergeSuperclassMethodBeanInfos (atg.servlet.sessionhistory.SessionHistoryServlet.class, sessionHistoryServletBeanInfo, methodDescriptorsMap);
    }

  //---------------------------------------------------------------------

  /**
   * Generate the data required for any property descriptors; store them in an array of PropertyDescriptor objects
   **/
  private void generatePropertyDescriptorData ()
    {
      SessionHistoryServletBeanInfo sessionHistoryServletBeanInfo = getSessionHistoryServletBeanInfo ();
      Map<String, PropertyDescriptor> propertyDescriptorsMap = new ConcurrentHashMap<String, PropertyDescriptor> ();

      // Dealing with property #1

      try 
        {
          // A null write method makes history read-only, and the return type must match the
          // Hashtable that getHistory declares.
          PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("history",
                                     methodReferenceFor (atg.servlet.sessionhistory.SessionHistoryServlet.class,
                                         "getHistory", // method name
                                         null,  // parameter types
                                         "java.util.Hashtable"),  // return type
                                     null)  // no 'write' method for this property
				   ;

          propertyDescriptor.setBound (false);
          propertyDescriptor.setConstrained (false);
          propertyDescriptor.setPropertyEditorClass (null);
          propertyDescriptor.setExpert (false);
          propertyDescriptor.setHidden (false);
          propertyDescriptor.setShortDescription (mResourceBundle.getString ("SessionHistoryServlet.history.shortDescription"));

          propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);

        } 
      catch( Throwable t ) 
        {
          System.err.println( "Error adding property descriptor " + "atg.servlet.sessionhistory.SessionHistoryServlet.history" + ":" );
          t.printStackTrace ();
        }


      // merge property bean infos
      propertyDescriptors = mergeSuperclassPropertyBeanInfos (atg.servlet.sessionhistory.SessionHistoryServlet.class, sessionHistoryServletBeanInfo, propertyDescriptorsMap);
    }

  //-------------------------------------
  /**
   * returns the bean descriptor
   * 
   * @return Bean descriptor
   **/
  public BeanDescriptor getBeanDescriptor ()
    {
      // Descriptors are generated lazily on first request, with no lock.
      if (beanDescriptor == null)
        generateBeanDescriptorData ();
      return beanDescriptor;
    }

  /**
   * sets the bean descriptor 
   * 
   **/
  public void setBeanDescriptor (BeanDescriptor beanDescriptor)
    {
      // Assigns the shared static field.
      SessionHistoryServletBeanInfo.beanDescriptor = beanDescriptor;
    }

  /**
   * returns the event set descriptors
   * 
   * @return event set descriptors
   **/
  public EventSetDescriptor[] getEventSetDescriptors ()
    {
      // Generated again if the cached array is still null.
      if (eventSetDescriptors == null)
        generateEventSetDescriptorData ();
      return eventSetDescriptors;
    }

  /**
   * sets the event set descriptors
   * 
   **/
  public void setEventSetDescriptors (EventSetDescriptor[] eventSetDescriptors)
    {
      SessionHistoryServletBeanInfo.eventSetDescriptors = eventSetDescriptors;
    }

  /**
   * returns the method descriptors
   * 
   * @return method descriptors
   **/
  public MethodDescriptor[] getMethodDescriptors ()
    {
      // Cached after the first generation.
      if (methodDescriptors == null)
        generateMethodDescriptorData ();
      return methodDescriptors;
    }

  /**
   * sets the method descriptors
   * 
   **/
  public void setMethodDescriptors (MethodDescriptor[] methodDescriptors)
    {
      SessionHistoryServletBeanInfo.methodDescriptors = methodDescriptors;
    }

  /**
   * returns the property descriptors
   * 
   * @return property descriptors
   **/
  public PropertyDescriptor[] getPropertyDescriptors ()
    {
      // Cached after the first generation.
      if (propertyDescriptors == null)
        generatePropertyDescriptorData ();
      return propertyDescriptors;
    }

  /**
   * sets the property descriptors
   * 
   **/
  public void setPropertyDescriptors (PropertyDescriptor[] propertyDescriptors)
    {
      SessionHistoryServletBeanInfo.propertyDescriptors = propertyDescriptors;
    }

  //---------------------------------------------------------------------
  } // End of class SessionHistoryServletBeanInfo
