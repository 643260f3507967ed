package atg.nucleus;

import atg.beaninfo.GeneratedBeanInfo;
import atg.nucleus.logging.LogListener;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provides descriptor information
 * for a Nucleus bean: its bean descriptor and
 * the event set descriptors of the events it fires.
 *
 * @see BeanDescriptor
 * @see PropertyDescriptor
 * @see EventSetDescriptor
 * @see MethodDescriptor
 */
public class NucleusBeanInfo extends GeneratedBeanInfo {
    /**
     * Provides version information. 
     */
    public static String beanInfoGeneratorVersion = "$Id$";
    
    // created lazily in getNucleusBeanInfo()
    static NucleusBeanInfo mBeanInfo;
    
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static java.beans.MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;

    static ResourceBundle mResourceBundle; 

    static private synchronized ResourceBundle _initResourceBundle() {
        
        // Loaded once and kept; the method is synchronized so concurrent first calls load the
        // bundle only once.
        if (mResourceBundle == null)
              mResourceBundle = ResourceBundle.getBundle("atg.nucleus.NucleusBeanInfoResources");
        return mResourceBundle;
    }
    
    /**
     * Not synchronized, so two threads calling it at the same time may each create an instance.
     */
    private NucleusBeanInfo getNucleusBeanInfo()
    {
        _initResourceBundle();
        // create a new bean info if it isn't already created
        if (mBeanInfo == null)
            mBeanInfo = new NucleusBeanInfo();
        return mBeanInfo;
    }


// *****************************************************************************
//
// Generated data representation.
//
// *****************************************************************************


  private void generateBeanDescriptorData() {
    // Every call returns the one shared static instance, so all descriptors end up on it, not on
    // this object.
    NucleusBeanInfo hackBeanInfo = getNucleusBeanInfo();

    beanDescriptor = new BeanDescriptor(Nucleus.class);

    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    hackBeanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(Nucleus.class, hackBeanInfo);
  }


  private void generateEventSetDescriptorData() {
    NucleusBeanInfo hackBeanInfo = getNucleusBeanInfo();

    ConcurrentHashMap eventSets = new ConcurrentHashMap();
    
   // <component>
  try {
    // An empty listener-method array gives a descriptor with no listener methods, so no listener
    // interface methods are looked up or checked.
    EventSetDescriptor desc = new EventSetDescriptor(atg.nucleus.Nucleus.class,
                                  "component",
                                  ComponentListener.class,
                                  new String[] { },
                                  "addComponentListener",
                                  "removeComponentListener");

    desc.setExpert(false);
    desc.setHidden(false);
    // Reads the static bundle directly; it is set because getNucleusBeanInfo() ran
    // _initResourceBundle() at the top of this method.
    desc.setShortDescription(mResourceBundle.getString("Nucleus.component.shortDescription"));
    // Events are keyed by name, so adding one with an existing name replaces the earlier
    // descriptor.
    eventSets.put(desc.getName(), desc);
  } catch (Throwable t) {
    // Each event is built in its own try block, so one failure is only logged and the remaining
    // events are still added.
    System.err.println("Error adding event descriptor atg.nucleus.Nucleus.component:");
    t.printStackTrace();
    // continue with the next event process
  }
   // </component>

   // <log>
  try {
    // The remove method name is null, so this descriptor names only an add method; the other two
    // events name both.
    EventSetDescriptor desc = new EventSetDescriptor(atg.nucleus.Nucleus.class,
                                  "log",
                                  LogListener.class,
                                  new String[] { },
                                  "addLogListener",
                                  null);

    desc.setExpert(false);
    // Log events are hidden, and unlike the other events they get no short description, so no
    // resource key is read for them.
    desc.setHidden(true);
    eventSets.put(desc.getName(), desc);
  } catch (Throwable t) {
    System.err.println("Error adding event descriptor atg.nucleus.Nucleus.log:");
    t.printStackTrace();
    // continue with the next event process
  }
   // </log>

   // <configuration>
  try {
    EventSetDescriptor desc = new EventSetDescriptor(atg.nucleus.Nucleus.class,
                                  "configuration",
                                  ConfigurationListener.class,
                                  new String[] { },
                                  "addConfigurationListener",
                                  "removeConfigurationListener");

    desc.setExpert(false);
    desc.setHidden(false);
    desc.setShortDescription(mResourceBundle.getString("Nucleus.configuration.shortDescription"));
    eventSets.put(desc.getName(), desc);
  } catch (Throwable t) {
    System.err.println("Error adding event descriptor atg.nucleus.Nucleus.configuration:");
    t.printStackTrace();
    // continue with the next event process
  }
   // </configuration>

    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(Nucleus.class, hackBeanInfo, eventSets);
  }
  

}
