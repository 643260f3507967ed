/*
 * Describes the bean features of RelativeDistinguishedNamePropertyDescriptor to java.beans
 * introspection: its bean descriptor, event sets, methods with their parameters, and properties,
 * with display text taken from the RepositoryBeanInfoResources bundle. Each public getter checks a
 * static cache and, when that cache is null, runs the matching generate method. That method builds
 * descriptors into a ConcurrentHashMap, passes the map to a superclass merge helper and stores the
 * returned array in the cache. The caches, the resource bundle and a lazily created instance of
 * this class are all static, so every instance reports, and replaces, the same data. The bundle
 * has to be loaded before any description is read; each generate method ensures this by fetching
 * the shared instance first.
 */
package atg.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends GeneratedBeanInfo for the merge helpers, methodReferenceFor and methodSignature that the
 * generate methods call. This class declares only static fields, so creating an instance adds no
 * data of its own.
 */
public class RelativeDistinguishedNamePropertyDescriptorBeanInfo extends GeneratedBeanInfo
{

  /**
   * Shared instance, created on the first call to the private accessor below. The generate methods
   * set descriptors on it and pass it to the superclass merge helpers.
   */
  static RelativeDistinguishedNamePropertyDescriptorBeanInfo mBeanInfo=null;
  public static String beanInfoGeneratorVersion="$Id$";
  /**
   * Cache for getBeanDescriptor. Null means not yet built, so assigning null through
   * setBeanDescriptor makes the next getBeanDescriptor call rebuild it.
   */
  static BeanDescriptor this_beanDescriptor=null;
  /**
   * Cache for getEventSetDescriptors. It is filled from the superclass merge alone, because this
   * class declares no event sets of its own.
   */
  static EventSetDescriptor[] this_eventSetDescriptors=null;
  /**
   * Cache for getMethodDescriptors. It holds whatever array mergeSuperclassMethodBeanInfos
   * returns, not the local map built beforehand.
   */
  static MethodDescriptor[] this_methodDescriptors=null;
  /**
   * Cache for getPropertyDescriptors. It holds the array returned by
   * mergeSuperclassPropertyBeanInfos.
   */
  static PropertyDescriptor[] this_propertyDescriptors=null;
  /**
   * Loads the bundle once under the class lock, and later calls return the stored bundle without
   * another lookup. ResourceBundle.getBundle throws MissingResourceException when no bundle with
   * this base name exists. The call to this method sits outside every try block in the generate
   * methods, so that exception ends the descriptor build and reaches the getter's caller.
   */
  private static synchronized ResourceBundle _initResourceBundle () {
    // The null check runs inside the synchronized method, so two threads making the first call at
    // the same time still load the bundle only once.
    if (mResourceBundle == null) {
      mResourceBundle = (ResourceBundle)
        ResourceBundle.getBundle ("atg.repository.RepositoryBeanInfoResources");
    }
    return mResourceBundle;
  }
  /**
   * Returns the shared instance. It loads the bundle first, so that every later
   * mResourceBundle.getString in the generate methods has a bundle to read; each generate method
   * calls this before it touches any descriptor.
   */
  private RelativeDistinguishedNamePropertyDescriptorBeanInfo getRelativeDistinguishedNamePropertyDescriptorBeanInfo() {
    _initResourceBundle ();
    // Created on the first call and reused afterwards, so every descriptor set on it lands on one
    // object.
    if (mBeanInfo == null) {
      mBeanInfo = new RelativeDistinguishedNamePropertyDescriptorBeanInfo ();
    }
    return mBeanInfo;
  }
  /**
   * Builds the bean-level descriptor. It runs only while this_beanDescriptor is null, which
   * getBeanDescriptor checks before calling it.
   */
  private void generateBeanDescriptorData () {
    RelativeDistinguishedNamePropertyDescriptorBeanInfo this_beanInfo =
      getRelativeDistinguishedNamePropertyDescriptorBeanInfo();

    // The descriptor names the described class RelativeDistinguishedNamePropertyDescriptor, not
    // this BeanInfo class.
    this_beanDescriptor = new BeanDescriptor
      (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class);
 
    // setBeanDescriptor writes the same static field that was just assigned. The descriptor
    // therefore ends up where every instance will read it, including the instance whose getter
    // started the build.
    this_beanInfo.setBeanDescriptor(this_beanDescriptor);

    //  Merge the values that our superclass BeanInfo told us.
    mergeSuperclassAttributeBeanInfos (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
                                       this_beanInfo);
  }

  /**
   * Declares no event sets here: the map handed to the merge helper starts empty, so the resulting
   * array holds only what the superclass side supplies.
   */
  private void generateEventSetDescriptorData () {
    RelativeDistinguishedNamePropertyDescriptorBeanInfo this_beanInfo =
      getRelativeDistinguishedNamePropertyDescriptorBeanInfo();

    ConcurrentHashMap eventSetDescriptor_map = new ConcurrentHashMap();

    //  Merge the values that our superclass BeanInfo told us.
    EventSetDescriptor[] superEventSets =
      mergeSuperclassEventSetBeanInfos (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
                                        this_beanInfo,
                                        eventSetDescriptor_map);

    // The merged array becomes the cache. If the helper returns null, the next
    // getEventSetDescriptors call runs this method again, because the getter treats null as not
    // yet built.
    this_eventSetDescriptors = superEventSets;
  } // end of generateEventSetDescriptorData

  /**
   * Builds one MethodDescriptor per exposed method of the described class, each in its own try
   * block. A lookup or bundle failure for one method is printed to System.err and that method is
   * skipped, while the rest still register. Afterwards the map goes to the superclass merge, and
   * the returned array becomes the cache.
   */
  private void generateMethodDescriptorData () {
    RelativeDistinguishedNamePropertyDescriptorBeanInfo this_beanInfo =
      getRelativeDistinguishedNamePropertyDescriptorBeanInfo();

    // Keyed by methodSignature of the resolved Method. Overloads with different parameter types,
    // such as the two setPropertyValue forms, therefore get separate entries, while a second
    // registration of an identical signature would replace the first.
    ConcurrentHashMap methodDescriptor_map = new ConcurrentHashMap();

    try {
      // No parameter type names are passed for this no-argument method, and no
      // ParameterDescriptors are attached. In these method lookups the last argument is null,
      // whereas the property lookups further down pass a return type name.
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "isQueryable",
         null,
         null));
      // Every method descriptor here is marked non-expert. All of them except getFeatureDescriptor
      // and getPropertyDescriptor are also hidden, so a builder that honours the hidden flag lists
      // only those two.
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      // getMethod() yields the reflected method resolved by methodReferenceFor. Deriving the key
      // from that method, rather than from the name string, is what lets overloads share a name in
      // the map.
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      // The message names only the method. For overloaded names the same text appears for every
      // form, so the stack trace printed next is what tells the forms apart.
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.isQueryable:");
      t.printStackTrace ();
    }
    // Same pattern for isWritable: hidden, with no short description, so this block reads no
    // bundle key and cannot fail on one.
    try {
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "isWritable",
         null,
         null));
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.isWritable:");
      t.printStackTrace ();
    }
    // getTypeName is registered with no parameters; the typeName property later wraps the same
    // getter.
    try {
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "getTypeName",
         null,
         null));
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.getTypeName:");
      t.printStackTrace ();
    }
    // getPropertyType pairs with setPropertyType further down; together they back the read-write
    // propertyType property.
    try {
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "getPropertyType",
         null,
         null));
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.getPropertyType:");
      t.printStackTrace ();
    }
    // Two-argument form taking a RepositoryItemImpl and then an Object. The ParameterDescriptor
    // array is positional, so its order must match the type-name array: pItem describes the first
    // parameter and pValue the second.
    try {
      ParameterDescriptor pItem = new ParameterDescriptor();
      pItem.setName ("pItem");

      ParameterDescriptor pValue = new ParameterDescriptor();
      pValue.setName ("pValue");

      // Neither parameter gets a short description here, so this block cannot fail on a missing
      // bundle key.
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "setPropertyValue",
         new String[] {"atg.repository.RepositoryItemImpl", "java.lang.Object"},
         null),
         new ParameterDescriptor[] {
        pItem,
        pValue });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.setPropertyValue:");
      t.printStackTrace ();
    }
    // getPropertyValue is looked up with the same two parameter types as setPropertyValue above,
    // RepositoryItemImpl then Object. If either method's real signature changes, its type-name
    // array must change with it, or the lookup fails and the catch drops the descriptor.
    try {
      ParameterDescriptor pItem = new ParameterDescriptor();
      pItem.setName ("pItem");

      ParameterDescriptor pValue = new ParameterDescriptor();
      pValue.setName ("pValue");

      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "getPropertyValue",
         new String[] {"atg.repository.RepositoryItemImpl", "java.lang.Object"},
         null),
         new ParameterDescriptor[] {
        pItem,
        pValue });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.getPropertyValue:");
      t.printStackTrace ();
    }
    // setValue is registered with a String attribute name followed by an Object value, matching
    // the order of its two ParameterDescriptors.
    try {
      ParameterDescriptor pAttributeName = new ParameterDescriptor();
      pAttributeName.setName ("pAttributeName");

      ParameterDescriptor pValue = new ParameterDescriptor();
      pValue.setName ("pValue");

      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "setValue",
         new String[] {"java.lang.String", "java.lang.Object"},
         null),
         new ParameterDescriptor[] {
        pAttributeName,
        pValue });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.setValue:");
      t.printStackTrace ();
    }
    // Takes a single java.lang.Class parameter; with getPropertyType this forms the read-write
    // propertyType property declared later.
    try {
      ParameterDescriptor pClass = new ParameterDescriptor();
      pClass.setName ("pClass");

      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "setPropertyType",
         new String[] {"java.lang.Class"},
         null),
         new ParameterDescriptor[] {
        pClass });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.setPropertyType:");
      t.printStackTrace ();
    }
    // One of the two visible method descriptors, which is why it carries a short description read
    // from the bundle.
    try {
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "getFeatureDescriptor",
         null,
         null));
      this_methodDescriptor.setExpert (false);
      // Visible, unlike the hidden methods before it.
      this_methodDescriptor.setHidden (false);
      // The key joins the class name, the method name and .shortDescription. getString throws
      // MissingResourceException for an absent key, and the catch below then drops the whole
      // descriptor rather than keeping it without text.
      this_methodDescriptor.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.getFeatureDescriptor" +
          ".shortDescription"));
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.getFeatureDescriptor:");
      t.printStackTrace ();
    }
    // The parameter description is read before the MethodDescriptor is built. A missing param0 key
    // therefore skips the method even when the method itself resolves.
    try {
      ParameterDescriptor pPropertyDescriptor = new ParameterDescriptor();
      pPropertyDescriptor.setName ("pPropertyDescriptor");

      // param0 numbers the parameter by position, counting from zero; the later multi-parameter
      // blocks use param1, param2 and so on.
      pPropertyDescriptor.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.setPropertyDescriptor" +
          ".param0.shortDescription"));
      // The parameter type is DerivedPropertyDescriptor, the same type that getPropertyDescriptor
      // returns in the property build, where the two serve as write and read methods.
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "setPropertyDescriptor",
         new String[] {"atg.repository.dp.DerivedPropertyDescriptor"},
         null),
         new ParameterDescriptor[] {
        pPropertyDescriptor });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.setPropertyDescriptor:");
      t.printStackTrace ();
    }
    // The second visible method descriptor; its text comes from the bundle key built below.
    try {
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "getPropertyDescriptor",
         null,
         null));
      this_methodDescriptor.setExpert (false);
      // Visible, so builders that filter on the hidden flag still show it alongside
      // getFeatureDescriptor.
      this_methodDescriptor.setHidden (false);
      this_methodDescriptor.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.getPropertyDescriptor" +
          ".shortDescription"));
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.getPropertyDescriptor:");
      t.printStackTrace ();
    }
    // validate is registered with no parameters. An overload of validate that takes arguments
    // would need its own block with a type-name array.
    try {
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "validate",
         null,
         null));
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.validate:");
      t.printStackTrace ();
    }
    // First of two derivePropertyValue overloads, this one taking a RepositoryItemImpl.
    try {
      ParameterDescriptor pItem = new ParameterDescriptor();
      pItem.setName ("pItem");

      // Because the method name is overloaded, the bundle key puts the parameter name in
      // parentheses, derivePropertyValue(pItem), so each overload reads its own text. The pBean
      // form below uses derivePropertyValue(pBean).
      pItem.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.derivePropertyValue(pItem)" +
          ".param0.shortDescription"));
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "derivePropertyValue",
         new String[] {"atg.repository.RepositoryItemImpl"},
         null),
         new ParameterDescriptor[] {
        pItem });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.derivePropertyValue:");
      t.printStackTrace ();
    }
    // Object overload of derivePropertyValue. methodSignature distinguishes it from the
    // RepositoryItemImpl form, so both stay in the map.
    try {
      ParameterDescriptor pBean = new ParameterDescriptor();
      pBean.setName ("pBean");

      pBean.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.derivePropertyValue(pBean)" +
          ".param0.shortDescription"));
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "derivePropertyValue",
         new String[] {"java.lang.Object"},
         null),
         new ParameterDescriptor[] {
        pBean });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.derivePropertyValue:");
      t.printStackTrace ();
    }
    // Second setPropertyValue overload, with Object for both parameters; its signature key differs
    // from the RepositoryItemImpl form registered earlier. Its parameters have no descriptions, so
    // no bundle key can drop it.
    try {
      ParameterDescriptor pBean = new ParameterDescriptor();
      pBean.setName ("pBean");

      ParameterDescriptor pValue = new ParameterDescriptor();
      pValue.setName ("pValue");

      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "setPropertyValue",
         new String[] {"java.lang.Object", "java.lang.Object"},
         null),
         new ParameterDescriptor[] {
        pBean,
        pValue });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.setPropertyValue:");
      t.printStackTrace ();
    }
    // getPropertyOrigin is registered in four overloads: item or bean, each with or without a
    // boolean. This is the single-argument item form, keyed in the bundle as
    // getPropertyOrigin(pItem).
    try {
      ParameterDescriptor pItem = new ParameterDescriptor();
      pItem.setName ("pItem");

      pItem.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.getPropertyOrigin(pItem)" +
          ".param0.shortDescription"));
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "getPropertyOrigin",
         new String[] {"atg.repository.RepositoryItemImpl"},
         null),
         new ParameterDescriptor[] {
        pItem });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.getPropertyOrigin:");
      t.printStackTrace ();
    }
    // Single-argument bean form; it differs from the previous block only in the Object parameter
    // type and the pBean bundle key.
    try {
      ParameterDescriptor pBean = new ParameterDescriptor();
      pBean.setName ("pBean");

      pBean.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.getPropertyOrigin(pBean)" +
          ".param0.shortDescription"));
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "getPropertyOrigin",
         new String[] {"java.lang.Object"},
         null),
         new ParameterDescriptor[] {
        pBean });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.getPropertyOrigin:");
      t.printStackTrace ();
    }
    // With two parameters, the key lists both names,
    // getPropertyOrigin(pItem,pConsiderOverrideProperty), and the suffixes param0 and param1
    // select the text for each position.
    try {
      ParameterDescriptor pItem = new ParameterDescriptor();
      pItem.setName ("pItem");

      pItem.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.getPropertyOrigin(pItem,pConsiderOverrideProperty)" +
          ".param0.shortDescription"));
      ParameterDescriptor pConsiderOverrideProperty = new ParameterDescriptor();
      pConsiderOverrideProperty.setName ("pConsiderOverrideProperty");

      pConsiderOverrideProperty.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.getPropertyOrigin(pItem,pConsiderOverrideProperty)" +
          ".param1.shortDescription"));
      // The second type name is the primitive boolean, matching the position of
      // pConsiderOverrideProperty in the descriptor array below.
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "getPropertyOrigin",
         new String[] {"atg.repository.RepositoryItemImpl", "boolean"},
         null),
         new ParameterDescriptor[] {
        pItem,
        pConsiderOverrideProperty });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.getPropertyOrigin:");
      t.printStackTrace ();
    }
    // Bean counterpart of the previous block: Object takes the place of RepositoryItemImpl, and
    // the keys are built from pBean instead of pItem.
    try {
      ParameterDescriptor pBean = new ParameterDescriptor();
      pBean.setName ("pBean");

      pBean.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.getPropertyOrigin(pBean,pConsiderOverrideProperty)" +
          ".param0.shortDescription"));
      ParameterDescriptor pConsiderOverrideProperty = new ParameterDescriptor();
      pConsiderOverrideProperty.setName ("pConsiderOverrideProperty");

      pConsiderOverrideProperty.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.getPropertyOrigin(pBean,pConsiderOverrideProperty)" +
          ".param1.shortDescription"));
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "getPropertyOrigin",
         new String[] {"java.lang.Object", "boolean"},
         null),
         new ParameterDescriptor[] {
        pBean,
        pConsiderOverrideProperty });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.getPropertyOrigin:");
      t.printStackTrace ();
    }
    // createComparisonQuery has seven parameters: the other expression, an int operator, two
    // booleans, the builder, the parent property expression and a java.util.List of child
    // properties. Each ParameterDescriptor goes into the array at the same position as its type
    // name.
    try {
      ParameterDescriptor pOtherExpression = new ParameterDescriptor();
      pOtherExpression.setName ("pOtherExpression");

      pOtherExpression.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createComparisonQuery" +
          ".param0.shortDescription"));
      ParameterDescriptor pOperator = new ParameterDescriptor();
      pOperator.setName ("pOperator");

      pOperator.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createComparisonQuery" +
          ".param1.shortDescription"));
      ParameterDescriptor pDerivedPropertyOnLeft = new ParameterDescriptor();
      pDerivedPropertyOnLeft.setName ("pDerivedPropertyOnLeft");

      pDerivedPropertyOnLeft.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createComparisonQuery" +
          ".param2.shortDescription"));
      // The fourth parameter, pCountDerivedProperty, gets a name but no short description, which
      // is why the keys in this block jump from param2 to param4.
      ParameterDescriptor pCountDerivedProperty = new ParameterDescriptor();
      pCountDerivedProperty.setName ("pCountDerivedProperty");

      ParameterDescriptor pBuilder = new ParameterDescriptor();
      pBuilder.setName ("pBuilder");

      pBuilder.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createComparisonQuery" +
          ".param4.shortDescription"));
      ParameterDescriptor pParentProperty = new ParameterDescriptor();
      pParentProperty.setName ("pParentProperty");

      pParentProperty.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createComparisonQuery" +
          ".param5.shortDescription"));
      ParameterDescriptor pChildPropertyList = new ParameterDescriptor();
      pChildPropertyList.setName ("pChildPropertyList");

      pChildPropertyList.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createComparisonQuery" +
          ".param6.shortDescription"));
      // The two boolean type names sit side by side. Swapping pDerivedPropertyOnLeft and
      // pCountDerivedProperty in the descriptor array would still resolve the method, but each
      // name would be attached to the other parameter.
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "createComparisonQuery",
         new String[] {"atg.repository.query.QueryExpressionImpl", "int", "boolean", "boolean", "atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List"},
         null),
         new ParameterDescriptor[] {
        pOtherExpression,
        pOperator,
        pDerivedPropertyOnLeft,
        pCountDerivedProperty,
        pBuilder,
        pParentProperty,
        pChildPropertyList });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.createComparisonQuery:");
      t.printStackTrace ();
    }
    // createIncludesQuery shares its five parameter types with the includes-any and includes-all
    // blocks below: an expression, a boolean, the builder, the parent property expression and the
    // child list.
    try {
      // The collection expression gets no short description, so the keys in this block start at
      // param1.
      ParameterDescriptor pCollectionExpression = new ParameterDescriptor();
      pCollectionExpression.setName ("pCollectionExpression");

      ParameterDescriptor pDerivedPropertyOnLeft = new ParameterDescriptor();
      pDerivedPropertyOnLeft.setName ("pDerivedPropertyOnLeft");

      pDerivedPropertyOnLeft.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesQuery" +
          ".param1.shortDescription"));
      ParameterDescriptor pBuilder = new ParameterDescriptor();
      pBuilder.setName ("pBuilder");

      pBuilder.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesQuery" +
          ".param2.shortDescription"));
      ParameterDescriptor pParentProperty = new ParameterDescriptor();
      pParentProperty.setName ("pParentProperty");

      pParentProperty.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesQuery" +
          ".param3.shortDescription"));
      ParameterDescriptor pChildPropertyList = new ParameterDescriptor();
      pChildPropertyList.setName ("pChildPropertyList");

      pChildPropertyList.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesQuery" +
          ".param4.shortDescription"));
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "createIncludesQuery",
         new String[] {"atg.repository.query.QueryExpressionImpl", "boolean", "atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List"},
         null),
         new ParameterDescriptor[] {
        pCollectionExpression,
        pDerivedPropertyOnLeft,
        pBuilder,
        pParentProperty,
        pChildPropertyList });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.createIncludesQuery:");
      t.printStackTrace ();
    }
    // Same five parameter types as createIncludesQuery, but here all five carry descriptions,
    // param0 through param4.
    try {
      ParameterDescriptor pOtherExpression = new ParameterDescriptor();
      pOtherExpression.setName ("pOtherExpression");

      pOtherExpression.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesAnyQuery" +
          ".param0.shortDescription"));
      ParameterDescriptor pDerivedPropertyOnLeft = new ParameterDescriptor();
      pDerivedPropertyOnLeft.setName ("pDerivedPropertyOnLeft");

      pDerivedPropertyOnLeft.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesAnyQuery" +
          ".param1.shortDescription"));
      ParameterDescriptor pBuilder = new ParameterDescriptor();
      pBuilder.setName ("pBuilder");

      pBuilder.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesAnyQuery" +
          ".param2.shortDescription"));
      ParameterDescriptor pParentProperty = new ParameterDescriptor();
      pParentProperty.setName ("pParentProperty");

      pParentProperty.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesAnyQuery" +
          ".param3.shortDescription"));
      ParameterDescriptor pChildPropertyList = new ParameterDescriptor();
      pChildPropertyList.setName ("pChildPropertyList");

      pChildPropertyList.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesAnyQuery" +
          ".param4.shortDescription"));
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "createIncludesAnyQuery",
         new String[] {"atg.repository.query.QueryExpressionImpl", "boolean", "atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List"},
         null),
         new ParameterDescriptor[] {
        pOtherExpression,
        pDerivedPropertyOnLeft,
        pBuilder,
        pParentProperty,
        pChildPropertyList });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.createIncludesAnyQuery:");
      t.printStackTrace ();
    }
    // Mirror of the includes-any block using createIncludesAllQuery keys; the two differ only in
    // the method name and the bundle keys.
    try {
      ParameterDescriptor pOtherExpression = new ParameterDescriptor();
      pOtherExpression.setName ("pOtherExpression");

      pOtherExpression.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesAllQuery" +
          ".param0.shortDescription"));
      ParameterDescriptor pDerivedPropertyOnLeft = new ParameterDescriptor();
      pDerivedPropertyOnLeft.setName ("pDerivedPropertyOnLeft");

      pDerivedPropertyOnLeft.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesAllQuery" +
          ".param1.shortDescription"));
      ParameterDescriptor pBuilder = new ParameterDescriptor();
      pBuilder.setName ("pBuilder");

      pBuilder.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesAllQuery" +
          ".param2.shortDescription"));
      ParameterDescriptor pParentProperty = new ParameterDescriptor();
      pParentProperty.setName ("pParentProperty");

      pParentProperty.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesAllQuery" +
          ".param3.shortDescription"));
      ParameterDescriptor pChildPropertyList = new ParameterDescriptor();
      pChildPropertyList.setName ("pChildPropertyList");

      pChildPropertyList.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesAllQuery" +
          ".param4.shortDescription"));
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "createIncludesAllQuery",
         new String[] {"atg.repository.query.QueryExpressionImpl", "boolean", "atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List"},
         null),
         new ParameterDescriptor[] {
        pOtherExpression,
        pDerivedPropertyOnLeft,
        pBuilder,
        pParentProperty,
        pChildPropertyList });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.createIncludesAllQuery:");
      t.printStackTrace ();
    }
    // createIncludesItemQuery takes a Query rather than a QueryExpressionImpl and has no boolean,
    // so its four parameters are numbered param0 to param3.
    try {
      // pQuery is left without text, so the keys in this block begin at param1.
      ParameterDescriptor pQuery = new ParameterDescriptor();
      pQuery.setName ("pQuery");

      ParameterDescriptor pBuilder = new ParameterDescriptor();
      pBuilder.setName ("pBuilder");

      pBuilder.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesItemQuery" +
          ".param1.shortDescription"));
      ParameterDescriptor pParentProperty = new ParameterDescriptor();
      pParentProperty.setName ("pParentProperty");

      pParentProperty.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesItemQuery" +
          ".param2.shortDescription"));
      ParameterDescriptor pChildPropertyList = new ParameterDescriptor();
      pChildPropertyList.setName ("pChildPropertyList");

      pChildPropertyList.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIncludesItemQuery" +
          ".param3.shortDescription"));
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "createIncludesItemQuery",
         new String[] {"atg.repository.Query", "atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List"},
         null),
         new ParameterDescriptor[] {
        pQuery,
        pBuilder,
        pParentProperty,
        pChildPropertyList });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.createIncludesItemQuery:");
      t.printStackTrace ();
    }
    // createReferencedByQuery ends with a RepositoryPropertyDescriptor instead of the parent
    // property expression and child list that the other query methods take. All three of its
    // parameters are described.
    try {
      ParameterDescriptor pQuery = new ParameterDescriptor();
      pQuery.setName ("pQuery");

      pQuery.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createReferencedByQuery" +
          ".param0.shortDescription"));
      ParameterDescriptor pBuilder = new ParameterDescriptor();
      pBuilder.setName ("pBuilder");

      pBuilder.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createReferencedByQuery" +
          ".param1.shortDescription"));
      ParameterDescriptor pProperty = new ParameterDescriptor();
      pProperty.setName ("pProperty");

      pProperty.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createReferencedByQuery" +
          ".param2.shortDescription"));
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "createReferencedByQuery",
         new String[] {"atg.repository.Query", "atg.repository.QueryBuilder", "atg.repository.RepositoryPropertyDescriptor"},
         null),
         new ParameterDescriptor[] {
        pQuery,
        pBuilder,
        pProperty });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.createReferencedByQuery:");
      t.printStackTrace ();
    }
    // createPatternMatchQuery uses the same seven type names, in the same order, as
    // createComparisonQuery: an int, then two booleans. Here every parameter has a description, so
    // the keys run from param0 through param6.
    try {
      ParameterDescriptor pOtherExpression = new ParameterDescriptor();
      pOtherExpression.setName ("pOtherExpression");

      pOtherExpression.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createPatternMatchQuery" +
          ".param0.shortDescription"));
      ParameterDescriptor pMatchingOperation = new ParameterDescriptor();
      pMatchingOperation.setName ("pMatchingOperation");

      pMatchingOperation.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createPatternMatchQuery" +
          ".param1.shortDescription"));
      ParameterDescriptor pIgnoreCase = new ParameterDescriptor();
      pIgnoreCase.setName ("pIgnoreCase");

      pIgnoreCase.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createPatternMatchQuery" +
          ".param2.shortDescription"));
      ParameterDescriptor pDerivedPropertyOnLeft = new ParameterDescriptor();
      pDerivedPropertyOnLeft.setName ("pDerivedPropertyOnLeft");

      pDerivedPropertyOnLeft.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createPatternMatchQuery" +
          ".param3.shortDescription"));
      ParameterDescriptor pBuilder = new ParameterDescriptor();
      pBuilder.setName ("pBuilder");

      pBuilder.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createPatternMatchQuery" +
          ".param4.shortDescription"));
      ParameterDescriptor pParentProperty = new ParameterDescriptor();
      pParentProperty.setName ("pParentProperty");

      pParentProperty.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createPatternMatchQuery" +
          ".param5.shortDescription"));
      ParameterDescriptor pChildPropertyList = new ParameterDescriptor();
      pChildPropertyList.setName ("pChildPropertyList");

      pChildPropertyList.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createPatternMatchQuery" +
          ".param6.shortDescription"));
      // The int slot is pMatchingOperation, and the two booleans are pIgnoreCase then
      // pDerivedPropertyOnLeft. As in the comparison block, only the array order decides which
      // name each boolean gets.
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "createPatternMatchQuery",
         new String[] {"atg.repository.query.QueryExpressionImpl", "int", "boolean", "boolean", "atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List"},
         null),
         new ParameterDescriptor[] {
        pOtherExpression,
        pMatchingOperation,
        pIgnoreCase,
        pDerivedPropertyOnLeft,
        pBuilder,
        pParentProperty,
        pChildPropertyList });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.createPatternMatchQuery:");
      t.printStackTrace ();
    }
    // createTextSearchQuery takes three QueryExpressionImpl values in a row, for pattern, format
    // and minimum score, followed by the builder, the parent property expression and the child
    // list.
    try {
      ParameterDescriptor pPattern = new ParameterDescriptor();
      pPattern.setName ("pPattern");

      pPattern.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createTextSearchQuery" +
          ".param0.shortDescription"));
      ParameterDescriptor pFormat = new ParameterDescriptor();
      pFormat.setName ("pFormat");

      pFormat.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createTextSearchQuery" +
          ".param1.shortDescription"));
      ParameterDescriptor pMinScore = new ParameterDescriptor();
      pMinScore.setName ("pMinScore");

      pMinScore.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createTextSearchQuery" +
          ".param2.shortDescription"));
      ParameterDescriptor pBuilder = new ParameterDescriptor();
      pBuilder.setName ("pBuilder");

      pBuilder.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createTextSearchQuery" +
          ".param3.shortDescription"));
      ParameterDescriptor pParentProperty = new ParameterDescriptor();
      pParentProperty.setName ("pParentProperty");

      pParentProperty.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createTextSearchQuery" +
          ".param4.shortDescription"));
      ParameterDescriptor pChildPropertyList = new ParameterDescriptor();
      pChildPropertyList.setName ("pChildPropertyList");

      pChildPropertyList.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createTextSearchQuery" +
          ".param5.shortDescription"));
      // The first three type names are identical, so reordering pPattern, pFormat and pMinScore in
      // the descriptor array would still resolve the method while mislabelling the parameters.
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "createTextSearchQuery",
         new String[] {"atg.repository.query.QueryExpressionImpl", "atg.repository.query.QueryExpressionImpl", "atg.repository.query.QueryExpressionImpl", "atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List"},
         null),
         new ParameterDescriptor[] {
        pPattern,
        pFormat,
        pMinScore,
        pBuilder,
        pParentProperty,
        pChildPropertyList });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.createTextSearchQuery:");
      t.printStackTrace ();
    }
    // createIsNullQuery has no operand: it takes only the builder, the parent property expression
    // and the child list, described as param0 to param2.
    try {
      ParameterDescriptor pBuilder = new ParameterDescriptor();
      pBuilder.setName ("pBuilder");

      pBuilder.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIsNullQuery" +
          ".param0.shortDescription"));
      ParameterDescriptor pParentProperty = new ParameterDescriptor();
      pParentProperty.setName ("pParentProperty");

      pParentProperty.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIsNullQuery" +
          ".param1.shortDescription"));
      ParameterDescriptor pChildPropertyList = new ParameterDescriptor();
      pChildPropertyList.setName ("pChildPropertyList");

      pChildPropertyList.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.createIsNullQuery" +
          ".param2.shortDescription"));
      MethodDescriptor this_methodDescriptor = new MethodDescriptor
        (methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
         "createIsNullQuery",
         new String[] {"atg.repository.QueryBuilder", "atg.repository.query.PropertyQueryExpression", "java.util.List"},
         null),
         new ParameterDescriptor[] {
        pBuilder,
        pParentProperty,
        pChildPropertyList });
      this_methodDescriptor.setExpert (false);
      this_methodDescriptor.setHidden (true);
      methodDescriptor_map.put (methodSignature (this_methodDescriptor.getMethod ()), this_methodDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding method descriptor atg.repository.RelativeDistinguishedNamePropertyDescriptor.createIsNullQuery:");
      t.printStackTrace ();
    }

    //  Merge the values that our superclass BeanInfo told us.
    MethodDescriptor[] superMethods =
      mergeSuperclassMethodBeanInfos (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
                                      this_beanInfo,
                                      methodDescriptor_map);
    // getMethodDescriptors returns this merged array, not the local map, so callers see only what
    // the merge helper put in the array.
    this_methodDescriptors = superMethods;
  } // end of generateMethodDescriptorData

  /**
   * Builds PropertyDescriptors for six properties, using the same per-entry try blocks as the
   * method build, then merges them with the superclass and caches the result. Of the six,
   * propertyDescriptor and propertyType are read-write; the other four are read-only.
   */
  private void generatePropertyDescriptorData () {
    RelativeDistinguishedNamePropertyDescriptorBeanInfo this_beanInfo =
      getRelativeDistinguishedNamePropertyDescriptorBeanInfo();

    // Keyed by getName(), so a property declared here under a name already in the map would
    // replace that entry.
    ConcurrentHashMap propertyDescriptor_map = new ConcurrentHashMap();
    try {
      // A null write method makes queryable read-only. The java.beans PropertyDescriptor
      // constructor throws IntrospectionException when the given methods do not form a valid
      // property, and the catch below reports that exception. Unlike the method lookups, this
      // reference passes the expected return type name, boolean.
      PropertyDescriptor queryable =
        new PropertyDescriptor ("queryable",
          methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
             "isQueryable",
             null,
             "boolean"),
          null);
      // Neither bound nor constrained: the descriptor advertises no PropertyChangeEvents or vetoes
      // for this property. All six properties use the same two settings.
      queryable.setBound (false);
      queryable.setConstrained (false);
      queryable.setPropertyEditorClass(null);
      queryable.setExpert (false);
      // Hidden, like typeName, propertyType and writable; of the six properties, only
      // propertyDescriptor and featureDescriptor are visible.
      queryable.setHidden (true);
      propertyDescriptor_map.put (queryable.getName(), queryable);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " +
                          "atg.repository.RelativeDistinguishedNamePropertyDescriptor.queryable:");
      t.printStackTrace ();
    }
    // typeName is read-only, backed by getTypeName with a java.lang.String return type.
    try {
      PropertyDescriptor typeName =
        new PropertyDescriptor ("typeName",
          methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
             "getTypeName",
             null,
             "java.lang.String"),
          null);
      typeName.setBound (false);
      typeName.setConstrained (false);
      typeName.setPropertyEditorClass(null);
      typeName.setExpert (false);
      typeName.setHidden (true);
      propertyDescriptor_map.put (typeName.getName(), typeName);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " +
                          "atg.repository.RelativeDistinguishedNamePropertyDescriptor.typeName:");
      t.printStackTrace ();
    }
    // propertyDescriptor is read-write: getPropertyDescriptor returns a DerivedPropertyDescriptor,
    // and setPropertyDescriptor takes one and returns void. java.beans rejects a read and write
    // pair whose types disagree, so both type names have to stay in step.
    try {
      PropertyDescriptor propertyDescriptor =
        new PropertyDescriptor ("propertyDescriptor",
          methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
             "getPropertyDescriptor",
             null,
             "atg.repository.dp.DerivedPropertyDescriptor"),
          methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
             "setPropertyDescriptor",
             new String[] {"atg.repository.dp.DerivedPropertyDescriptor"},
             "void"));
      propertyDescriptor.setBound (false);
      propertyDescriptor.setConstrained (false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert (false);
      propertyDescriptor.setHidden (false);
      // A visible property, so it carries a short description. A missing bundle key throws inside
      // this try block and drops the property.
      propertyDescriptor.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.propertyDescriptor.shortDescription"));
      propertyDescriptor_map.put (propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " +
                          "atg.repository.RelativeDistinguishedNamePropertyDescriptor.propertyDescriptor:");
      t.printStackTrace ();
    }
    // propertyType pairs getPropertyType and setPropertyType over java.lang.Class, so it is
    // read-write but hidden.
    try {
      PropertyDescriptor propertyType =
        new PropertyDescriptor ("propertyType",
          methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
             "getPropertyType",
             null,
             "java.lang.Class"),
          methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
             "setPropertyType",
             new String[] {"java.lang.Class"},
             "void"));
      propertyType.setBound (false);
      propertyType.setConstrained (false);
      propertyType.setPropertyEditorClass(null);
      propertyType.setExpert (false);
      propertyType.setHidden (true);
      propertyDescriptor_map.put (propertyType.getName(), propertyType);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " +
                          "atg.repository.RelativeDistinguishedNamePropertyDescriptor.propertyType:");
      t.printStackTrace ();
    }
    // writable is read-only, backed by isWritable, a getter with the is- prefix and a boolean
    // return type.
    try {
      PropertyDescriptor writable =
        new PropertyDescriptor ("writable",
          methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
             "isWritable",
             null,
             "boolean"),
          null);
      writable.setBound (false);
      writable.setConstrained (false);
      writable.setPropertyEditorClass(null);
      writable.setExpert (false);
      writable.setHidden (true);
      propertyDescriptor_map.put (writable.getName(), writable);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " +
                          "atg.repository.RelativeDistinguishedNamePropertyDescriptor.writable:");
      t.printStackTrace ();
    }
    // featureDescriptor is read-only and visible, exposing a java.beans.FeatureDescriptor with its
    // text taken from the bundle.
    try {
      PropertyDescriptor featureDescriptor =
        new PropertyDescriptor ("featureDescriptor",
          methodReferenceFor (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
             "getFeatureDescriptor",
             null,
             "java.beans.FeatureDescriptor"),
          null);
      featureDescriptor.setBound (false);
      featureDescriptor.setConstrained (false);
      featureDescriptor.setPropertyEditorClass(null);
      featureDescriptor.setExpert (false);
      featureDescriptor.setHidden (false);
      featureDescriptor.setShortDescription
        (mResourceBundle.getString
         ("RelativeDistinguishedNamePropertyDescriptor.featureDescriptor.shortDescription"));
      propertyDescriptor_map.put (featureDescriptor.getName(), featureDescriptor);
    } catch (Throwable t) {
      System.err.println ("Error adding property descriptor " +
                          "atg.repository.RelativeDistinguishedNamePropertyDescriptor.featureDescriptor:");
      t.printStackTrace ();
    }

    //  Merge the values that our superclass BeanInfo told us.
    PropertyDescriptor[] superPropertyDescriptors =
      mergeSuperclassPropertyBeanInfos (atg.repository.RelativeDistinguishedNamePropertyDescriptor.class,
                                        this_beanInfo,
                                        propertyDescriptor_map);
    // As with methods, getPropertyDescriptors hands out this merged array rather than the map
    // built above.
    this_propertyDescriptors = superPropertyDescriptors;
  } // end of generatePropertyDescriptorData


  // the beanDescriptor property
  public BeanDescriptor getBeanDescriptor() {
    // Builds the descriptor on the first request. Afterwards the static cache is returned, even to
    // a different instance.
    if (this_beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return this_beanDescriptor;
  }

  /**
   * Replaces the shared cache for every instance. Passing null makes the next getBeanDescriptor
   * call rebuild the descriptor, superclass merge included.
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    this_beanDescriptor = pBeanDescriptor;
  }

  // the eventSetDescriptors property
  public EventSetDescriptor[] getEventSetDescriptors() {
    // Lazy build, checked against the shared static; event sets come only from the superclass
    // merge.
    if (this_eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return this_eventSetDescriptors;
  }

  /**
   * Overwrites the event-set cache for all instances; null triggers a rebuild on the next get.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    this_eventSetDescriptors = pEventSetDescriptors;
  }

  // the methodDescriptors property
  public MethodDescriptor[] getMethodDescriptors() {
    // The first call runs the whole method build, including every bundle lookup. Later calls reuse
    // the cached array until it is set to null.
    if (this_methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return this_methodDescriptors;
  }

  /**
   * Installing an array here bypasses the method build entirely for every instance, until the
   * cache is set back to null.
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    this_methodDescriptors = pMethodDescriptors;
  }

  // the propertyDescriptors property
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Builds the six property descriptors and merges them on the first call, then returns the
    // shared cached array.
    if (this_propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return this_propertyDescriptors;
  }

  /**
   * Overwrites the shared property cache; a null argument makes the next get regenerate it from
   * the declarations above.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    this_propertyDescriptors = pPropertyDescriptors;
  }

  /**
   * Static bundle shared by all instances. It stays null until _initResourceBundle runs, which
   * every generate method triggers through the shared-instance accessor before it reads any key.
   */
  static ResourceBundle mResourceBundle = null;
} // end of atg.repository.RelativeDistinguishedNamePropertyDescriptorBeanInfo class
