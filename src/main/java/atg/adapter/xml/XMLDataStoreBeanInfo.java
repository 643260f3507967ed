/*
 * Supplies java.beans descriptors for XMLDataStore: its bean descriptor, the method and property
 * descriptors an introspector or bean editor sees, and event sets taken only from superclasses.
 * Each public getter checks a static cache and, when it is null, runs a matching generate method
 * that builds descriptors by reflection into a ConcurrentHashMap and passes that table to a
 * superclass merge, whose result fills the cache. The caches, the shared instance and the resource
 * bundle are all static, so every instance sees the same arrays, and a setter called on any
 * instance replaces them for all callers. The bundle must be loaded before any short description
 * is read, and getXMLDataStoreBeanInfo does that at the start of each generate method.
 */
package atg.adapter.xml;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Inherits methodReferenceFor, methodSignature and the mergeSuperclass helpers from
 * GeneratedBeanInfo, since every generate method calls them unqualified.
 */
public class XMLDataStoreBeanInfo extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";
  
  //-------------------------------------
  // Shared descriptor caches
  static XMLDataStoreBeanInfo mBeanInfo;
  /**
   * Stays null until getBeanDescriptor first generates it; setBeanDescriptor writes to this same
   * static field, so one value is shared by all instances.
   */
  static BeanDescriptor beanDescriptor;   
  /**
   * Null means not yet generated; getPropertyDescriptors rebuilds whenever it finds null here, so
   * storing null through the setter forces a fresh build on the next call.
   */
  static PropertyDescriptor propertyDescriptors[];   
  /**
   * Null means not yet generated; getMethodDescriptors rebuilds on null, and the merged array
   * returned by the superclass helper is what gets stored.
   */
  static MethodDescriptor methodDescriptors[];   
  /**
   * Null means not yet generated; because XMLDataStore contributes no event sets of its own,
   * whatever is stored here comes entirely from the superclass merge.
   */
  static EventSetDescriptor eventSetDescriptors[];   
  /**
   * Loaded once by _initResourceBundle, but the descriptor blocks read this field directly, so it
   * must already be set before any short description is requested.
   */
  static ResourceBundle mResourceBundle;
  /**
   * Synchronized on the class, so two threads making the first call cannot both run getBundle and
   * assign the field.
   */
  private static synchronized ResourceBundle _initResourceBundle() 
  {
    // Only the first call loads; later calls return the cached bundle. If getBundle finds no
    // bundle it throws MissingResourceException, and because the callers invoke this outside their
    // try blocks, that exception leaves the generate method and the public getter.
    if (mResourceBundle == null)
    {
      // Looks up the bundle by base name for the default locale; the keys read later, such as
      // XMLDataStore.newDocumentURL.shortDescription, must exist in it.
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.xml.XmlBeanInfoResources");
    }
    return mResourceBundle;    
  }

  //-------------------------------------
  // method for generating and returning the shared bean info, mBeanInfo
  private XMLDataStoreBeanInfo getXMLDataStoreBeanInfo()
  {
    // Called first so that mResourceBundle is non-null before any block calls getString; without
    // it those blocks would throw NullPointerException, be caught, and drop their descriptors.
    _initResourceBundle();
    // Creates the shared instance only once; every generate method passes this instance, not this,
    // to the merge helpers, so merged data always goes through one object.
    if(mBeanInfo == null)
    {
      mBeanInfo = new XMLDataStoreBeanInfo();
    }
    return mBeanInfo;
  }
  
    //-------------------------------------
    // generates the BeanDescriptor for XMLDataStore
  private void generateBeanDescriptorData()
  {
    XMLDataStoreBeanInfo bi = getXMLDataStoreBeanInfo();
    // The one-argument constructor gives a descriptor with no customizer class.
    beanDescriptor = new BeanDescriptor(XMLDataStore.class);
    // setBeanDescriptor writes the same static field assigned just above, so the merge that
    // follows reads the new descriptor through bi.
    bi.setBeanDescriptor(beanDescriptor);
    // merge BeanDescriptor from super classes
    mergeSuperclassAttributeBeanInfos(XMLDataStore.class,bi);
  }

  
  //-------------------------------------
  // generates the EventSetDescriptors for XMLDataStore
  private void generateEventSetDescriptorData()
  {
    XMLDataStoreBeanInfo bi = getXMLDataStoreBeanInfo();
    // Left empty because no event sets are declared for XMLDataStore here, so the merged array
    // holds only what the superclass helper supplies.
    ConcurrentHashMap eventSetTable = new ConcurrentHashMap();

    
    // merge EventSetDescriptors from super classes
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(XMLDataStore.class,bi,eventSetTable);
  }


  //-------------------------------------
  // generates the MethodDescriptors for XMLDataStore
  private void generateMethodDescriptorData()
  {
    XMLDataStoreBeanInfo bi = getXMLDataStoreBeanInfo();
    // Keyed by methodSignature of each reflected Method, so a later put with an equal key replaces
    // the earlier descriptor. ConcurrentHashMap rejects null keys and values with
    // NullPointerException, which the enclosing catch would log, skipping that entry.
    ConcurrentHashMap methodTable = new ConcurrentHashMap();
    // Each descriptor is built in its own try block, so a failure such as a missing method on
    // XMLDataStore or a missing bundle key skips only that entry and generation goes on with the
    // next. Catching Throwable also swallows Errors here.
    try {
    // The parameter descriptor array holds one entry per declared parameter, in declaration order;
    // its name is only a display label and need not match the source parameter name.
    ParameterDescriptor pd1[] = new ParameterDescriptor[1];
    pd1[0] = new ParameterDescriptor();
    pd1[0].setName("pUrl");
    // Parameter types are given as fully qualified name strings; the fourth argument is null in
    // every method block, while the property blocks pass a return type name there.
    MethodDescriptor md1 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"setNewDocumentURL", new String[]{"java.lang.String"},null),
                           pd1);
    // Neither expert nor hidden, so this method shows in a tool's normal view.
    md1.setExpert(false);
    md1.setHidden(false);    

    // getString throws MissingResourceException when the key is absent; since the put comes after
    // it, the catch would drop md1 even though it was fully built.
    md1.setShortDescription(mResourceBundle.getString("XMLDataStore.setNewDocumentURL.shortDescription"));    
    methodTable.put(methodSignature(md1.getMethod()), md1);
    } catch (Throwable t) {
      // Reports to standard error with a stack trace and does not rethrow, so the table is simply
      // one entry short.
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.setNewDocumentURL:");
      t.printStackTrace();
    }
    try {
    // No-argument methods pass null for the parameter type names and use the constructor without
    // ParameterDescriptors.
    MethodDescriptor md2 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"getNewDocumentURL", null,null));
    md2.setExpert(false);
    // The getter is hidden as a method even though the newDocumentURL property built from it stays
    // visible.
    md2.setHidden(true);    


    methodTable.put(methodSignature(md2.getMethod()), md2);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.getNewDocumentURL:");
      t.printStackTrace();
    }
    try {
    ParameterDescriptor pd3[] = new ParameterDescriptor[1];
    pd3[0] = new ParameterDescriptor();
    pd3[0].setName("pXMLItemBuilder");
    MethodDescriptor md3 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"setXMLItemBuilder", new String[]{"atg.adapter.xml.XMLItemBuilder"},null),
                           pd3);
    // Expert entries appear only when a tool is in expert mode; the XMLItemBuilder getter and
    // setter are both marked expert, matching the property.
    md3.setExpert(true);
    md3.setHidden(false);    


    methodTable.put(methodSignature(md3.getMethod()), md3);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.setXMLItemBuilder:");
      t.printStackTrace();
    }
    try {
    MethodDescriptor md4 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"getXMLItemBuilder", null,null));
    md4.setExpert(true);
    md4.setHidden(false);    


    methodTable.put(methodSignature(md4.getMethod()), md4);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.getXMLItemBuilder:");
      t.printStackTrace();
    }
    try {
    ParameterDescriptor pd5[] = new ParameterDescriptor[1];
    pd5[0] = new ParameterDescriptor();
    pd5[0].setName("pDocumentCache");
    MethodDescriptor md5 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"setDocumentCache", new String[]{"atg.xml.service.DocumentCache"},null),
                           pd5);
    // Same expert, visible settings as the matching documentCache property.
    md5.setExpert(true);
    md5.setHidden(false);    


    methodTable.put(methodSignature(md5.getMethod()), md5);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.setDocumentCache:");
      t.printStackTrace();
    }
    try {
    MethodDescriptor md6 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"getDocumentCache", null,null));
    md6.setExpert(true);
    md6.setHidden(false);    


    methodTable.put(methodSignature(md6.getMethod()), md6);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.getDocumentCache:");
      t.printStackTrace();
    }
    try {
    ParameterDescriptor pd7[] = new ParameterDescriptor[1];
    pd7[0] = new ParameterDescriptor();
    pd7[0].setName("pXMLToolsFactory");
    // The method name must match XMLDataStore's declared case exactly, setXmlToolsFactory, because
    // Java method names are case-sensitive; the differently cased parameter label has no effect on
    // lookup.
    MethodDescriptor md7 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"setXmlToolsFactory", new String[]{"atg.xml.tools.XMLToolsFactory"},null),
                           pd7);
    // Hidden, as are the xmlToolsFactory getter and property, so tools do not list this
    // dependency.
    md7.setExpert(false);
    md7.setHidden(true);    


    methodTable.put(methodSignature(md7.getMethod()), md7);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.setXmlToolsFactory:");
      t.printStackTrace();
    }
    try {
    MethodDescriptor md8 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"getXmlToolsFactory", null,null));
    md8.setExpert(false);
    md8.setHidden(true);    


    methodTable.put(methodSignature(md8.getMethod()), md8);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.getXmlToolsFactory:");
      t.printStackTrace();
    }
    try {
    ParameterDescriptor pd9[] = new ParameterDescriptor[1];
    pd9[0] = new ParameterDescriptor();
    pd9[0].setName("pValidateXML");
    // Primitive parameter types are named by their keyword, here boolean, rather than by a wrapper
    // class.
    MethodDescriptor md9 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"setValidateXML", new String[]{"boolean"},null),
                           pd9);
    md9.setExpert(true);
    md9.setHidden(false);    


    methodTable.put(methodSignature(md9.getMethod()), md9);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.setValidateXML:");
      t.printStackTrace();
    }
    try {
    MethodDescriptor md10 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"isValidateXML", null,null));
    md10.setExpert(true);
    md10.setHidden(false);    


    methodTable.put(methodSignature(md10.getMethod()), md10);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.isValidateXML:");
      t.printStackTrace();
    }
    try {
    ParameterDescriptor pd11[] = new ParameterDescriptor[1];
    pd11[0] = new ParameterDescriptor();
    pd11[0].setName("pExpression");
    MethodDescriptor md11 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"setDefaultXSLExpression", new String[]{"java.lang.String"},null),
                           pd11);
    md11.setExpert(true);
    md11.setHidden(false);    


    methodTable.put(methodSignature(md11.getMethod()), md11);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.setDefaultXSLExpression:");
      t.printStackTrace();
    }
    try {
    MethodDescriptor md12 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"getDefaultXSLExpression", null,null));
    md12.setExpert(true);
    md12.setHidden(false);    


    methodTable.put(methodSignature(md12.getMethod()), md12);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.getDefaultXSLExpression:");
      t.printStackTrace();
    }
    try {
    ParameterDescriptor pd13[] = new ParameterDescriptor[1];
    pd13[0] = new ParameterDescriptor();
    pd13[0].setName("pIndentation");
    // The int setter pairs with getIndentation to form the indentation property.
    MethodDescriptor md13 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"setIndentation", new String[]{"int"},null),
                           pd13);
    md13.setExpert(true);
    md13.setHidden(false);    


    methodTable.put(methodSignature(md13.getMethod()), md13);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.setIndentation:");
      t.printStackTrace();
    }
    try {
    MethodDescriptor md14 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"getIndentation", null,null));
    md14.setExpert(true);
    md14.setHidden(false);    


    methodTable.put(methodSignature(md14.getMethod()), md14);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.getIndentation:");
      t.printStackTrace();
    }
    try {
    ParameterDescriptor pd15[] = new ParameterDescriptor[1];
    pd15[0] = new ParameterDescriptor();
    pd15[0].setName("pXMLDeclarationParser");
    // Expert and visible, consistent with the xmlDeclarationParser property.
    MethodDescriptor md15 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"setXmlDeclarationParser", new String[]{"atg.xml.service.XMLDeclarationParser"},null),
                           pd15);
    md15.setExpert(true);
    md15.setHidden(false);    


    methodTable.put(methodSignature(md15.getMethod()), md15);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.setXmlDeclarationParser:");
      t.printStackTrace();
    }
    try {
    MethodDescriptor md16 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"getXmlDeclarationParser", null,null));
    md16.setExpert(true);
    md16.setHidden(false);    


    methodTable.put(methodSignature(md16.getMethod()), md16);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.getXmlDeclarationParser:");
      t.printStackTrace();
    }
    try {
    ParameterDescriptor pd17[] = new ParameterDescriptor[1];
    pd17[0] = new ParameterDescriptor();
    pd17[0].setName("pDatePropertyEditorClassName");
    MethodDescriptor md17 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"setDatePropertyEditorClassName", new String[]{"java.lang.String"},null),
                           pd17);
    md17.setExpert(true);
    md17.setHidden(false);    


    methodTable.put(methodSignature(md17.getMethod()), md17);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.setDatePropertyEditorClassName:");
      t.printStackTrace();
    }
    try {
    MethodDescriptor md18 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"getDatePropertyEditorClassName", null,null));
    md18.setExpert(true);
    md18.setHidden(false);    


    methodTable.put(methodSignature(md18.getMethod()), md18);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.getDatePropertyEditorClassName:");
      t.printStackTrace();
    }
    try {
    // Only a getter is described for datePropertyEditorClass, which matches the read-only property
    // built later with a null setter.
    MethodDescriptor md19 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"getDatePropertyEditorClass", null,null));
    md19.setExpert(false);
    md19.setHidden(true);    


    methodTable.put(methodSignature(md19.getMethod()), md19);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.getDatePropertyEditorClass:");
      t.printStackTrace();
    }
    try {
    ParameterDescriptor pd20[] = new ParameterDescriptor[1];
    pd20[0] = new ParameterDescriptor();
    pd20[0].setName("pEnforceRequiredProperties");

    // The parameter itself gets a short description from the bundle; if that key is missing, the
    // whole md20 descriptor is dropped, not just its description.
    pd20[0].setShortDescription(mResourceBundle.getString("XMLDataStore.setEnforceRequiredProperties.param0.shortDescription"));
    MethodDescriptor md20 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"setEnforceRequiredProperties", new String[]{"boolean"},null),
                           pd20);
    md20.setExpert(false);
    md20.setHidden(true);    


    methodTable.put(methodSignature(md20.getMethod()), md20);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.setEnforceRequiredProperties:");
      t.printStackTrace();
    }
    try {
    // Both a get form and an is form are described for enforceRequiredProperties, each with its
    // own bundle description; the property uses the get form as its read method.
    MethodDescriptor md21 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"getEnforceRequiredProperties", null,null));
    md21.setExpert(false);
    md21.setHidden(false);    

    md21.setShortDescription(mResourceBundle.getString("XMLDataStore.getEnforceRequiredProperties.shortDescription"));
    methodTable.put(methodSignature(md21.getMethod()), md21);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.getEnforceRequiredProperties:");
      t.printStackTrace();
    }
    try {
    // Keyed by its own signature, so it does not replace the get form even though both read the
    // same flag.
    MethodDescriptor md22 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"isEnforceRequiredProperties", null,null));
    md22.setExpert(false);
    md22.setHidden(false);    

    md22.setShortDescription(mResourceBundle.getString("XMLDataStore.isEnforceRequiredProperties.shortDescription"));
    methodTable.put(methodSignature(md22.getMethod()), md22);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.isEnforceRequiredProperties:");
      t.printStackTrace();
    }
    try {
    MethodDescriptor md23 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"doStartService", null,null));
    md23.setExpert(false);
    md23.setHidden(true);    


    methodTable.put(methodSignature(md23.getMethod()), md23);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.doStartService:");
      t.printStackTrace();
    }
    try {
    // Four parameter descriptors, matched to parameters by position: pXMLFile to File, pItem to
    // SimpleRepositoryItem, pItemDescriptor to RepositoryItemDescriptor and pDynamicProperties to
    // the DynamicPropertyDescriptor array.
    ParameterDescriptor pd24[] = new ParameterDescriptor[4];
    pd24[0] = new ParameterDescriptor();
    pd24[0].setName("pXMLFile");
    pd24[1] = new ParameterDescriptor();
    pd24[1].setName("pItem");
    pd24[2] = new ParameterDescriptor();
    pd24[2].setName("pItemDescriptor");
    pd24[3] = new ParameterDescriptor();
    pd24[3].setName("pDynamicProperties");
    // The last type name uses bracket notation for an array parameter; if any of the four names
    // fails to resolve, only this descriptor is lost.
    MethodDescriptor md24 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"writeMetaData", new String[]{"java.io.File","atg.adapter.html.SimpleRepositoryItem","atg.repository.RepositoryItemDescriptor","atg.beans.DynamicPropertyDescriptor[]"},null),
                           pd24);
    md24.setExpert(false);
    md24.setHidden(true);    


    methodTable.put(methodSignature(md24.getMethod()), md24);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.writeMetaData:");
      t.printStackTrace();
    }
    try {
    ParameterDescriptor pd25[] = new ParameterDescriptor[1];
    pd25[0] = new ParameterDescriptor();
    // The four logging setters share the parameter label pLogging; they do not collide in the
    // table because each key comes from a different method.
    pd25[0].setName("pLogging");
    MethodDescriptor md25 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"setLoggingInfo", new String[]{"boolean"},null),
                           pd25);
    md25.setExpert(false);
    md25.setHidden(true);    


    methodTable.put(methodSignature(md25.getMethod()), md25);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.setLoggingInfo:");
      t.printStackTrace();
    }
    try {
    ParameterDescriptor pd26[] = new ParameterDescriptor[1];
    pd26[0] = new ParameterDescriptor();
    pd26[0].setName("pLogging");
    MethodDescriptor md26 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"setLoggingWarning", new String[]{"boolean"},null),
                           pd26);
    md26.setExpert(false);
    md26.setHidden(true);    


    methodTable.put(methodSignature(md26.getMethod()), md26);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.setLoggingWarning:");
      t.printStackTrace();
    }
    try {
    ParameterDescriptor pd27[] = new ParameterDescriptor[1];
    pd27[0] = new ParameterDescriptor();
    pd27[0].setName("pLogging");
    MethodDescriptor md27 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"setLoggingError", new String[]{"boolean"},null),
                           pd27);
    md27.setExpert(false);
    md27.setHidden(true);    


    methodTable.put(methodSignature(md27.getMethod()), md27);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.setLoggingError:");
      t.printStackTrace();
    }
    try {
    ParameterDescriptor pd28[] = new ParameterDescriptor[1];
    pd28[0] = new ParameterDescriptor();
    pd28[0].setName("pLogging");
    MethodDescriptor md28 = 
      new MethodDescriptor(
                           methodReferenceFor(XMLDataStore.class,"setLoggingDebug", new String[]{"boolean"},null),
                           pd28);
    md28.setExpert(false);
    md28.setHidden(true);    


    methodTable.put(methodSignature(md28.getMethod()), md28);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.xml.XMLDataStore.setLoggingDebug:");
      t.printStackTrace();
    }
    // merge MethodDescriptors from super classes
    methodDescriptors = mergeSuperclassMethodBeanInfos(XMLDataStore.class,bi, methodTable);
  }
  
  //-------------------------------------
  // generates the PropertyDescriptors for XMLDataStore
  private void generatePropertyDescriptorData()
  {
    XMLDataStoreBeanInfo bi = getXMLDataStoreBeanInfo();
    // Keyed by property name, so each property appears once and a repeated name would replace the
    // earlier descriptor.
    ConcurrentHashMap propertyTable = new ConcurrentHashMap();
    try {
    // A null write method makes this a read-only property; the PropertyDescriptor constructor
    // throws IntrospectionException if both methods are null or their types disagree, and the
    // catch then skips the property.
    PropertyDescriptor pd1 = 
      new PropertyDescriptor("datePropertyEditorClass", 
 methodReferenceFor(XMLDataStore.class,"getDatePropertyEditorClass", null,"java.lang.Class"),
 null); 

    // Not bound and not constrained, so tools expect no property change or veto events for it.
    pd1.setBound(false);
    pd1.setConstrained(false);
    // A null editor class leaves tools to find an editor by the property's type through the
    // default lookup.
    pd1.setPropertyEditorClass(null);
    pd1.setExpert(false);
    pd1.setHidden(true);    


    propertyTable.put(pd1.getName(), pd1);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.xml.XMLDataStore.datePropertyEditorClass:");
      t.printStackTrace();
    }
    try {
    // Property blocks pass a return type name to methodReferenceFor, String for the getter and
    // void for the setter.
    PropertyDescriptor pd2 = 
      new PropertyDescriptor("defaultXSLExpression", 
 methodReferenceFor(XMLDataStore.class,"getDefaultXSLExpression", null,"java.lang.String"),
 methodReferenceFor(XMLDataStore.class,"setDefaultXSLExpression", new String[]{"java.lang.String"},"void")); 

    pd2.setBound(false);
    pd2.setConstrained(false);
    pd2.setPropertyEditorClass(null);
    pd2.setExpert(true);
    pd2.setHidden(false);    


    propertyTable.put(pd2.getName(), pd2);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.xml.XMLDataStore.defaultXSLExpression:");
      t.printStackTrace();
    }
    try {
    // A null read method makes loggingError write-only; loggingDebug, loggingInfo and
    // loggingWarning follow the same pattern and are all hidden.
    PropertyDescriptor pd3 = 
      new PropertyDescriptor("loggingError", 
 null,
 methodReferenceFor(XMLDataStore.class,"setLoggingError", new String[]{"boolean"},"void")); 

    pd3.setBound(false);
    pd3.setConstrained(false);
    pd3.setPropertyEditorClass(null);
    pd3.setExpert(false);
    pd3.setHidden(true);    


    propertyTable.put(pd3.getName(), pd3);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.xml.XMLDataStore.loggingError:");
      t.printStackTrace();
    }
    try {
    PropertyDescriptor pd4 = 
      new PropertyDescriptor("xmlToolsFactory", 
 methodReferenceFor(XMLDataStore.class,"getXmlToolsFactory", null,"atg.xml.tools.XMLToolsFactory"),
 methodReferenceFor(XMLDataStore.class,"setXmlToolsFactory", new String[]{"atg.xml.tools.XMLToolsFactory"},"void")); 

    pd4.setBound(false);
    pd4.setConstrained(false);
    pd4.setPropertyEditorClass(null);
    pd4.setExpert(false);
    pd4.setHidden(true);    


    propertyTable.put(pd4.getName(), pd4);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.xml.XMLDataStore.xmlToolsFactory:");
      t.printStackTrace();
    }
    try {
    PropertyDescriptor pd5 = 
      new PropertyDescriptor("xmlDeclarationParser", 
 methodReferenceFor(XMLDataStore.class,"getXmlDeclarationParser", null,"atg.xml.service.XMLDeclarationParser"),
 methodReferenceFor(XMLDataStore.class,"setXmlDeclarationParser", new String[]{"atg.xml.service.XMLDeclarationParser"},"void")); 

    pd5.setBound(false);
    pd5.setConstrained(false);
    pd5.setPropertyEditorClass(null);
    pd5.setExpert(true);
    pd5.setHidden(false);    


    propertyTable.put(pd5.getName(), pd5);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.xml.XMLDataStore.xmlDeclarationParser:");
      t.printStackTrace();
    }
    try {
    // The property name XMLItemBuilder is used as given, capitals included, and that exact string
    // becomes the table key.
    PropertyDescriptor pd6 = 
      new PropertyDescriptor("XMLItemBuilder", 
 methodReferenceFor(XMLDataStore.class,"getXMLItemBuilder", null,"atg.adapter.xml.XMLItemBuilder"),
 methodReferenceFor(XMLDataStore.class,"setXMLItemBuilder", new String[]{"atg.adapter.xml.XMLItemBuilder"},"void")); 

    pd6.setBound(false);
    pd6.setConstrained(false);
    pd6.setPropertyEditorClass(null);
    pd6.setExpert(true);
    pd6.setHidden(false);    


    propertyTable.put(pd6.getName(), pd6);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.xml.XMLDataStore.XMLItemBuilder:");
      t.printStackTrace();
    }
    try {
    // An is-prefixed boolean getter is a valid read method when passed explicitly; its return type
    // must equal the setter's parameter type or construction fails.
    PropertyDescriptor pd7 = 
      new PropertyDescriptor("validateXML", 
 methodReferenceFor(XMLDataStore.class,"isValidateXML", null,"boolean"),
 methodReferenceFor(XMLDataStore.class,"setValidateXML", new String[]{"boolean"},"void")); 

    pd7.setBound(false);
    pd7.setConstrained(false);
    pd7.setPropertyEditorClass(null);
    pd7.setExpert(true);
    pd7.setHidden(false);    


    propertyTable.put(pd7.getName(), pd7);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.xml.XMLDataStore.validateXML:");
      t.printStackTrace();
    }
    try {
    PropertyDescriptor pd8 = 
      new PropertyDescriptor("loggingDebug", 
 null,
 methodReferenceFor(XMLDataStore.class,"setLoggingDebug", new String[]{"boolean"},"void")); 

    pd8.setBound(false);
    pd8.setConstrained(false);
    pd8.setPropertyEditorClass(null);
    pd8.setExpert(false);
    pd8.setHidden(true);    


    propertyTable.put(pd8.getName(), pd8);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.xml.XMLDataStore.loggingDebug:");
      t.printStackTrace();
    }
    try {
    // Uses the get form as read method; isEnforceRequiredProperties appears only as a method
    // descriptor.
    PropertyDescriptor pd9 = 
      new PropertyDescriptor("enforceRequiredProperties", 
 methodReferenceFor(XMLDataStore.class,"getEnforceRequiredProperties", null,"boolean"),
 methodReferenceFor(XMLDataStore.class,"setEnforceRequiredProperties", new String[]{"boolean"},"void")); 

    pd9.setBound(false);
    pd9.setConstrained(false);
    pd9.setPropertyEditorClass(null);
    pd9.setExpert(false);
    pd9.setHidden(false);    

    // The only visible non-expert properties with bundle descriptions are this one and
    // newDocumentURL; a missing key drops the property.
    pd9.setShortDescription(mResourceBundle.getString("XMLDataStore.enforceRequiredProperties.shortDescription"));
    propertyTable.put(pd9.getName(), pd9);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.xml.XMLDataStore.enforceRequiredProperties:");
      t.printStackTrace();
    }
    try {
    PropertyDescriptor pd10 = 
      new PropertyDescriptor("documentCache", 
 methodReferenceFor(XMLDataStore.class,"getDocumentCache", null,"atg.xml.service.DocumentCache"),
 methodReferenceFor(XMLDataStore.class,"setDocumentCache", new String[]{"atg.xml.service.DocumentCache"},"void")); 

    pd10.setBound(false);
    pd10.setConstrained(false);
    pd10.setPropertyEditorClass(null);
    pd10.setExpert(true);
    pd10.setHidden(false);    


    propertyTable.put(pd10.getName(), pd10);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.xml.XMLDataStore.documentCache:");
      t.printStackTrace();
    }
    try {
    // The int reader and int writer agree on type, as the PropertyDescriptor constructor requires.
    PropertyDescriptor pd11 = 
      new PropertyDescriptor("indentation", 
 methodReferenceFor(XMLDataStore.class,"getIndentation", null,"int"),
 methodReferenceFor(XMLDataStore.class,"setIndentation", new String[]{"int"},"void")); 

    pd11.setBound(false);
    pd11.setConstrained(false);
    pd11.setPropertyEditorClass(null);
    pd11.setExpert(true);
    pd11.setHidden(false);    


    propertyTable.put(pd11.getName(), pd11);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.xml.XMLDataStore.indentation:");
      t.printStackTrace();
    }
    try {
    PropertyDescriptor pd12 = 
      new PropertyDescriptor("loggingInfo", 
 null,
 methodReferenceFor(XMLDataStore.class,"setLoggingInfo", new String[]{"boolean"},"void")); 

    pd12.setBound(false);
    pd12.setConstrained(false);
    pd12.setPropertyEditorClass(null);
    pd12.setExpert(false);
    pd12.setHidden(true);    


    propertyTable.put(pd12.getName(), pd12);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.xml.XMLDataStore.loggingInfo:");
      t.printStackTrace();
    }
    try {
    PropertyDescriptor pd13 = 
      new PropertyDescriptor("datePropertyEditorClassName", 
 methodReferenceFor(XMLDataStore.class,"getDatePropertyEditorClassName", null,"java.lang.String"),
 methodReferenceFor(XMLDataStore.class,"setDatePropertyEditorClassName", new String[]{"java.lang.String"},"void")); 

    pd13.setBound(false);
    pd13.setConstrained(false);
    pd13.setPropertyEditorClass(null);
    pd13.setExpert(true);
    pd13.setHidden(false);    


    propertyTable.put(pd13.getName(), pd13);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.xml.XMLDataStore.datePropertyEditorClassName:");
      t.printStackTrace();
    }
    try {
    // Visible in normal mode, unlike its getter method descriptor, which is hidden.
    PropertyDescriptor pd14 = 
      new PropertyDescriptor("newDocumentURL", 
 methodReferenceFor(XMLDataStore.class,"getNewDocumentURL", null,"java.lang.String"),
 methodReferenceFor(XMLDataStore.class,"setNewDocumentURL", new String[]{"java.lang.String"},"void")); 

    pd14.setBound(false);
    pd14.setConstrained(false);
    pd14.setPropertyEditorClass(null);
    pd14.setExpert(false);
    pd14.setHidden(false);    

    pd14.setShortDescription(mResourceBundle.getString("XMLDataStore.newDocumentURL.shortDescription"));
    propertyTable.put(pd14.getName(), pd14);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.xml.XMLDataStore.newDocumentURL:");
      t.printStackTrace();
    }
    try {
    PropertyDescriptor pd15 = 
      new PropertyDescriptor("loggingWarning", 
 null,
 methodReferenceFor(XMLDataStore.class,"setLoggingWarning", new String[]{"boolean"},"void")); 

    pd15.setBound(false);
    pd15.setConstrained(false);
    pd15.setPropertyEditorClass(null);
    pd15.setExpert(false);
    pd15.setHidden(true);    


    propertyTable.put(pd15.getName(), pd15);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.xml.XMLDataStore.loggingWarning:");
      t.printStackTrace();
    }
    // merge PropertyDescriptors from super classes
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(XMLDataStore.class,bi, propertyTable);
  }

  //-------------------------------------
  // override this public method to return an instanced beanDescriptor
  public BeanDescriptor getBeanDescriptor() 
  { 
    // Builds on first request; later calls return the cached static descriptor without
    // regenerating.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor; 
  }
  
  //-------------------------------------
  // override this public method to set the beanDescriptor
  public void setBeanDescriptor( BeanDescriptor bd ){ beanDescriptor = bd;};

  //-------------------------------------
  // override this public method to return an instanced eventSetDescriptor
  public EventSetDescriptor[] getEventSetDescriptors() 
  { 
    // The first call runs the merge; because the local table is empty, the result depends only on
    // the superclasses.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors; 
  }
  
  //-------------------------------------
  // override this public method to set the eventSetDescriptor
  public void setEventSetDescriptors( EventSetDescriptor[] esd ){ eventSetDescriptors = esd;};
  
  //-------------------------------------
  // override this public method to return an instanced methodDescriptor 
  public MethodDescriptor[] getMethodDescriptors() 
  { 
    // Triggers building all of the method descriptors at once; entries whose blocks failed are
    // simply absent from the merged array.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }  
    return methodDescriptors; 
    
  }
  
  //-------------------------------------
  // override this public method to set the methodDescriptor
  public void setMethodDescriptors( MethodDescriptor[] md ){ methodDescriptors = md;};
  
  //-------------------------------------
  // override this public method to return an instanced propertyDescriptor
  public PropertyDescriptor[] getPropertyDescriptors() 
  { 
    // Builds every property on first use and caches the merged array for all instances.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors; 
  }
  
  //-------------------------------------
  // override this public method to set the propertyDescriptor
  public void setPropertyDescriptors( PropertyDescriptor[] pd ){ propertyDescriptors = pd;};
    
}
