/*
 * Turns a validated XML descriptor into a tree of RJ configuration objects. parse builds a DOM,
 * then parseRepositoryToJava walks the root element down through repositories, item descriptors,
 * properties, queries and methods, calling the next level's parse method once for each matching
 * child element. Every object is created by a Factory, which by default is this parser itself,
 * instantiating classes reflectively through their no-argument constructors. Single values come
 * from getStringChild, which prefers a child element's trimmed text over an attribute of the same
 * name. Lists come from getChildren, which yields an empty array rather than null when nothing
 * matches. The parser has no instance fields, so one instance can parse several documents.
 */
package atg.repository.tojava;

import atg.xml.XMLFileEntityResolver;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class parses the XML config file that describes a repository.
 */

public class ConfigParser implements Factory {
  // -------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/tojava/ConfigParser.java#2 $$Change: 878943 $";

  // -------------------------------------
  // Main entries
  // -------------------------------------

  /**
   * Parse a java to repository descriptor and return a
   * RJRepositoryToJava instance.
   *
   * @param pIn the configuration file to parse
   * @return the parsed RJRepositoryToJava
   * @exception SAXException if SAX chokes
   * @exception ParserConfigurationException if the default parser is not configured correctly
   * @exception IOException if IO fails
   * @exception RepositoryToJavaException if anything else fails
   */
  public RJRepositoryToJava parse (Reader pIn)
    throws SAXException, ParserConfigurationException, IOException,
  RepositoryToJavaException
  {
    // Passing null makes the two-argument overload fall back to this parser as the factory.
    return parse (pIn, null);
  }

  // -------------------------------------

  /**
   * Parse a java to repository descriptor and return a
   * RJRepositoryToJava instance using the given factory
   * to create new objects.  If null is passed for the factory,
   * this instance is used.
   *
   * @param pIn the configuration file to parse
   * @param pFactory the factory to create new objects 
   * @return the parsed RJRepositoryToJava
   * @exception SAXException if SAX chokes
   * @exception ParserConfigurationException if the default parser is not configured correctly
   * @exception IOException if IO fails
   * @exception RepositoryToJavaException if anything else fails
   */
  public RJRepositoryToJava parse (Reader pIn, Factory pFactory)
    throws SAXException, ParserConfigurationException, IOException,
  RepositoryToJavaException
  {
    // Substituting this parser here lets every parse method below call pFactory without checking
    // for null.
    if (pFactory == null) {
      pFactory = this;
    }
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance ();
    // Validation is turned on, so the document is checked against the DTD it declares, and that
    // DTD is looked up through the entity resolver set below.
    factory.setValidating (true);
    DocumentBuilder builder = factory.newDocumentBuilder ();
    XMLFileEntityResolver entityResolver = new XMLFileEntityResolver ();
    builder.setEntityResolver (entityResolver);
    InputSource insource = new InputSource (pIn);
    // Parsing may throw SAXException or IOException before any RJ object is built, so a failure
    // here leaves nothing half-created.
    Document doc = builder.parse (insource);
    Node node = doc.getDocumentElement ();
    // The document element is taken as the root of the whole descriptor, whatever its name; only
    // its direct children are examined.
    return parseRepositoryToJava (node, pFactory);
  }

  //====================================================
  // Parse units
  //====================================================

  RJRepositoryToJava parseRepositoryToJava (Node pNode, Factory pFactory)
    throws RepositoryToJavaException
  {
    // The factory must return an object assignable to the requested class, or this cast throws
    // ClassCastException. The same holds for every newInstance cast in the parse methods below.
    RJRepositoryToJava ret = (RJRepositoryToJava)
      pFactory.newInstance (RJRepositoryToJava.class);
    ret.setInitializerClassName
      (getStringChild (pNode, "initializer-class-name"));
    // Only direct children named repository are read, in document order. A root with none yields a
    // zero-length array, not null.
    Node[] n = getChildren (pNode, "repository");
    RJRepository[] val = new RJRepository[n.length];
    for (int i = 0; i < n.length; i++) {
      val[i] = parseRepository (n[i], pFactory);
    }
    ret.setRepositories (val);
    // The factory is stored on the result, so the objects built later from this configuration can
    // be created by the same factory that built it.
    ret.setFactory (pFactory);
    return ret;
  }

  // -------------------------------------

  protected RJRepository parseRepository (Node pNode, Factory pFactory)
    throws RepositoryToJavaException
  {
    // Each single-valued setting below is null when neither a child element nor an attribute of
    // that name exists. Boolean settings are false in that case.
    RJRepository ret = (RJRepository) pFactory.newInstance (RJRepository.class);
    ret.setName (getStringChild (pNode, "name"));
    ret.setVersionedRepositoryName (getStringChild (pNode, "versioned-repository-name"));
    ret.setPackageName (getStringChild (pNode, "package-name"));
    ret.setHomeFactoryName (getStringChild (pNode, "home-factory-name"));
    ret.setHomeFactoryImplementsInterfaces (getStringChildren (pNode, "home-factory-implements-interface"));
    ret.setRepositoryHomesName (getStringChild (pNode, "repository-homes-name"));
    ret.setBeanHomesName (getStringChild (pNode, "bean-homes-name"));
    ret.setVersionedRepositoryHomesName (getStringChild (pNode, "versioned-repository-homes-name"));
    ret.setResourceBundle (getStringChild (pNode, "resource-bundle"));
    ret.setExternal (getBooleanChild (pNode, "external"));
    Node[] n = getChildren (pNode, "item-descriptor");
    // This array comes from the supplied factory rather than a plain new. Each parsed item
    // descriptor stored in it must be an instance of the array's runtime component type.
    RJItemDescriptor[] val = (RJItemDescriptor[])pFactory.newArrayInstance (RJItemDescriptor.class, n.length);
    for (int i = 0; i < n.length; i++) {
      val[i] = parseItemDescriptor (n[i], pFactory);
    }
    ret.setItemDescriptors (val);
    // Exclusions are plain names: the text of every exclude-item-descriptor element, trimmed, in
    // document order.
    ret.setExcludeItemDescriptors (getStringChildren (pNode, "exclude-item-descriptor"));
    ret.setUseDefaultValuesForBeanProperties (getBooleanChild (pNode, "use-default-values-for-bean-properties"));
    return ret;
  }

  // -------------------------------------

  protected RJItemDescriptor parseItemDescriptor (Node pNode, Factory pFactory)
    throws RepositoryToJavaException
  {
    // The item descriptor is filled in a fixed order: scalar settings first, then properties,
    // exclusions, queries, object methods and home methods. The order matters only when a
    // factory's objects react to setter order.
    RJItemDescriptor ret = (RJItemDescriptor) pFactory.newInstance
      (RJItemDescriptor.class);
    ret.setItemDescriptorName (getStringChild (pNode, "name"));
    ret.setObjectInterfaceName (getStringChild (pNode, "object-interface-name"));
    ret.setHomeInterfaceName (getStringChild (pNode, "home-interface-name"));
    ret.setObjectMethodsClass (getStringChild (pNode, "object-methods-class"));
    ret.setVersionedObjectMethodsClass (getStringChild (pNode, "versioned-object-methods-class"));
    ret.setHomeMethodsClass (getStringChild (pNode, "home-methods-class"));
    ret.setVersionedHomeMethodsClass (getStringChild (pNode, "versioned-home-methods-class"));
    ret.setObjectImplementsInterfaces (getStringChildren (pNode, "object-implements-interface"));
    ret.setHomeImplementsInterfaces (getStringChildren (pNode, "home-implements-interface"));
    ret.setCreateIsNonPublic (getBooleanChild (pNode, "create-is-non-public"));
    ret.setCreateReturnType (getStringChild (pNode, "create-return-type"));
    ret.setFindReturnType (getStringChild (pNode, "find-return-type"));
    ret.setGetterSetterType (getStringChild (pNode, "getter-setter-type"));
    ret.setCopyReadOnlyMembersToBean (getBooleanChild (pNode, "copy-read-only-to-bean"));
    ret.setTransformChangeAwareCollections (getBooleanChild (pNode, "transform-change-aware-collections"));
    ret.setCopyToParamType (getStringChild (pNode, "copyto-param-type"));
    ret.setHomeGetReturnType (getStringChild (pNode, "home-get-return-type"));
    Node[] n = getChildren (pNode, "property");
    // This array is created by this parser's own newArrayInstance, so its component type is the
    // runtime class of an object this parser instantiates. The same applies to the query,
    // object-method and home-method arrays below.
    RJProperty[] val = (RJProperty[])newArrayInstance (RJProperty.class, n.length);
    for (int i = 0; i < n.length; i++) {
      val[i] = parseProperty (n[i], pFactory);
    }
    ret.setProperties (val);
    ret.setExcludeProperties (getStringChildren (pNode, "exclude-property"));
    Node[] n1 = getChildren (pNode, "query");
    RJQuery[] val1 = (RJQuery[])newArrayInstance (RJQuery.class, n1.length);
    for (int i = 0; i < n1.length; i++) {
      val1[i] = parseQuery (n1[i], pFactory);
    }
    ret.setQueries (val1);
    Node[] n2 = getChildren (pNode, "object-method");
    RJObjectMethod[] val2 = (RJObjectMethod[])newArrayInstance (RJObjectMethod.class, n2.length);
    for (int i = 0; i < n2.length; i++) {
      val2[i] = parseObjectMethod (n2[i], pFactory);
    }
    ret.setObjectMethods (val2);
    Node[] n3 = getChildren (pNode, "home-method");
    RJHomeMethod[] val3 = (RJHomeMethod[])newArrayInstance (RJHomeMethod.class, n3.length);
    for (int i = 0; i < n3.length; i++) {
      val3[i] = parseHomeMethod (n3[i], pFactory);
    }
    ret.setHomeMethods (val3);
    return ret;
  }

  // -------------------------------------

  protected RJProperty parseProperty (Node pNode, Factory pFactory)
    throws RepositoryToJavaException
  {
    RJProperty ret = (RJProperty) pFactory.newInstance (RJProperty.class);
    // The repository-side name is read from the name element, and the Java-side name from
    // java-property-name. Either may be null if absent.
    ret.setRepositoryName (getStringChild (pNode, "name"));
    ret.setJavaName (getStringChild (pNode, "java-property-name"));
    ret.setUseObjectPrimitive
      (getBooleanChild (pNode, "use-object-primitive"));
    ret.setUseUnderlyingType
      (getBooleanChild (pNode, "use-underlying-type"));
    ret.setIgnoreEnumeration
      (getBooleanChild (pNode, "ignore-enumeration"));
    // This is read as a string independently of ignore-enumeration. No check ties the two settings
    // together.
    ret.setEnumerationValueClass (getStringChild (pNode, "enumeration-value-class"));
    ret.setNonPublic
      (getBooleanChild (pNode, "non-public"));
    return ret;
  }

  // -------------------------------------

  RJQuery parseQuery (Node pNode, Factory pFactory)
    throws RepositoryToJavaException
  {
    // Queries are built from name and description fields first, then their arguments, then the RQL
    // text and flags.
    RJQuery ret = (RJQuery) pFactory.newInstance (RJQuery.class);
    ret.setName (getStringChild (pNode, "name"));
    ret.setDescription (getStringChild (pNode, "description"));
    ret.setDescriptionResource (getStringChild (pNode, "description-resource"));
    ret.setResourceBundle (getStringChild (pNode, "resource-bundle"));
    Node[] n = getChildren (pNode, "query-arg");
    // Query arguments go into a plain array sized to the number of query-arg children. With no
    // arguments it is empty, not null.
    RJQueryArg[] val = new RJQueryArg[n.length];
    for (int i = 0; i < n.length; i++) {
      val[i] = parseQueryArg (n[i], pFactory);
    }
    ret.setQueryArgs (val);
    ret.setRql (getStringChild (pNode, "rql"));
    String expectOneStr = getStringChild (pNode, "expect-one");
    // Unlike getBooleanChild, Boolean.valueOf ignores case. For example, "TRUE" gives true here,
    // while getBooleanChild would give false. A missing value gives false.
    boolean expectOne = (expectOneStr == null) ? false : (Boolean.valueOf
        (expectOneStr).booleanValue ());
    ret.setExpectOne (expectOne);
    String findCountStr = getStringChild (pNode, "find-count");
    // find-count follows the same rule as expect-one: absent means false, and any case of "true"
    // means true.
    boolean findCount = (findCountStr == null) ? false : (Boolean.valueOf
        (findCountStr).booleanValue ());
    ret.setFindCount (findCount);
    ret.setNonPublic
      (getBooleanChild (pNode, "non-public"));
    return ret;
  }

  // -------------------------------------

  RJQueryArg parseQueryArg (Node pNode, Factory pFactory)
    throws RepositoryToJavaException
  {
    // A query argument is described only by strings. Its arg-class, repository-name and
    // item-descriptor-name are stored as read, with no check that they name anything.
    RJQueryArg ret = (RJQueryArg) pFactory.newInstance (RJQueryArg.class);
    ret.setName (getStringChild (pNode, "name"));
    ret.setDescription (getStringChild (pNode, "description"));
    ret.setDescriptionResource (getStringChild (pNode, "description-resource"));
    ret.setResourceBundle (getStringChild (pNode, "resource-bundle"));
    ret.setArgClass (getStringChild (pNode, "arg-class"));
    ret.setRepositoryName (getStringChild (pNode, "repository-name"));
    ret.setItemDescriptorName
      (getStringChild (pNode, "item-descriptor-name"));
    return ret;
  }

  // -------------------------------------

  RJObjectMethod parseObjectMethod (Node pNode, Factory pFactory)
    throws RepositoryToJavaException
  {
    // Object methods and home methods read the same child elements. They differ only in how their
    // arrays are allocated.
    RJObjectMethod ret = (RJObjectMethod) pFactory.newInstance
      (RJObjectMethod.class);
    ret.setName (getStringChild (pNode, "name"));
    ret.setDescription (getStringChild (pNode, "description"));
    ret.setDescriptionResource (getStringChild (pNode, "description-resource"));
    ret.setResourceBundle (getStringChild (pNode, "resource-bundle"));
    Node[] n = getChildren (pNode, "input");
    RJInput[] val = new RJInput[n.length];
    for (int i = 0; i < n.length; i++) {
      val[i] = parseInput (n[i], pFactory);
    }
    ret.setInputs (val);
    Node[] n1 = getChildren (pNode, "implicit-input");
    RJImplicitInput[] val1 = new RJImplicitInput[n1.length];
    for (int i = 0; i < n1.length; i++) {
      val1[i] = parseImplicitInput (n1[i], pFactory);
    }
    ret.setImplicitInputs (val1);
    // Output is optional and getChild takes only the first output element. When none exists,
    // setOutput is never called, so the object keeps whatever output its constructor gave it.
    Node n2 = getChild (pNode, "output");
    if (n2 != null) {
      ret.setOutput (parseOutput (n2, pFactory));
    }
    Node[] n3 = getChildren (pNode, "exception");
    RJException[] val2 = new RJException[n3.length];
    for (int i = 0; i < n3.length; i++) {
      val2[i] = parseException (n3[i], pFactory);
    }
    ret.setExceptions (val2);
    return ret;
  }

  // -------------------------------------

  RJHomeMethod parseHomeMethod (Node pNode, Factory pFactory)
    throws RepositoryToJavaException
  {
    // Home methods follow the same steps as object methods, but take their arrays from
    // newArrayInstance.
    RJHomeMethod ret = (RJHomeMethod) pFactory.newInstance (RJHomeMethod.class);
    ret.setName (getStringChild (pNode, "name"));
    ret.setDescription (getStringChild (pNode, "description"));
    ret.setDescriptionResource (getStringChild (pNode, "description-resource"));
    ret.setResourceBundle (getStringChild (pNode, "resource-bundle"));
    Node[] n = getChildren (pNode, "input");
    RJInput[] val = (RJInput[])newArrayInstance (RJInput.class, n.length);
    for (int i = 0; i < n.length; i++) {
      val[i] = parseInput (n[i], pFactory);
    }
    ret.setInputs (val);
    Node[] n1 = getChildren (pNode, "implicit-input");
    RJImplicitInput[] val1 = (RJImplicitInput[])newArrayInstance
      (RJImplicitInput.class, n1.length);
    for (int i = 0; i < n1.length; i++) {
      val1[i] = parseImplicitInput (n1[i], pFactory);
    }
    ret.setImplicitInputs (val1);
    Node n2 = getChild (pNode, "output");
    if (n2 != null) {
      ret.setOutput (parseOutput (n2, pFactory));
    }
    Node[] n3 = getChildren (pNode, "exception");
    RJException[] val2 = (RJException[])newArrayInstance (RJException.class, n3.length);
    for (int i = 0; i < n3.length; i++) {
      val2[i] = parseException (n3[i], pFactory);
    }
    ret.setExceptions (val2);
    return ret;
  }

  // -------------------------------------

  RJInput parseInput (Node pNode, Factory pFactory) 
    throws RepositoryToJavaException
  {
    // The name, type and description strings are copied as found. A missing type is passed on as
    // null.
    RJInput ret = (RJInput) pFactory.newInstance (RJInput.class);
    ret.setName (getStringChild (pNode, "name"));
    ret.setType (getStringChild (pNode, "type"));
    ret.setDescription (getStringChild (pNode, "description"));
    ret.setDescriptionResource (getStringChild (pNode, "description-resource"));
    ret.setResourceBundle (getStringChild (pNode, "resource-bundle"));
    return ret;
  }

  // -------------------------------------

  RJImplicitInput parseImplicitInput (Node pNode, Factory pFactory)
    throws RepositoryToJavaException
  {
    RJImplicitInput ret = (RJImplicitInput) pFactory.newInstance
      (RJImplicitInput.class);
    ret.setName (getStringChild (pNode, "name"));
    ret.setType (getStringChild (pNode, "type"));
    ret.setDescription (getStringChild (pNode, "description"));
    ret.setDescriptionResource (getStringChild (pNode, "description-resource"));
    ret.setResourceBundle (getStringChild (pNode, "resource-bundle"));
    // The JNDI name is stored as read. Any lookup or resolution happens elsewhere.
    ret.setJndiName (getStringChild (pNode, "jndi-name"));
    // Resolving on every call is the default; only an explicit non-true value turns it off
    String resolve = getStringChild (pNode, "resolve-every-call");
    // Worked cases: absent, "", "  ", "true" or " TRUE " set true. "false", "no" or "0" set false.
    // The trim makes surrounding spaces in an attribute value harmless.
    if ((resolve != null)
      && (resolve.trim ().length () != 0)
      && (! (resolve.trim ().equalsIgnoreCase (Boolean.TRUE.toString ()))))
    {
      ret.setResolveEveryCall (false);
    }
    else {
      ret.setResolveEveryCall (true);
    }
    return ret;
  }

  // -------------------------------------

  RJOutput parseOutput (Node pNode, Factory pFactory)
    throws RepositoryToJavaException
  {
    // An output has a type but no name, unlike inputs.
    RJOutput ret = (RJOutput) pFactory.newInstance (RJOutput.class);
    ret.setType (getStringChild (pNode, "type"));
    ret.setDescription (getStringChild (pNode, "description"));
    ret.setDescriptionResource (getStringChild (pNode, "description-resource"));
    ret.setResourceBundle (getStringChild (pNode, "resource-bundle"));
    return ret;
  }

  // -------------------------------------

  RJException parseException (Node pNode, Factory pFactory)
    throws RepositoryToJavaException
  {
    // An exception entry has the same shape as an output: a type plus description fields.
    RJException ret = (RJException) pFactory.newInstance (RJException.class);
    ret.setType (getStringChild (pNode, "type"));
    ret.setDescription (getStringChild (pNode, "description"));
    ret.setDescriptionResource (getStringChild (pNode, "description-resource"));
    ret.setResourceBundle (getStringChild (pNode, "resource-bundle"));
    return ret;
  }

  // -------------------------------------
  // DOM parse utilities
  // -------------------------------------

  // Get the text of the first child with the given name,
  // falling back to the attribute of that name
  protected static String getStringChild (Node pNode, String pName)
  {
    // A child element wins even if an attribute of the same name exists. Element text is trimmed,
    // but attribute text is returned untrimmed. For example, the attribute name=" Foo " yields "
    // Foo ", while the element <name> Foo </name> yields "Foo".
    Node n = getChild (pNode, pName);
    if (n != null) {
      // An empty element such as <name/> gives "", not null, so it is not treated as missing.
      return getStringValue (n).trim ();
    }
    return getAttributeValue (pNode, pName);
  }

  // -------------------------------------

  // Get attribute value
  static String getAttributeValue (Node pNode, String pName)
  {
    // Every node passed here is an element, which has an attribute map. The lookup returns null
    // when the attribute is absent.
    NamedNodeMap attributes = pNode.getAttributes ();
    return ((attributes.getNamedItem (pName) == null) ? null :
      attributes.getNamedItem (pName).getNodeValue ());
  }

  // -------------------------------------

  /*
   * Get a boolean value.
   * Null is false
   */
  static boolean getBooleanChild (Node pNode, String pName)
  {
    // Only the exact string "true" counts. "True", "yes" or an attribute " true" with spaces all
    // give false, and so does a missing value.
    return "true".equals (getStringChild (pNode, pName));
  }

  // -------------------------------------

  /*
   * Get all text children that match the given
   * name, only interested in contents of children
   */
  static String[] getStringChildren (Node pNode, String pName)
  {
    // Attributes are not consulted here, so list values must be written as repeated child
    // elements.
    Node[] n = getChildren (pNode, pName);
    String[] ret = new String[n.length];
    for (int i = 0; i < n.length; i++) {
      // Each entry is the trimmed direct text of one element. An empty element contributes "" at
      // its position rather than being skipped.
      ret[i] = getStringValue (n[i]).trim ();
    }
    return ret;
  }

  // -------------------------------------

  // Get the first child
  static Node getChild (Node pNode, String pName)
  {
    // Only direct children are searched, not descendants. Text, comment and other non-element
    // nodes are skipped by the type check.
    NodeList childrenL = pNode.getChildNodes ();
    if (childrenL != null) {
      for (int i = 0; i < childrenL.getLength (); i++) {
        Node childNode = childrenL.item (i);
        if ((childNode.getNodeType () == Node.ELEMENT_NODE) &&
          (pName.equals (childNode.getNodeName ())))
        {
          // Returning at the first match means that later duplicates of a single-valued element
          // are ignored.
          return childNode;
        }
      }
    }
    return null;
  }

  // -------------------------------------

  // Get some children
  static Node[] getChildren (Node pNode, String pName)
  {
    // The same matching rule as getChild is used, but every match is collected in document order.
    List al = new ArrayList ();
    NodeList childrenL = pNode.getChildNodes ();
    if (childrenL != null) {
      for (int i = 0; i < childrenL.getLength (); i++) {
        Node childNode = childrenL.item (i);
        if ((childNode.getNodeType () == Node.ELEMENT_NODE) &&
          (pName.equals (childNode.getNodeName ())))
        {
          al.add (childNode);
        }
      }
    }
    // Converting the list with a typed array gives Node[], so callers never receive null, only a
    // possibly empty array.
    return (Node[])al.toArray (new Node[al.size ()]);
  }

  // -------------------------------------

  /*
   * Get the text children of this node.  Ignore the element children
   */
  public static String getStringValue (Node pNode)
  {
    // Only text and CDATA children directly under the node are joined. Text inside nested elements
    // is dropped, so <a>x<b>y</b>z</a> gives "xz". An element with no text gives "".
    StringBuffer buf = new StringBuffer ();
    NodeList childrenL = pNode.getChildNodes ();
    if (childrenL != null) {
      for (int i = 0; i < childrenL.getLength (); i++) {
        Node childNode = childrenL.item (i);
        // CDATA is included so that values such as RQL can hold characters like < without
        // escaping.
        if ((childNode.getNodeType () == Node.TEXT_NODE) ||
          (childNode.getNodeType () == Node.CDATA_SECTION_NODE))
        {
          buf.append (childNode.getNodeValue ());
        }
      }
    }
    return buf.toString ();
  }

  // -------------------------------------
  // Command line interface for testing
  // -------------------------------------

  /**
   * Parse the java to repository configuration argument and
   * open the given output file.
   *
   * @param pArgs the command-line args
   * @exception IOException if IO fails
   * @exception SAXException if SAX chokes
   * @exception ParserConfigurationException if the default parser is not configured correctly
   * @exception RepositoryToJavaException if anything else fails
   */
  public static void main (String[] pArgs)
    throws IOException, SAXException, ParserConfigurationException,
  RepositoryToJavaException
  {
    ConfigParser parser = new ConfigParser ();
    // The first argument is the descriptor path and the second the output path. A missing argument
    // throws ArrayIndexOutOfBoundsException before or after parsing, respectively.
    String fname = pArgs[0];
    FileReader in = null;
    try {
      in = new FileReader (fname);
      // The parsed result is not kept. This step only proves the descriptor parses and validates.
      parser.parse (in, parser);
      String outname = pArgs[1];
      OutputStream out = null;
      try {
        // The output file is opened only after a successful parse, so a parse failure leaves any
        // existing file untouched. Opening creates or truncates it.
        out = new FileOutputStream (outname);
        new PrintStream (out);

      } finally {
        // The inner finally closes the output before the outer one closes the input, even when
        // writing setup throws.
        if (out != null) out.close ();
      }

    } finally {
      if (in != null) in.close ();
    }
  }

  //-------------------------------------
  // Implementation of Factory interface
  //-------------------------------------

  /**
   * Create a new instance of this class
   *
   * @param pClass the class to create
   * @return a new instance of that class
   * @exception RepositoryToJavaException if something goes horribly wrong
   */
  @Override
    public Object newInstance (Class pClass)
    throws RepositoryToJavaException
  {
    // The class needs an accessible no-argument constructor. InstantiationException (for example,
    // on an interface or abstract class) and IllegalAccessException are both wrapped as
    // RepositoryToJavaException.
    try {
      return pClass.newInstance ();
    }
    catch (InstantiationException ex) {
      throw new RepositoryToJavaException (ex);
    }
    catch (IllegalAccessException ex) {
      throw new RepositoryToJavaException (ex);
    }
  }

  // -------------------------------------

  /**
   * Create a new array instance of this class
   *
   * @param pClass the class of the array elements to create
   * @param pLength the length of the array
   * @return a new array instance empty array, 
   *         of the appropriate class and length
   * @exception RepositoryToJavaException if something goes horribly wrong
   */
  @Override
    public Object[] newArrayInstance (Class pClass, int pLength)
    throws RepositoryToJavaException
  {
    // The component type is taken from a freshly created instance, so it is the runtime class that
    // newInstance produces. For RJProperty.class and pLength 3, the result is an RJProperty array
    // of three nulls.
    return (Object[]) Array.newInstance
      (newInstance (pClass).getClass (), pLength);
  }

}
