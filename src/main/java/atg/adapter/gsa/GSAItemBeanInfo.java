/*
 * Supplies java.beans introspection metadata for GSAItem: its bean descriptor, event sets, methods
 * and properties. Each is built on first request and kept in static fields shared by every
 * instance. A public getter checks its field and, when it is null, runs a generate method. That
 * method gets the shared instance through getGSAItemBeanInfo, which loads the resource bundle
 * first, then builds local descriptors, each in its own try block so one failure drops only that
 * entry. The local map goes to an inherited merge helper, whose result fills the static field; the
 * setters write the same fields, so storing null makes the next getter rebuild.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

//--------------------------------------------------------------------------------
// G E N E R A T E D   C L A S S
//--------------------------------------------------------------------------------

/**
 * BeanInfo for {@link GSAItem}. Descriptors are built lazily and cached in
 * static fields, merged with those of the superclasses.
 **/
public class GSAItemBeanInfo extends GeneratedBeanInfo
{
  /**
   * Public, static and not final, so any code can reassign it; nothing in this class reads it
   * back.
   */
  public static String beanInfoGeneratorVersion = "$Id$";


  /**
   * Shared instance created on demand by getGSAItemBeanInfo and handed to the inherited setters
   * and merge helpers; it may be a different object from the one whose getter started the
   * generation.
   */
  static GSAItemBeanInfo mBeanInfo;
  /**
   * Set by generateBeanDescriptorData both by direct assignment and through setBeanDescriptor on
   * the shared instance; because that setter writes this same static field, both routes leave a
   * single value.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Ends up holding only what the superclass merge returns, since the local event-set map passed
   * to it is always empty.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Cached merged array of local and inherited method descriptors; null until the first
   * getMethodDescriptors call or until a setter stores a value.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Cached merged property array; the local entries are keyed by property name before the merge,
   * and the field stays null until first requested.
   */
  static PropertyDescriptor[] propertyDescriptors;
  
  /**
   * Resource bundle for this class - will always default to the Locale for this JVM
   **/
  static ResourceBundle mResourceBundle;

  /** 
   * Load the resource bundle holding the descriptor texts, once.
   **/
  private static synchronized ResourceBundle _initResourceBundle()
  {
    // The check runs inside a static synchronized method, so concurrent first callers load the
    // bundle once and later callers get the stored reference.
    if (mResourceBundle == null)
    {
      // Looks the bundle up for the JVM default locale. If no bundle with this base name exists,
      // getBundle throws MissingResourceException. Nothing here catches it, and the generate
      // methods reach this call outside their try blocks, so the whole getter fails rather than a
      // single descriptor.
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
    }

    // getGSAItemBeanInfo ignores this return value; the descriptor code reads mResourceBundle
    // directly, which is why the load must happen before any getString call.
    return mResourceBundle;
  }

  /**
   * Loads the resource bundle as a side effect, then returns the lazily created shared instance.
   * Every generate method calls it first, so mResourceBundle is set before any short description
   * is looked up and all merges target the same object.
   */
  private GSAItemBeanInfo getGSAItemBeanInfo()
  {
    // Order matters: the try blocks below call mResourceBundle.getString directly. With a null
    // field each such call would throw NullPointerException, be caught, print a stack trace and
    // drop that descriptor.
    _initResourceBundle();

    // The instance is created only while the field is null; every later call returns the same
    // object.
    if (mBeanInfo == null)
    {
      mBeanInfo = new GSAItemBeanInfo();
    }

    return mBeanInfo;
  }

  /**
   * Generate bean descriptor for this BeanInfo
   */
  private void generateBeanDescriptorData()
  {
    // The shared instance receives the descriptor and is passed to the merge helper; it is not
    // necessarily this object.
    GSAItemBeanInfo localBeanInfo = getGSAItemBeanInfo();
    // The descriptor names GSAItem as the bean class, with no customizer class.
    beanDescriptor = new BeanDescriptor(atg.adapter.gsa.GSAItem.class);
    // setBeanDescriptor writes the static field, so this repeats the assignment on the line above
    // by way of the shared instance.
    localBeanInfo.setBeanDescriptor(beanDescriptor);
    // Any result of the inherited merge call is discarded here; the descriptor the getter returns
    // is the one assigned above, unless the helper replaces it through setBeanDescriptor.
    mergeSuperclassAttributeBeanInfos(atg.adapter.gsa.GSAItem.class,localBeanInfo);

  }

  /**
   * Generate event set descriptors for this BeanInfo
   */
  private void generateEventSetDescriptorData()
  {
    // Called for its side effects: it loads the bundle and creates the shared instance that the
    // merge needs.
    GSAItemBeanInfo localBeanInfo = getGSAItemBeanInfo();

    // No local event sets are declared for GSAItem, so this map stays empty and the cached array
    // is whatever the merge returns for the class.
    ConcurrentHashMap localEventSetDescriptors = new ConcurrentHashMap();
    // The raw ConcurrentHashMap type leaves keys and values unchecked at compile time; the
    // helper's return value becomes the cached array.
    eventSetDescriptors= mergeSuperclassEventSetBeanInfos(atg.adapter.gsa.GSAItem.class, localBeanInfo, localEventSetDescriptors);
  }

  /**
   * Generate method descriptors for this BeanInfo
   */
  private void generateMethodDescriptorData()
  {
    // Fetched outside every try block, so a missing resource bundle fails this whole method
    // instead of one entry.
    GSAItemBeanInfo localBeanInfo = getGSAItemBeanInfo();

    // Keyed by the methodSignature string of each resolved Method. A later put with an equal key
    // replaces the earlier descriptor, so overloads such as the three getItemTransactionState
    // variants all survive only if their keys differ.
    ConcurrentHashMap localMethodDescriptors = new ConcurrentHashMap();
    // Every entry follows the same steps: resolve the Method from a name and parameter type names,
    // wrap it, set its flags, store it under its signature. Each entry has its own try block, so
    // one failure is logged and the loop of entries goes on.
    try
    {
      // A null parameter list selects the no-argument form. The last argument is the expected
      // return type name: the property section supplies it, and this section always passes null.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getCurrentPropertiesByString",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      // Hidden entries are left out by tools that show only ordinary features; most entries in
      // this method are hidden.
      methodDescriptor.setHidden(true);
      // The key comes from the resolved Method rather than from the name string, so it reflects
      // the parameter types that were actually found.
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      // The message names the method but not its parameter types; for overloaded names only the
      // stack trace tells the variants apart.
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getCurrentPropertiesByString:");
      t.printStackTrace();
    }

    try
    {
      // Parameter types are given as name strings; a primitive is written as its keyword, here
      // boolean after java.util.Map.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setCurrentPropertiesByString",new String[]{"java.util.Map","boolean",},null);
      // Parameter descriptors are positional: the array built below must list pUpdates before
      // pAddToExternalCache, matching the Map then boolean order in the lookup.
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pUpdates");
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pAddToExternalCache");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,param1,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.setCurrentPropertiesByString:");
      t.printStackTrace();
    }

    try
    {
      // Reference parameter types are written as fully qualified class names, such as the
      // repository property descriptor type here.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"removePropertyValueFromCache",new String[]{"atg.repository.RepositoryPropertyDescriptor",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pDesc");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.removePropertyValueFromCache:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getUpdateReferencesFlag",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      // One of the few visible method entries. Every visible entry in this file, method or
      // property, also gets a short description from the bundle.
      methodDescriptor.setHidden(false);
      // getString throws MissingResourceException when the key is absent. The catch below then
      // drops the whole descriptor, not just its description.
      methodDescriptor.setShortDescription(mResourceBundle.getString("GSAItem.getUpdateReferencesFlag.shortDescription"));
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getUpdateReferencesFlag:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setUpdateReferencesFlag",new String[]{"boolean",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pUpdateReferencesFlag");
      // A parameter can carry a bundle description even though its method stays hidden, as here
      // and for several later entries.
      param0.setShortDescription(mResourceBundle.getString("GSAItem.setUpdateReferencesFlag.param0.shortDescription"));
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.setUpdateReferencesFlag:");
      t.printStackTrace();
    }

    try
    {
      // This entry and the equals entry near the end both take java.lang.Object; only the method
      // name separates their signature keys.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"shadowEquals",new String[]{"java.lang.Object",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pObject");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.shadowEquals:");
      t.printStackTrace();
    }

    try
    {
      // Paired with setWrappedItem below; the property section later joins both into the
      // wrappedItem property.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getWrappedItem",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getWrappedItem:");
      t.printStackTrace();
    }

    try
    {
      // This one-argument setter shares its parameter type and name with setWrappedItemInternal,
      // the next entry.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setWrappedItem",new String[]{"atg.repository.RepositoryItemImpl",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pWrappedItem");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.setWrappedItem:");
      t.printStackTrace();
    }

    try
    {
      // Same parameter type and parameter name as setWrappedItem above; only the method name keeps
      // the two keys apart. The property section exposes it as the write-only wrappedItemInternal.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setWrappedItemInternal",new String[]{"atg.repository.RepositoryItemImpl",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pWrappedItem");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.setWrappedItemInternal:");
      t.printStackTrace();
    }

    try
    {
      // Starts a group of five load batch selector entries, all hidden; two of them take a
      // LoadBatchSelector argument and three take none.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"hasLoadBatchSelectors",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.hasLoadBatchSelectors:");
      t.printStackTrace();
    }

    try
    {
      // Its getter also backs the read-only loadBatchSelectors property, whose return type the
      // property section gives as an array.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getLoadBatchSelectors",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getLoadBatchSelectors:");
      t.printStackTrace();
    }

    try
    {
      // Also the read method of the loadBatchSelectorForThread property, which has no setter.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getLoadBatchSelectorForThread",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getLoadBatchSelectorForThread:");
      t.printStackTrace();
    }

    try
    {
      // The parameter type is the LoadBatchSelector class from this same package, written with its
      // full package name like every other reference type here.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"addLoadBatchSelector",new String[]{"atg.adapter.gsa.LoadBatchSelector",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pSelector");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.addLoadBatchSelector:");
      t.printStackTrace();
    }

    try
    {
      // Same parameter type and name as addLoadBatchSelector; the two entries differ only in
      // method name.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"removeLoadBatchSelector",new String[]{"atg.adapter.gsa.LoadBatchSelector",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pSelector");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.removeLoadBatchSelector:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"clearLoadBatchSelectors",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.clearLoadBatchSelectors:");
      t.printStackTrace();
    }

    try
    {
      // Takes a repository property descriptor named pProp; it is paired with the no-argument
      // clearPrecachedProperties entry that follows.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"addPrecachedProperty",new String[]{"atg.repository.RepositoryPropertyDescriptor",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pProp");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.addPrecachedProperty:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"clearPrecachedProperties",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.clearPrecachedProperties:");
      t.printStackTrace();
    }

    try
    {
      // First of two hasDefaultData overloads. This no-argument form and the next one, taking a
      // LoadBatchSelector, need distinct signature keys to coexist in the map.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"hasDefaultData",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.hasDefaultData:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"hasDefaultData",new String[]{"atg.adapter.gsa.LoadBatchSelector",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pSelector");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      // Same message as the no-argument overload, so the stack trace is what shows which of the
      // two failed.
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.hasDefaultData:");
      t.printStackTrace();
    }

    try
    {
      // Also read through the numTransactions property, declared later with int as its expected
      // return type and no setter.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getNumTransactions",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getNumTransactions:");
      t.printStackTrace();
    }

    try
    {
      // Takes a javax.transaction.Transaction; the other entries that name this type are the two-
      // and three-argument getItemTransactionState forms and their Unchecked counterparts.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"removeItemTransactionState",new String[]{"javax.transaction.Transaction",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pTr");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.removeItemTransactionState:");
      t.printStackTrace();
    }

    try
    {
      // Only the parameter gets a description here; the method itself stays hidden and has no
      // description key.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getPropertyValue",new String[]{"atg.repository.RepositoryPropertyDescriptor",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pPropertyDescriptor");
      param0.setShortDescription(mResourceBundle.getString("GSAItem.getPropertyValue.param0.shortDescription"));
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getPropertyValue:");
      t.printStackTrace();
    }

    try
    {
      // First of two setPropertyValue overloads: this one identifies the property by a String
      // name, the next by a RepositoryPropertyDescriptor; both take an Object value second.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setPropertyValue",new String[]{"java.lang.String","java.lang.Object",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pPropertyName");
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pPropertyValue");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,param1,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.setPropertyValue:");
      t.printStackTrace();
    }

    try
    {
      // The parameter labels differ from the String overload, pPropertyDescriptor and pValue
      // instead of pPropertyName and pPropertyValue; they are only descriptor labels.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setPropertyValue",new String[]{"atg.repository.RepositoryPropertyDescriptor","java.lang.Object",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pPropertyDescriptor");
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pValue");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,param1,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.setPropertyValue:");
      t.printStackTrace();
    }

    try
    {
      // Two-argument setPropertyValueInCache; a three-argument overload follows with an
      // ItemTransactionState in front.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setPropertyValueInCache",new String[]{"atg.repository.RepositoryPropertyDescriptor","java.lang.Object",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pPropertyDescriptor");
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pValue");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,param1,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.setPropertyValueInCache:");
      t.printStackTrace();
    }

    try
    {
      // In the three-argument form the ItemTransactionState comes first, so pState is first in the
      // parameter descriptor array and the other two labels shift one place.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setPropertyValueInCache",new String[]{"atg.adapter.gsa.ItemTransactionState","atg.repository.RepositoryPropertyDescriptor","java.lang.Object",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pState");
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pPropertyDescriptor");
      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pValue");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,param1,param2,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.setPropertyValueInCache:");
      t.printStackTrace();
    }

    try
    {
      // The checked variant gets a parameter description; its Unchecked counterpart below has the
      // same parameter without one.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getOldPropertyValue",new String[]{"atg.repository.RepositoryPropertyDescriptor",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pPropertyDescriptor");
      param0.setShortDescription(mResourceBundle.getString("GSAItem.getOldPropertyValue.param0.shortDescription"));
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getOldPropertyValue:");
      t.printStackTrace();
    }

    try
    {
      // Same single RepositoryPropertyDescriptor parameter as getOldPropertyValue, so only the
      // method name separates the two keys.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getOldPropertyValueUnchecked",new String[]{"atg.repository.RepositoryPropertyDescriptor",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pPropertyDescriptor");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getOldPropertyValueUnchecked:");
      t.printStackTrace();
    }

    try
    {
      // Three parameters in the order property descriptor, Object value, boolean flag; the
      // descriptor array follows that order as pDesc, pValue, pAdd.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"modifyUpdatedSingleValue",new String[]{"atg.repository.RepositoryPropertyDescriptor","java.lang.Object","boolean",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pDesc");
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pValue");
      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pAdd");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,param1,param2,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.modifyUpdatedSingleValue:");
      t.printStackTrace();
    }

    try
    {
      // Its getter also backs the read-only contextMemberships property, typed later as
      // java.util.Collection.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getContextMemberships",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getContextMemberships:");
      t.printStackTrace();
    }

    try
    {
      // Visible, with a description, while the matching setTransient has no entry of its own in
      // this method section.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"isTransient",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GSAItem.isTransient.shortDescription"));
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.isTransient:");
      t.printStackTrace();
    }

    try
    {
      // Hidden here, though the removed property built later from this getter is visible; method
      // and property descriptors carry their own flags.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"isRemoved",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.isRemoved:");
      t.printStackTrace();
    }

    try
    {
      // Visible setter with descriptions for both the method and its parameter, looked up under
      // two separate keys; if either key is missing the whole descriptor is dropped.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setAmbiguousExistence",new String[]{"boolean",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pAmbiguousExistence");
      param0.setShortDescription(mResourceBundle.getString("GSAItem.setAmbiguousExistence.param0.shortDescription"));
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GSAItem.setAmbiguousExistence.shortDescription"));
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.setAmbiguousExistence:");
      t.printStackTrace();
    }

    try
    {
      // Hidden, although its setter above is visible; the ambiguousExistence property later joins
      // both and is visible.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"isAmbiguousExistence",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.isAmbiguousExistence:");
      t.printStackTrace();
    }

    try
    {
      // Same layout as setAmbiguousExistence: a visible boolean setter with two description keys,
      // one for the parameter and one for the method.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setInCache",new String[]{"boolean",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pInCache");
      param0.setShortDescription(mResourceBundle.getString("GSAItem.setInCache.param0.shortDescription"));
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GSAItem.setInCache.shortDescription"));
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.setInCache:");
      t.printStackTrace();
    }

    try
    {
      // Hidden getter of the visible inCache property declared later.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"isInCache",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.isInCache:");
      t.printStackTrace();
    }

    try
    {
      // Third visible boolean setter with method and parameter descriptions; it is paired with the
      // hidden isInExternalCache entry next.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setInExternalCache",new String[]{"boolean",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pInExternalCache");
      param0.setShortDescription(mResourceBundle.getString("GSAItem.setInExternalCache.param0.shortDescription"));
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("GSAItem.setInExternalCache.shortDescription"));
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.setInExternalCache:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"isInExternalCache",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.isInExternalCache:");
      t.printStackTrace();
    }

    try
    {
      // Getter of the repositoryId property; the property binds it to the String setter, not to
      // the GSAId overload.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getRepositoryId",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getRepositoryId:");
      t.printStackTrace();
    }

    try
    {
      // First of two setRepositoryId overloads, taking a String; both name their parameter pId.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setRepositoryId",new String[]{"java.lang.String",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pId");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.setRepositoryId:");
      t.printStackTrace();
    }

    try
    {
      // The GSAId overload; no property uses it as a write method, so it is described only here.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setRepositoryId",new String[]{"atg.adapter.gsa.GSAId",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pId");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.setRepositoryId:");
      t.printStackTrace();
    }

    try
    {
      // Returns a GSAId according to the rawRepositoryId property declared later, which has no
      // setter.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getRawRepositoryId",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getRawRepositoryId:");
      t.printStackTrace();
    }

    try
    {
      // Takes the general RepositoryItemDescriptor type; it is the write method of the write-only
      // itemDescriptor property.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setItemDescriptor",new String[]{"atg.repository.RepositoryItemDescriptor",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pDesc");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.setItemDescriptor:");
      t.printStackTrace();
    }

    try
    {
      // Takes the narrower GSAItemDescriptor type and is the write method of the separate
      // GSAItemDescriptor property.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setGSAItemDescriptor",new String[]{"atg.adapter.gsa.GSAItemDescriptor",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pDesc");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.setGSAItemDescriptor:");
      t.printStackTrace();
    }

    try
    {
      // First of three getItemTransactionState overloads with one, two and three parameters; they
      // remain separate entries only if their signature keys differ.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getItemTransactionState",new String[]{"boolean",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pReadWrite");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getItemTransactionState:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getItemTransactionState",new String[]{"boolean","javax.transaction.Transaction",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pReadWrite");
      ParameterDescriptor param1 = new ParameterDescriptor();
      // The Transaction parameter is labelled t here but pTransaction in the Unchecked variants;
      // the labels affect only what tools display.
      param1.setName("t");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,param1,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getItemTransactionState:");
      t.printStackTrace();
    }

    try
    {
      // The three-argument form adds a trailing boolean, labelled pGetVersion, after the
      // Transaction.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getItemTransactionState",new String[]{"boolean","javax.transaction.Transaction","boolean",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pReadWrite");
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("t");
      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pGetVersion");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,param1,param2,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getItemTransactionState:");
      t.printStackTrace();
    }

    try
    {
      // First of three Unchecked overloads that mirror the getItemTransactionState parameter lists
      // one for one.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getItemTransactionStateUnchecked",new String[]{"boolean",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pReadWrite");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getItemTransactionStateUnchecked:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getItemTransactionStateUnchecked",new String[]{"boolean","javax.transaction.Transaction",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pReadWrite");
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pTransaction");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,param1,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getItemTransactionStateUnchecked:");
      t.printStackTrace();
    }

    try
    {
      // Three-argument Unchecked form; the parameter order is the same as its checked counterpart,
      // with pTransaction in second place.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getItemTransactionStateUnchecked",new String[]{"boolean","javax.transaction.Transaction","boolean",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pReadWrite");
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pTransaction");
      ParameterDescriptor param2 = new ParameterDescriptor();
      param2.setName("pGetVersion");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,param1,param2,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getItemTransactionStateUnchecked:");
      t.printStackTrace();
    }

    try
    {
      // Hidden, yet its ItemTransactionState parameter still receives a bundle description, so a
      // missing key would drop this entry.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"beforeTransactionCompletion",new String[]{"atg.adapter.gsa.ItemTransactionState",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pState");
      param0.setShortDescription(mResourceBundle.getString("GSAItem.beforeTransactionCompletion.param0.shortDescription"));
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.beforeTransactionCompletion:");
      t.printStackTrace();
    }

    try
    {
      // Starts a run of folder and content path entries, all hidden and all without parameters,
      // except the three pKey lookups.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getItemPath",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getItemPath:");
      t.printStackTrace();
    }

    try
    {
      // Getter of the read-only ancestorFolderPaths property, declared later with a String array
      // as its return type.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getAncestorFolderPaths",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getAncestorFolderPaths:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getAncestorFolderIds",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getAncestorFolderIds:");
      t.printStackTrace();
    }

    try
    {
      // Getter of the read-only contentKeys property; the next three entries each take one of
      // these String keys as pKey.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getContentKeys",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getContentKeys:");
      t.printStackTrace();
    }

    try
    {
      // First of three lookups that each take a single String labelled pKey; only the method names
      // separate their keys.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getContentByKey",new String[]{"java.lang.String",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pKey");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getContentByKey:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getContentLastModified",new String[]{"java.lang.String",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pKey");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getContentLastModified:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getContentLength",new String[]{"java.lang.String",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pKey");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getContentLength:");
      t.printStackTrace();
    }

    try
    {
      // Getter of the read-only folderId property, expected to return a String.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getFolderId",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getFolderId:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getChildFolderPaths",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getChildFolderPaths:");
      t.printStackTrace();
    }

    try
    {
      // Its property counterpart, childFolders, expects an array of RepositoryItem, while
      // childContentItems expects an array of ContentRepositoryItem.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getChildFolders",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getChildFolders:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getChildContentItems",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getChildContentItems:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getChildFolderIds",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getChildFolderIds:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getChildContentPaths",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getChildContentPaths:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getChildContentIds",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getChildContentIds:");
      t.printStackTrace();
    }

    try
    {
      // Read method of the hidden, read-only loggingDebug property.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"isLoggingDebug",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.isLoggingDebug:");
      t.printStackTrace();
    }

    try
    {
      // Parameters are a String message and an int level, labelled pMsg and pLevel in that order.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"debug",new String[]{"java.lang.String","int",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pMsg");
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pLevel");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,param1,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.debug:");
      t.printStackTrace();
    }

    try
    {
      // Hidden, but the Object parameter has a description, so this entry depends on that bundle
      // key being present.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"compareTo",new String[]{"java.lang.Object",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pOther");
      param0.setShortDescription(mResourceBundle.getString("GSAItem.compareTo.param0.shortDescription"));
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.compareTo:");
      t.printStackTrace();
    }

    try
    {
      // Object methods such as equals, hashCode and toString are listed explicitly so that they
      // also get hidden descriptors.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"equals",new String[]{"java.lang.Object",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pObject");
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.equals:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"hashCode",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.hashCode:");
      t.printStackTrace();
    }

    try
    {
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"toString",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.toString:");
      t.printStackTrace();
    }

    try
    {
      // The nested LinkGenerator type is written in binary form, with a dollar sign between the
      // outer and inner class names, the form the JVM uses for nested class names.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"printItem",new String[]{"boolean","atg.repository.RepositoryItemImpl$LinkGenerator",},null);
      ParameterDescriptor param0 = new ParameterDescriptor();
      // Both parameters have descriptions under param0 and param1 keys; a missing key for either
      // drops the whole printItem entry.
      param0.setName("pEscapeHtml");
      param0.setShortDescription(mResourceBundle.getString("GSAItem.printItem.param0.shortDescription"));
      ParameterDescriptor param1 = new ParameterDescriptor();
      param1.setName("pLinkGenerator");
      param1.setShortDescription(mResourceBundle.getString("GSAItem.printItem.param1.shortDescription"));
      MethodDescriptor methodDescriptor = new MethodDescriptor(method,new ParameterDescriptor[]{param0,param1,});
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.printItem:");
      t.printStackTrace();
    }

    try
    {
      // Getter of the read-only objectIdentifier property, declared later with int as its expected
      // return type.
      Method method = methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getObjectIdentifier",null,null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(method);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      localMethodDescriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSAItem.getObjectIdentifier:");
      t.printStackTrace();
    }

    // Runs after every local entry has been tried; the merged result, not the local map, becomes
    // the cached array, so an entry that failed above is missing from the local part.
    methodDescriptors= mergeSuperclassMethodBeanInfos(atg.adapter.gsa.GSAItem.class, localBeanInfo, localMethodDescriptors);
  }

  /**
   * Generate property descriptors for this BeanInfo
   */
  private void generatePropertyDescriptorData()
  {
    // As in the other generate methods, this call must come first so that the bundle is loaded
    // before any getString call below.
    GSAItemBeanInfo localBeanInfo = getGSAItemBeanInfo();

    // Keyed by property name, so a second descriptor with the same name would replace the first.
    ConcurrentHashMap localPropertyDescriptors = new ConcurrentHashMap();
    try {
      // Read-only property: the write method is null. The fourth lookup argument here names the
      // getter's expected return type, java.lang.String, which the method section leaves null.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("folderId", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getFolderId",null,"java.lang.String"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      // No custom property editor class is attached to any property in this method.
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.folderId:");
      t.printStackTrace();
    }

    try {
      // Read-write property. The PropertyDescriptor constructor requires a no-argument read method
      // with a non-void result and a one-argument write method; the boolean getter and the
      // boolean-taking void setter fit.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("inCache", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"isInCache",null,"boolean"),methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setInCache",new String[]{"boolean",},"void"));
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(false);
      // Visible property, so it gets a description; if the key is missing, the catch drops the
      // whole property.
      propDescriptor.setShortDescription(mResourceBundle.getString("GSAItem.inCache.shortDescription"));
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.inCache:");
      t.printStackTrace();
    }

    try {
      // Array return types are written with brackets after the element class name, as in this
      // ContentRepositoryItem array.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("childContentItems", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getChildContentItems",null,"atg.repository.content.ContentRepositoryItem[]"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.childContentItems:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor propDescriptor = new PropertyDescriptor("childContentIds", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getChildContentIds",null,"java.lang.String[]"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.childContentIds:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor propDescriptor = new PropertyDescriptor("childContentPaths", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getChildContentPaths",null,"java.lang.String[]"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.childContentPaths:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor propDescriptor = new PropertyDescriptor("contentKeys", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getContentKeys",null,"java.lang.String[]"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.contentKeys:");
      t.printStackTrace();
    }

    try {
      // Expected return type is java.util.HashMap; the method section holds a separate hidden
      // entry for the same getter.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("currentPropertiesByString", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getCurrentPropertiesByString",null,"java.util.HashMap"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.currentPropertiesByString:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor propDescriptor = new PropertyDescriptor("ancestorFolderIds", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getAncestorFolderIds",null,"java.lang.String[]"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.ancestorFolderIds:");
      t.printStackTrace();
    }

    try {
      // Visible read-write property pairing isAmbiguousExistence with setAmbiguousExistence,
      // although the getter's own method descriptor is hidden.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("ambiguousExistence", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"isAmbiguousExistence",null,"boolean"),methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setAmbiguousExistence",new String[]{"boolean",},"void"));
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(false);
      propDescriptor.setShortDescription(mResourceBundle.getString("GSAItem.ambiguousExistence.shortDescription"));
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.ambiguousExistence:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor propDescriptor = new PropertyDescriptor("loggingDebug", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"isLoggingDebug",null,"boolean"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.loggingDebug:");
      t.printStackTrace();
    }

    try {
      // The read method uses a get prefix on a boolean; because the Method is passed in
      // explicitly, the prefix does not need to follow the is convention.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("updateReferencesFlag", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getUpdateReferencesFlag",null,"boolean"),methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setUpdateReferencesFlag",new String[]{"boolean",},"void"));
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(false);
      propDescriptor.setShortDescription(mResourceBundle.getString("GSAItem.updateReferencesFlag.shortDescription"));
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.updateReferencesFlag:");
      t.printStackTrace();
    }

    try {
      // An int property with no setter; tools can read it but not edit it.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("numTransactions", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getNumTransactions",null,"int"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.numTransactions:");
      t.printStackTrace();
    }

    try {
      // Expected return type is the GSAId class from this package, for a read-only property.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("rawRepositoryId", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getRawRepositoryId",null,"atg.adapter.gsa.GSAId"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.rawRepositoryId:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor propDescriptor = new PropertyDescriptor("childFolderPaths", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getChildFolderPaths",null,"java.lang.String[]"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.childFolderPaths:");
      t.printStackTrace();
    }

    try {
      // Read-only String property, hidden like most in this method.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("itemPath", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getItemPath",null,"java.lang.String"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.itemPath:");
      t.printStackTrace();
    }

    try {
      // Hidden read-write property joining getWrappedItem with the setWrappedItem overload that
      // takes a RepositoryItemImpl.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("wrappedItem", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getWrappedItem",null,"atg.repository.RepositoryItemImpl"),methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setWrappedItem",new String[]{"atg.repository.RepositoryItemImpl",},"void"));
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.wrappedItem:");
      t.printStackTrace();
    }

    try {
      // The name starts with two capitals; java.beans.Introspector.decapitalize leaves such names
      // unchanged, so tools show it as GSAItemDescriptor.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("GSAItemDescriptor", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getGSAItemDescriptor",null,"atg.adapter.gsa.GSAItemDescriptor"),methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setGSAItemDescriptor",new String[]{"atg.adapter.gsa.GSAItemDescriptor",},"void"));
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.GSAItemDescriptor:");
      t.printStackTrace();
    }

    try {
      // Write-only property: the read method is null and the setter takes the general
      // RepositoryItemDescriptor type, unlike the GSAItemDescriptor property above.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("itemDescriptor", null,methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setItemDescriptor",new String[]{"atg.repository.RepositoryItemDescriptor",},"void"));
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.itemDescriptor:");
      t.printStackTrace();
    }

    try {
      // Expected return type is java.util.Collection, with no setter.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("contextMemberships", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getContextMemberships",null,"java.util.Collection"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.contextMemberships:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor propDescriptor = new PropertyDescriptor("objectIdentifier", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getObjectIdentifier",null,"int"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.objectIdentifier:");
      t.printStackTrace();
    }

    try {
      // Visible read-write property pairing isInExternalCache with setInExternalCache; it mirrors
      // the inCache property.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("inExternalCache", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"isInExternalCache",null,"boolean"),methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setInExternalCache",new String[]{"boolean",},"void"));
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(false);
      propDescriptor.setShortDescription(mResourceBundle.getString("GSAItem.inExternalCache.shortDescription"));
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.inExternalCache:");
      t.printStackTrace();
    }

    try {
      // Read-only property whose getter returns a single LoadBatchSelector, while
      // loadBatchSelectors below returns an array.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("loadBatchSelectorForThread", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getLoadBatchSelectorForThread",null,"atg.adapter.gsa.LoadBatchSelector"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.loadBatchSelectorForThread:");
      t.printStackTrace();
    }

    try {
      // Expected return type is an array of RepositoryItem.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("childFolders", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getChildFolders",null,"atg.repository.RepositoryItem[]"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.childFolders:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor propDescriptor = new PropertyDescriptor("ancestorFolderPaths", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getAncestorFolderPaths",null,"java.lang.String[]"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.ancestorFolderPaths:");
      t.printStackTrace();
    }

    try {
      // Read-only array property with the LoadBatchSelector element type.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("loadBatchSelectors", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getLoadBatchSelectors",null,"atg.adapter.gsa.LoadBatchSelector[]"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.loadBatchSelectors:");
      t.printStackTrace();
    }

    try {
      // Binds the String overload of setRepositoryId as the write method; the GSAId overload stays
      // out of the property.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("repositoryId", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getRepositoryId",null,"java.lang.String"),methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setRepositoryId",new String[]{"java.lang.String",},"void"));
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.repositoryId:");
      t.printStackTrace();
    }

    try {
      // setRemoved has no entry of its own in the method section above, so this is the only place
      // it is referenced.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("removed", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"isRemoved",null,"boolean"),methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setRemoved",new String[]{"boolean",},"void"));
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(false);
      propDescriptor.setShortDescription(mResourceBundle.getString("GSAItem.removed.shortDescription"));
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.removed:");
      t.printStackTrace();
    }

    try {
      // Likewise, setTransient is referenced only here; the getter isTransient also has a visible
      // method entry above.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("transient", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"isTransient",null,"boolean"),methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setTransient",new String[]{"boolean",},"void"));
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(false);
      propDescriptor.setShortDescription(mResourceBundle.getString("GSAItem.transient.shortDescription"));
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.transient:");
      t.printStackTrace();
    }

    try {
      // Read-only String array property, hidden like the other child folder and content
      // properties.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("childFolderIds", methodReferenceFor(atg.adapter.gsa.GSAItem.class,"getChildFolderIds",null,"java.lang.String[]"),null);
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.childFolderIds:");
      t.printStackTrace();
    }

    try {
      // Write-only property backed by setWrappedItemInternal, kept separate from the readable
      // wrappedItem property.
      PropertyDescriptor propDescriptor = new PropertyDescriptor("wrappedItemInternal", null,methodReferenceFor(atg.adapter.gsa.GSAItem.class,"setWrappedItemInternal",new String[]{"atg.repository.RepositoryItemImpl",},"void"));
      propDescriptor.setBound(false);
      propDescriptor.setConstrained(false);
      propDescriptor.setPropertyEditorClass(null);
      propDescriptor.setExpert(false);
      propDescriptor.setHidden(true);
      localPropertyDescriptors.put(propDescriptor.getName(), propDescriptor);
    } catch ( Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItem.wrappedItemInternal:");
      t.printStackTrace();
    }

    // The merged array replaces the cache; properties that failed above are absent from the local
    // part of it.
    propertyDescriptors= mergeSuperclassPropertyBeanInfos(atg.adapter.gsa.GSAItem.class, localBeanInfo, localPropertyDescriptors);
  }

  /**
   * Get BeanDescriptor for this class.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    // Generation runs only while the static field is null; afterwards every instance gets the
    // cached descriptor, and setBeanDescriptor(null) brings back generation on the next call.
    if (beanDescriptor == null) generateBeanDescriptorData();
    return beanDescriptor;
  }

  /**
   * Writes the static field, so the value is seen by every instance and by the getter;
   * generateBeanDescriptorData calls it on the shared instance.
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor)
  {
    beanDescriptor=pBeanDescriptor;
  }

  /**
   * Get EventSetDescriptor for this class.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    // Built on first use; with no local event sets, the returned array is whatever the superclass
    // merge produced.
    if (eventSetDescriptors == null) generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  /**
   * Writes the shared static field, so every instance sees the new array; storing null makes the
   * next getter rebuild it.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors)
  {
    eventSetDescriptors=pEventSetDescriptors;
  }

  /**
   * Get MethodDescriptor for this class.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    // First call builds all method descriptors; this is the step that needs the resource bundle,
    // so it fails outright if the bundle cannot be found.
    if (methodDescriptors == null) generateMethodDescriptorData();
    return methodDescriptors;
  }

  /**
   * Writes the shared static field; storing null makes the next getMethodDescriptors call rebuild
   * the whole array.
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors)
  {
    methodDescriptors=pMethodDescriptors;
  }

  /**
   * Get PropertyDescriptor for this class.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // First call builds and merges the property descriptors; later calls return the cached array
    // until a setter replaces it.
    if (propertyDescriptors == null) generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  /**
   * Writes the shared static field, seen by every instance; storing null brings back generation on
   * the next getter call.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors)
  {
    propertyDescriptors=pPropertyDescriptors;
  }

}
