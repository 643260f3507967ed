/*
 * Supplies JavaBeans introspection metadata for ItemCacheInterface: the bean, event-set, method
 * and property descriptors that tools read to decide what to show. Each kind is built lazily the
 * first time its getter finds the matching static field null. The getter calls a generate method,
 * which fills a local map and hands it to an inherited merge helper that adds descriptors from
 * superclass BeanInfos; the merged array is then cached in the static field. Before any descriptor
 * is built, the resource bundle that supplies the short descriptions is loaded. Each descriptor is
 * built in its own try block, so a failure drops only that entry and prints its stack trace to
 * standard error. Most methods and properties are marked hidden; only a handful are left visible,
 * and only those carry descriptions.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * java.beans.BeanInfo class for ItemCacheInterface.
 * <p>
 * This BeanInfo indicates which methods and properties of ItemCacheInterface
 * are exposed through introspection, and which of them are hidden.
 * Descriptors from superclass BeanInfos are merged in.
 */
public class ItemCacheInterfaceBeanInfo
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance created on demand by getItemCacheInterfaceBeanInfo. The generate methods pass
   * this instance, not the receiver the caller holds, to setBeanDescriptor and to the superclass
   * merge helpers. Because every descriptor cache is static, the outcome is the same whichever
   * instance triggered the build.
   */
  static ItemCacheInterfaceBeanInfo mBeanInfo;

  /**
   * Cached bean descriptor. The getter's this.beanDescriptor resolves to this static field, so
   * every instance shares one value, and null means not generated yet.
   */
  static BeanDescriptor beanDescriptor;

  /**
   * Cached merged event-set descriptors, shared by all instances; null until
   * getEventSetDescriptors first runs the generation, or after a setter stores null.
   */
  static EventSetDescriptor[] eventSetDescriptors;

  /**
   * Cached merged method descriptors; getMethodDescriptors treats null as not yet built and
   * regenerates the whole set in that case.
   */
  static MethodDescriptor[] methodDescriptors;

  /**
   * Cached merged property descriptors. They are built from a name-keyed map, so the contents
   * reflect whatever the property merge helper returns.
   */
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Holds the bundle that supplies every short description. The generate methods read it directly
   * with getString, so it must be loaded before they run; getItemCacheInterfaceBeanInfo ensures
   * that.
   */
  static ResourceBundle mResourceBundle;

  
  //-------------------------------------
  private synchronized static ResourceBundle _initResourceBundle ()
  {
    // The check runs inside a synchronized static method, so concurrent first callers load the
    // bundle once and later calls return the cached one. A MissingResourceException from getBundle
    // is not caught here; it propagates out of whichever public getter started generation.
    if (mResourceBundle == null)
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");

    // Returns the cached bundle. Its callers ignore the result and rely on the side effect of the
    // static field being set.
    return mResourceBundle;
  }


    
  //-------------------------------------
  private ItemCacheInterfaceBeanInfo getItemCacheInterfaceBeanInfo ()
  {
    // Must come first. Every generate method starts by calling this method, and that is the only
    // place that guarantees mResourceBundle is non-null. Without it, each getString below would
    // throw NullPointerException, which the per-block catch would report, silently losing every
    // descriptor that carries a description.
    _initResourceBundle();
    
    // Creates the shared instance on the first call and returns that same instance on every later
    // call.
    if (mBeanInfo == null)
      mBeanInfo = new ItemCacheInterfaceBeanInfo();

    return mBeanInfo;
  }


    
  //-------------------------------------
  private void generateBeanDescriptorData ()
  {
    // Works on the shared instance rather than this. The descriptor ends up in the static field
    // either way, so the result is visible through any instance.
    ItemCacheInterfaceBeanInfo miBeanInfo = getItemCacheInterfaceBeanInfo();
    
    // Writes the static field directly. setBeanDescriptor on the next line stores the same object
    // into the same static field through the shared instance, so both paths agree.
    beanDescriptor = new BeanDescriptor(ItemCacheInterface.class);
    miBeanInfo.setBeanDescriptor(beanDescriptor);

    // Merge in bean attributes from the BeanInfos of the superclasses.
    mergeSuperclassAttributeBeanInfos( ItemCacheInterface.class,
                                       miBeanInfo );
  }
    

  //-------------------------------------
  private void generateEventSetDescriptorData ()
  {
    ItemCacheInterfaceBeanInfo miBeanInfo = getItemCacheInterfaceBeanInfo();
    
    // A fresh, empty map on each call serves as the starting set for the merge helper. The array
    // that helper returns replaces the static cache.
    ConcurrentHashMap eventSetDescriptorMap = new ConcurrentHashMap();

    // No event sets of its own; only those of the superclass BeanInfos are merged in.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos( ItemCacheInterface.class,
                                                            miBeanInfo,
                                                            eventSetDescriptorMap );
  }
    
    
  //-------------------------------------
  private void generateMethodDescriptorData ()
  {
    ItemCacheInterfaceBeanInfo miBeanInfo = getItemCacheInterfaceBeanInfo();

    // Maps the methodSignature of each resolved Method to its descriptor. ConcurrentHashMap
    // rejects null keys and values, so a null signature or descriptor throws inside the try block
    // and loses only that entry. A later put with an equal key replaces the earlier descriptor.
    ConcurrentHashMap methodDescriptorMap = new ConcurrentHashMap();

    // These three locals are reused by every block. parameterDescriptors is reassigned for each
    // method with two or more parameters, while one-parameter methods build their array inline.
    MethodDescriptor methodDescriptor;
    ParameterDescriptor[] parameterDescriptors;
    ParameterDescriptor parameterDescriptor;

    // Descriptors for the methods of ItemCacheInterface; a method that
    // cannot be resolved is reported and skipped.
    
    try
    {
      // methodReferenceFor receives the interface, the method name, the parameter type names (null
      // for this no-argument method) and a fourth argument. That fourth argument is null in every
      // method lookup here, but carries a return-type name in the property lookups.
      // getItemDescriptor is one of only four methods left visible, which is why it alone in this
      // group gets a description.
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getItemDescriptor",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);

      // The key must exist in the bundle, because ResourceBundle.getString throws
      // MissingResourceException otherwise. The catch below reports that exception, and
      // getItemDescriptor is then left out of the map.
      methodDescriptor.setShortDescription
        (mResourceBundle.getString("ItemCacheInterface.getItemDescriptor.shortDescription"));

      // The key comes from the resolved Method, not from the name string. The two invalidate and
      // the two putOrGetItem overloads below share names, so a name key would let the later put
      // replace the earlier one.
      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      // Catching Throwable covers Errors as well as exceptions. The failed descriptor is simply
      // absent from the result, and generation carries on with the next block.
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getItemDescriptor:");
      t.printStackTrace();
    }
    
    
    try
    {
      // A ParameterDescriptor carries only a name and, at most, a description. It is matched to
      // the method's parameters by array position, so this single entry pairs with the
      // GSAWeakItemCache type named below.
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pWeakItemCache");
    
      methodDescriptor =
        new MethodDescriptor( methodReferenceFor( ItemCacheInterface.class,
                                                  "setWeakItemCache",
                                                  new String[] {
                                                    "atg.adapter.gsa.GSAWeakItemCache"
                                                  },
                                                  null ),
                              new ParameterDescriptor[] {
                                parameterDescriptor
                              });
      methodDescriptor.setExpert(false);
      // Hidden keeps setWeakItemCache out of any tool that honours isHidden. The same setter is
      // wired as the write method of the weakItemCache property further down.
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.setWeakItemCache:");
      t.printStackTrace();
    }
    
    
    try
    {
      // This method has no parameters, so the one-argument MethodDescriptor constructor is used
      // and no parameter array is built. The method is also the read method of the weakItemCache
      // property.
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getWeakItemCache",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getWeakItemCache:");
      t.printStackTrace();
    }
    
    
    try
    {
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pItemCache");
    
      // setLocalItemCache follows the same single-parameter pattern as setWeakItemCache. It is
      // also the write half of the localItemCache property declared in
      // generatePropertyDescriptorData.
      methodDescriptor =
        new MethodDescriptor( methodReferenceFor( ItemCacheInterface.class,
                                                  "setLocalItemCache",
                                                  new String[] {
                                                    "atg.adapter.gsa.GSALocalItemCache"
                                                  },
                                                  null ),
                              new ParameterDescriptor[] {
                                parameterDescriptor
                              });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.setLocalItemCache:");
      t.printStackTrace();
    }
    
    
    try
    {
      // getLocalItemCache is the read half of the localItemCache property. Both the method and the
      // property are hidden.
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getLocalItemCache",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getLocalItemCache:");
      t.printStackTrace();
    }
    
    
    try
    {
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pExternalItemCache");
    
      // setExternalItemCache pairs with getExternalItemCache below. Together they form the
      // read-write externalItemCache property, whose constructor needs both methods to resolve.
      methodDescriptor =
        new MethodDescriptor( methodReferenceFor( ItemCacheInterface.class,
                                                  "setExternalItemCache",
                                                  new String[] {
                                                    "atg.adapter.gsa.GSAExternalItemCache"
                                                  },
                                                  null ),
                              new ParameterDescriptor[] {
                                parameterDescriptor
                              });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.setExternalItemCache:");
      t.printStackTrace();
    }
    
    
    try
    {
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getExternalItemCache",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getExternalItemCache:");
      t.printStackTrace();
    }
    
    
    try
    {
      // getItemCacheSize and getExternalItemCacheSize below are size accessors that also back the
      // itemCacheSize and externalItemCacheSize properties. All of them are hidden.
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getItemCacheSize",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getItemCacheSize:");
      t.printStackTrace();
    }
    
    
    try
    {
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getExternalItemCacheSize",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getExternalItemCacheSize:");
      t.printStackTrace();
    }
    
    
    try
    {
      // getAllItems is registered here as a method and again later as the read-only allItems
      // property of type java.util.Map.
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getAllItems",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getAllItems:");
      t.printStackTrace();
    }
    
    
    try
    {
      // This is the two-argument putOrGetItem overload. Its bundle keys spell out the parameter
      // list "(pId,pItem)", while the three-argument overload at the end of this method has no
      // descriptions at all.
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pId");
    
      parameterDescriptor.setShortDescription
        (mResourceBundle.getString("ItemCacheInterface.putOrGetItem(pId,pItem).param0.shortDescription"));
      
      // The array is sized to the exact parameter count. Slot 0 (pId) lines up with
      // java.lang.String and slot 1 (pItem) with GSAItem, matching the order of the type names
      // passed to methodReferenceFor.
      parameterDescriptors = new ParameterDescriptor[2];
      parameterDescriptors[0] = parameterDescriptor;
      
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pItem");
    
      parameterDescriptor.setShortDescription
        (mResourceBundle.getString("ItemCacheInterface.putOrGetItem(pId,pItem).param1.shortDescription"));
      
      parameterDescriptors[1] = parameterDescriptor;
      
      methodDescriptor =
        new MethodDescriptor( methodReferenceFor( ItemCacheInterface.class,
                                                  "putOrGetItem",
                                                  new String[] {
                                                    "java.lang.String", "atg.adapter.gsa.GSAItem"
                                                  },
                                                  null ),
                              parameterDescriptors );
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.putOrGetItem:");
      t.printStackTrace();
    }
    
    
    try
    {
      // This is the no-argument invalidate. The boolean overload follows with the same name and
      // the same error text, and it stays distinct only through its parameter list and the
      // signature key.
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "invalidate",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.invalidate:");
      t.printStackTrace();
    }
    
    
    try
    {
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pUseWeakCache");
    
      // "boolean" names the primitive parameter type. Compared with the null used for the
      // no-argument form, this gives a second, separate lookup for the name invalidate.
      methodDescriptor =
        new MethodDescriptor( methodReferenceFor( ItemCacheInterface.class,
                                                  "invalidate",
                                                  new String[] {
                                                    "boolean"
                                                  },
                                                  null ),
                              new ParameterDescriptor[] {
                                parameterDescriptor
                              });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.invalidate:");
      t.printStackTrace();
    }
    
    
    try
    {
      // Only the first removeItem parameter has a bundle description; pPutInWeakCache gets just a
      // name. The array order must follow GSAItem, then boolean.
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pItem");
    
      parameterDescriptor.setShortDescription
        (mResourceBundle.getString("ItemCacheInterface.removeItem.param0.shortDescription"));
      
      parameterDescriptors = new ParameterDescriptor[2];
      parameterDescriptors[0] = parameterDescriptor;
      
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pPutInWeakCache");
    
      parameterDescriptors[1] = parameterDescriptor;
      
      methodDescriptor =
        new MethodDescriptor( methodReferenceFor( ItemCacheInterface.class,
                                                  "removeItem",
                                                  new String[] {
                                                    "atg.adapter.gsa.GSAItem", "boolean"
                                                  },
                                                  null ),
                              parameterDescriptors );
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.removeItem:");
      t.printStackTrace();
    }
    
    
    try
    {
      // clearWeakReferenceItems takes no arguments and is hidden. It has no property counterpart
      // in this class.
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "clearWeakReferenceItems",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.clearWeakReferenceItems:");
      t.printStackTrace();
    }
    
    
    try
    {
      // putItemInWeakCache has a single GSAItem parameter, and that parameter's description comes
      // from the bundle even though the method itself is hidden.
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pItem");
    
      parameterDescriptor.setShortDescription
        (mResourceBundle.getString("ItemCacheInterface.putItemInWeakCache.param0.shortDescription"));
      
      methodDescriptor =
        new MethodDescriptor( methodReferenceFor( ItemCacheInterface.class,
                                                  "putItemInWeakCache",
                                                  new String[] {
                                                    "atg.adapter.gsa.GSAItem"
                                                  },
                                                  null ),
                              new ParameterDescriptor[] {
                                parameterDescriptor
                              });
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.putItemInWeakCache:");
      t.printStackTrace();
    }
    
    
    try
    {
      // getEntryCount, getWeakEntryCount and getAccessCount, together with the hit, miss and
      // invalidation getters below, follow one pattern: no parameters, hidden, and each also
      // serves as the read method of a read-only int property.
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getEntryCount",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getEntryCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getWeakEntryCount",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getWeakEntryCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getAccessCount",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getAccessCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      // resetAccessCount stays visible with a description while its getter is hidden. The same
      // holds for resetMissCount and resetCacheInvalidationCount, but resetHitCount and
      // resetWeakHitCount are hidden.
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "resetAccessCount",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);

      // Visible entries are the only ones given a method-level description, so the bundle must
      // supply this key or the method drops out of the result.
      methodDescriptor.setShortDescription
        (mResourceBundle.getString("ItemCacheInterface.resetAccessCount.shortDescription"));

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.resetAccessCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      // getHitCount is hidden here and again as the hitCount property; its reset counterpart just
      // below is hidden too.
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getHitCount",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getHitCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "resetHitCount",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.resetHitCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getMissCount",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getMissCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "resetMissCount",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);

      // This description key belongs to one of the four visible methods. A missing key would
      // remove resetMissCount from what tools show.
      methodDescriptor.setShortDescription
        (mResourceBundle.getString("ItemCacheInterface.resetMissCount.shortDescription"));

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.resetMissCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getWeakHitCount",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getWeakHitCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "resetWeakHitCount",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.resetWeakHitCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getCacheInvalidationCount",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getCacheInvalidationCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "resetCacheInvalidationCount",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);

      // resetCacheInvalidationCount is the last of the visible methods; every method registered
      // after it is hidden.
      methodDescriptor.setShortDescription
        (mResourceBundle.getString("ItemCacheInterface.resetCacheInvalidationCount.shortDescription"));

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.resetCacheInvalidationCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      // resetStats and dump take no arguments, stay hidden, and have no matching property.
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "resetStats",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.resetStats:");
      t.printStackTrace();
    }
    
    
    try
    {
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "dump",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.dump:");
      t.printStackTrace();
    }
    
    
    try
    {
      // putItem has the same String and GSAItem parameter order as putOrGetItem. Its descriptions
      // use plain "putItem.paramN" keys without a parameter list.
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pId");
    
      parameterDescriptor.setShortDescription
        (mResourceBundle.getString("ItemCacheInterface.putItem.param0.shortDescription"));
      
      parameterDescriptors = new ParameterDescriptor[2];
      parameterDescriptors[0] = parameterDescriptor;
      
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pItem");
    
      parameterDescriptor.setShortDescription
        (mResourceBundle.getString("ItemCacheInterface.putItem.param1.shortDescription"));
      
      parameterDescriptors[1] = parameterDescriptor;
      
      methodDescriptor =
        new MethodDescriptor( methodReferenceFor( ItemCacheInterface.class,
                                                  "putItem",
                                                  new String[] {
                                                    "java.lang.String", "atg.adapter.gsa.GSAItem"
                                                  },
                                                  null ),
                              parameterDescriptors );
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.putItem:");
      t.printStackTrace();
    }
    
    
    try
    {
      // getItem is looked up with the parameter types String and boolean; both parameters, pId and
      // pRecacheItem, carry bundle descriptions.
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pId");
    
      parameterDescriptor.setShortDescription
        (mResourceBundle.getString("ItemCacheInterface.getItem.param0.shortDescription"));
      
      parameterDescriptors = new ParameterDescriptor[2];
      parameterDescriptors[0] = parameterDescriptor;
      
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pRecacheItem");
    
      parameterDescriptor.setShortDescription
        (mResourceBundle.getString("ItemCacheInterface.getItem.param1.shortDescription"));
      
      parameterDescriptors[1] = parameterDescriptor;
      
      methodDescriptor =
        new MethodDescriptor( methodReferenceFor( ItemCacheInterface.class,
                                                  "getItem",
                                                  new String[] {
                                                    "java.lang.String", "boolean"
                                                  },
                                                  null ),
                              parameterDescriptors );
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getItem:");
      t.printStackTrace();
    }
    
    
    try
    {
      // getLocalEntryCount and getExternalEntryCount below back the localEntryCount and
      // externalEntryCount properties.
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getLocalEntryCount",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getLocalEntryCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      methodDescriptor =
        new MethodDescriptor(methodReferenceFor( ItemCacheInterface.class,
                                                 "getExternalEntryCount",
                                                 null,
                                                 null ));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.getExternalEntryCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      // This is the three-argument putOrGetItem overload. The array is filled by index, so its
      // size of 3 and the slot order must match the String, GSAItem and java.util.List type names.
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pId");
    
      parameterDescriptors = new ParameterDescriptor[3];
      parameterDescriptors[0] = parameterDescriptor;
      
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pItem");
    
      parameterDescriptors[1] = parameterDescriptor;
      
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pGiveUpLockOwnershipList");
    
      parameterDescriptors[2] = parameterDescriptor;
      
      methodDescriptor =
        new MethodDescriptor( methodReferenceFor( ItemCacheInterface.class,
                                                  "putOrGetItem",
                                                  new String[] {
                                                    "java.lang.String", "atg.adapter.gsa.GSAItem", "java.util.List"
                                                  },
                                                  null ),
                              parameterDescriptors );
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);

      methodDescriptorMap.put(methodSignature(methodDescriptor.getMethod()),
                                          methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding method descriptor atg.adapter.gsa.ItemCacheInterface.putOrGetItem:");
      t.printStackTrace();
    }
    
    
    // Hands the locally built map to the inherited helper together with the shared instance. The
    // array it returns becomes the static cache, and if that array were null, getMethodDescriptors
    // would run this whole generation again on its next call.
    methodDescriptors = mergeSuperclassMethodBeanInfos( ItemCacheInterface.class,
                                                        miBeanInfo,
                                                        methodDescriptorMap );
  }
    
    
  //-------------------------------------
  private void generatePropertyDescriptorData ()
  {
    ItemCacheInterfaceBeanInfo miBeanInfo = getItemCacheInterfaceBeanInfo();

    // Keyed by property name, so a second descriptor with the same name would replace the first.
    // Nulls are rejected as in the method map.
    ConcurrentHashMap propertyDescriptorMap = new ConcurrentHashMap();

    PropertyDescriptor propertyDescriptor;

    // Descriptors for the properties of ItemCacheInterface; a property that
    // cannot be resolved is reported and skipped.

    try
    {
      // This PropertyDescriptor constructor takes a name, a read method and a write method.
      // Passing null as the write method makes weakHitCount read-only. The fourth argument to
      // methodReferenceFor carries the accessor's return-type name: "int" here, "void" for the
      // setters below.
      propertyDescriptor = new PropertyDescriptor
         ( "weakHitCount",
           methodReferenceFor( ItemCacheInterface.class,
                               "getWeakHitCount",
                               null,
                               "int"),
           null );
      // Neither bound nor constrained, so tools expect no PropertyChange or veto events. A null
      // editor class leaves editor lookup to PropertyEditorManager.
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.weakHitCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      // itemCacheSize and hitCount below repeat the read-only int pattern. Only the property name
      // and getter differ.
      propertyDescriptor = new PropertyDescriptor
         ( "itemCacheSize",
           methodReferenceFor( ItemCacheInterface.class,
                               "getItemCacheSize",
                               null,
                               "int"),
           null );
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.itemCacheSize:");
      t.printStackTrace();
    }
    
    
    try
    {
      propertyDescriptor = new PropertyDescriptor
         ( "hitCount",
           methodReferenceFor( ItemCacheInterface.class,
                               "getHitCount",
                               null,
                               "int"),
           null );
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.hitCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      // externalItemCache is read-write. The PropertyDescriptor constructor throws
      // IntrospectionException if the getter's return type and the setter's parameter type
      // disagree, and the catch below then drops the property.
      propertyDescriptor = new PropertyDescriptor
         ( "externalItemCache",
           methodReferenceFor( ItemCacheInterface.class,
                               "getExternalItemCache",
                               null,
                               "atg.adapter.gsa.GSAExternalItemCache"),
           methodReferenceFor( ItemCacheInterface.class,
                               "setExternalItemCache",
                               new String[] {
                                 "atg.adapter.gsa.GSAExternalItemCache"
                               },
                               "void" ));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.externalItemCache:");
      t.printStackTrace();
    }
    
    
    try
    {
      // missCount is read-only. Its write side is not the resetMissCount method, which is
      // registered only as a method.
      propertyDescriptor = new PropertyDescriptor
         ( "missCount",
           methodReferenceFor( ItemCacheInterface.class,
                               "getMissCount",
                               null,
                               "int"),
           null );
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.missCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      // weakItemCache reuses the GSAWeakItemCache getter and setter that were also registered as
      // hidden methods.
      propertyDescriptor = new PropertyDescriptor
         ( "weakItemCache",
           methodReferenceFor( ItemCacheInterface.class,
                               "getWeakItemCache",
                               null,
                               "atg.adapter.gsa.GSAWeakItemCache"),
           methodReferenceFor( ItemCacheInterface.class,
                               "setWeakItemCache",
                               new String[] {
                                 "atg.adapter.gsa.GSAWeakItemCache"
                               },
                               "void" ));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.weakItemCache:");
      t.printStackTrace();
    }
    
    
    try
    {
      // localEntryCount is read-only and backed by getLocalEntryCount.
      propertyDescriptor = new PropertyDescriptor
         ( "localEntryCount",
           methodReferenceFor( ItemCacheInterface.class,
                               "getLocalEntryCount",
                               null,
                               "int"),
           null );
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.localEntryCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      // localItemCache is the third and last read-write property; every other property passes null
      // as its write method.
      propertyDescriptor = new PropertyDescriptor
         ( "localItemCache",
           methodReferenceFor( ItemCacheInterface.class,
                               "getLocalItemCache",
                               null,
                               "atg.adapter.gsa.GSALocalItemCache"),
           methodReferenceFor( ItemCacheInterface.class,
                               "setLocalItemCache",
                               new String[] {
                                 "atg.adapter.gsa.GSALocalItemCache"
                               },
                               "void" ));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.localItemCache:");
      t.printStackTrace();
    }
    
    
    try
    {
      // cacheInvalidationCount is read-only, like the other counters.
      propertyDescriptor = new PropertyDescriptor
         ( "cacheInvalidationCount",
           methodReferenceFor( ItemCacheInterface.class,
                               "getCacheInvalidationCount",
                               null,
                               "int"),
           null );
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.cacheInvalidationCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      // allItems declares java.util.Map as the return-type name, so the read method looked up must
      // return that type.
      propertyDescriptor = new PropertyDescriptor
         ( "allItems",
           methodReferenceFor( ItemCacheInterface.class,
                               "getAllItems",
                               null,
                               "java.util.Map"),
           null );
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.allItems:");
      t.printStackTrace();
    }
    
    
    try
    {
      // entryCount and weakEntryCount below are read-only int properties backed by the matching
      // getters.
      propertyDescriptor = new PropertyDescriptor
         ( "entryCount",
           methodReferenceFor( ItemCacheInterface.class,
                               "getEntryCount",
                               null,
                               "int"),
           null );
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.entryCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      propertyDescriptor = new PropertyDescriptor
         ( "weakEntryCount",
           methodReferenceFor( ItemCacheInterface.class,
                               "getWeakEntryCount",
                               null,
                               "int"),
           null );
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.weakEntryCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      // itemDescriptor is the only property left visible, mirroring the visible getItemDescriptor
      // method. It is read-only, typed GSAItemDescriptor.
      propertyDescriptor = new PropertyDescriptor
         ( "itemDescriptor",
           methodReferenceFor( ItemCacheInterface.class,
                               "getItemDescriptor",
                               null,
                               "atg.adapter.gsa.GSAItemDescriptor"),
           null );
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);

      // The description is fetched after the descriptor is configured. A missing key throws before
      // the put, so the visible property would then be missing from the result entirely.
      propertyDescriptor.setShortDescription
        (mResourceBundle.getString("ItemCacheInterface.itemDescriptor.shortDescription"));

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.itemDescriptor:");
      t.printStackTrace();
    }
    
    
    try
    {
      // externalEntryCount, accessCount and externalItemCacheSize below complete the hidden
      // read-only int properties.
      propertyDescriptor = new PropertyDescriptor
         ( "externalEntryCount",
           methodReferenceFor( ItemCacheInterface.class,
                               "getExternalEntryCount",
                               null,
                               "int"),
           null );
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.externalEntryCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      propertyDescriptor = new PropertyDescriptor
         ( "accessCount",
           methodReferenceFor( ItemCacheInterface.class,
                               "getAccessCount",
                               null,
                               "int"),
           null );
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.accessCount:");
      t.printStackTrace();
    }
    
    
    try
    {
      propertyDescriptor = new PropertyDescriptor
         ( "externalItemCacheSize",
           methodReferenceFor( ItemCacheInterface.class,
                               "getExternalItemCacheSize",
                               null,
                               "int"),
           null );
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);

      propertyDescriptorMap.put( propertyDescriptor.getName(),
                                 propertyDescriptor );
    }
    catch (Throwable t)
    {
      System.err.println ("Error adding property descriptor atg.adapter.gsa.ItemCacheInterface.externalItemCacheSize:");
      t.printStackTrace();
    }
    
    
    // Merges superclass property descriptors into the map. The returned array becomes the shared
    // static cache read by getPropertyDescriptors.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos( ItemCacheInterface.class,
                                                            miBeanInfo,
                                                            propertyDescriptorMap );
  }
    
    
  //------------------------------------- 
  @Override
  public BeanDescriptor getBeanDescriptor() {
      // this.beanDescriptor is the static field. The first call on any instance builds the
      // descriptor, and later calls on any instance return that same object.
      if (this.beanDescriptor == null) 
          generateBeanDescriptorData();
      
      return this.beanDescriptor;
  }

  //------------------------------------- 
  @Override
  public void setBeanDescriptor(BeanDescriptor td) {
      // Writes the static field, so the change is seen by every instance. Storing null makes the
      // next getBeanDescriptor build the descriptor again.
      this.beanDescriptor = td;
  }
    
  //------------------------------------- 
  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
      // The null check runs on the shared static array, so event-set generation and merging happen
      // once unless a setter clears the cache.
      if (this.eventSetDescriptors == null)
          generateEventSetDescriptorData();
      
    return this.eventSetDescriptors;
  }
    
  //------------------------------------- 
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] eds) {
      // Replaces the shared event-set array for all instances; null forces regeneration on the
      // next read.
      this.eventSetDescriptors = eds;
  }
    
  //------------------------------------- 
  @Override
  public MethodDescriptor[] getMethodDescriptors() {
      // The method descriptors are built on first use; generation also loads the resource bundle
      // through getItemCacheInterfaceBeanInfo before any description is read.
      if (this.methodDescriptors == null)
          generateMethodDescriptorData();
      
      return this.methodDescriptors;
  }
    
  //------------------------------------- 
  @Override
  public void setMethodDescriptors(MethodDescriptor[] mds) {
      // Replaces the shared method array; any caller of getMethodDescriptors on any instance then
      // receives this array.
      this.methodDescriptors = mds;
  }
    
  //------------------------------------- 
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
      // The property descriptors are built on first use from the per-property blocks and the
      // superclass merge, then cached statically.
      if (this.propertyDescriptors == null)
          generatePropertyDescriptorData();
      
    return this.propertyDescriptors;
  }
    
  //------------------------------------- 
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] pds) {
      // Replaces the shared property array for every instance; passing null makes the next
      // getPropertyDescriptors regenerate it.
      this.propertyDescriptors = pds;
  }
    
  
}
