/*
 * Supplies JavaBeans introspection metadata for FakeXADataSource: one bean descriptor, event-set
 * descriptors, method descriptors and property descriptors, with descriptive text read from a
 * resource bundle. Each public getter fills a static cache on its first call by running a matching
 * generate method. That method first fetches a shared singleton of this class, which also loads
 * the bundle. It then builds descriptors into a map and passes the map and the singleton to an
 * inherited merge helper, whose result becomes the cached array. If building one descriptor fails,
 * the error is printed to standard error and only that descriptor is left out.
 */
package atg.service.jdbc;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The helpers methodReferenceFor, methodSignature and the mergeSuperclass family are called
 * unqualified and are not declared here, so they come from GeneratedBeanInfo. All descriptor state
 * lives in static fields, so every instance of this class reads and writes one shared set of
 * caches.
 */
public class FakeXADataSourceBeanInfo
  extends GeneratedBeanInfo
{
  /**
   * Public, static and not final, so any code may reassign it; nothing in this class reads it.
   */
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * Singleton created lazily by getFakeXADataSourceBeanInfo. Each generate method attaches its
   * results to this object, not to the instance whose getter started the work, so the merge
   * helpers always receive the same object.
   */
  static FakeXADataSourceBeanInfo mBeanInfo = null;
  /**
   * Shared cache for the bean descriptor. The value null means "not generated yet", and
   * getBeanDescriptor tests for exactly that before calling generateBeanDescriptorData.
   */
  static BeanDescriptor beanDescriptor = null;
  /**
   * Shared cache for event sets. Any non-null array, even an empty one, stops regeneration,
   * because the getter only checks for null.
   */
  static EventSetDescriptor[] eventSetDescriptors = null;
  /**
   * Shared cache for method descriptors. It is filled with whatever mergeSuperclassMethodBeanInfos
   * returns for the map of methods that were built successfully.
   */
  static MethodDescriptor[] methodDescriptors = null;
  /**
   * Shared cache for property descriptors, filled from the merge of the name-keyed property map
   * built in generatePropertyDescriptorData.
   */
  static PropertyDescriptor[] propertyDescriptors = null;
  /**
   * Written only by _initResourceBundle. The generate methods read this field directly instead of
   * calling a getter, so they rely on getFakeXADataSourceBeanInfo having loaded it before their
   * first getString call.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized on the class, so concurrent first calls load the bundle only once.
   * ResourceBundle.getBundle throws MissingResourceException when no bundle with that base name is
   * found. In that case the field stays null and the exception reaches the caller, so a later call
   * tries the load again.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    // After the first successful load the bundle is reused; later calls skip getBundle and return
    // the same object.
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle
        ("atg.service.jdbc.JdbcBeanInfoResources");
    }
    // The return value is ignored by its only caller, which calls this method just for the side
    // effect of filling mResourceBundle.
    return mResourceBundle;
  }

  /**
   * Both loads the resource bundle and returns the shared descriptor holder. Every generate method
   * calls this before anything else, and that order is what guarantees mResourceBundle is non-null
   * when their getString calls run. Skipping this call would lead to a NullPointerException on the
   * first lookup.
   */
  private FakeXADataSourceBeanInfo
      getFakeXADataSourceBeanInfo() {
      // Runs before the singleton check so that the bundle is loaded even on calls where the
      // singleton already exists.
      _initResourceBundle();
      // The first call creates the holder with the no-argument constructor. Later calls return
      // that same object, so the descriptors from all four generate methods end up attached to one
      // instance.
      if (mBeanInfo == null) {
        mBeanInfo = new FakeXADataSourceBeanInfo();
      }
      return mBeanInfo;
  }
  /**
   * Builds the bean-level descriptor. Unlike the method and property builders, there is no
   * try/catch here, so a MissingResourceException from either getString call, or any error from
   * the merge, goes straight out of getBeanDescriptor to its caller.
   */
  private void generateBeanDescriptorData() {
    FakeXADataSourceBeanInfo fakeXADataSourceBeanInfo;

    // Called first for its side effects: the bundle is loaded and the singleton exists before the
    // lookups below use mResourceBundle.
    fakeXADataSourceBeanInfo = getFakeXADataSourceBeanInfo();
    // The static cache is assigned before the resource lookups run. If a later getString throws,
    // the field is already non-null and holds the partly filled descriptor, so the next
    // getBeanDescriptor call returns it without regenerating.
    beanDescriptor = new BeanDescriptor(FakeXADataSource.class);
    // Neither expert nor hidden: tools that filter on these flags show the bean in their normal,
    // non-expert views.
    beanDescriptor.setExpert (false);
    beanDescriptor.setHidden (false);
    // Looks up a fixed key in the bundle. getString throws MissingResourceException when the key
    // is absent, and here that exception is not caught.
    beanDescriptor.setShortDescription(
         mResourceBundle.getString("FakeXADataSource.shortDescription"));
    // setValue stores a named attribute on the FeatureDescriptor. Readers get it back with
    // getValue using the same key string, so renaming the key here would break any reader that
    // uses the old name.
    beanDescriptor.setValue("functionalComponentCategory", "Resource Pools");
    beanDescriptor.setValue("featureComponentCategory", "");
      // The icon entry is kept as the string from the bundle. No image is loaded here.
      beanDescriptor.setValue("icon", mResourceBundle.getString("FakeXADataSource.icon"));
    fakeXADataSourceBeanInfo.setBeanDescriptor(beanDescriptor);
    // Runs only after the descriptor is stored, so it is in place when the merge helper receives
    // the singleton. The helper's return value, if any, is not used.
    mergeSuperclassAttributeBeanInfos(FakeXADataSource.class, fakeXADataSourceBeanInfo);
  }

  /**
   * No event sets are declared for this bean. An empty map goes to the merge helper, and whatever
   * array it returns becomes the shared cache.
   */
  private void generateEventSetDescriptorData() {
    FakeXADataSourceBeanInfo fakeXADataSourceBeanInfo;

    // Called even though no resource lookups follow, so the singleton passed to the merge helper
    // exists.
    fakeXADataSourceBeanInfo = getFakeXADataSourceBeanInfo();
    // Raw ConcurrentHashMap, left empty on purpose here, because no local event sets are added.
    ConcurrentHashMap map = new ConcurrentHashMap();
    // If the helper returns null, the cache stays null and every later getEventSetDescriptors call
    // runs this method again.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(FakeXADataSource.class, fakeXADataSourceBeanInfo, map);
  }

  /**
   * Builds up to 42 method descriptors, each in its own try block, so one failure removes only
   * that entry. Each is keyed by methodSignature of its reflected Method. For example, if the
   * bundle lacks the setDriver description key, getString throws, the catch prints it, and the
   * merge receives 41 entries instead of 42.
   */
  private void generateMethodDescriptorData() {
    FakeXADataSourceBeanInfo fakeXADataSourceBeanInfo;

    // Ensures mResourceBundle is loaded before the parameter and method descriptions below are
    // looked up.
    fakeXADataSourceBeanInfo = getFakeXADataSourceBeanInfo();
    // ConcurrentHashMap rejects null keys and values with NullPointerException. Such an exception
    // would be caught by the block's catch and that method left out.
    ConcurrentHashMap map = new ConcurrentHashMap();

    //Adding:
    //MethodDescriptor (setConnectionPasswordAlias)

   try {
    {
      // The extra pair of braces scopes pd0, so each block can reuse the same local name without
      // clashing.
      ParameterDescriptor pd0 = new ParameterDescriptor();
      // The parameter descriptor's name is descriptive metadata only. Java reflection here matches
      // methods by name and the type strings, not by parameter names.
      pd0.setName("pConnectionPasswordAlias");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setConnectionPasswordAlias.param0.shortDescription"));
      // The arguments are: the bean class, the method name, parameter type names in declaration
      // order, and a null return-type string. The ParameterDescriptor array must line up with the
      // type array, one descriptor for each "java.lang.String" entry.
      MethodDescriptor mdFakeXADataSource0 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setConnectionPasswordAlias", new String[]{"java.lang.String"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource0.setExpert (false);
        // Hidden, and unlike visible methods it gets no method-level short description. Only the
        // parameter text is looked up for it.
        mdFakeXADataSource0.setHidden (true);
      // Keyed by signature, not by name, so overloads can live side by side. A later put with an
      // equal key would silently replace this entry.
      map.put(methodSignature(mdFakeXADataSource0.getMethod()), mdFakeXADataSource0);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setConnectionPasswordAlias:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getConnectionPasswordAlias)

   try {
    {
      // A null parameter-type array is how no-argument methods are requested here. No
      // ParameterDescriptor array is passed for them.
      MethodDescriptor mdFakeXADataSource1 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getConnectionPasswordAlias", null, (String)null));
        mdFakeXADataSource1.setExpert (false);
        // Hidden, with no description key used, so no resource lookup can make this block fail.
        mdFakeXADataSource1.setHidden (true);
      map.put(methodSignature(mdFakeXADataSource1.getMethod()), mdFakeXADataSource1);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getConnectionPasswordAlias:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setPasswordBroker)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pPasswordBroker");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setPasswordBroker.param0.shortDescription"));
      // The parameter type is named as a fully qualified string. If that class cannot be loaded,
      // the resulting Throwable is caught below and this method is left out.
      MethodDescriptor mdFakeXADataSource2 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setPasswordBroker", new String[]{"atg.security.AliasedPasswordBroker"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource2.setExpert (false);
        mdFakeXADataSource2.setHidden (true);
      map.put(methodSignature(mdFakeXADataSource2.getMethod()), mdFakeXADataSource2);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setPasswordBroker:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getPasswordBroker)

   try {
    {
      MethodDescriptor mdFakeXADataSource3 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getPasswordBroker", null, (String)null));
        mdFakeXADataSource3.setExpert (false);
        mdFakeXADataSource3.setHidden (true);
      map.put(methodSignature(mdFakeXADataSource3.getMethod()), mdFakeXADataSource3);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getPasswordBroker:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setCommitOnPrepare)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pCommitOnPrepare");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setCommitOnPrepare.param0.shortDescription"));
      // Primitive parameters are named by their keyword, "boolean", rather than by a wrapper class
      // name.
      MethodDescriptor mdFakeXADataSource4 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setCommitOnPrepare", new String[]{"boolean"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource4.setExpert (false);
        // Visible methods like this one also get a method-level description. That adds a second
        // bundle key that must exist for the block to succeed.
        mdFakeXADataSource4.setHidden (false);
        mdFakeXADataSource4.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.setCommitOnPrepare.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource4.getMethod()), mdFakeXADataSource4);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setCommitOnPrepare:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (isCommitOnPrepare)

   try {
    {
      // The reader for commitOnPrepare uses the is-prefix. The property block later names this
      // same method explicitly as its getter.
      MethodDescriptor mdFakeXADataSource5 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "isCommitOnPrepare", null, (String)null));
        mdFakeXADataSource5.setExpert (false);
        mdFakeXADataSource5.setHidden (false);
        mdFakeXADataSource5.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.isCommitOnPrepare.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource5.getMethod()), mdFakeXADataSource5);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.isCommitOnPrepare:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setDriver)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pDriver");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setDriver.param0.shortDescription"));
      // Same pattern as the other String setters: one parameter descriptor, one type entry, and
      // descriptions for both the parameter and the method.
      MethodDescriptor mdFakeXADataSource6 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setDriver", new String[]{"java.lang.String"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource6.setExpert (false);
        mdFakeXADataSource6.setHidden (false);
        mdFakeXADataSource6.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.setDriver.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource6.getMethod()), mdFakeXADataSource6);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setDriver:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getDriver)

   try {
    {
      // Needs exactly one bundle key, the method description. If that key is absent, getDriver is
      // missing from the method descriptors even though the driver property can still succeed.
      MethodDescriptor mdFakeXADataSource7 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getDriver", null, (String)null));
        mdFakeXADataSource7.setExpert (false);
        mdFakeXADataSource7.setHidden (false);
        mdFakeXADataSource7.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.getDriver.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource7.getMethod()), mdFakeXADataSource7);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getDriver:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setURL)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pURL");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setURL.param0.shortDescription"));
      // The method name keeps its capitalized spelling, setURL. The name string must match the
      // declared method exactly for the reference to resolve.
      MethodDescriptor mdFakeXADataSource8 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setURL", new String[]{"java.lang.String"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource8.setExpert (false);
        mdFakeXADataSource8.setHidden (false);
        mdFakeXADataSource8.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.setURL.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource8.getMethod()), mdFakeXADataSource8);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setURL:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getURL)

   try {
    {
      MethodDescriptor mdFakeXADataSource9 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getURL", null, (String)null));
        mdFakeXADataSource9.setExpert (false);
        mdFakeXADataSource9.setHidden (false);
        mdFakeXADataSource9.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.getURL.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource9.getMethod()), mdFakeXADataSource9);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getURL:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setServer)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pServer");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setServer.param0.shortDescription"));
      // For setters that are not hidden, two bundle keys are read, param0.shortDescription and
      // shortDescription. A missing key for either drops the whole descriptor.
      MethodDescriptor mdFakeXADataSource10 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setServer", new String[]{"java.lang.String"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource10.setExpert (false);
        mdFakeXADataSource10.setHidden (false);
        mdFakeXADataSource10.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.setServer.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource10.getMethod()), mdFakeXADataSource10);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setServer:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getServer)

   try {
    {
      MethodDescriptor mdFakeXADataSource11 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getServer", null, (String)null));
        mdFakeXADataSource11.setExpert (false);
        mdFakeXADataSource11.setHidden (false);
        mdFakeXADataSource11.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.getServer.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource11.getMethod()), mdFakeXADataSource11);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getServer:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setDatabase)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pDatabase");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setDatabase.param0.shortDescription"));
      // Same String-setter pattern as the others; the key prefixes must match the method name
      // exactly as spelled here.
      MethodDescriptor mdFakeXADataSource12 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setDatabase", new String[]{"java.lang.String"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource12.setExpert (false);
        mdFakeXADataSource12.setHidden (false);
        mdFakeXADataSource12.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.setDatabase.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource12.getMethod()), mdFakeXADataSource12);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setDatabase:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getDatabase)

   try {
    {
      MethodDescriptor mdFakeXADataSource13 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getDatabase", null, (String)null));
        mdFakeXADataSource13.setExpert (false);
        mdFakeXADataSource13.setHidden (false);
        mdFakeXADataSource13.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.getDatabase.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource13.getMethod()), mdFakeXADataSource13);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getDatabase:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setLoginDecoder)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pLoginDecoder");
      // No parameter description is looked up for setLoginDecoder. The descriptor therefore needs
      // no bundle keys and cannot be lost through a missing resource.
      MethodDescriptor mdFakeXADataSource14 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setLoginDecoder", new String[]{"atg.nucleus.PropertyValueDecoder"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource14.setExpert (false);
        mdFakeXADataSource14.setHidden (true);
      map.put(methodSignature(mdFakeXADataSource14.getMethod()), mdFakeXADataSource14);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setLoginDecoder:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getLoginDecoder)

   try {
    {
      // Hidden reader paired with the hidden setter above; the loginDecoder property is hidden as
      // well.
      MethodDescriptor mdFakeXADataSource15 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getLoginDecoder", null, (String)null));
        mdFakeXADataSource15.setExpert (false);
        mdFakeXADataSource15.setHidden (true);
      map.put(methodSignature(mdFakeXADataSource15.getMethod()), mdFakeXADataSource15);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getLoginDecoder:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setUser)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pUser");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setUser.param0.shortDescription"));
      // The user setter is visible and takes a String. Its parameter and method descriptions both
      // come from the bundle.
      MethodDescriptor mdFakeXADataSource16 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setUser", new String[]{"java.lang.String"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource16.setExpert (false);
        mdFakeXADataSource16.setHidden (false);
        mdFakeXADataSource16.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.setUser.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource16.getMethod()), mdFakeXADataSource16);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setUser:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getUser)

   try {
    {
      MethodDescriptor mdFakeXADataSource17 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getUser", null, (String)null));
        mdFakeXADataSource17.setExpert (false);
        mdFakeXADataSource17.setHidden (false);
        mdFakeXADataSource17.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.getUser.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource17.getMethod()), mdFakeXADataSource17);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getUser:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setPassword)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pPassword");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setPassword.param0.shortDescription"));
      // Visible even though it takes a password; visibility here depends only on the setHidden
      // flag below.
      MethodDescriptor mdFakeXADataSource18 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setPassword", new String[]{"java.lang.String"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource18.setExpert (false);
        mdFakeXADataSource18.setHidden (false);
        mdFakeXADataSource18.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.setPassword.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource18.getMethod()), mdFakeXADataSource18);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setPassword:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getPassword)

   try {
    {
      MethodDescriptor mdFakeXADataSource19 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getPassword", null, (String)null));
        mdFakeXADataSource19.setExpert (false);
        mdFakeXADataSource19.setHidden (false);
        mdFakeXADataSource19.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.getPassword.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource19.getMethod()), mdFakeXADataSource19);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getPassword:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setAdditionalConnectionProperties)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pAdditionalConnectionProperties");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setAdditionalConnectionProperties.param0.shortDescription"));
      // The parameter type is java.util.Properties, given as a fully qualified name so it can be
      // resolved without an import.
      MethodDescriptor mdFakeXADataSource20 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setAdditionalConnectionProperties", new String[]{"java.util.Properties"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource20.setExpert (false);
        mdFakeXADataSource20.setHidden (false);
        mdFakeXADataSource20.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.setAdditionalConnectionProperties.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource20.getMethod()), mdFakeXADataSource20);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setAdditionalConnectionProperties:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getAdditionalConnectionProperties)

   try {
    {
      MethodDescriptor mdFakeXADataSource21 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getAdditionalConnectionProperties", null, (String)null));
        mdFakeXADataSource21.setExpert (false);
        mdFakeXADataSource21.setHidden (false);
        mdFakeXADataSource21.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.getAdditionalConnectionProperties.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource21.getMethod()), mdFakeXADataSource21);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getAdditionalConnectionProperties:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setNeedsSeparateUserInfo)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pNeedsSeparateUserInfo");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setNeedsSeparateUserInfo.param0.shortDescription"));
      // Another boolean setter. The matching reader uses the get-prefix rather than is, which the
      // property block handles by naming it explicitly.
      MethodDescriptor mdFakeXADataSource22 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setNeedsSeparateUserInfo", new String[]{"boolean"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource22.setExpert (false);
        mdFakeXADataSource22.setHidden (false);
        mdFakeXADataSource22.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.setNeedsSeparateUserInfo.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource22.getMethod()), mdFakeXADataSource22);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setNeedsSeparateUserInfo:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getNeedsSeparateUserInfo)

   try {
    {
      MethodDescriptor mdFakeXADataSource23 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getNeedsSeparateUserInfo", null, (String)null));
        mdFakeXADataSource23.setExpert (false);
        mdFakeXADataSource23.setHidden (false);
        mdFakeXADataSource23.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.getNeedsSeparateUserInfo.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource23.getMethod()), mdFakeXADataSource23);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getNeedsSeparateUserInfo:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setReadOnly)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pReadOnly");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setReadOnly.param0.shortDescription"));
      // Boolean setter for readOnly; the paired reader is getReadOnly, not isReadOnly.
      MethodDescriptor mdFakeXADataSource24 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setReadOnly", new String[]{"boolean"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource24.setExpert (false);
        mdFakeXADataSource24.setHidden (false);
        mdFakeXADataSource24.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.setReadOnly.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource24.getMethod()), mdFakeXADataSource24);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setReadOnly:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getReadOnly)

   try {
    {
      MethodDescriptor mdFakeXADataSource25 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getReadOnly", null, (String)null));
        mdFakeXADataSource25.setExpert (false);
        mdFakeXADataSource25.setHidden (false);
        mdFakeXADataSource25.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.getReadOnly.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource25.getMethod()), mdFakeXADataSource25);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getReadOnly:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setDataSourceJNDIName)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pDataSourceJNDIName");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setDataSourceJNDIName.param0.shortDescription"));
      // JNDI-name setter: a plain String parameter with both description keys required.
      MethodDescriptor mdFakeXADataSource26 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setDataSourceJNDIName", new String[]{"java.lang.String"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource26.setExpert (false);
        mdFakeXADataSource26.setHidden (false);
        mdFakeXADataSource26.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.setDataSourceJNDIName.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource26.getMethod()), mdFakeXADataSource26);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setDataSourceJNDIName:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getDataSourceJNDIName)

   try {
    {
      MethodDescriptor mdFakeXADataSource27 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getDataSourceJNDIName", null, (String)null));
        mdFakeXADataSource27.setExpert (false);
        mdFakeXADataSource27.setHidden (false);
        mdFakeXADataSource27.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.getDataSourceJNDIName.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource27.getMethod()), mdFakeXADataSource27);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getDataSourceJNDIName:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setDataSourceJNDIEnvironment)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pDataSourceJNDIEnvironment");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setDataSourceJNDIEnvironment.param0.shortDescription"));
      // Setter taking Properties, following the same shape as setAdditionalConnectionProperties.
      MethodDescriptor mdFakeXADataSource28 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setDataSourceJNDIEnvironment", new String[]{"java.util.Properties"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource28.setExpert (false);
        mdFakeXADataSource28.setHidden (false);
        mdFakeXADataSource28.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.setDataSourceJNDIEnvironment.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource28.getMethod()), mdFakeXADataSource28);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setDataSourceJNDIEnvironment:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getDataSourceJNDIEnvironment)

   try {
    {
      MethodDescriptor mdFakeXADataSource29 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getDataSourceJNDIEnvironment", null, (String)null));
        mdFakeXADataSource29.setExpert (false);
        mdFakeXADataSource29.setHidden (false);
        mdFakeXADataSource29.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.getDataSourceJNDIEnvironment.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource29.getMethod()), mdFakeXADataSource29);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getDataSourceJNDIEnvironment:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setDataSource)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pDataSource");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setDataSource.param0.shortDescription"));
      // The parameter type is javax.sql.DataSource, named in full; the method is visible and
      // described.
      MethodDescriptor mdFakeXADataSource30 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setDataSource", new String[]{"javax.sql.DataSource"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource30.setExpert (false);
        mdFakeXADataSource30.setHidden (false);
        mdFakeXADataSource30.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.setDataSource.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource30.getMethod()), mdFakeXADataSource30);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setDataSource:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getDataSource)

   try {
    {
      MethodDescriptor mdFakeXADataSource31 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getDataSource", null, (String)null));
        mdFakeXADataSource31.setExpert (false);
        mdFakeXADataSource31.setHidden (false);
        mdFakeXADataSource31.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.getDataSource.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource31.getMethod()), mdFakeXADataSource31);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getDataSource:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setLoginTimeout)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pLoginTimeout");
      pd0.setShortDescription(
        mResourceBundle.getString("FakeXADataSource.setLoginTimeout.param0.shortDescription"));
      // The primitive type is named "int"; the matching property block gives "int" as the getter's
      // return type so the two agree.
      MethodDescriptor mdFakeXADataSource32 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setLoginTimeout", new String[]{"int"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource32.setExpert (false);
        mdFakeXADataSource32.setHidden (false);
        mdFakeXADataSource32.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.setLoginTimeout.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource32.getMethod()), mdFakeXADataSource32);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setLoginTimeout:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getLoginTimeout)

   try {
    {
      MethodDescriptor mdFakeXADataSource33 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getLoginTimeout", null, (String)null));
        mdFakeXADataSource33.setExpert (false);
        mdFakeXADataSource33.setHidden (false);
        mdFakeXADataSource33.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.getLoginTimeout.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource33.getMethod()), mdFakeXADataSource33);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getLoginTimeout:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setLogWriter)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pLogWriter");
      // setLogWriter has no parameter description, but it does look up a method description. So
      // only one bundle key can cause it to fail.
      MethodDescriptor mdFakeXADataSource34 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setLogWriter", new String[]{"java.io.PrintWriter"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource34.setExpert (false);
        mdFakeXADataSource34.setHidden (false);
        mdFakeXADataSource34.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.setLogWriter.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource34.getMethod()), mdFakeXADataSource34);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setLogWriter:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getLogWriter)

   try {
    {
      MethodDescriptor mdFakeXADataSource35 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getLogWriter", null, (String)null));
        mdFakeXADataSource35.setExpert (false);
        mdFakeXADataSource35.setHidden (false);
        mdFakeXADataSource35.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.getLogWriter.shortDescription"));
      map.put(methodSignature(mdFakeXADataSource35.getMethod()), mdFakeXADataSource35);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getLogWriter:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getParentLogger)

   try {
    {
      // Hidden no-argument reader with no description lookup; the parentLogger property later
      // exposes it as read-only.
      MethodDescriptor mdFakeXADataSource36 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getParentLogger", null, (String)null));
        mdFakeXADataSource36.setExpert (false);
        mdFakeXADataSource36.setHidden (true);
      map.put(methodSignature(mdFakeXADataSource36.getMethod()), mdFakeXADataSource36);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getParentLogger:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (setCloseOrphanedConnections)

   try {
    {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pCloseOrphanedConnections");
      // Boolean setter with no description lookups at all; it is hidden, like its reader and its
      // property.
      MethodDescriptor mdFakeXADataSource37 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "setCloseOrphanedConnections", new String[]{"boolean"}, (String)null), new ParameterDescriptor[]{pd0});
        mdFakeXADataSource37.setExpert (false);
        mdFakeXADataSource37.setHidden (true);
      map.put(methodSignature(mdFakeXADataSource37.getMethod()), mdFakeXADataSource37);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.setCloseOrphanedConnections:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getCloseOrphanedConnections)

   try {
    {
      MethodDescriptor mdFakeXADataSource38 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getCloseOrphanedConnections", null, (String)null));
        mdFakeXADataSource38.setExpert (false);
        mdFakeXADataSource38.setHidden (true);
      map.put(methodSignature(mdFakeXADataSource38.getMethod()), mdFakeXADataSource38);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getCloseOrphanedConnections:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (doStartService)

   try {
    {
      // A lifecycle method is listed too, hidden, so introspection still sees its descriptor while
      // filtered views leave it out.
      MethodDescriptor mdFakeXADataSource39 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "doStartService", null, (String)null));
        mdFakeXADataSource39.setExpert (false);
        mdFakeXADataSource39.setHidden (true);
      map.put(methodSignature(mdFakeXADataSource39.getMethod()), mdFakeXADataSource39);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.doStartService:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getXAConnection)

   try {
    {
      // First of two getXAConnection overloads: this one takes no arguments.
      MethodDescriptor mdFakeXADataSource40 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getXAConnection", null, (String)null));
        mdFakeXADataSource40.setExpert (false);
        mdFakeXADataSource40.setHidden (true);
      map.put(methodSignature(mdFakeXADataSource40.getMethod()), mdFakeXADataSource40);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getXAConnection:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //MethodDescriptor (getXAConnection)

   try {
    {
      // The second overload takes two Strings. The two parameter descriptors are named in the same
      // order as the type array below.
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pUsername");
      ParameterDescriptor pd1 = new ParameterDescriptor();
      pd1.setName("pPassword");
      MethodDescriptor mdFakeXADataSource41 = new MethodDescriptor(methodReferenceFor(FakeXADataSource.class, "getXAConnection", new String[]{"java.lang.String", "java.lang.String"}, (String)null), new ParameterDescriptor[]{pd0, pd1});
        mdFakeXADataSource41.setExpert (false);
        mdFakeXADataSource41.setHidden (true);
      map.put(methodSignature(mdFakeXADataSource41.getMethod()), mdFakeXADataSource41);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.jdbc.FakeXADataSource.getXAConnection:"
      );
      t.printStackTrace();
   }
  

    // Whatever entries were built successfully go to the merge helper together with the singleton,
    // and its result becomes the shared method cache.
    methodDescriptors =
      mergeSuperclassMethodBeanInfos(FakeXADataSource.class, fakeXADataSourceBeanInfo, map);
  }

  /**
   * Builds up to 21 property descriptors keyed by property name, each in its own try block. A name
   * used twice would keep only the last descriptor put.
   */
  private void generatePropertyDescriptorData() {
    FakeXADataSourceBeanInfo fakeXADataSourceBeanInfo;

    // Loads the bundle and the singleton before any property description is looked up.
    fakeXADataSourceBeanInfo = getFakeXADataSourceBeanInfo();

    // Keys here are plain property names from getName, not method signatures as in the method map.
    ConcurrentHashMap map = new ConcurrentHashMap();

    //Adding:
    //PropertyDescriptor (password)

   try {
    {
      // Uses the PropertyDescriptor(String, Method, Method) constructor. It throws
      // IntrospectionException when the getter and setter types disagree, and the catch below
      // turns that into a printed message with this property left out. The (String[])null cast
      // gives the null argument an explicit static type.
      PropertyDescriptor pdFakeXADataSource42 = new PropertyDescriptor("password", methodReferenceFor(FakeXADataSource.class, "getPassword", (String[])null, "java.lang.String"), methodReferenceFor(FakeXADataSource.class, "setPassword", new String[]{"java.lang.String"}, "void"));
        // Not bound and not constrained, so tools will not expect change or veto listener support
        // for this property.
        pdFakeXADataSource42.setBound (false);
        pdFakeXADataSource42.setConstrained (false);
        // No custom editor is set, so property-editor lookup falls back to whatever editor is
        // found for the property type.
        pdFakeXADataSource42.setPropertyEditorClass((Class)null);
        pdFakeXADataSource42.setExpert (false);
        pdFakeXADataSource42.setHidden (false);
        pdFakeXADataSource42.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.password.shortDescription"));
      // The map key is whatever getName reports, which is the first constructor argument,
      // "password".
      map.put(pdFakeXADataSource42.getName(), pdFakeXADataSource42);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.password:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (passwordBroker)

   try {
    {
      // Hidden, and no description key is read, so a gap in the bundle cannot drop this property.
      PropertyDescriptor pdFakeXADataSource43 = new PropertyDescriptor("passwordBroker", methodReferenceFor(FakeXADataSource.class, "getPasswordBroker", (String[])null, "atg.security.AliasedPasswordBroker"), methodReferenceFor(FakeXADataSource.class, "setPasswordBroker", new String[]{"atg.security.AliasedPasswordBroker"}, "void"));
        pdFakeXADataSource43.setBound (false);
        pdFakeXADataSource43.setConstrained (false);
        pdFakeXADataSource43.setPropertyEditorClass((Class)null);
        pdFakeXADataSource43.setExpert (false);
        pdFakeXADataSource43.setHidden (true);
      map.put(pdFakeXADataSource43.getName(), pdFakeXADataSource43);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.passwordBroker:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (connectionPasswordAlias)

   try {
    {
      // Hidden String property; the getter's return type and the setter's parameter type are both
      // java.lang.String, as the constructor requires.
      PropertyDescriptor pdFakeXADataSource44 = new PropertyDescriptor("connectionPasswordAlias", methodReferenceFor(FakeXADataSource.class, "getConnectionPasswordAlias", (String[])null, "java.lang.String"), methodReferenceFor(FakeXADataSource.class, "setConnectionPasswordAlias", new String[]{"java.lang.String"}, "void"));
        pdFakeXADataSource44.setBound (false);
        pdFakeXADataSource44.setConstrained (false);
        pdFakeXADataSource44.setPropertyEditorClass((Class)null);
        pdFakeXADataSource44.setExpert (false);
        pdFakeXADataSource44.setHidden (true);
      map.put(pdFakeXADataSource44.getName(), pdFakeXADataSource44);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.connectionPasswordAlias:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (dataSourceJNDIEnvironment)

   try {
    {
      // Properties-typed property whose getter and setter names are passed explicitly rather than
      // derived from the property name.
      PropertyDescriptor pdFakeXADataSource45 = new PropertyDescriptor("dataSourceJNDIEnvironment", methodReferenceFor(FakeXADataSource.class, "getDataSourceJNDIEnvironment", (String[])null, "java.util.Properties"), methodReferenceFor(FakeXADataSource.class, "setDataSourceJNDIEnvironment", new String[]{"java.util.Properties"}, "void"));
        pdFakeXADataSource45.setBound (false);
        pdFakeXADataSource45.setConstrained (false);
        pdFakeXADataSource45.setPropertyEditorClass((Class)null);
        pdFakeXADataSource45.setExpert (false);
        pdFakeXADataSource45.setHidden (false);
        pdFakeXADataSource45.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.dataSourceJNDIEnvironment.shortDescription"));
      map.put(pdFakeXADataSource45.getName(), pdFakeXADataSource45);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.dataSourceJNDIEnvironment:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (loginDecoder)

   try {
    {
      PropertyDescriptor pdFakeXADataSource46 = new PropertyDescriptor("loginDecoder", methodReferenceFor(FakeXADataSource.class, "getLoginDecoder", (String[])null, "atg.nucleus.PropertyValueDecoder"), methodReferenceFor(FakeXADataSource.class, "setLoginDecoder", new String[]{"atg.nucleus.PropertyValueDecoder"}, "void"));
        pdFakeXADataSource46.setBound (false);
        pdFakeXADataSource46.setConstrained (false);
        pdFakeXADataSource46.setPropertyEditorClass((Class)null);
        pdFakeXADataSource46.setExpert (false);
        pdFakeXADataSource46.setHidden (true);
      map.put(pdFakeXADataSource46.getName(), pdFakeXADataSource46);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.loginDecoder:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (closeOrphanedConnections)

   try {
    {
      // A boolean property read through getCloseOrphanedConnections. Because the methods are named
      // explicitly, no is-prefix is needed.
      PropertyDescriptor pdFakeXADataSource47 = new PropertyDescriptor("closeOrphanedConnections", methodReferenceFor(FakeXADataSource.class, "getCloseOrphanedConnections", (String[])null, "boolean"), methodReferenceFor(FakeXADataSource.class, "setCloseOrphanedConnections", new String[]{"boolean"}, "void"));
        pdFakeXADataSource47.setBound (false);
        pdFakeXADataSource47.setConstrained (false);
        pdFakeXADataSource47.setPropertyEditorClass((Class)null);
        pdFakeXADataSource47.setExpert (false);
        pdFakeXADataSource47.setHidden (true);
      map.put(pdFakeXADataSource47.getName(), pdFakeXADataSource47);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.closeOrphanedConnections:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (commitOnPrepare)

   try {
    {
      // The read method is isCommitOnPrepare, while the other boolean properties here use
      // get-prefixed readers. Passing the names explicitly lets both styles work.
      PropertyDescriptor pdFakeXADataSource48 = new PropertyDescriptor("commitOnPrepare", methodReferenceFor(FakeXADataSource.class, "isCommitOnPrepare", (String[])null, "boolean"), methodReferenceFor(FakeXADataSource.class, "setCommitOnPrepare", new String[]{"boolean"}, "void"));
        pdFakeXADataSource48.setBound (false);
        pdFakeXADataSource48.setConstrained (false);
        pdFakeXADataSource48.setPropertyEditorClass((Class)null);
        pdFakeXADataSource48.setExpert (false);
        pdFakeXADataSource48.setHidden (false);
        pdFakeXADataSource48.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.commitOnPrepare.shortDescription"));
      map.put(pdFakeXADataSource48.getName(), pdFakeXADataSource48);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.commitOnPrepare:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (URL)

   try {
    {
      // The property name "URL" is kept in upper case and used as the map key, matching the getURL
      // and setURL spellings.
      PropertyDescriptor pdFakeXADataSource49 = new PropertyDescriptor("URL", methodReferenceFor(FakeXADataSource.class, "getURL", (String[])null, "java.lang.String"), methodReferenceFor(FakeXADataSource.class, "setURL", new String[]{"java.lang.String"}, "void"));
        pdFakeXADataSource49.setBound (false);
        pdFakeXADataSource49.setConstrained (false);
        pdFakeXADataSource49.setPropertyEditorClass((Class)null);
        pdFakeXADataSource49.setExpert (false);
        pdFakeXADataSource49.setHidden (false);
        pdFakeXADataSource49.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.URL.shortDescription"));
      map.put(pdFakeXADataSource49.getName(), pdFakeXADataSource49);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.URL:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (dataSourceJNDIName)

   try {
    {
      PropertyDescriptor pdFakeXADataSource50 = new PropertyDescriptor("dataSourceJNDIName", methodReferenceFor(FakeXADataSource.class, "getDataSourceJNDIName", (String[])null, "java.lang.String"), methodReferenceFor(FakeXADataSource.class, "setDataSourceJNDIName", new String[]{"java.lang.String"}, "void"));
        pdFakeXADataSource50.setBound (false);
        pdFakeXADataSource50.setConstrained (false);
        pdFakeXADataSource50.setPropertyEditorClass((Class)null);
        pdFakeXADataSource50.setExpert (false);
        pdFakeXADataSource50.setHidden (false);
        pdFakeXADataSource50.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.dataSourceJNDIName.shortDescription"));
      map.put(pdFakeXADataSource50.getName(), pdFakeXADataSource50);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.dataSourceJNDIName:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (loginTimeout)

   try {
    {
      // Both type strings are "int". If the getter's return type and the setter's parameter type
      // did not match, the constructor would throw.
      PropertyDescriptor pdFakeXADataSource51 = new PropertyDescriptor("loginTimeout", methodReferenceFor(FakeXADataSource.class, "getLoginTimeout", (String[])null, "int"), methodReferenceFor(FakeXADataSource.class, "setLoginTimeout", new String[]{"int"}, "void"));
        pdFakeXADataSource51.setBound (false);
        pdFakeXADataSource51.setConstrained (false);
        pdFakeXADataSource51.setPropertyEditorClass((Class)null);
        pdFakeXADataSource51.setExpert (false);
        pdFakeXADataSource51.setHidden (false);
        pdFakeXADataSource51.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.loginTimeout.shortDescription"));
      map.put(pdFakeXADataSource51.getName(), pdFakeXADataSource51);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.loginTimeout:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (logWriter)

   try {
    {
      // PrintWriter-typed property; the getter's return type string and the setter's parameter
      // string name the same class.
      PropertyDescriptor pdFakeXADataSource52 = new PropertyDescriptor("logWriter", methodReferenceFor(FakeXADataSource.class, "getLogWriter", (String[])null, "java.io.PrintWriter"), methodReferenceFor(FakeXADataSource.class, "setLogWriter", new String[]{"java.io.PrintWriter"}, "void"));
        pdFakeXADataSource52.setBound (false);
        pdFakeXADataSource52.setConstrained (false);
        pdFakeXADataSource52.setPropertyEditorClass((Class)null);
        pdFakeXADataSource52.setExpert (false);
        pdFakeXADataSource52.setHidden (false);
        pdFakeXADataSource52.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.logWriter.shortDescription"));
      map.put(pdFakeXADataSource52.getName(), pdFakeXADataSource52);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.logWriter:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (driver)

   try {
    {
      PropertyDescriptor pdFakeXADataSource53 = new PropertyDescriptor("driver", methodReferenceFor(FakeXADataSource.class, "getDriver", (String[])null, "java.lang.String"), methodReferenceFor(FakeXADataSource.class, "setDriver", new String[]{"java.lang.String"}, "void"));
        pdFakeXADataSource53.setBound (false);
        pdFakeXADataSource53.setConstrained (false);
        pdFakeXADataSource53.setPropertyEditorClass((Class)null);
        pdFakeXADataSource53.setExpert (false);
        pdFakeXADataSource53.setHidden (false);
        pdFakeXADataSource53.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.driver.shortDescription"));
      map.put(pdFakeXADataSource53.getName(), pdFakeXADataSource53);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.driver:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (XAConnection)

   try {
    {
      // A null write method makes XAConnection read-only. It is also hidden, and its getter is the
      // no-argument getXAConnection overload.
      PropertyDescriptor pdFakeXADataSource54 = new PropertyDescriptor("XAConnection", methodReferenceFor(FakeXADataSource.class, "getXAConnection", (String[])null, "javax.sql.XAConnection"), null);
        pdFakeXADataSource54.setBound (false);
        pdFakeXADataSource54.setConstrained (false);
        pdFakeXADataSource54.setPropertyEditorClass((Class)null);
        pdFakeXADataSource54.setExpert (false);
        pdFakeXADataSource54.setHidden (true);
      map.put(pdFakeXADataSource54.getName(), pdFakeXADataSource54);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.XAConnection:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (parentLogger)

   try {
    {
      // Read-only and hidden like XAConnection; its getter's return type is given as
      // java.util.logging.Logger.
      PropertyDescriptor pdFakeXADataSource55 = new PropertyDescriptor("parentLogger", methodReferenceFor(FakeXADataSource.class, "getParentLogger", (String[])null, "java.util.logging.Logger"), null);
        pdFakeXADataSource55.setBound (false);
        pdFakeXADataSource55.setConstrained (false);
        pdFakeXADataSource55.setPropertyEditorClass((Class)null);
        pdFakeXADataSource55.setExpert (false);
        pdFakeXADataSource55.setHidden (true);
      map.put(pdFakeXADataSource55.getName(), pdFakeXADataSource55);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.parentLogger:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (additionalConnectionProperties)

   try {
    {
      // Visible Properties-typed property; its description key must exist for it to be included.
      PropertyDescriptor pdFakeXADataSource56 = new PropertyDescriptor("additionalConnectionProperties", methodReferenceFor(FakeXADataSource.class, "getAdditionalConnectionProperties", (String[])null, "java.util.Properties"), methodReferenceFor(FakeXADataSource.class, "setAdditionalConnectionProperties", new String[]{"java.util.Properties"}, "void"));
        pdFakeXADataSource56.setBound (false);
        pdFakeXADataSource56.setConstrained (false);
        pdFakeXADataSource56.setPropertyEditorClass((Class)null);
        pdFakeXADataSource56.setExpert (false);
        pdFakeXADataSource56.setHidden (false);
        pdFakeXADataSource56.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.additionalConnectionProperties.shortDescription"));
      map.put(pdFakeXADataSource56.getName(), pdFakeXADataSource56);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.additionalConnectionProperties:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (database)

   try {
    {
      PropertyDescriptor pdFakeXADataSource57 = new PropertyDescriptor("database", methodReferenceFor(FakeXADataSource.class, "getDatabase", (String[])null, "java.lang.String"), methodReferenceFor(FakeXADataSource.class, "setDatabase", new String[]{"java.lang.String"}, "void"));
        pdFakeXADataSource57.setBound (false);
        pdFakeXADataSource57.setConstrained (false);
        pdFakeXADataSource57.setPropertyEditorClass((Class)null);
        pdFakeXADataSource57.setExpert (false);
        pdFakeXADataSource57.setHidden (false);
        pdFakeXADataSource57.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.database.shortDescription"));
      map.put(pdFakeXADataSource57.getName(), pdFakeXADataSource57);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.database:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (server)

   try {
    {
      PropertyDescriptor pdFakeXADataSource58 = new PropertyDescriptor("server", methodReferenceFor(FakeXADataSource.class, "getServer", (String[])null, "java.lang.String"), methodReferenceFor(FakeXADataSource.class, "setServer", new String[]{"java.lang.String"}, "void"));
        pdFakeXADataSource58.setBound (false);
        pdFakeXADataSource58.setConstrained (false);
        pdFakeXADataSource58.setPropertyEditorClass((Class)null);
        pdFakeXADataSource58.setExpert (false);
        pdFakeXADataSource58.setHidden (false);
        pdFakeXADataSource58.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.server.shortDescription"));
      map.put(pdFakeXADataSource58.getName(), pdFakeXADataSource58);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.server:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (needsSeparateUserInfo)

   try {
    {
      // The boolean reader is getNeedsSeparateUserInfo, named explicitly so the get-prefix is
      // accepted.
      PropertyDescriptor pdFakeXADataSource59 = new PropertyDescriptor("needsSeparateUserInfo", methodReferenceFor(FakeXADataSource.class, "getNeedsSeparateUserInfo", (String[])null, "boolean"), methodReferenceFor(FakeXADataSource.class, "setNeedsSeparateUserInfo", new String[]{"boolean"}, "void"));
        pdFakeXADataSource59.setBound (false);
        pdFakeXADataSource59.setConstrained (false);
        pdFakeXADataSource59.setPropertyEditorClass((Class)null);
        pdFakeXADataSource59.setExpert (false);
        pdFakeXADataSource59.setHidden (false);
        pdFakeXADataSource59.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.needsSeparateUserInfo.shortDescription"));
      map.put(pdFakeXADataSource59.getName(), pdFakeXADataSource59);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.needsSeparateUserInfo:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (readOnly)

   try {
    {
      // Paired with getReadOnly and setReadOnly, both boolean, and visible with a description.
      PropertyDescriptor pdFakeXADataSource60 = new PropertyDescriptor("readOnly", methodReferenceFor(FakeXADataSource.class, "getReadOnly", (String[])null, "boolean"), methodReferenceFor(FakeXADataSource.class, "setReadOnly", new String[]{"boolean"}, "void"));
        pdFakeXADataSource60.setBound (false);
        pdFakeXADataSource60.setConstrained (false);
        pdFakeXADataSource60.setPropertyEditorClass((Class)null);
        pdFakeXADataSource60.setExpert (false);
        pdFakeXADataSource60.setHidden (false);
        pdFakeXADataSource60.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.readOnly.shortDescription"));
      map.put(pdFakeXADataSource60.getName(), pdFakeXADataSource60);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.readOnly:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (dataSource)

   try {
    {
      // DataSource-typed property whose getter and setter both name javax.sql.DataSource.
      PropertyDescriptor pdFakeXADataSource61 = new PropertyDescriptor("dataSource", methodReferenceFor(FakeXADataSource.class, "getDataSource", (String[])null, "javax.sql.DataSource"), methodReferenceFor(FakeXADataSource.class, "setDataSource", new String[]{"javax.sql.DataSource"}, "void"));
        pdFakeXADataSource61.setBound (false);
        pdFakeXADataSource61.setConstrained (false);
        pdFakeXADataSource61.setPropertyEditorClass((Class)null);
        pdFakeXADataSource61.setExpert (false);
        pdFakeXADataSource61.setHidden (false);
        pdFakeXADataSource61.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.dataSource.shortDescription"));
      map.put(pdFakeXADataSource61.getName(), pdFakeXADataSource61);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.dataSource:"
      );
      t.printStackTrace();
   }
  

    //Adding:
    //PropertyDescriptor (user)

   try {
    {
      // Last property block; like every other block here, a failure only drops this one entry
      // before the merge.
      PropertyDescriptor pdFakeXADataSource62 = new PropertyDescriptor("user", methodReferenceFor(FakeXADataSource.class, "getUser", (String[])null, "java.lang.String"), methodReferenceFor(FakeXADataSource.class, "setUser", new String[]{"java.lang.String"}, "void"));
        pdFakeXADataSource62.setBound (false);
        pdFakeXADataSource62.setConstrained (false);
        pdFakeXADataSource62.setPropertyEditorClass((Class)null);
        pdFakeXADataSource62.setExpert (false);
        pdFakeXADataSource62.setHidden (false);
        pdFakeXADataSource62.setShortDescription (
           mResourceBundle.getString("FakeXADataSource.user.shortDescription"));
      map.put(pdFakeXADataSource62.getName(), pdFakeXADataSource62);
    }
   } catch (Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.jdbc.FakeXADataSource.user:"
      );
      t.printStackTrace();
   }
  

    // The map of successfully built properties and the singleton go to the merge helper; its
    // result becomes the shared property cache.
    propertyDescriptors =
      mergeSuperclassPropertyBeanInfos(FakeXADataSource.class, fakeXADataSourceBeanInfo, map);
  }

  
  // BeanDescriptor identifies this bean "FakeXADataSource"
  public BeanDescriptor getBeanDescriptor()
    { if (this.beanDescriptor == null) { generateBeanDescriptorData(); }
      // Although written through this, beanDescriptor is static, so any instance's first call
      // generates the descriptor and later calls on any instance return the same object.
      return this.beanDescriptor; }
  /**
   * Replaces the shared descriptor for every instance. Passing null makes the next
   * getBeanDescriptor call generate it again.
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor)
    { this.beanDescriptor = pBeanDescriptor; }

  // EventSetDescriptors identify this bean's "FakeXADataSource" event sets
  public EventSetDescriptor[] getEventSetDescriptors()
    { if (this.eventSetDescriptors == null) { generateEventSetDescriptorData(); }
      // A null result from generation leaves the cache null, so each later call generates again.
      return this.eventSetDescriptors; }
  /**
   * Any array stored here, including an empty one, is returned from then on without generation.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors)
    { this.eventSetDescriptors = pEventSetDescriptors; }
  
  // MethodDescriptors identify this bean's "FakeXADataSource" methods
  public MethodDescriptor[] getMethodDescriptors()
    { if (this.methodDescriptors == null) { generateMethodDescriptorData(); }
      // The first call builds the method descriptors and caches them in the static field; later
      // calls on any instance return that same array.
      return this.methodDescriptors; }
  /**
   * Overwrites the shared method cache. A null value resets it, so the next getter call runs
   * generateMethodDescriptorData again.
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors)
    { this.methodDescriptors = pMethodDescriptors; }

  
  // PropertyDescriptors identify this bean's "FakeXADataSource" properties
  public PropertyDescriptor[] getPropertyDescriptors()
    { if (this.propertyDescriptors == null) { generatePropertyDescriptorData(); }
      // Same lazy pattern as the other getters: generate on null, then return the shared static
      // array.
      return this.propertyDescriptors; }
  /**
   * Overwrites the shared property cache for all instances. Setting it to null forces regeneration
   * on the next getPropertyDescriptors call.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors)
    { this.propertyDescriptors = pPropertyDescriptors; }
  }
