/*
 * Describes the SMTPEmailSender class to JavaBeans introspection by building a bean descriptor,
 * event-set descriptors, method descriptors and property descriptors on first request, then
 * caching each in a static field. Each public getter checks its field and, when it is null, runs
 * the matching generate method. That method calls getSMTPEmailSenderBeanInfo to load the resource
 * bundle and get the shared instance, collects descriptors into a local ConcurrentHashMap, and
 * stores the array returned by an inherited mergeSuperclass helper. Description texts are read
 * from the bundle by key. Each method or property entry is built in its own try block, so one
 * failure prints a stack trace and drops only that entry. Because the caches are static, the
 * public setters change what every instance returns.
 */
package atg.service.email;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * methodReferenceFor, methodSignature and the mergeSuperclass helpers are called without
 * qualification and are not declared here, so they are inherited from GeneratedBeanInfo or its
 * ancestors. The four public getters carry the names of the java.beans.BeanInfo accessors, and
 * each pairs with a setter that writes the same static cache.
 */
public class SMTPEmailSenderBeanInfo extends GeneratedBeanInfo {
  /**
   * Shared instance created on the first call to getSMTPEmailSenderBeanInfo. Every generate method
   * registers its results on this object rather than on the instance it runs in, so the
   * descriptors come out the same whichever instance triggered generation.
   */
  static SMTPEmailSenderBeanInfo mBeanInfo;
  /**
   * Cache read by getBeanDescriptor. Null means not yet built, so passing null to
   * setBeanDescriptor makes the next getter call rebuild it from the bundle.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Holds only what mergeSuperclassEventSetBeanInfos returns, because this class adds no event set
   * of its own to the map it passes in.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Built from methodMap in generateMethodDescriptorData. A method whose try block failed is
   * absent from that map, so it is missing here unless the merge step supplies it.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Built from propertyMap in generatePropertyDescriptorData. As with methods, a property whose
   * descriptor could not be constructed is left out of the map handed to the merge.
   */
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded once from atg.service.email.EmailBeanInfoResources and read by every generate method
   * for description texts. Each read goes through getString, which throws MissingResourceException
   * when a key is absent.
   */
  static ResourceBundle mResourceBundle;

  /**
   * This method initialises the ResourceBundle field if it is still null.
   */
  private synchronized static ResourceBundle _initResourceBundle() {
    // Rechecked under the lock because getSMTPEmailSenderBeanInfo tests the field without holding
    // it. Two threads that both saw null there therefore load the bundle only once: the second
    // finds the value the first stored.
    if (mResourceBundle == null) {
      // getBundle resolves the bundle for the default locale and throws MissingResourceException
      // if none is found. No caller wraps this path in a try block, so that exception leaves
      // through whichever public getter started generation, and the cache it was building stays
      // null.
      mResourceBundle = ResourceBundle.getBundle("atg.service.email.EmailBeanInfoResources");
    }

    return mResourceBundle;
  }
  
  /**
   * This method returns the bean info for the SMTPEmailSender class.
   */
  private SMTPEmailSenderBeanInfo getSMTPEmailSenderBeanInfo() {
    // This test runs without the lock, so once the bundle is loaded, later calls skip the
    // synchronized method entirely.
    if (mResourceBundle == null)
      _initResourceBundle();

    // The first call creates the shared instance and later calls return that same object. Its only
    // use is as the target handed to setBeanDescriptor and to the mergeSuperclass helpers.
    if (mBeanInfo == null) {
      mBeanInfo = new SMTPEmailSenderBeanInfo();
    }

    return mBeanInfo;
  }
  
  /**
   * This method initialises the beanDescriptor field.
   */
  private void generateBeanDescriptorData() {
    SMTPEmailSenderBeanInfo bi = getSMTPEmailSenderBeanInfo();
    // The static field is assigned before the bundle lookup below. If getString then throws, the
    // field stays non-null, so later getBeanDescriptor calls return this partly filled descriptor
    // instead of generating it again.
    beanDescriptor = new BeanDescriptor(atg.service.email.SMTPEmailSender.class);
    
    // Neither expert nor hidden, so tools that filter on these FeatureDescriptor flags list the
    // component in their ordinary view.
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // The key is "SMTPEmailSender.shortDescription". Every other key in this class adds a member
    // name after the same prefix, as in "SMTPEmailSender.getTestMode.shortDescription".
    beanDescriptor.setShortDescription(mResourceBundle.getString("SMTPEmailSender.shortDescription"));
    // setValue attaches named attributes to the descriptor. Code that later calls getValue with
    // these two keys gets back the string stored under each one.
    beanDescriptor.setValue("functionalComponentCategory", "E-Mail");
    beanDescriptor.setValue("featureComponentCategory", "");
    
    // beanDescriptor is static, so storing it through bi writes the same field that
    // getBeanDescriptor reads, no matter which instance is running this method.
    bi.setBeanDescriptor(beanDescriptor);

    // The merge is called only after the descriptor has been set on bi, so it receives an instance
    // that already carries the values filled in above.
    mergeSuperclassAttributeBeanInfos(atg.service.email.SMTPEmailSender.class, bi);
  }
  /**
   * This method initialises the eventSetDescriptors field.
   */
  private void generateEventSetDescriptorData() {
    SMTPEmailSenderBeanInfo bi = getSMTPEmailSenderBeanInfo();
    
    // A fresh map is built on each call, so a regeneration after setEventSetDescriptors(null)
    // never sees entries from an earlier run.
    ConcurrentHashMap eventSetMap = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.email.SMTPEmailSender.class, bi, eventSetMap);
  }

  /**
   * This method initialises the methodDescriptors field.
   */
  private void generateMethodDescriptorData() {
    // Shared by the blocks that have parameters. Each of them assigns a fresh array before use, so
    // no block passes on parameter names left from the block before it.
    ParameterDescriptor[] paramDescriptors;
    SMTPEmailSenderBeanInfo bi = getSMTPEmailSenderBeanInfo();
    
    // ConcurrentHashMap rejects null keys and null values by throwing NullPointerException, and
    // put replaces the entry already stored under an equal key. If two blocks produced the same
    // signature, only the later descriptor would remain. The map also keeps no insertion order, so
    // the order of these blocks is not carried into the map.
    ConcurrentHashMap methodMap = new ConcurrentHashMap();

    // setPasswordAlias(java.lang.String)
    try {
      // One ParameterDescriptor per parameter, in declaration order. The names are given by hand
      // here, so they must stay in step with the type-name array passed to methodReferenceFor
      // below.
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pPasswordAlias");
      // A parameter key inserts "param" plus the zero-based index, giving
      // "SMTPEmailSender.setPasswordAlias.param0.shortDescription". If the bundle lacks it,
      // getString throws and the catch drops this whole method descriptor, not just its text.
      paramDescriptors[0].setShortDescription(mResourceBundle.getString("SMTPEmailSender.setPasswordAlias.param0.shortDescription"));

      // Parameter types are passed as class-name strings in declaration order. Every method block
      // passes null as the last argument to methodReferenceFor, while the property blocks pass a
      // return type name there.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setPasswordAlias", new String[] { "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      // Setters are marked hidden even where the matching getter is visible, as with
      // setDefaultRecipients and getDefaultRecipients further down.
      codeGenBeanJMethod.setHidden(true);
      // The key comes from the Method returned by getMethod, not from the comment above the block.
      // Same-named overloads get separate entries only as far as methodSignature tells their
      // parameter lists apart.
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setPasswordAlias:");
      t.printStackTrace();
    }
    // getPasswordAlias()
    try {
      // A no-argument method uses the MethodDescriptor constructor without a parameter array, and
      // null takes the place of the type-name list.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getPasswordAlias", null, null));
      codeGenBeanJMethod.setExpert(false);
      // Hidden and given no description, matching the passwordAlias property descriptor, which is
      // also hidden and reads no description text.
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getPasswordAlias:");
      t.printStackTrace();
    }
    // setPasswordBroker(atg.security.AliasedPasswordBroker)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      // The name shown for the broker parameter. Its description is read from the key ending
      // "setPasswordBroker.param0.shortDescription".
      paramDescriptors[0].setName("pPasswordBroker");
      paramDescriptors[0].setShortDescription(mResourceBundle.getString("SMTPEmailSender.setPasswordBroker.param0.shortDescription"));

      // Types outside java.lang are named by fully qualified class name in the same way, here
      // atg.security.AliasedPasswordBroker.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setPasswordBroker", new String[] { "atg.security.AliasedPasswordBroker" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setPasswordBroker:");
      t.printStackTrace();
    }
    // getPasswordBroker()
    try {
      // A hidden getter reads no bundle key, so this block cannot fail because of the bundle. A
      // failure here can only come from the method lookup or the map insertion.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getPasswordBroker", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getPasswordBroker:");
      t.printStackTrace();
    }
    // getInvalidSenderExceptionTags()
    try {
      // Also hidden with no description, in line with the invalidSenderExceptionTags property,
      // which is hidden as well.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getInvalidSenderExceptionTags", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getInvalidSenderExceptionTags:");
      t.printStackTrace();
    }
    // setInvalidSenderExceptionTags(java.lang.String[])
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      // Only the name is set for this parameter and no param0 key is read. An incomplete bundle
      // therefore cannot drop this setter, unlike setPasswordAlias above.
      paramDescriptors[0].setName("pInvalidSenderExceptionTags");

      // Array parameters are written with brackets, "java.lang.String[]", to denote a String array
      // parameter.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setInvalidSenderExceptionTags", new String[] { "java.lang.String[]" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setInvalidSenderExceptionTags:");
      t.printStackTrace();
    }
    // getDefaultRecipients()
    try {
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDefaultRecipients", null, null));
      codeGenBeanJMethod.setExpert(false);
      // Visible getters are the methods that carry a short description. This one reads
      // "SMTPEmailSender.getDefaultRecipients.shortDescription", and the defaultRecipients
      // property descriptor is likewise visible with its own text.
      codeGenBeanJMethod.setHidden(false);
      codeGenBeanJMethod.setShortDescription(mResourceBundle.getString("SMTPEmailSender.getDefaultRecipients.shortDescription"));
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getDefaultRecipients:");
      t.printStackTrace();
    }
    // setDefaultRecipients(java.lang.String[])
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      // The name is singular-plural "pRecipients" while the type below is a String array. Only the
      // name set here is what descriptor readers see.
      paramDescriptors[0].setName("pRecipients");

      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDefaultRecipients", new String[] { "java.lang.String[]" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setDefaultRecipients:");
      t.printStackTrace();
    }
    // getTestMode()
    try {
      // A boolean getter with the get prefix. Method descriptors name methods directly, so no
      // naming convention is applied here.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getTestMode", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(false);
      // The key follows the pattern prefix, method name, then "shortDescription", giving
      // "SMTPEmailSender.getTestMode.shortDescription".
      codeGenBeanJMethod.setShortDescription(mResourceBundle.getString("SMTPEmailSender.getTestMode.shortDescription"));
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getTestMode:");
      t.printStackTrace();
    }
    // setTestMode(boolean)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pTestMode");
      // This hidden setter still reads a param0 description, as do the setters for dummyMode,
      // username, password, passwordAlias and passwordBroker. Setters such as setCharSet or
      // setDefaultFrom read none.
      paramDescriptors[0].setShortDescription(mResourceBundle.getString("SMTPEmailSender.setTestMode.param0.shortDescription"));

      // Primitive parameter types are written with their keyword names, "boolean" here and "int"
      // for the port and retry setters.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setTestMode", new String[] { "boolean" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setTestMode:");
      t.printStackTrace();
    }
    // getDummyMode()
    try {
      // Visible like getTestMode, so it too needs its own shortDescription key in the bundle, or
      // the block is dropped.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDummyMode", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(false);
      codeGenBeanJMethod.setShortDescription(mResourceBundle.getString("SMTPEmailSender.getDummyMode.shortDescription"));
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getDummyMode:");
      t.printStackTrace();
    }
    // setDummyMode(boolean)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pDummyMode");
      // A missing "setDummyMode.param0.shortDescription" key would remove the setDummyMode method
      // descriptor. It would not affect the dummyMode property descriptor, which is built
      // separately below.
      paramDescriptors[0].setShortDescription(mResourceBundle.getString("SMTPEmailSender.setDummyMode.param0.shortDescription"));

      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDummyMode", new String[] { "boolean" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setDummyMode:");
      t.printStackTrace();
    }
    // getCharSet()
    try {
      // Visible getter with description. The charSet property further down is also visible, and
      // its text comes from a different key, "SMTPEmailSender.charSet.shortDescription".
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getCharSet", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(false);
      codeGenBeanJMethod.setShortDescription(mResourceBundle.getString("SMTPEmailSender.getCharSet.shortDescription"));
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getCharSet:");
      t.printStackTrace();
    }
    // setCharSet(java.lang.String)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      // The parameter is named without any description, in the same way as the other default-value
      // setters below.
      paramDescriptors[0].setName("pCharSet");

      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setCharSet", new String[] { "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setCharSet:");
      t.printStackTrace();
    }
    // getDefaultFrom()
    try {
      // getDefaultFrom starts a run of visible getters for default message fields: from, cc, bcc,
      // subject, extra headers and body. Each is paired with a hidden setter.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDefaultFrom", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(false);
      codeGenBeanJMethod.setShortDescription(mResourceBundle.getString("SMTPEmailSender.getDefaultFrom.shortDescription"));
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getDefaultFrom:");
      t.printStackTrace();
    }
    // setDefaultFrom(java.lang.String)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pFrom");

      // Single String parameter. The other default setters use the same one-element type list,
      // except setDefaultExtraHeaders, which takes a String array.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDefaultFrom", new String[] { "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setDefaultFrom:");
      t.printStackTrace();
    }
    // getDefaultCc()
    try {
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDefaultCc", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(false);
      codeGenBeanJMethod.setShortDescription(mResourceBundle.getString("SMTPEmailSender.getDefaultCc.shortDescription"));
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getDefaultCc:");
      t.printStackTrace();
    }
    // setDefaultCc(java.lang.String)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      // Parameter name "pCc" as given; it is the name shown to readers of this descriptor.
      paramDescriptors[0].setName("pCc");

      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDefaultCc", new String[] { "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setDefaultCc:");
      t.printStackTrace();
    }
    // getDefaultBcc()
    try {
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDefaultBcc", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(false);
      // Key "SMTPEmailSender.getDefaultBcc.shortDescription", built with the same pattern as the
      // other visible getters.
      codeGenBeanJMethod.setShortDescription(mResourceBundle.getString("SMTPEmailSender.getDefaultBcc.shortDescription"));
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getDefaultBcc:");
      t.printStackTrace();
    }
    // setDefaultBcc(java.lang.String)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pBcc");

      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDefaultBcc", new String[] { "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setDefaultBcc:");
      t.printStackTrace();
    }
    // getDefaultSubject()
    try {
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDefaultSubject", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(false);
      // The key for the visible subject getter. The defaultSubject property reads a separate key,
      // so both entries must exist in the bundle.
      codeGenBeanJMethod.setShortDescription(mResourceBundle.getString("SMTPEmailSender.getDefaultSubject.shortDescription"));
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getDefaultSubject:");
      t.printStackTrace();
    }
    // setDefaultSubject(java.lang.String)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pSubject");

      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDefaultSubject", new String[] { "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setDefaultSubject:");
      t.printStackTrace();
    }
    // getDefaultExtraHeaders()
    try {
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDefaultExtraHeaders", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(false);
      // getDefaultExtraHeaders is described here as a visible no-argument method. Its return type
      // is stated only in the defaultExtraHeaders property block, as "java.lang.String[]".
      codeGenBeanJMethod.setShortDescription(mResourceBundle.getString("SMTPEmailSender.getDefaultExtraHeaders.shortDescription"));
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getDefaultExtraHeaders:");
      t.printStackTrace();
    }
    // setDefaultExtraHeaders(java.lang.String[])
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pExtraHeaders");

      // Default extra headers are set as a String array. Several sendEmailMessage overloads below
      // take a single String header instead, so the two forms are distinct parameter types.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDefaultExtraHeaders", new String[] { "java.lang.String[]" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setDefaultExtraHeaders:");
      t.printStackTrace();
    }
    // getDefaultBody()
    try {
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDefaultBody", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(false);
      // The body getter's description key. Like the other visible getters, a missing key drops
      // only this method descriptor.
      codeGenBeanJMethod.setShortDescription(mResourceBundle.getString("SMTPEmailSender.getDefaultBody.shortDescription"));
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getDefaultBody:");
      t.printStackTrace();
    }
    // setDefaultBody(java.lang.String)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pBody");

      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDefaultBody", new String[] { "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setDefaultBody:");
      t.printStackTrace();
    }
    // getEmailHandlerHostName()
    try {
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getEmailHandlerHostName", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(false);
      // Visible host-name getter; its counterpart setter below takes a parameter named "pHost".
      codeGenBeanJMethod.setShortDescription(mResourceBundle.getString("SMTPEmailSender.getEmailHandlerHostName.shortDescription"));
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getEmailHandlerHostName:");
      t.printStackTrace();
    }
    // setEmailHandlerHostName(java.lang.String)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pHost");

      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setEmailHandlerHostName", new String[] { "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setEmailHandlerHostName:");
      t.printStackTrace();
    }
    // getEmailHandlerPort()
    try {
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getEmailHandlerPort", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(false);
      // Visible port getter; the matching property block declares its return type as "int".
      codeGenBeanJMethod.setShortDescription(mResourceBundle.getString("SMTPEmailSender.getEmailHandlerPort.shortDescription"));
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getEmailHandlerPort:");
      t.printStackTrace();
    }
    // setEmailHandlerPort(int)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pPort");

      // The setter takes a primitive int, written "int", matching the type the emailHandlerPort
      // property block declares for both getter and setter.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setEmailHandlerPort", new String[] { "int" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setEmailHandlerPort:");
      t.printStackTrace();
    }
    // getUsername()
    try {
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getUsername", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(false);
      // Visible username getter with description. The hidden setter below still reads a parameter
      // description.
      codeGenBeanJMethod.setShortDescription(mResourceBundle.getString("SMTPEmailSender.getUsername.shortDescription"));
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getUsername:");
      t.printStackTrace();
    }
    // setUsername(java.lang.String)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pUsername");
      // The param0 key for setUsername must be present, or this setter's method descriptor is
      // skipped.
      paramDescriptors[0].setShortDescription(mResourceBundle.getString("SMTPEmailSender.setUsername.param0.shortDescription"));

      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setUsername", new String[] { "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setUsername:");
      t.printStackTrace();
    }
    // getPassword()
    try {
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getPassword", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(false);
      // getPassword is visible and documented, while setPassword is hidden. The hidden flag only
      // changes what descriptor readers choose to show; it does not restrict calls.
      codeGenBeanJMethod.setShortDescription(mResourceBundle.getString("SMTPEmailSender.getPassword.shortDescription"));
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getPassword:");
      t.printStackTrace();
    }
    // setPassword(java.lang.String)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pPassword");
      // Parameter description key "SMTPEmailSender.setPassword.param0.shortDescription".
      paramDescriptors[0].setShortDescription(mResourceBundle.getString("SMTPEmailSender.setPassword.param0.shortDescription"));

      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setPassword", new String[] { "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setPassword:");
      t.printStackTrace();
    }
    // getSourceHostName()
    try {
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getSourceHostName", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(false);
      // Visible source-host getter, paired with the visible sourceHostName property further down.
      codeGenBeanJMethod.setShortDescription(mResourceBundle.getString("SMTPEmailSender.getSourceHostName.shortDescription"));
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getSourceHostName:");
      t.printStackTrace();
    }
    // setSourceHostName(java.lang.String)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pHostName");

      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setSourceHostName", new String[] { "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setSourceHostName:");
      t.printStackTrace();
    }
    // getRetryConnectionCount()
    try {
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getRetryConnectionCount", null, null));
      codeGenBeanJMethod.setExpert(false);
      // Hidden with no description, like getWaitForConnectionMillis below. Both match their
      // properties, which are hidden too.
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getRetryConnectionCount:");
      t.printStackTrace();
    }
    // setRetryConnectionCount(int)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pRetryConnectionCount");

      // An int setter. The retryConnectionCount property block names the same method with "int"
      // and "void".
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setRetryConnectionCount", new String[] { "int" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setRetryConnectionCount:");
      t.printStackTrace();
    }
    // getWaitForConnectionMillis()
    try {
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getWaitForConnectionMillis", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getWaitForConnectionMillis:");
      t.printStackTrace();
    }
    // setWaitForConnectionMillis(int)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      // The parameter is named "pWait" even though the property is waitForConnectionMillis. The
      // names do not need to agree.
      paramDescriptors[0].setName("pWait");

      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setWaitForConnectionMillis", new String[] { "int" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setWaitForConnectionMillis:");
      t.printStackTrace();
    }
    // setProtocolName(java.lang.String)
    try {
      // The setter is listed before its getter. Since the map keeps no insertion order, swapping
      // the two blocks changes nothing in the map.
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pProtocolName");

      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setProtocolName", new String[] { "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.setProtocolName:");
      t.printStackTrace();
    }
    // getProtocolName()
    try {
      // Hidden getter with no description, the reader paired with setProtocolName in the
      // protocolName property.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getProtocolName", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.getProtocolName:");
      t.printStackTrace();
    }
    // doStartService()
    try {
      // A no-argument method listed like any other. It is hidden and carries no description, so
      // its entry depends on the bundle not at all.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "doStartService", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.doStartService:");
      t.printStackTrace();
    }
    // sendEmailMessage(pBody)
    try {
      // For overloads, the key embeds the parameter names in parentheses, as in
      // "SMTPEmailSender.sendEmailMessage(pBody).param0.shortDescription". This keeps description
      // keys apart for methods that share a name.
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pBody");
      paramDescriptors[0].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pBody).param0.shortDescription"));

      // The single-String overload of sendEmailMessage. Its one parameter is named pBody.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "sendEmailMessage", new String[] { "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      // This message text is the same for every sendEmailMessage overload, so only the printed
      // stack trace shows which block failed.
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.sendEmailMessage:");
      t.printStackTrace();
    }
    // sendEmailMessage(pFrom,pRecipient,pSubject,pBody)
    try {
      // Four parameters, so four descriptors at indices 0 to 3, each with its own paramN key under
      // the four-name overload label.
      paramDescriptors = new ParameterDescriptor[4];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pFrom");
      paramDescriptors[0].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody).param0.shortDescription"));
      paramDescriptors[1] = new ParameterDescriptor();
      paramDescriptors[1].setName("pRecipient");
      paramDescriptors[1].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody).param1.shortDescription"));
      paramDescriptors[2] = new ParameterDescriptor();
      paramDescriptors[2].setName("pSubject");
      paramDescriptors[2].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody).param2.shortDescription"));
      paramDescriptors[3] = new ParameterDescriptor();
      paramDescriptors[3].setName("pBody");
      paramDescriptors[3].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody).param3.shortDescription"));

      // Four String types. The overload at the pRecipients block differs only in its second entry,
      // "java.lang.String[]", and that difference is what gives the two overloads different
      // signature keys.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "sendEmailMessage", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.sendEmailMessage:");
      t.printStackTrace();
    }
    // sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeader)
    try {
      // Five parameters ending in a single extra header. The description keys use the label
      // "(pFrom,pRecipient,pSubject,pBody,pExtraHeader)", which differs from the pExtraHeaders
      // label used further down.
      paramDescriptors = new ParameterDescriptor[5];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pFrom");
      paramDescriptors[0].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeader).param0.shortDescription"));
      paramDescriptors[1] = new ParameterDescriptor();
      paramDescriptors[1].setName("pRecipient");
      paramDescriptors[1].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeader).param1.shortDescription"));
      paramDescriptors[2] = new ParameterDescriptor();
      paramDescriptors[2].setName("pSubject");
      paramDescriptors[2].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeader).param2.shortDescription"));
      paramDescriptors[3] = new ParameterDescriptor();
      paramDescriptors[3].setName("pBody");
      paramDescriptors[3].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeader).param3.shortDescription"));
      paramDescriptors[4] = new ParameterDescriptor();
      paramDescriptors[4].setName("pExtraHeader");
      paramDescriptors[4].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeader).param4.shortDescription"));

      // Five Strings. The variant with pExtraHeaders in the last position takes
      // "java.lang.String[]" there instead.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "sendEmailMessage", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.sendEmailMessage:");
      t.printStackTrace();
    }
    // sendEmailMessage(pFrom,pRecipients,pSubject,pBody)
    try {
      // The recipient list is an array here, and the description keys switch to the
      // "(pFrom,pRecipients,pSubject,pBody)" label.
      paramDescriptors = new ParameterDescriptor[4];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pFrom");
      paramDescriptors[0].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody).param0.shortDescription"));
      paramDescriptors[1] = new ParameterDescriptor();
      paramDescriptors[1].setName("pRecipients");
      paramDescriptors[1].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody).param1.shortDescription"));
      paramDescriptors[2] = new ParameterDescriptor();
      paramDescriptors[2].setName("pSubject");
      paramDescriptors[2].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody).param2.shortDescription"));
      paramDescriptors[3] = new ParameterDescriptor();
      paramDescriptors[3].setName("pBody");
      paramDescriptors[3].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody).param3.shortDescription"));

      // Worked comparison with the four-String block: String, String[], String, String. Only the
      // second type changes, so methodSignature sees a different parameter list for the same
      // method name.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "sendEmailMessage", new String[] { "java.lang.String", "java.lang.String[]", "java.lang.String", "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.sendEmailMessage:");
      t.printStackTrace();
    }
    // sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders)
    try {
      // Same five names as the pExtraHeader block except the last one, and the keys use the
      // "pExtraHeaders" label.
      paramDescriptors = new ParameterDescriptor[5];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pFrom");
      paramDescriptors[0].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders).param0.shortDescription"));
      paramDescriptors[1] = new ParameterDescriptor();
      paramDescriptors[1].setName("pRecipient");
      paramDescriptors[1].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders).param1.shortDescription"));
      paramDescriptors[2] = new ParameterDescriptor();
      paramDescriptors[2].setName("pSubject");
      paramDescriptors[2].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders).param2.shortDescription"));
      paramDescriptors[3] = new ParameterDescriptor();
      paramDescriptors[3].setName("pBody");
      paramDescriptors[3].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders).param3.shortDescription"));
      paramDescriptors[4] = new ParameterDescriptor();
      paramDescriptors[4].setName("pExtraHeaders");
      paramDescriptors[4].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders).param4.shortDescription"));

      // The headers come last as "java.lang.String[]", while the recipient stays a single String.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "sendEmailMessage", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String[]" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.sendEmailMessage:");
      t.printStackTrace();
    }
    // sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeader)
    try {
      // Array of recipients with a single header. The five types are String, String[], String,
      // String, String.
      paramDescriptors = new ParameterDescriptor[5];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pFrom");
      paramDescriptors[0].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeader).param0.shortDescription"));
      paramDescriptors[1] = new ParameterDescriptor();
      paramDescriptors[1].setName("pRecipients");
      paramDescriptors[1].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeader).param1.shortDescription"));
      paramDescriptors[2] = new ParameterDescriptor();
      paramDescriptors[2].setName("pSubject");
      paramDescriptors[2].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeader).param2.shortDescription"));
      paramDescriptors[3] = new ParameterDescriptor();
      paramDescriptors[3].setName("pBody");
      paramDescriptors[3].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeader).param3.shortDescription"));
      paramDescriptors[4] = new ParameterDescriptor();
      paramDescriptors[4].setName("pExtraHeader");
      paramDescriptors[4].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeader).param4.shortDescription"));

      // The second position holds the only array. The next block makes the fifth position an array
      // as well.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "sendEmailMessage", new String[] { "java.lang.String", "java.lang.String[]", "java.lang.String", "java.lang.String", "java.lang.String" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.sendEmailMessage:");
      t.printStackTrace();
    }
    // sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders)
    try {
      // Both recipients and headers are arrays, with keys under
      // "(pFrom,pRecipients,pSubject,pBody,pExtraHeaders)".
      paramDescriptors = new ParameterDescriptor[5];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pFrom");
      paramDescriptors[0].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders).param0.shortDescription"));
      paramDescriptors[1] = new ParameterDescriptor();
      paramDescriptors[1].setName("pRecipients");
      paramDescriptors[1].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders).param1.shortDescription"));
      paramDescriptors[2] = new ParameterDescriptor();
      paramDescriptors[2].setName("pSubject");
      paramDescriptors[2].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders).param2.shortDescription"));
      paramDescriptors[3] = new ParameterDescriptor();
      paramDescriptors[3].setName("pBody");
      paramDescriptors[3].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders).param3.shortDescription"));
      paramDescriptors[4] = new ParameterDescriptor();
      paramDescriptors[4].setName("pExtraHeaders");
      paramDescriptors[4].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders).param4.shortDescription"));

      // Types String, String[], String, String, String[]. This is the one five-parameter overload
      // that takes both arrays.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "sendEmailMessage", new String[] { "java.lang.String", "java.lang.String[]", "java.lang.String", "java.lang.String", "java.lang.String[]" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.sendEmailMessage:");
      t.printStackTrace();
    }
    // sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders,pTrackingData)
    try {
      // Six parameters, with tracking data last. The description keys run from param0 to param5
      // under the six-name label.
      paramDescriptors = new ParameterDescriptor[6];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pFrom");
      paramDescriptors[0].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders,pTrackingData).param0.shortDescription"));
      paramDescriptors[1] = new ParameterDescriptor();
      paramDescriptors[1].setName("pRecipient");
      paramDescriptors[1].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders,pTrackingData).param1.shortDescription"));
      paramDescriptors[2] = new ParameterDescriptor();
      paramDescriptors[2].setName("pSubject");
      paramDescriptors[2].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders,pTrackingData).param2.shortDescription"));
      paramDescriptors[3] = new ParameterDescriptor();
      paramDescriptors[3].setName("pBody");
      paramDescriptors[3].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders,pTrackingData).param3.shortDescription"));
      paramDescriptors[4] = new ParameterDescriptor();
      paramDescriptors[4].setName("pExtraHeaders");
      paramDescriptors[4].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders,pTrackingData).param4.shortDescription"));
      paramDescriptors[5] = new ParameterDescriptor();
      paramDescriptors[5].setName("pTrackingData");
      paramDescriptors[5].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders,pTrackingData).param5.shortDescription"));

      // The Map parameter is written as the raw name "java.util.Map". Reflected parameter types
      // are erased classes, so no type arguments belong in this list.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "sendEmailMessage", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String[]", "java.util.Map" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.sendEmailMessage:");
      t.printStackTrace();
    }
    // sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders,pTrackingData)
    try {
      // Recipient-array form of the six-parameter overload. It differs from the previous block
      // only in the second type and in the key label.
      paramDescriptors = new ParameterDescriptor[6];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pFrom");
      paramDescriptors[0].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders,pTrackingData).param0.shortDescription"));
      paramDescriptors[1] = new ParameterDescriptor();
      paramDescriptors[1].setName("pRecipients");
      paramDescriptors[1].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders,pTrackingData).param1.shortDescription"));
      paramDescriptors[2] = new ParameterDescriptor();
      paramDescriptors[2].setName("pSubject");
      paramDescriptors[2].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders,pTrackingData).param2.shortDescription"));
      paramDescriptors[3] = new ParameterDescriptor();
      paramDescriptors[3].setName("pBody");
      paramDescriptors[3].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders,pTrackingData).param3.shortDescription"));
      paramDescriptors[4] = new ParameterDescriptor();
      paramDescriptors[4].setName("pExtraHeaders");
      paramDescriptors[4].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders,pTrackingData).param4.shortDescription"));
      paramDescriptors[5] = new ParameterDescriptor();
      paramDescriptors[5].setName("pTrackingData");
      paramDescriptors[5].setShortDescription(mResourceBundle.getString("SMTPEmailSender.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders,pTrackingData).param5.shortDescription"));

      // Types String, String[], String, String, String[], Map, matching the six names set above in
      // order.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "sendEmailMessage", new String[] { "java.lang.String", "java.lang.String[]", "java.lang.String", "java.lang.String", "java.lang.String[]", "java.util.Map" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.sendEmailMessage:");
      t.printStackTrace();
    }
    // openConnection()
    try {
      // A no-argument method, hidden and without description, like the other connection and
      // message helpers that follow.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "openConnection", null, null));
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.openConnection:");
      t.printStackTrace();
    }
    // sendEmailMessage(pMessage,pTransport)
    try {
      // Two parameter descriptors with names only and no description keys, so the bundle cannot
      // cause this overload to be dropped.
      paramDescriptors = new ParameterDescriptor[2];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pMessage");
      paramDescriptors[1] = new ParameterDescriptor();
      paramDescriptors[1].setName("pTransport");

      // Parameter types come from the javax.mail API, named by fully qualified class name like the
      // java types. If resolving them fails, the Throwable catch prints the error and skips only
      // this descriptor.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "sendEmailMessage", new String[] { "javax.mail.Message", "javax.mail.Transport" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.sendEmailMessage:");
      t.printStackTrace();
    }
    // sendEmailMessage(pMessage)
    try {
      // Single-Message overload. Its parameter list, "javax.mail.Message" alone, differs from the
      // Message-and-Transport form above.
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pMessage");

      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "sendEmailMessage", new String[] { "javax.mail.Message" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.sendEmailMessage:");
      t.printStackTrace();
    }
    // closeConnection(pTransport)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pTransport");

      // Takes a javax.mail.Transport, the same type passed as the second argument of the
      // two-parameter sendEmailMessage overload.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "closeConnection", new String[] { "javax.mail.Transport" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.closeConnection:");
      t.printStackTrace();
    }
    // sendEmailEvent(pEvent)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pEvent");

      // The event parameter type, atg.service.email.EmailEvent, is in the same package as
      // SMTPEmailSender.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "sendEmailEvent", new String[] { "atg.service.email.EmailEvent" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.sendEmailEvent:");
      t.printStackTrace();
    }
    // printMessage(pMessage)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("pMessage");

      // Hidden, with a single Message parameter. Note that it shares the name pMessage with the
      // sendEmailMessage overloads.
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "printMessage", new String[] { "javax.mail.Message" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.printMessage:");
      t.printStackTrace();
    }
    // printParts(p)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      // The parameter name "p" is recorded exactly as given. Its type below is javax.mail.Part.
      paramDescriptors[0].setName("p");

      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "printParts", new String[] { "javax.mail.Part" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.printParts:");
      t.printStackTrace();
    }
    // main(arguments)
    try {
      paramDescriptors = new ParameterDescriptor[1];
      paramDescriptors[0] = new ParameterDescriptor();
      paramDescriptors[0].setName("arguments");

      // main is described like an instance method here. Its only parameter is a String array named
      // "arguments".
      MethodDescriptor codeGenBeanJMethod = new MethodDescriptor(methodReferenceFor(atg.service.email.SMTPEmailSender.class, "main", new String[] { "java.lang.String[]" }, null), paramDescriptors);
      codeGenBeanJMethod.setExpert(false);
      codeGenBeanJMethod.setHidden(true);
      methodMap.put(methodSignature(codeGenBeanJMethod.getMethod()), codeGenBeanJMethod);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.email.SMTPEmailSender.main:");
      t.printStackTrace();
    }

    // The merge result replaces the cache. methodMap is local to this call, so a rebuild after
    // setMethodDescriptors(null) starts again from the blocks above.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.service.email.SMTPEmailSender.class, bi, methodMap);
  }
  /**
   * This method initialises the propertyDescriptors field.
   */
  private void generatePropertyDescriptorData() {
    SMTPEmailSenderBeanInfo bi = getSMTPEmailSenderBeanInfo();
    
    // The key is getName, which returns the name passed to the PropertyDescriptor constructor.
    // Each distinct literal below therefore gets its own entry, and a repeated name would replace
    // the earlier one.
    ConcurrentHashMap propertyMap = new ConcurrentHashMap();
    // password
    try {
      // This PropertyDescriptor constructor is declared to throw IntrospectionException, for
      // example when the reader and writer disagree on type; the catch then drops the property. In
      // property blocks, the last methodReferenceFor argument names the return type:
      // "java.lang.String" for the getter and "void" for the setter.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("password",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getPassword", null, "java.lang.String"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setPassword", new String[] { "java.lang.String" }, "void"));
      // With bound and constrained both false, the descriptor advertises no PropertyChange or
      // VetoableChange events for this property.
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      // With no editor class set, createPropertyEditor on this descriptor returns null, leaving
      // the choice of editor to whatever tool reads it.
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(false);
      // Property keys use the bare property name, "SMTPEmailSender.password.shortDescription".
      // This is not the getter key that the method descriptors read.
      codeGenBeanJProp.setShortDescription(mResourceBundle.getString("SMTPEmailSender.password.shortDescription"));
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.password:");
      t.printStackTrace();
    }
    // sourceHostName
    try {
      // The reader returns java.lang.String and the writer takes the same type. Here, as in every
      // block, the two type names must agree for the constructor to succeed.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("sourceHostName",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getSourceHostName", null, "java.lang.String"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setSourceHostName", new String[] { "java.lang.String" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(false);
      codeGenBeanJProp.setShortDescription(mResourceBundle.getString("SMTPEmailSender.sourceHostName.shortDescription"));
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.sourceHostName:");
      t.printStackTrace();
    }
    // passwordBroker
    try {
      // The property type is atg.security.AliasedPasswordBroker, named both as the getter's return
      // type and as the setter's parameter.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("passwordBroker",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getPasswordBroker", null, "atg.security.AliasedPasswordBroker"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setPasswordBroker", new String[] { "atg.security.AliasedPasswordBroker" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      // Hidden properties read no description key, so the bundle has no bearing on whether this
      // one is built.
      codeGenBeanJProp.setHidden(true);
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.passwordBroker:");
      t.printStackTrace();
    }
    // username
    try {
      // Visible username property; it needs "SMTPEmailSender.username.shortDescription" in the
      // bundle.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("username",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getUsername", null, "java.lang.String"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setUsername", new String[] { "java.lang.String" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(false);
      codeGenBeanJProp.setShortDescription(mResourceBundle.getString("SMTPEmailSender.username.shortDescription"));
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.username:");
      t.printStackTrace();
    }
    // protocolName
    try {
      // Hidden String property whose reader and writer also appear as hidden method descriptors.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("protocolName",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getProtocolName", null, "java.lang.String"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setProtocolName", new String[] { "java.lang.String" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(true);
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.protocolName:");
      t.printStackTrace();
    }
    // retryConnectionCount
    try {
      // A primitive property: the reader's return type and the writer's parameter are both given
      // as "int".
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("retryConnectionCount",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getRetryConnectionCount", null, "int"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setRetryConnectionCount", new String[] { "int" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(true);
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.retryConnectionCount:");
      t.printStackTrace();
    }
    // defaultCc
    try {
      // Visible String property for the default cc value, with its description read from the
      // defaultCc key.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("defaultCc",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDefaultCc", null, "java.lang.String"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDefaultCc", new String[] { "java.lang.String" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(false);
      codeGenBeanJProp.setShortDescription(mResourceBundle.getString("SMTPEmailSender.defaultCc.shortDescription"));
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.defaultCc:");
      t.printStackTrace();
    }
    // charSet
    try {
      // Visible charSet property. A missing "SMTPEmailSender.charSet.shortDescription" key drops
      // this property without affecting the getCharSet method descriptor.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("charSet",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getCharSet", null, "java.lang.String"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setCharSet", new String[] { "java.lang.String" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(false);
      codeGenBeanJProp.setShortDescription(mResourceBundle.getString("SMTPEmailSender.charSet.shortDescription"));
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.charSet:");
      t.printStackTrace();
    }
    // passwordAlias
    try {
      // Hidden and without description, unlike password, which is visible and documented.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("passwordAlias",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getPasswordAlias", null, "java.lang.String"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setPasswordAlias", new String[] { "java.lang.String" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(true);
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.passwordAlias:");
      t.printStackTrace();
    }
    // defaultBcc
    try {
      // Visible default bcc property, built the same way as defaultCc.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("defaultBcc",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDefaultBcc", null, "java.lang.String"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDefaultBcc", new String[] { "java.lang.String" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(false);
      codeGenBeanJProp.setShortDescription(mResourceBundle.getString("SMTPEmailSender.defaultBcc.shortDescription"));
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.defaultBcc:");
      t.printStackTrace();
    }
    // defaultBody
    try {
      // Visible String property for the default body.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("defaultBody",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDefaultBody", null, "java.lang.String"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDefaultBody", new String[] { "java.lang.String" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(false);
      codeGenBeanJProp.setShortDescription(mResourceBundle.getString("SMTPEmailSender.defaultBody.shortDescription"));
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.defaultBody:");
      t.printStackTrace();
    }
    // emailHandlerPort
    try {
      // An int property whose reader and writer both use "int", matching the type given in the
      // setEmailHandlerPort method block.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("emailHandlerPort",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getEmailHandlerPort", null, "int"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setEmailHandlerPort", new String[] { "int" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(false);
      codeGenBeanJProp.setShortDescription(mResourceBundle.getString("SMTPEmailSender.emailHandlerPort.shortDescription"));
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.emailHandlerPort:");
      t.printStackTrace();
    }
    // dummyMode
    try {
      // The boolean reader is named explicitly as getDummyMode, so the descriptor does not depend
      // on a method named with the is prefix.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("dummyMode",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDummyMode", null, "boolean"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDummyMode", new String[] { "boolean" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(false);
      codeGenBeanJProp.setShortDescription(mResourceBundle.getString("SMTPEmailSender.dummyMode.shortDescription"));
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.dummyMode:");
      t.printStackTrace();
    }
    // invalidSenderExceptionTags
    try {
      // An array-typed property built as a plain PropertyDescriptor rather than an
      // IndexedPropertyDescriptor, so it exposes only whole-array reads and writes.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("invalidSenderExceptionTags",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getInvalidSenderExceptionTags", null, "java.lang.String[]"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setInvalidSenderExceptionTags", new String[] { "java.lang.String[]" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(true);
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.invalidSenderExceptionTags:");
      t.printStackTrace();
    }
    // defaultFrom
    try {
      // Visible String property for the default sender, paired with the hidden setDefaultFrom
      // method descriptor.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("defaultFrom",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDefaultFrom", null, "java.lang.String"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDefaultFrom", new String[] { "java.lang.String" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(false);
      codeGenBeanJProp.setShortDescription(mResourceBundle.getString("SMTPEmailSender.defaultFrom.shortDescription"));
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.defaultFrom:");
      t.printStackTrace();
    }
    // testMode
    try {
      // Another boolean property read through a get-prefixed method given explicitly, like
      // dummyMode.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("testMode",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getTestMode", null, "boolean"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setTestMode", new String[] { "boolean" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(false);
      codeGenBeanJProp.setShortDescription(mResourceBundle.getString("SMTPEmailSender.testMode.shortDescription"));
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.testMode:");
      t.printStackTrace();
    }
    // defaultRecipients
    try {
      // An array-typed visible property. Both methods use "java.lang.String[]".
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("defaultRecipients",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDefaultRecipients", null, "java.lang.String[]"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDefaultRecipients", new String[] { "java.lang.String[]" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(false);
      codeGenBeanJProp.setShortDescription(mResourceBundle.getString("SMTPEmailSender.defaultRecipients.shortDescription"));
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.defaultRecipients:");
      t.printStackTrace();
    }
    // emailHandlerHostName
    try {
      // Visible String property paired with emailHandlerPort; each has its own description key.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("emailHandlerHostName",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getEmailHandlerHostName", null, "java.lang.String"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setEmailHandlerHostName", new String[] { "java.lang.String" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(false);
      codeGenBeanJProp.setShortDescription(mResourceBundle.getString("SMTPEmailSender.emailHandlerHostName.shortDescription"));
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.emailHandlerHostName:");
      t.printStackTrace();
    }
    // defaultExtraHeaders
    try {
      // String-array property, visible and documented, like defaultRecipients.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("defaultExtraHeaders",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDefaultExtraHeaders", null, "java.lang.String[]"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDefaultExtraHeaders", new String[] { "java.lang.String[]" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(false);
      codeGenBeanJProp.setShortDescription(mResourceBundle.getString("SMTPEmailSender.defaultExtraHeaders.shortDescription"));
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.defaultExtraHeaders:");
      t.printStackTrace();
    }
    // defaultSubject
    try {
      // Visible String property for the default subject.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("defaultSubject",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getDefaultSubject", null, "java.lang.String"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setDefaultSubject", new String[] { "java.lang.String" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(false);
      codeGenBeanJProp.setShortDescription(mResourceBundle.getString("SMTPEmailSender.defaultSubject.shortDescription"));
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.defaultSubject:");
      t.printStackTrace();
    }
    // waitForConnectionMillis
    try {
      // Hidden int property with no description, matching the hidden getter and setter method
      // descriptors.
      PropertyDescriptor codeGenBeanJProp = new PropertyDescriptor("waitForConnectionMillis",
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "getWaitForConnectionMillis", null, "int"),
        methodReferenceFor(atg.service.email.SMTPEmailSender.class, "setWaitForConnectionMillis", new String[] { "int" }, "void"));
      codeGenBeanJProp.setBound(false);
      codeGenBeanJProp.setConstrained(false);
      codeGenBeanJProp.setPropertyEditorClass(null);
      codeGenBeanJProp.setExpert(false);
      codeGenBeanJProp.setHidden(true);
      propertyMap.put(codeGenBeanJProp.getName(), codeGenBeanJProp);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.email.SMTPEmailSender.waitForConnectionMillis:");
      t.printStackTrace();
    }

    // The merge result replaces the cache. propertyMap is built fresh on each call, so only the
    // blocks above feed a rebuild.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.service.email.SMTPEmailSender.class, bi, propertyMap);
  }

  /**
   * Builds on the first call and returns the cached static array or object afterwards. A value
   * stored through setBeanDescriptor is returned as is, and storing null forces a rebuild.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null)
      generateBeanDescriptorData();

   return beanDescriptor;
  }

  /**
   * Writes the static field, so the new descriptor is seen by every instance of this class, not
   * only by the receiver.
   */
  public void setBeanDescriptor(BeanDescriptor _beanDescriptor) {
    beanDescriptor = _beanDescriptor;
  }
  /**
   * Lazy in the same way as getBeanDescriptor; the result depends only on what the event-set merge
   * returns.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();

    return eventSetDescriptors;
  }

  /**
   * Replaces the shared event-set cache for all instances; null makes the next getter call
   * regenerate it.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] _eventSetDescriptors) {
    eventSetDescriptors = _eventSetDescriptors;
  }
  /**
   * The first call runs all the method blocks, and any failures among them are printed to standard
   * error at that point, not at class loading.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null)
      generateMethodDescriptorData();

    return methodDescriptors;
  }

  /**
   * Replaces the shared method cache. Callers receive this exact array from later getter calls.
   */
  public void setMethodDescriptors(MethodDescriptor[] _methodDescriptors) {
    methodDescriptors = _methodDescriptors;
  }

  /**
   * The first call builds every property descriptor. Later calls return the cached array until a
   * setter replaces it.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();

    return propertyDescriptors;
  }

  /**
   * Replaces the shared property cache for every instance. Passing null triggers regeneration on
   * the next read.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] _propertyDescriptors) {
    propertyDescriptors = _propertyDescriptors;
  }

  /**
   * A public, static and non-final string, so any code can reassign it. Nothing in this class
   * reads it.
   */
  public static String beanInfoGeneratorVersion = "$Id$";
}
