/*
 * Resolves and caches DynamicBeanInfo for Java classes and interfaces. getBeanInfoFromType looks
 * in a per-type cache of soft references and, on a miss or a cleared reference, calls
 * getClassBeanInfo. That wraps a class in one BeanClassInfo or, for an interface, merges a
 * BeanClassInfo for the interface and each of its superinterfaces. BeanClassInfo builds its
 * descriptors once, at construction, from BeanUtils.getBeanInfo, and then answers lookups from its
 * arrays and a name map.
 */
package atg.beans;

import atg.core.util.BeanUtils;
import atg.core.util.ClassAlias;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 DynamicBeanTyper implementation which resolves bean info for bean classes.
 */
public class BeanClassTyper
  implements DynamicBeanTyper
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/beans/BeanClassTyper.java#2 $$Change: 878943 $";

  /**
   * Soft references let the collector drop cached infos under memory pressure; a dropped entry is
   * rebuilt on the next request.
   */
  private ConcurrentHashMap<Object,SoftReference<DynamicBeanInfo>> mInfoCache =
    new ConcurrentHashMap<>();

  //-------------------------------------
  /**
   * Returns a DynamicBeanInfo instance for the specified bean type as a Class isntance.
   **/
  public DynamicBeanInfo getBeanInfoFromType(Object pBeanType)
    throws IntrospectionException
  {
    DynamicBeanInfo info = null;
    SoftReference<DynamicBeanInfo> infoRef = mInfoCache.get(pBeanType);

    if (infoRef != null)
      info = infoRef.get();

    // Two threads missing at once may both build an info; the later put replaces the earlier
    // entry, and each caller gets the one it built.
    if (info == null) {
      // The cast means any key other than a Class instance fails here with ClassCastException.
      info = getClassBeanInfo((Class)pBeanType);
      mInfoCache.put(pBeanType, new SoftReference<DynamicBeanInfo>(info));
    }

    return info;
  }

  //-------------------------------------
  /**
   * Returns the bean info for the given class.  For an interface, the bean
   * infos of the interface and all of its superinterfaces are merged.
   **/
  static DynamicBeanInfo getClassBeanInfo(Class pClass)
    throws IntrospectionException
  {
    if (pClass.isInterface()) {
      List beaninfos = new ArrayList();
      getTransitiveInterfaceInfo(pClass, beaninfos);
      DynamicBeanInfo[] dbi = new DynamicBeanInfo[beaninfos.size()];
      beaninfos.toArray(dbi);
      return new MergedDynamicBeanInfo(dbi);
    } else
      return new BeanClassInfo(pClass);
  }

  static void getTransitiveInterfaceInfo(Class pClass, List pInfos)
    throws IntrospectionException
  {
    // Adds the interface before recursing depth-first into each superinterface, with no check for
    // repeats, so an interface reached along two paths is introspected and added twice.
    pInfos.add(new BeanClassInfo(pClass));
    Class superinterfaces[] = pClass.getInterfaces();
    for (int i = 0; i < superinterfaces.length; i ++)
      getTransitiveInterfaceInfo(superinterfaces[i], pInfos);
  }

  //-------------------------------------
  /**
   * Wrapper for Introspector's BeanInfo object.
   **/
  static class BeanClassInfo
    implements DynamicBeanInfo, Serializable
  {
    static final long serialVersionUID = -148444117848640880L;

    /**
     * Transient, so writeObject writes the class separately as a ClassAlias and readObject
     * restores it.
     */
    transient Class mClass;
    DynamicBeanDescriptor mBeanDescriptor;
    String[] mPropertyNames;
    DynamicPropertyDescriptor[] mProperties;
    HashMap mPropertyDict = new HashMap (50);

    //-------------------------------------
    BeanClassInfo (Class pClass)
      throws IntrospectionException
    {
      mClass = pClass;

      try {
        BeanInfo bi = BeanUtils.getBeanInfo (mClass);
        BeanDescriptor bd = bi.getBeanDescriptor ();

        if (bd != null)
          mBeanDescriptor = new DynamicBeanDescriptor (bd);

        PropertyDescriptor pd[] = bi.getPropertyDescriptors ();
        // If introspection gives no descriptors, the name and descriptor arrays stay null while
        // the map stays empty, so hasProperty returns false but getPropertyNames returns null.
        if (pd != null) {
          mPropertyNames = new String[pd.length];
          mProperties = new DynamicPropertyDescriptor[pd.length];

          for (int i = 0; i < pd.length; i ++) {
            DynamicPropertyDescriptor dpd = new DynamicPropertyDescriptor (pd[i]);

            mPropertyNames[i] = dpd.getName ();
            mProperties[i] = dpd;
            // Keyed by the introspected name, so getPropertyDescriptor and hasProperty use the
            // same names as mPropertyNames.
            mPropertyDict.put (pd[i].getName (), mProperties[i]);
          }
        }


      } catch (NullPointerException exc) {
        // Report an NPE from introspection as an IntrospectionException.
        throw new IntrospectionException (pClass.getName ());
      }
    }

    //-------------------------------------
    BeanClassInfo ()
    {
    } 

    //-------------------------------------
    public DynamicBeanDescriptor getBeanDescriptor ()
    {
      return mBeanDescriptor;
    }

    //-------------------------------------
    public DynamicPropertyDescriptor[] getPropertyDescriptors ()
    {
      // Returns the internal array itself, so a caller that writes into it changes this info for
      // every later user.
      return mProperties;
    }

    //-------------------------------------
    public boolean hasProperty (String pPropertyName)
    {
      return mPropertyDict.containsKey (pPropertyName);
    }

    //-------------------------------------
    public String[] getPropertyNames ()
    {
      return mPropertyNames;
    }

    //-------------------------------------
    public DynamicPropertyDescriptor getPropertyDescriptor (String pPropertyName) 
    {
      return (DynamicPropertyDescriptor) mPropertyDict.get (pPropertyName);
    }

    //-------------------------------------
    public boolean isInstance(Object pObj)
    {
      return mClass.isInstance(pObj);
    }

    //-------------------------------------
    public boolean areInstances(DynamicBeanInfo pDynamicBeanInfo) 
    {
      // True only when the other info is also a BeanClassInfo and its class equals, extends or
      // implements this one's class.
      return (pDynamicBeanInfo instanceof BeanClassInfo) &&
        mClass.isAssignableFrom (((BeanClassInfo)pDynamicBeanInfo).mClass);
    }

    //-------------------------------------
    private void writeObject(ObjectOutputStream pOut) throws IOException
    {
      pOut.defaultWriteObject ();
      // Must come after defaultWriteObject, since readObject reads the default fields first and
      // then the alias, in that same order.
      pOut.writeObject (new ClassAlias (mClass));
    }

    //-------------------------------------
    private void readObject(ObjectInputStream pIn)
      throws IOException, ClassNotFoundException
    {
      pIn.defaultReadObject ();
      mClass = ((ClassAlias) pIn.readObject ()).getAliasedClass ();
    }
  }
}

// Local Variables:
// mode: java
// c-basic-offset: 2
// End:
