/*
 * Describes PageVersionInfo to JavaBeans introspection by building its bean, event-set, method and
 * property descriptors on first request and caching them in static fields. Each getter checks its
 * field and, when it is null, calls its generate method. That method fetches the shared instance,
 * loading the resource bundle first, and fills the field from the GeneratedBeanInfo merge helpers
 * for PageVersionInfo. Because the fields are static, all instances share one set of descriptors,
 * and a setter called on any instance replaces it for every instance.
 */
package atg.servlet.pagecompile;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class PageVersionInfoBeanInfo
  extends GeneratedBeanInfo
{
  /**
   * References the version information for the bean-info generator that was
   *  used to create this classes description.
   */
  public static String beanInfoGeneratorVersion="$Id$";

  /**
   * Shared instance created on first use by getPageVersionInfoBeanInfo; the generate methods pass
   * this to the merge helpers, not the instance they run on.
   */
  static PageVersionInfoBeanInfo mBeanInfo;
  // Bean information descriptor objects
  static BeanDescriptor beanDescriptor = null;
  static EventSetDescriptor[] eventSetDescriptors = null;
  static MethodDescriptor[] methodDescriptors = null;
  static PropertyDescriptor[] propertyDescriptors = null;

  static ResourceBundle mResourceBundle;

  /**
   * Holds the class lock so the bundle is loaded at most once; later calls return the cached
   * bundle.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null)
      mResourceBundle = ResourceBundle.getBundle("atg.servlet.pagecompile.PagecompileBeanInfoResources");
    return mResourceBundle;
  }

  private PageVersionInfoBeanInfo getPageVersionInfoBeanInfo()
  {
    _initResourceBundle();

    if (mBeanInfo == null)
    {
      mBeanInfo = new PageVersionInfoBeanInfo();
    }
    return mBeanInfo;
  }

  private void generateBeanDescriptorData ()
  {
    PageVersionInfoBeanInfo pageversioninfobeaninfo = getPageVersionInfoBeanInfo();

    // Stored in the static field before the merge, so setBeanDescriptor on the shared instance
    // writes this same field.
    beanDescriptor = new BeanDescriptor( atg.servlet.pagecompile.PageVersionInfo.class );
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    pageversioninfobeaninfo.setBeanDescriptor( beanDescriptor );
    // merge in the superclass attributes
    mergeSuperclassAttributeBeanInfos( atg.servlet.pagecompile.PageVersionInfo.class, pageversioninfobeaninfo);
  }//end beanDescriptor

  private void generateEventSetDescriptorData ()
  {
    PageVersionInfoBeanInfo pageversioninfobeaninfo = getPageVersionInfoBeanInfo();
    // Each generate call hands a fresh, empty name map to its merge helper.
    ConcurrentHashMap nameMap = new ConcurrentHashMap();
    // merge in the superclass event sets
    eventSetDescriptors=mergeSuperclassEventSetBeanInfos( atg.servlet.pagecompile.PageVersionInfo.class, pageversioninfobeaninfo, nameMap );
  }//end eventSetDescriptors

  private void generateMethodDescriptorData ()
  {
    PageVersionInfoBeanInfo pageversioninfobeaninfo = getPageVersionInfoBeanInfo();
    ConcurrentHashMap nameMap = new ConcurrentHashMap();
    // merge in the superclass methods
    methodDescriptors=mergeSuperclassMethodBeanInfos( atg.servlet.pagecompile.PageVersionInfo.class, pageversioninfobeaninfo, nameMap );

  }//end of methodDescriptors

  private void generatePropertyDescriptorData ()
  {
    PageVersionInfoBeanInfo pageversioninfobeaninfo = getPageVersionInfoBeanInfo();
    ConcurrentHashMap nameMap = new ConcurrentHashMap(); 
    // Property descriptors come wholly from the merge result; this class adds none of its own.
    propertyDescriptors=mergeSuperclassPropertyBeanInfos( atg.servlet.pagecompile.PageVersionInfo.class, pageversioninfobeaninfo, nameMap );
  }
  public BeanDescriptor getBeanDescriptor ()
  {
    // Null means not yet generated; afterwards the cached value is returned until a setter
    // replaces it, and storing null makes the next call regenerate.
    if ( beanDescriptor == null )
      generateBeanDescriptorData();
    return beanDescriptor;
  }

  public void setBeanDescriptor (BeanDescriptor   beanDescriptor)
  {
    // The field is static, so this assignment replaces the descriptor for every instance.
    this.beanDescriptor = beanDescriptor;
  }

  public EventSetDescriptor[] getEventSetDescriptors ()
  {
    if ( eventSetDescriptors == null )
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  public void setEventSetDescriptors (EventSetDescriptor[]   eventSetDescriptors)
  {
    this.eventSetDescriptors = eventSetDescriptors;
  }

  public MethodDescriptor[] getMethodDescriptors ()
  {
    if ( methodDescriptors == null )
      generateMethodDescriptorData();
    return methodDescriptors;
  }

  public void setMethodDescriptors (MethodDescriptor[]   methodDescriptors)
  {
    this.methodDescriptors = methodDescriptors;
  }

  public PropertyDescriptor[] getPropertyDescriptors ()
  {
    if ( propertyDescriptors == null )
      generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  public void setPropertyDescriptors (PropertyDescriptor[]   propertyDescriptors)
  {
    this.propertyDescriptors = propertyDescriptors;
  }
}
