/*
 * Supplies JavaBeans introspection data for SessionHistoryHandler: a bean descriptor, event sets,
 * six method descriptors and three property descriptors. Each public getter builds its data on
 * first call by running the matching generate method. That method loads the resource bundle and
 * the shared instance through getSessionHistoryHandlerBeanInfo, fills a map of descriptors and
 * hands the map to an inherited superclass merge. All results live in static fields, so one
 * generation serves every instance, and a setter call replaces the data for all of them. Short
 * descriptions and the icon come from the bundle by key.
 */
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
 * BeanInfo for SessionHistoryHandler
 **/


public class SessionHistoryHandlerBeanInfo extends GeneratedBeanInfo
  {
  //---------------------------------------------------------------------
   
  public static String beanInfoGeneratorVersion = "$Id$";

   
  /**
   * Single shared instance, created the first time any generate method runs and passed to every
   * merge call.
   */
  static SessionHistoryHandlerBeanInfo mBeanInfo;
  /**
   * Static caches behind the public getters. Null means not yet generated, so each getter builds
   * its value on its first call and reuses it afterwards.
   */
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
      // The bundle is fetched for the default locale only on the first call, and the static field
      // keeps that one bundle from then on. The method is synchronized, so concurrent first calls
      // still load it once.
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
   * @return SessionHistoryHandlerBeanInfo 
   **/
  private SessionHistoryHandlerBeanInfo getSessionHistoryHandlerBeanInfo ()
    {
      // initialize the resource bundle
      _initResourceBundle ();
      
      if (mBeanInfo == null) 
        {
          // Shared instance, created on first use.
          mBeanInfo = new SessionHistoryHandlerBeanInfo ();
        }

      return mBeanInfo;
    }

  //---------------------------------------------------------------------

  /**
   * Generates the data required for the bean descriptor; stores it in a BeanDescriptor object
   **/
  private void generateBeanDescriptorData ()
    {
      // Must run first because it loads mResourceBundle, which the lines below read directly;
      // without it the getString calls would dereference a null bundle.
      SessionHistoryHandlerBeanInfo sessionHistoryHandlerBeanInfo = getSessionHistoryHandlerBeanInfo ();

      beanDescriptor = new BeanDescriptor (atg.servlet.sessionhistory.SessionHistoryHandler.class);
      beanDescriptor.setExpert (false);
      beanDescriptor.setHidden (false);
      // This block has no try/catch, so a missing key makes getString throw out of
      // getBeanDescriptor. beanDescriptor is already assigned by then and stays partly filled.
      beanDescriptor.setShortDescription (mResourceBundle.getString ("SessionHistoryHandler.shortDescription"));
      // The two category attributes are fixed strings; only the short description and the icon
      // come from the bundle.
      beanDescriptor.setValue ("functionalComponentCategory", "Services");
      beanDescriptor.setValue ("featureComponentCategory", "Session");
      beanDescriptor.setValue ("icon", mResourceBundle.getString ("SessionHistoryHandler.icon"));

      // add and merge attribute bean infos
      sessionHistoryHandlerBeanInfo.setBeanDescriptor (beanDescriptor);
      // Registering on the shared instance writes the same static field; the class and that
      // instance are then passed to the inherited merge step.
      mergeSuperclassAttributeBeanInfos (atg.servlet.sessionhistory.SessionHistoryHandler.class, sessionHistoryHandlerBeanInfo);
    }

  //---------------------------------------------------------------------

  /**
   * Generates the data required for any event set descriptors; stores them in an array of EventSetDescriptor objects
   **/
  private void generateEventSetDescriptorData ()
    {
      SessionHistoryHandlerBeanInfo sessionHistoryHandlerBeanInfo = getSessionHistoryHandlerBeanInfo ();
      // Nothing is put into this map, so the event set array is whatever the inherited merge
      // returns for SessionHistoryHandler.
      Map<String, EventSetDescriptor> eventSetDescriptorsMap = new ConcurrentHashMap<String, EventSetDescriptor> ();

      // merge event set bean infos
      eventSetDescriptors = mergeSuperclassEventSetBeanInfos (atg.servlet.sessionhistory.SessionHistoryHandler.class, sessionHistoryHandlerBeanInfo, eventSetDescriptorsMap);
    }

  //---------------------------------------------------------------------

  /**
   * Generates the data required for any method descriptors; stores them in an array of MethodDescriptor objects
   **/
  private void generateMethodDescriptorData ()
    {
      SessionHistoryHandlerBeanInfo sessionHistoryHandlerBeanInfo = getSessionHistoryHandlerBeanInfo ();
      // Entries are keyed by methodSignature of the reflected method, so a second entry with the
      // same signature would replace the first.
      Map<String, MethodDescriptor> methodDescriptorsMap = new ConcurrentHashMap<String, MethodDescriptor> ();

      // Dealing with method #1

      try 
        {
          // Each method gets its own try block, so one failure skips only that method. No-argument
          // methods pass null for both the parameter and the return types, while the property
          // descriptors below name their return types.
          MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.sessionhistory.SessionHistoryHandler.class, 
                               "getSessionId", // method name
                               null, // parameter types
                               null) // return type
                              );

          methodDescriptor.setExpert (false);
          methodDescriptor.setHidden (false);
          methodDescriptor.setShortDescription (mResourceBundle.getString ("SessionHistoryHandler.getSessionId.shortDescription"));

          // Reached only if the reflective lookup and the bundle key both succeed. Otherwise the
          // catch runs and this method is missing from the merged array.
          methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
        } 
      catch( Throwable t ) 
        {
          // Failures are printed to standard error rather than the component log, and processing
          // goes on with the next method.
          System.err.println( "Error adding method descriptor " + "atg.servlet.sessionhistory.SessionHistoryHandler.getSessionId" + ":" );
          t.printStackTrace ();
        }

      // Dealing with method #2

      try
        {
          // Parameter descriptors carry only a name; their position in the array matches the
          // parameter type at the same index.
          ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor ();
          parameterDescriptor0.setName ("pSessionId");

          MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.sessionhistory.SessionHistoryHandler.class, 
                               "setSessionId", // method name
                               new String[] { java.lang.String.class.getName () }, // parameter types
                               null),  // return type
                               new ParameterDescriptor[] {parameterDescriptor0}
                              );

          methodDescriptor.setExpert (false);
          // Both setters and isEmpty are marked hidden and get no short description, while the
          // three getters stay visible with text from the bundle.
          methodDescriptor.setHidden (true);

          methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
        }
      catch (Throwable t)
        {
          System.err.println ("Error adding method descriptor " + "atg.servlet.sessionhistory.SessionHistoryHandler.setSessionId" + ":");
          t.printStackTrace ();
        }

      // Dealing with method #3

      try 
        {
          // The bundle key for a visible getter is SessionHistoryHandler, then the method name,
          // then shortDescription.
          MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.sessionhistory.SessionHistoryHandler.class, 
                               "getSessionHistoryServlet", // method name
                               null, // parameter types
                               null) // return type
                              );

          methodDescriptor.setExpert (false);
          methodDescriptor.setHidden (false);
          methodDescriptor.setShortDescription (mResourceBundle.getString ("SessionHistoryHandler.getSessionHistoryServlet.shortDescription"));

          methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
        } 
      catch( Throwable t ) 
        {
          System.err.println( "Error adding method descriptor " + "atg.servlet.sessionhistory.SessionHistoryHandler.getSessionHistoryServlet" + ":" );
          t.printStackTrace ();
        }

      // Dealing with method #4

      try
        {
          ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor ();
          parameterDescriptor0.setName ("pSessionHistoryServlet");

          // The parameter type is given by class name, so only setSessionHistoryServlet taking a
          // SessionHistoryServlet matches.
          MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.sessionhistory.SessionHistoryHandler.class, 
                               "setSessionHistoryServlet", // method name
                               new String[] { atg.servlet.sessionhistory.SessionHistoryServlet.class.getName () }, // parameter types
                               null),  // return type
                               new ParameterDescriptor[] {parameterDescriptor0}
                              );

          methodDescriptor.setExpert (false);
          methodDescriptor.setHidden (true);

          methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
        }
      catch (Throwable t)
        {
          System.err.println ("Error adding method descriptor " + "atg.servlet.sessionhistory.SessionHistoryHandler.setSessionHistoryServlet" + ":");
          t.printStackTrace ();
        }

      // Dealing with method #5

      try 
        {
          // getSessionHistory is also the read method of the sessionHistory property below; here
          // it is listed as a visible method in its own right.
          MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.sessionhistory.SessionHistoryHandler.class, 
                               "getSessionHistory", // method name
                               null, // parameter types
                               null) // return type
                              );

          methodDescriptor.setExpert (false);
          methodDescriptor.setHidden (false);
          methodDescriptor.setShortDescription (mResourceBundle.getString ("SessionHistoryHandler.getSessionHistory.shortDescription"));

          methodDescriptorsMap.put (methodSignature (methodDescriptor.getMethod ()), methodDescriptor);
        } 
      catch( Throwable t ) 
        {
          System.err.println( "Error adding method descriptor " + "atg.servlet.sessionhistory.SessionHistoryHandler.getSessionHistory" + ":" );
          t.printStackTrace ();
        }

      // Dealing with method #6

      try
        {
          ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor ();
          parameterDescriptor0.setName ("pStr");

          // isEmpty(String) is public on the handler, so it is listed, but marked hidden.
          MethodDescriptor methodDescriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.sessionhistory.SessionHistoryHandler.class, 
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
          System.err.println ("Error adding method descriptor " + "atg.servlet.sessionhistory.SessionHistoryHandler.isEmpty" + ":");
          t.printStackTrace ();
        }

      // merge method bean infos
      methodDescriptors = mergeSuperclassMethodBeanInfos (atg.servlet.sessionhistory.SessionHistoryHandler.class, sessionHistoryHandlerBeanInfo, methodDescriptorsMap);
    }

  //---------------------------------------------------------------------

  /**
   * Generate the data required for any property descriptors; store them in an array of PropertyDescriptor objects
   **/
  private void generatePropertyDescriptorData ()
    {
      SessionHistoryHandlerBeanInfo sessionHistoryHandlerBeanInfo = getSessionHistoryHandlerBeanInfo ();
      // Keyed by property name. Three properties are built, each in its own try block, so one
      // failure does not drop the others.
      Map<String, PropertyDescriptor> propertyDescriptorsMap = new ConcurrentHashMap<String, PropertyDescriptor> ();

      // Dealing with property #1

      try 
        {
          // Read and write methods are found by name with explicit types: the getter returns
          // SessionHistoryServlet and the setter takes one and returns void. Having both makes the
          // property read/write.
          PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("sessionHistoryServlet",
                                     methodReferenceFor (atg.servlet.sessionhistory.SessionHistoryHandler.class,
                                         "getSessionHistoryServlet", // method name
                                         null,  // parameter types
                                         "atg.servlet.sessionhistory.SessionHistoryServlet"),  // return type
                                     methodReferenceFor (atg.servlet.sessionhistory.SessionHistoryHandler.class,
                                         "setSessionHistoryServlet", // method name
                                         new String[] { atg.servlet.sessionhistory.SessionHistoryServlet.class.getName () },  // parameter types
                                         "void")  // return type
                                    );

          // Not bound and not constrained, with no custom editor class, so no change events are
          // declared for it.
          propertyDescriptor.setBound (false);
          propertyDescriptor.setConstrained (false);
          propertyDescriptor.setPropertyEditorClass (null);
          propertyDescriptor.setExpert (false);
          propertyDescriptor.setHidden (false);
          propertyDescriptor.setShortDescription (mResourceBundle.getString ("SessionHistoryHandler.sessionHistoryServlet.shortDescription"));

          // The key is the descriptor's own name, here "sessionHistoryServlet", so it matches the
          // first constructor argument.
          propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);

        } 
      catch( Throwable t ) 
        {
          System.err.println( "Error adding property descriptor " + "atg.servlet.sessionhistory.SessionHistoryHandler.sessionHistoryServlet" + ":" );
          t.printStackTrace ();
        }

      // Dealing with property #2

      try 
        {
          // A null write method makes sessionHistory read-only, matching the handler, which has
          // getSessionHistory but no setter for it.
          PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("sessionHistory",
                                     methodReferenceFor (atg.servlet.sessionhistory.SessionHistoryHandler.class,
                                         "getSessionHistory", // method name
                                         null,  // parameter types
                                         "java.util.Vector"),  // return type
                                     null)  // no 'write' method for this property
				   ;

          propertyDescriptor.setBound (false);
          propertyDescriptor.setConstrained (false);
          propertyDescriptor.setPropertyEditorClass (null);
          propertyDescriptor.setExpert (false);
          propertyDescriptor.setHidden (false);
          propertyDescriptor.setShortDescription (mResourceBundle.getString ("SessionHistoryHandler.sessionHistory.shortDescription"));

          // If getString failed above, this put is skipped and sessionHistory is left out of the
          // merged property array.
          propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);

        } 
      catch( Throwable t ) 
        {
          System.err.println( "Error adding property descriptor " + "atg.servlet.sessionhistory.SessionHistoryHandler.sessionHistory" + ":" );
          t.printStackTrace ();
        }

      // Dealing with property #3

      try 
        {
          // Pairs getSessionId with setSessionId(String). The setter is hidden as a method above
          // yet still serves as this property's writer.
          PropertyDescriptor propertyDescriptor = new PropertyDescriptor ("sessionId",
                                     methodReferenceFor (atg.servlet.sessionhistory.SessionHistoryHandler.class,
                                         "getSessionId", // method name
                                         null,  // parameter types
                                         "java.lang.String"),  // return type
                                     methodReferenceFor (atg.servlet.sessionhistory.SessionHistoryHandler.class,
                                         "setSessionId", // method name
                                         new String[] { java.lang.String.class.getName () },  // parameter types
                                         "void")  // return type
                                    );

          propertyDescriptor.setBound (false);
          propertyDescriptor.setConstrained (false);
          propertyDescriptor.setPropertyEditorClass (null);
          propertyDescriptor.setExpert (false);
          propertyDescriptor.setHidden (false);
          propertyDescriptor.setShortDescription (mResourceBundle.getString ("SessionHistoryHandler.sessionId.shortDescription"));

          propertyDescriptorsMap.put (propertyDescriptor.getName(), propertyDescriptor);

        } 
      catch( Throwable t ) 
        {
          // Same handling as the other blocks: print the error, skip this property and go on to
          // the merge.
          System.err.println( "Error adding property descriptor " + "atg.servlet.sessionhistory.SessionHistoryHandler.sessionId" + ":" );
          t.printStackTrace ();
        }


      // merge property bean infos
      propertyDescriptors = mergeSuperclassPropertyBeanInfos (atg.servlet.sessionhistory.SessionHistoryHandler.class, sessionHistoryHandlerBeanInfo, propertyDescriptorsMap);
    }

  //-------------------------------------
  /**
   * returns the bean descriptor
   * 
   * @return Bean descriptor
   **/
  public BeanDescriptor getBeanDescriptor ()
    {
      // The first call on any instance generates and stores the descriptor; later calls return
      // that same object.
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
      // Writes the static field, so every instance sees the change; passing null makes the next
      // getBeanDescriptor generate it again.
      SessionHistoryHandlerBeanInfo.beanDescriptor = beanDescriptor;
    }

  /**
   * returns the event set descriptors
   * 
   * @return event set descriptors
   **/
  public EventSetDescriptor[] getEventSetDescriptors ()
    {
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
      SessionHistoryHandlerBeanInfo.eventSetDescriptors = eventSetDescriptors;
    }

  /**
   * returns the method descriptors
   * 
   * @return method descriptors
   **/
  public MethodDescriptor[] getMethodDescriptors ()
    {
      // Once the array is stored it is non-null, so methods that failed during generation stay
      // missing until setMethodDescriptors(null) forces a rebuild.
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
      SessionHistoryHandlerBeanInfo.methodDescriptors = methodDescriptors;
    }

  /**
   * returns the property descriptors
   * 
   * @return property descriptors
   **/
  public PropertyDescriptor[] getPropertyDescriptors ()
    {
      // Runs the property generation once; the merged array is then shared by all instances.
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
      // Replaces the shared static array, affecting every instance; null triggers regeneration on
      // the next getPropertyDescriptors call.
      SessionHistoryHandlerBeanInfo.propertyDescriptors = propertyDescriptors;
    }

  //---------------------------------------------------------------------
  } // End of class SessionHistoryHandlerBeanInfo
