/*
 * Supplies JavaBeans introspection data for XMLRepositoryFormHandler: a bean descriptor, event
 * sets, method descriptors and property descriptors, with short descriptions taken from a resource
 * bundle. Each public getter checks its static field and, when that field is null, runs the
 * matching generate method. That method puts descriptors into a map and hands the map to a
 * superclass merge call, whose result fills the field. All descriptor fields, the bundle and the
 * shared instance are static, so once any instance has built the data, every instance sees it. The
 * bundle must be loaded before any description lookup, which is why each generate method starts by
 * fetching the shared instance.
 */
package atg.repository.servlet;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The static helpers inherited from GeneratedBeanInfo (methodReferenceFor, methodSignature and the
 * mergeSuperclass calls) are called through this class name. Reflection against
 * XMLRepositoryFormHandler happens only when a descriptor getter is first called, not when this
 * class loads.
 */
public class XMLRepositoryFormHandlerBeanInfo
  extends GeneratedBeanInfo
{

  //-------------------------------------
  /**
   * The version string for this BeanInfo generator.
   */
  public static String beanInfoGeneratorVersion =
    "$Id$";

  //-------------------------------------
  // Member variables
  //-------------------------------------
  /**
   * The BeanInfo for the corresponding JavaBean.
   */
  static XMLRepositoryFormHandlerBeanInfo mBeanInfo;
  /**
   * The BeanDescriptor for the corresponding JavaBean.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Contains the EventSetDescriptors for the corresponding JavaBean.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Contains the MethodDescriptors for the corresponding JavaBean.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Contains the PropertyDescriptors for the corresponding JavaBean.
   */
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * A <code>ResourceBundle</code> to contain the descriptor field values.
   */
  static ResourceBundle mResourceBundle;

  //-------------------------------------
  /**
   * Resource bundle initializer.
   */
  static private synchronized ResourceBundle _initResourceBundle()
  {
    // The bundle is loaded only on the first call. Because this is a synchronized static method,
    // it locks the class, so two threads arriving together still load the bundle once. getBundle
    // throws MissingResourceException when no bundle of this base name can be found, and nothing
    // here catches it.
    if ( mResourceBundle == null )
      mResourceBundle = ResourceBundle.getBundle
        ("atg.repository.servlet.ServletBeanInfoResources");
    // Callers in this class ignore this return value and read mResourceBundle directly, which
    // works because the field is set by the time the method returns.
    return mResourceBundle;
  }

  //-------------------------------------
  /**
   * Lazy-load a XMLRepositoryFormHandlerBeanInfo member.
   */
  private XMLRepositoryFormHandlerBeanInfo getXMLRepositoryFormHandlerBeanInfo()
  {
    // Every generate method relies on this side effect. Each calls mResourceBundle.getString soon
    // after this method returns, and on a first call the field would still be null without this
    // line.
    _initResourceBundle();

    // The first caller creates one extra instance and keeps it in the static field. Later calls
    // from any instance return that same object, so the setBeanDescriptor call and the merge calls
    // always receive the shared instance rather than this.
    if (mBeanInfo == null)
      mBeanInfo = new XMLRepositoryFormHandlerBeanInfo();

    return mBeanInfo;
  }

  //-------------------------------------
  /**
   * Generate the data for the BeanDescriptor.
   */
  private void generateBeanDescriptorData()
  {
    // Fetching the shared instance first also loads the bundle, which the description and icon
    // lookups below need.
    XMLRepositoryFormHandlerBeanInfo beanInfo = 
      getXMLRepositoryFormHandlerBeanInfo();
    // The new descriptor goes straight into the static field, so getBeanDescriptor treats it as
    // non-null from this point on.
    beanDescriptor = new BeanDescriptor(XMLRepositoryFormHandler.class);
    // The descriptor is neither expert nor hidden, so bean tools show the component in their
    // normal view rather than an advanced one.
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // Unlike the method and property blocks, no try surrounds these bundle lookups. A missing key
    // therefore throws MissingResourceException out to the caller of getBeanDescriptor instead of
    // being logged and skipped.
    beanDescriptor.setShortDescription
      (mResourceBundle.getString
       ("XMLRepositoryFormHandler.shortDescription"));
    // setValue stores named attributes on the descriptor that tools can read back with getValue.
    // Both category values are fixed strings, while the icon value on the next line comes from the
    // bundle under the XMLRepositoryFormHandler.icon key.
    beanDescriptor.setValue("functionalComponentCategory", "Form Handlers");
    beanDescriptor.setValue("featureComponentCategory", "");
    beanDescriptor.setValue("icon", mResourceBundle.getString("XMLRepositoryFormHandler.icon"));
    // setBeanDescriptor only writes the static field, so this stores the same object that was just
    // assigned. The call goes through the shared instance, just as the other descriptor kinds pass
    // beanInfo to their merge.
    beanInfo.setBeanDescriptor(beanDescriptor);

    // Merge superclass BeanInfos into this one.

    XMLRepositoryFormHandlerBeanInfo.mergeSuperclassAttributeBeanInfos
      (XMLRepositoryFormHandler.class, beanInfo); 
  }

  //-------------------------------------
  /**
   * Generate the data for the EventSetDescriptors.
   */
  private void generateEventSetDescriptorData()
  {
    // As with the bean descriptor, the shared instance is fetched first. This loads the bundle and
    // gives the merge the same object on every run.
    XMLRepositoryFormHandlerBeanInfo beanInfo = 
      getXMLRepositoryFormHandlerBeanInfo();
    // Nothing is ever put into this map, so the class adds no event sets of its own and the
    // resulting array comes entirely from the merge call.
    ConcurrentHashMap eventSets = 
      new ConcurrentHashMap();


    // The merge result goes into the static field that getEventSetDescriptors tests for null. If
    // the merge returned null, every later getEventSetDescriptors call would run this method
    // again.
    eventSetDescriptors = XMLRepositoryFormHandlerBeanInfo.mergeSuperclassEventSetBeanInfos(
        XMLRepositoryFormHandler.class, beanInfo, eventSets);
  }

  //-------------------------------------
  /**
   * Generate the data for the MethodDescriptors.
   */
  private void generateMethodDescriptorData()
  {
    // The shared instance is fetched first so that mResourceBundle is loaded before the first
    // getString below.
    XMLRepositoryFormHandlerBeanInfo beanInfo = 
      getXMLRepositoryFormHandlerBeanInfo();
    // Entries are keyed by the methodSignature of each descriptor's Method; a put with an existing
    // key replaces the earlier descriptor. There are 21 try blocks, ten getter/setter pairs plus
    // handleClaimUpdate, so the map holds at most 21 entries before the merge.
    ConcurrentHashMap methods = 
      new ConcurrentHashMap();

    // Each descriptor is built in its own try block that catches Throwable. A failed method lookup
    // or a missing bundle key therefore drops only that one descriptor, prints a line to
    // System.err and lets the next block run.
    try { // MethodDescriptor "getItemName"
      // For getters the parameter-type argument is null, where the setter blocks pass an array of
      // type names. The helper's result is handed to the MethodDescriptor constructor, which takes
      // a java.lang.reflect.Method.
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getItemName",
                                                                  null,
                                                                  null));
      // Getters are marked visible and get a short description from the bundle. The matching
      // setters below are hidden and carry no description.
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.getItemName.shortDescription"));
      // getMethod returns the wrapped Method and methodSignature turns it into the map key. The
      // put is the last step of the block, so a descriptor whose description lookup threw never
      // enters the map.
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      // For example, if the getItemName lookup threw, this prints "Error adding method descriptor
      // atg.repository.servlet.XMLRepositoryFormHandler.getItemName:" followed by the stack trace,
      // and the generated array simply lacks that entry.
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "getItemName" + ":");
      t.printStackTrace();
    }

    try { // MethodDescriptor "setItemName"
      // Each setter block creates its own ParameterDescriptor, so no two method descriptors share
      // one. Only a display name is set on it; no short description is given for setter
      // parameters.
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pItemName");
      // Parameter types are given as fully qualified name strings. They must stay in step with the
      // setter's declared signature on XMLRepositoryFormHandler.
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setItemName",
                                                                  new String[] {"java.lang.String"},
                                                                  null),
    		                                                	new ParameterDescriptor[] { p0 });
      descriptor.setExpert(false);
      // Hiding the setter keeps it out of normal tool views. The itemName property descriptor
      // built later still uses setItemName as its write method.
      descriptor.setHidden(true);
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "setItemName" + ":");
      t.printStackTrace();
    }

    // getItemFolder is looked up with null parameter types like every getter here. A failure in
    // this block does not affect the setItemFolder block that follows, because each block catches
    // its own errors.
    try { // MethodDescriptor "getItemFolder"
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getItemFolder",
                                                                  null,
                                                                  null));
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      // Description keys follow the form XMLRepositoryFormHandler.<method name>.shortDescription.
      // Renaming a method means adding the new key to ServletBeanInfoResources; otherwise this
      // block throws and its descriptor is skipped.
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.getItemFolder.shortDescription"));
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "getItemFolder" + ":");
      t.printStackTrace();
    }

    try { // MethodDescriptor "setItemFolder"
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pItemFolder");
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setItemFolder",
                                                                  new String[] {"java.lang.String"},
                                                                  null),
    		                                                	new ParameterDescriptor[] { p0 });
      descriptor.setExpert(false);
      // setItemFolder stays hidden here, while the itemFolder property descriptor below wraps the
      // same method as its write method.
      descriptor.setHidden(true);
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "setItemFolder" + ":");
      t.printStackTrace();
    }

    try { // MethodDescriptor "getItemExtension"
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getItemExtension",
                                                                  null,
                                                                  null));
      // setExpert(false) is applied to every descriptor in this class, so none of them is placed
      // in a tool's advanced-only view.
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.getItemExtension.shortDescription"));
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "getItemExtension" + ":");
      t.printStackTrace();
    }

    try { // MethodDescriptor "setItemExtension"
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pItemExtension");
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setItemExtension",
                                                                  new String[] {"java.lang.String"},
                                                                  null),
    		                                                	new ParameterDescriptor[] { p0 });
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "setItemExtension" + ":");
      t.printStackTrace();
    }

    // getItemPathWordSeparator is also the read method of the first property built in
    // generatePropertyDescriptorData. The two lookups are separate calls to methodReferenceFor,
    // and neither reuses the other's result.
    try { // MethodDescriptor "getItemPathWordSeparator"
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getItemPathWordSeparator",
                                                                  null,
                                                                  null));
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.getItemPathWordSeparator.shortDescription"));
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "getItemPathWordSeparator" + ":");
      t.printStackTrace();
    }

    try { // MethodDescriptor "setItemPathWordSeparator"
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pItemPathWordSeparator");
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setItemPathWordSeparator",
                                                                  new String[] {"java.lang.String"},
                                                                  null),
    		                                                	new ParameterDescriptor[] { p0 });
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "setItemPathWordSeparator" + ":");
      t.printStackTrace();
    }

    try { // MethodDescriptor "getContentPropertyName"
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getContentPropertyName",
                                                                  null,
                                                                  null));
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      // If this key is missing, getString throws MissingResourceException. The catch turns that
      // into a logged skip of just this getter, and its setter block still runs.
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.getContentPropertyName.shortDescription"));
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "getContentPropertyName" + ":");
      t.printStackTrace();
    }

    try { // MethodDescriptor "setContentPropertyName"
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pContentPropertyName");
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setContentPropertyName",
                                                                  new String[] {"java.lang.String"},
                                                                  null),
    		                                                	new ParameterDescriptor[] { p0 });
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "setContentPropertyName" + ":");
      t.printStackTrace();
    }

    try { // MethodDescriptor "getContentParagraphTagName"
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getContentParagraphTagName",
                                                                  null,
                                                                  null));
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.getContentParagraphTagName.shortDescription"));
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "getContentParagraphTagName" + ":");
      t.printStackTrace();
    }

    try { // MethodDescriptor "setContentParagraphTagName"
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pContentParagraphTagName");
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setContentParagraphTagName",
                                                                  new String[] {"java.lang.String"},
                                                                  null),
    		                                                	new ParameterDescriptor[] { p0 });
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "setContentParagraphTagName" + ":");
      t.printStackTrace();
    }

    // getXmlEncoding is described under its own method-name key, separate from the xmlEncoding
    // property key used in generatePropertyDescriptorData.
    try { // MethodDescriptor "getXmlEncoding"
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getXmlEncoding",
                                                                  null,
                                                                  null));
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.getXmlEncoding.shortDescription"));
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "getXmlEncoding" + ":");
      t.printStackTrace();
    }

    try { // MethodDescriptor "setXmlEncoding"
      ParameterDescriptor p0 = new ParameterDescriptor();
      // pXMLEncoding is only the descriptive label set through setName; the lookup of
      // setXmlEncoding itself depends on the method name and the type-name array.
      p0.setName("pXMLEncoding");
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setXmlEncoding",
                                                                  new String[] {"java.lang.String"},
                                                                  null),
    		                                                	new ParameterDescriptor[] { p0 });
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "setXmlEncoding" + ":");
      t.printStackTrace();
    }

    // getLinksDictionary returns java.util.Properties, as the linksDictionary property block later
    // states in its own lookup arguments.
    try { // MethodDescriptor "getLinksDictionary"
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getLinksDictionary",
                                                                  null,
                                                                  null));
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.getLinksDictionary.shortDescription"));
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "getLinksDictionary" + ":");
      t.printStackTrace();
    }

    try { // MethodDescriptor "setLinksDictionary"
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pLinksDictionary");
      // This is the only setter here whose parameter type is java.util.Properties rather than
      // java.lang.String.
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setLinksDictionary",
                                                                  new String[] {"java.util.Properties"},
                                                                  null),
    		                                                	new ParameterDescriptor[] { p0 });
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "setLinksDictionary" + ":");
      t.printStackTrace();
    }

    try { // MethodDescriptor "getContent"
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getContent",
                                                                  null,
                                                                  null));
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.getContent.shortDescription"));
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "getContent" + ":");
      t.printStackTrace();
    }

    try { // MethodDescriptor "setContent"
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pContent");
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setContent",
                                                                  new String[] {"java.lang.String"},
                                                                  null),
    		                                                	new ParameterDescriptor[] { p0 });
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "setContent" + ":");
      t.printStackTrace();
    }

    try { // MethodDescriptor "getClaimPropertyName"
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getClaimPropertyName",
                                                                  null,
                                                                  null));
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.getClaimPropertyName.shortDescription"));
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "getClaimPropertyName" + ":");
      t.printStackTrace();
    }

    try { // MethodDescriptor "setClaimPropertyName"
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pClaimPropertyName");
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setClaimPropertyName",
                                                                  new String[] {"java.lang.String"},
                                                                  null),
    		                                                	new ParameterDescriptor[] { p0 });
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "setClaimPropertyName" + ":");
      t.printStackTrace();
    }

    // handleClaimUpdate is the one method here that is not a property accessor. It takes a request
    // and response pair and, like the setters, is marked hidden.
    try { // MethodDescriptor "handleClaimUpdate"
      ParameterDescriptor p0 = new ParameterDescriptor();
      p0.setName("pRequest");
      // Unlike the setter parameters, both parameters here get bundle descriptions, keyed param0
      // and param1 by position. A missing key for either one skips the whole method descriptor.
      p0.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.handleClaimUpdate.param0.shortDescription"));
      ParameterDescriptor p1 = new ParameterDescriptor();
      p1.setName("pResponse");
      p1.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.handleClaimUpdate.param1.shortDescription"));
      // The two type names are listed in declaration order. The ParameterDescriptor array must
      // list p0 and p1 in that same order so that each label lines up with its argument.
      MethodDescriptor descriptor = new MethodDescriptor(XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "handleClaimUpdate",
                                                                  new String[] {"atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse"},
                                                                  null),
    		                                                	new ParameterDescriptor[] { p0, p1 });
      // With expert false and hidden true, tools that leave out hidden methods will not list this
      // handler.
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methods.put(XMLRepositoryFormHandlerBeanInfo.methodSignature(descriptor.getMethod()), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "handleClaimUpdate" + ":");
      t.printStackTrace();
    }

    // This class's map goes to the merge, and its MethodDescriptor[] result fills the static
    // field. ConcurrentHashMap keeps no insertion order, so the order of the blocks above is not
    // what the merge receives.
    methodDescriptors = XMLRepositoryFormHandlerBeanInfo.mergeSuperclassMethodBeanInfos
      (XMLRepositoryFormHandler.class, beanInfo, methods);
  }

  //-------------------------------------
  /**
   * Generate the data for the PropertyDescriptors.
   */
  private void generatePropertyDescriptorData()
  {
    // Fetching the shared instance first loads the bundle that every description lookup below
    // reads.
    XMLRepositoryFormHandlerBeanInfo beanInfo = 
      getXMLRepositoryFormHandlerBeanInfo();
    // Entries are keyed by the property name returned from getName, so a second descriptor with
    // the same name would replace the first. The ten try blocks below give at most ten entries.
    ConcurrentHashMap properties =
      new ConcurrentHashMap();


    // Each property pairs a getter and a setter found through methodReferenceFor. The
    // PropertyDescriptor(String, Method, Method) constructor throws IntrospectionException when
    // the two methods' types disagree, and the catch then skips the property.
    try { // PropertyDescriptor "itemPathWordSeparator"
      // Here the fourth argument is filled in, with java.lang.String for the getter and void for
      // the setter, matching each method's return type. The method descriptor blocks pass null in
      // that position.
      PropertyDescriptor descriptor = new PropertyDescriptor("itemPathWordSeparator", 
    		  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getItemPathWordSeparator",
                                                                  null,
                                                                  "java.lang.String"), 
                         			  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setItemPathWordSeparator",
                                                                  new String[] {"java.lang.String"},
                                                                  "void")
                        );
      // Neither bound nor constrained, so tools should expect no PropertyChangeEvent or veto when
      // the value is set.
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      


      // A null editor class attaches no custom editor, leaving tools to pick one by the property's
      // type.
      descriptor.setPropertyEditorClass(
    null);
      descriptor.setExpert(false);
      // Every property descriptor is visible, even though the setter MethodDescriptors built
      // earlier are hidden. The two kinds of descriptor are configured independently.
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.itemPathWordSeparator.shortDescription"));
      // getName returns the first constructor argument, so "itemPathWordSeparator" is the map key
      // here.
      properties.put(descriptor.getName(), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding property descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "itemPathWordSeparator" + ":");
      t.printStackTrace();
    }
    // The getter and setter names use "Xml" while the property is named xmlEncoding. The
    // descriptor's name comes only from the first constructor argument.
    try { // PropertyDescriptor "xmlEncoding"
      PropertyDescriptor descriptor = new PropertyDescriptor("xmlEncoding", 
    		  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getXmlEncoding",
                                                                  null,
                                                                  "java.lang.String"), 
                         			  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setXmlEncoding",
                                                                  new String[] {"java.lang.String"},
                                                                  "void")
                        );
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      


      descriptor.setPropertyEditorClass(
    null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.xmlEncoding.shortDescription"));
      properties.put(descriptor.getName(), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding property descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "xmlEncoding" + ":");
      t.printStackTrace();
    }
    // A missing claimPropertyName.shortDescription key would drop only this property descriptor.
    // The getter and setter MethodDescriptors use their own method-name keys and are unaffected.
    try { // PropertyDescriptor "claimPropertyName"
      PropertyDescriptor descriptor = new PropertyDescriptor("claimPropertyName", 
    		  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getClaimPropertyName",
                                                                  null,
                                                                  "java.lang.String"), 
                         			  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setClaimPropertyName",
                                                                  new String[] {"java.lang.String"},
                                                                  "void")
                        );
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      


      descriptor.setPropertyEditorClass(
    null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.claimPropertyName.shortDescription"));
      properties.put(descriptor.getName(), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding property descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "claimPropertyName" + ":");
      t.printStackTrace();
    }
    // Both ends use java.util.Properties. If the property's type changes, the getter's return-type
    // string and the setter's parameter-type string must both change with it.
    try { // PropertyDescriptor "linksDictionary"
      PropertyDescriptor descriptor = new PropertyDescriptor("linksDictionary", 
    		  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getLinksDictionary",
                                                                  null,
                                                                  "java.util.Properties"), 
                         			  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setLinksDictionary",
                                                                  new String[] {"java.util.Properties"},
                                                                  "void")
                        );
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      


      descriptor.setPropertyEditorClass(
    null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.linksDictionary.shortDescription"));
      properties.put(descriptor.getName(), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding property descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "linksDictionary" + ":");
      t.printStackTrace();
    }
    // The read and write methods are looked up again here rather than taken from the
    // MethodDescriptors. This matters because getPropertyDescriptors can run without
    // getMethodDescriptors ever having been called.
    try { // PropertyDescriptor "contentPropertyName"
      PropertyDescriptor descriptor = new PropertyDescriptor("contentPropertyName", 
    		  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getContentPropertyName",
                                                                  null,
                                                                  "java.lang.String"), 
                         			  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setContentPropertyName",
                                                                  new String[] {"java.lang.String"},
                                                                  "void")
                        );
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      


      descriptor.setPropertyEditorClass(
    null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.contentPropertyName.shortDescription"));
      properties.put(descriptor.getName(), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding property descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "contentPropertyName" + ":");
      t.printStackTrace();
    }
    try { // PropertyDescriptor "itemFolder"
      // The blocks are independent, so a failed itemFolder block still lets itemExtension and the
      // remaining properties be added.
      PropertyDescriptor descriptor = new PropertyDescriptor("itemFolder", 
    		  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getItemFolder",
                                                                  null,
                                                                  "java.lang.String"), 
                         			  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setItemFolder",
                                                                  new String[] {"java.lang.String"},
                                                                  "void")
                        );
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      


      descriptor.setPropertyEditorClass(
    null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.itemFolder.shortDescription"));
      properties.put(descriptor.getName(), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding property descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "itemFolder" + ":");
      t.printStackTrace();
    }
    try { // PropertyDescriptor "itemExtension"
      PropertyDescriptor descriptor = new PropertyDescriptor("itemExtension", 
    		  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getItemExtension",
                                                                  null,
                                                                  "java.lang.String"), 
                         			  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setItemExtension",
                                                                  new String[] {"java.lang.String"},
                                                                  "void")
                        );
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      


      descriptor.setPropertyEditorClass(
    null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.itemExtension.shortDescription"));
      properties.put(descriptor.getName(), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding property descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "itemExtension" + ":");
      t.printStackTrace();
    }
    try { // PropertyDescriptor "contentParagraphTagName"
      PropertyDescriptor descriptor = new PropertyDescriptor("contentParagraphTagName", 
    		  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getContentParagraphTagName",
                                                                  null,
                                                                  "java.lang.String"), 
                         			  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setContentParagraphTagName",
                                                                  new String[] {"java.lang.String"},
                                                                  "void")
                        );
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      


      descriptor.setPropertyEditorClass(
    null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.contentParagraphTagName.shortDescription"));
      // The put is the last step of each block, so a property whose description lookup throws is
      // never added to the map half-configured.
      properties.put(descriptor.getName(), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding property descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "contentParagraphTagName" + ":");
      t.printStackTrace();
    }
    try { // PropertyDescriptor "content"
      PropertyDescriptor descriptor = new PropertyDescriptor("content", 
    		  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getContent",
                                                                  null,
                                                                  "java.lang.String"), 
                         			  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setContent",
                                                                  new String[] {"java.lang.String"},
                                                                  "void")
                        );
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      


      descriptor.setPropertyEditorClass(
    null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      // Property description keys use the property name, here
      // XMLRepositoryFormHandler.content.shortDescription, not the getter name used by the method
      // blocks. Both forms must exist in the bundle.
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.content.shortDescription"));
      properties.put(descriptor.getName(), descriptor);

    } catch (Throwable t) {
      System.err.println("Error adding property descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "content" + ":");
      t.printStackTrace();
    }
    // itemName is listed last here even though its methods came first in
    // generateMethodDescriptorData. What the merge receives is an unordered map, not this listing
    // order.
    try { // PropertyDescriptor "itemName"
      PropertyDescriptor descriptor = new PropertyDescriptor("itemName", 
    		  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "getItemName",
                                                                  null,
                                                                  "java.lang.String"), 
                         			  XMLRepositoryFormHandlerBeanInfo.methodReferenceFor
                                                                 (XMLRepositoryFormHandler.class,
                                                                  "setItemName",
                                                                  new String[] {"java.lang.String"},
                                                                  "void")
                        );
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      


      descriptor.setPropertyEditorClass(
    null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription
        (mResourceBundle.getString
         ("XMLRepositoryFormHandler.itemName.shortDescription"));
      properties.put(descriptor.getName(), descriptor);

    } catch (Throwable t) {
      // For example, a type mismatch between getItemName and setItemName would print "Error adding
      // property descriptor atg.repository.servlet.XMLRepositoryFormHandler.itemName:" with a
      // stack trace, and the array would lack itemName.
      System.err.println("Error adding property descriptor " + "atg.repository.servlet.XMLRepositoryFormHandler" + "." + "itemName" + ":");
      t.printStackTrace();
    }

    // The property descriptors that were built go to the merge, and its result fills the static
    // field that getPropertyDescriptors checks.
    propertyDescriptors = 
      XMLRepositoryFormHandlerBeanInfo.mergeSuperclassPropertyBeanInfos(
          XMLRepositoryFormHandler.class, beanInfo, properties);
  }

  //-------------------------------------
  /**
   * Fetch appropriate data based on the requested descriptor.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    // The first call builds the descriptor and later calls return the stored one. Because the
    // field is static, whichever instance calls first fills it for all instances.
    if ( beanDescriptor == null )
      generateBeanDescriptorData();

    return beanDescriptor;
  }

  //-------------------------------------
  /**
   * Modify the descriptor source value.
   */
  public void setBeanDescriptor( BeanDescriptor pBeanDescriptor )
  {
    // This replaces the static field for every instance. Passing null makes the next
    // getBeanDescriptor call run generateBeanDescriptorData again.
    beanDescriptor = pBeanDescriptor;
  }

  //-------------------------------------
  /**
   * Fetch appropriate data based on the requested descriptor.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    // For example, the first call finds null, runs generateEventSetDescriptorData and returns the
    // merged array. A second call skips generation and returns that same array object.
    if ( eventSetDescriptors == null )
      generateEventSetDescriptorData();

    return eventSetDescriptors;
  }

  //-------------------------------------
  /**
   * Modify the descriptor source value.
   */
  public void setEventSetDescriptors( 
    EventSetDescriptor[] pEventSetDescriptors )
  {
    // This writes the shared static array. Later getEventSetDescriptors calls return the given
    // array unchanged until it is replaced, and a null forces regeneration.
    eventSetDescriptors = pEventSetDescriptors;
  }

  //-------------------------------------
  /**
   * Fetch appropriate data based on the requested descriptor.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    // The first call runs the reflection lookups for all 21 method blocks. Any block that fails
    // prints to System.err at that moment, not when the class loads.
    if ( methodDescriptors == null )
      generateMethodDescriptorData();

    return methodDescriptors;
  }

  //-------------------------------------
  /**
   * Modify the descriptor source value.
   */
  public void setMethodDescriptors( MethodDescriptor[] pMethodDescriptors )
  {
    // After this call, getMethodDescriptors returns the given array without running the generator,
    // unless the array is null.
    methodDescriptors = pMethodDescriptors;
  }

  //-------------------------------------
  /**
   * Fetch appropriate data based on the requested descriptor.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // The first call builds up to ten property descriptors and runs the merge. After that the
    // static field short-circuits every later call from any instance.
    if ( propertyDescriptors == null )
      generatePropertyDescriptorData();

    return propertyDescriptors;
  }

  //-------------------------------------
  /**
   * Modify the descriptor source value.
   */
  public void setPropertyDescriptors( 
    PropertyDescriptor[] pPropertyDescriptors )
  {
    // This overwrites the shared static array for every instance. Null forces regeneration on the
    // next getPropertyDescriptors call.
    propertyDescriptors = pPropertyDescriptors;
  }

};
