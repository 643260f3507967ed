/*
 * Builds a W3C XML Schema DOM tree from dynamic bean metadata. appendRootSchema creates the
 * xsd:schema root with one top-level element and a named complexType for the root bean, then hands
 * that type's xsd:all container to traverseBeanInfo to fill. The other append methods each add one
 * xsd:element for a property to a given container, choosing between plain typed elements, string
 * enumerations, and collection wrappers for lists, maps and sets. Complex property and component
 * types become further top-level complexTypes, generated once per bean display name through
 * mComplexNodeMap and appended to the root held in mSchemaRoot, so appendRootSchema has to run
 * before any method that creates a complexType.
 */
package atg.xml.schema;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;

import java.beans.IntrospectionException;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Schema generator that generates an XML Schema document. This uses the W3C XML Schema namespace,
 * "http://www.w3.org/2001/XMLSchema".
 *
 */
public class XmlSchemaGenerator extends SchemaGeneratorImpl
  implements XmlSchemaConstants
{
  /** Class version string **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/schema/XmlSchemaGenerator.java#2 $$Change: 878943 $";

  /** Map used to track nodes that have already been created for complex types **/
  Map mComplexNodeMap;

  /** Node used to track the <schema> node **/
  Node mSchemaRoot;

  /**
   * Create a new XmlSchemaGenerator instance.
   */
  public XmlSchemaGenerator()
  {
    super();
    // Maps a bean display name to the xsd:all node of its generated complexType; entries live as
    // long as this instance, so a display name seen once is not generated again, even under a
    // later root.
    mComplexNodeMap = new HashMap();
    // Stays null until appendRootSchema runs; createClassNode appends to it, so creating a
    // complexType earlier throws a NullPointerException.
    mSchemaRoot = null;
  }

  /*--------------------------------------------------------------------------
   * SchemaGenerator implementation
   *--------------------------------------------------------------------------*/

  /**
   * @see atg.xml.schema.SchemaGenerator#getDescription()
   */
  public String getDescription()
  {
    return "Dynamo W3C XML Schema Generator";
  }

  /**
   * @see atg.xml.schema.SchemaGenerator#appendRootSchema(Document,DynamicBeanInfo,String)
   */
  public void appendRootSchema(Document pDocument,
                               DynamicBeanInfo pBeanInfo,
                               String pTag)
  {
    // The root declares the xsd prefix and a prefix named after pTag, bound to a namespace ending
    // in pTag that also serves as the targetNamespace, so the root element and its types live in a
    // namespace per tag.
    Node root = pDocument.createElement("xsd:schema");
    ((Element)root).setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
    ((Element)root).setAttribute("xmlns:" + pTag, "http://www.atg.com/namespaces/eai/" + pTag);
    ((Element)root).setAttribute("targetNamespace", "http://www.atg.com/namespaces/eai/" + pTag);
    ((Element)root).setAttribute("elementFormDefault", "unqualified");
    ((Element)root).setAttribute("attributeFormDefault", "unqualified");

    // The bean's display name doubles as the name of the top-level complexType and as the type of
    // the root element, which is what ties the two together.
    String type = pBeanInfo.getBeanDescriptor().getDisplayName();
    debug("APPENDING root schema with type " + type);
    
    Node element = pDocument.createElement("xsd:element");
    ((Element)element).setAttribute("name", pTag);
    ((Element)element).setAttribute("type", type);

    root.appendChild(element);

    // Must be set before createClassNode runs, because that method appends the new complexType to
    // this node.
    mSchemaRoot = root;

    Node classNode = createClassNode(pDocument, type);

    // Registering before traversal means that a nested reference to the same display name, handled
    // by appendComplexSchema or a collection method during the traversal, finds the entry and
    // reuses it instead of generating the type again.
    mComplexNodeMap.put(type, classNode);

    traverseBeanInfo(pDocument, classNode, pBeanInfo);

    // The finished tree is attached to the document only after traversal; complexTypes created
    // meanwhile were already added under root as siblings following the root element.
    pDocument.appendChild(root);
  }

  /**
   * @see atg.xml.schema.SchemaGenerator#appendComplexSchema(Document,Node,DynamicPropertyDescriptor,DynamicBeanInfo)
   */
  public void appendComplexSchema(Document pDocument,
                                  Node pRoot,
                                  DynamicPropertyDescriptor pDesc,
                                  DynamicBeanInfo pPropertyInfo)
  {
    // The element's type refers to the complexType by the component bean's display name, not by
    // its Java class.
    String propType = pPropertyInfo.getBeanDescriptor().getDisplayName();
    String propName = pDesc.getName();
      
    debug("APPENDING complex schema " + propType);
    Node element = pDocument.createElement("xsd:element");
    ((Element)element).setAttribute("name", propName);
    ((Element)element).setAttribute("type", propType);
    pRoot.appendChild(element);

    // The element is appended even when the type already exists; only the complexType definition
    // is shared, so two properties of the same bean type yield two elements and one complexType.
    if(mComplexNodeMap.containsKey(propType)) {
      debug("...found previously generated node for " + propType);
    } else {
      // createClassNode appends the new complexType to the schema root rather than to pRoot, so
      // nested bean types become top-level named types.
      Node classNode = createClassNode(pDocument, propType);
      mComplexNodeMap.put(propType, classNode);
      traverseBeanInfo(pDocument, classNode, pPropertyInfo);
    }
  }

  /**
   * @see atg.xml.schema.SchemaGenerator#appendAttributeSchema(Document,Node,DynamicPropertyDescriptor)
   */
  public void appendAttributeSchema(Document pDocument,
                                    Node pClassNode,
                                    DynamicPropertyDescriptor pDesc)
  {
    // Java types with no mapping in determineTypeString, including a null type, are declared as
    // xsd:anyType.
    String propType = determineTypeString(pDesc.getPropertyType());
    String propName = pDesc.getName();
    pDesc.isWritable();
    boolean required = pDesc.isRequired();
   
    debug("APPENDING attribute " + propName + " with type " + propType);
    // Properties are declared as child elements of the type's xsd:all, so each may occur at most
    // once per instance.
    Node attrib = pDocument.createElement("xsd:element");
    ((Element)attrib).setAttribute("name", propName);
    ((Element)attrib).setAttribute("type", propType);
    // minOccurs is 1 for required properties and 0 otherwise.
    if(required)
      ((Element)attrib).setAttribute("minOccurs", "1");
    else
      ((Element)attrib).setAttribute("minOccurs", "0");
    pClassNode.appendChild(attrib);
  }

  /**
   * @see atg.xml.schema.SchemaGenerator#appendEnumerationSchema(Document,Node,DynamicPropertyDescriptor,String[])
   */
  public void appendEnumerationSchema(Document pDocument,
                                      Node pClassNode,
                                      DynamicPropertyDescriptor pDesc,
                                      String[] pTags)
  {
    String propType = determineTypeString(pDesc.getPropertyType());
    String propName = pDesc.getName();
    pDesc.isWritable();
    boolean required = pDesc.isRequired();
   
    debug("APPENDING attribute " + propName + " with type " + propType);
    // The element carries an anonymous simpleType rather than a type attribute, so its allowed
    // values come only from pTags.
    Element attrib = pDocument.createElement("xsd:element");
    attrib.setAttribute("name", propName);
    Element simpleType = pDocument.createElement("xsd:simpleType");
    Element restriction = pDocument.createElement("xsd:restriction");
    restriction.setAttribute("base", "xsd:string");

    // Each tag becomes one enumeration facet in array order; for pTags {"RED","BLUE"} the element
    // accepts exactly those two strings. An empty array yields a restriction with no facets, and a
    // null array throws a NullPointerException here.
    for(int i=0; i<pTags.length; i++) {
      Element enumVal = pDocument.createElement("xsd:enumeration");
      enumVal.setAttribute("value", pTags[i]);
      restriction.appendChild(enumVal);
    }
    simpleType.appendChild(restriction);
    attrib.appendChild(simpleType);

    if(required)
      attrib.setAttribute("minOccurs", "1");
    else
      attrib.setAttribute("minOccurs", "0");

    pClassNode.appendChild(attrib);
  }

  /**
   * @see atg.xml.schema.SchemaGenerator#appendListSchema(Document,Node,DynamicPropertyDescriptor)
   */
  public void appendListSchema(Document pDocument,
                               Node pClassNode,
                               DynamicPropertyDescriptor pDesc)
  {
    String propName = pDesc.getName();
    Class componentType = pDesc.getComponentPropertyType();
    boolean writeable = pDesc.isWritable();
    boolean required = pDesc.isRequired();

    // Each list entry carries an integer index attribute; the array goes to
    // appendCollectionSchema, which places this node inside the entry's extension.
    Node keyElem = pDocument.createElement("xsd:attribute");
    ((Element)keyElem).setAttribute("name", "index");
    ((Element)keyElem).setAttribute("type", "xsd:integer");
    Node[] nodes = new Node[1];
    nodes[0] = keyElem;

    // isSimpleType comes from the superclass; a non-simple component is described by its bean info
    // and referenced by display name.
    if(!isSimpleType(componentType)) {
      try {
        // If this throws IntrospectionException, nothing is appended for the property and the
        // exception only reaches debug.
        DynamicBeanInfo elementInfo = pDesc.getComponentPropertyBeanInfo();
        // With no component bean info the element falls back to the built-in xsd:anyType, and no
        // complexType is generated for it below.
        String elementType = "xsd:anyType";
        if(elementInfo != null) {
          elementType = elementInfo.getBeanDescriptor().getDisplayName();
        }

        // Passing pSimple false selects complexContent, so the index attribute extends the complex
        // element type.
        appendCollectionSchema(pDocument,
                               pClassNode,
                               propName,
                               elementType,
                               "list",
                               writeable,
                               required,
                               false,
                               nodes);
      
        // The collection element is appended before the component complexType is generated, and a
        // null bean info generates no complexType because xsd:anyType is built in.
        if(elementInfo != null && !mComplexNodeMap.containsKey(elementType)) {
          Node classNode = createClassNode(pDocument, elementType);
          mComplexNodeMap.put(elementType, classNode);
          traverseBeanInfo(pDocument, classNode, elementInfo);
        } else {
          debug("...found previously generated node for " + elementType);
        }
      } catch (IntrospectionException ie) {
        debug(ie);
      }
    } else {
      // Simple components map through determineTypeString; pSimple true selects simpleContent, so
      // a list of int yields entries extending xsd:integer with the index attribute.
      String elementType = determineTypeString(componentType);
      appendCollectionSchema(pDocument,
                             pClassNode,
                             propName,
                             elementType,
                             "list",
                             writeable,
                             required,
                             true,
                             nodes);
    }
  }

  /**
   * @see atg.xml.schema.SchemaGenerator#appendMapSchema(Document,Node,DynamicPropertyDescriptor)
   */
  public void appendMapSchema(Document pDocument,
                              Node pClassNode,
                              DynamicPropertyDescriptor pDesc)
  {
    String propName = pDesc.getName();
    Class componentType = pDesc.getComponentPropertyType();
    boolean writeable = pDesc.isWritable();
    boolean required = pDesc.isRequired();

    // Map entries carry a string key attribute instead of an index; apart from that this follows
    // appendListSchema step for step.
    Node keyElem = pDocument.createElement("xsd:attribute");
    ((Element)keyElem).setAttribute("name", "key");
    ((Element)keyElem).setAttribute("type", "xsd:string");
    Node[] nodes = new Node[1];
    nodes[0] = keyElem;

    if(!isSimpleType(componentType)) {
      try {
        DynamicBeanInfo elementInfo = pDesc.getComponentPropertyBeanInfo();
        String elementType = "xsd:anyType";
        if(elementInfo != null) {
          elementType = elementInfo.getBeanDescriptor().getDisplayName();
        }
        appendCollectionSchema(pDocument,
                               pClassNode,
                               propName,
                               elementType,
                               "map",
                               writeable,
                               required,
                               false,
                               nodes);

        // Same once-per-display-name generation as for lists, keyed by the component's display
        // name.
        if(elementInfo != null && !mComplexNodeMap.containsKey(elementType)) {
          Node classNode = createClassNode(pDocument, elementType);
          mComplexNodeMap.put(elementType, classNode);
          traverseBeanInfo(pDocument, classNode, elementInfo);
        } else {
          debug("...found previously generated node for " + elementType);
        }
      } catch (IntrospectionException ie) {
        debug(ie);
      }
    } else {
      String elementType = determineTypeString(componentType);
      appendCollectionSchema(pDocument,
                             pClassNode,
                             propName,
                             elementType,
                             "map",
                             writeable,
                             required,
                             true,
                             nodes);
    }
  }

  /**
   * @see atg.xml.schema.SchemaGenerator#appendSetSchema(Document,Node,DynamicPropertyDescriptor)
   */
  public void appendSetSchema(Document pDocument,
                              Node pClassNode,
                              DynamicPropertyDescriptor pDesc)
  {
    String propName = pDesc.getName();
    Class componentType = pDesc.getComponentPropertyType();
    boolean writeable = pDesc.isWritable();
    boolean required = pDesc.isRequired();

    // Sets pass null extra nodes, so each entry simply references the element type with no index
    // or key attribute.
    if(!isSimpleType(componentType)) {
      try {
        DynamicBeanInfo elementInfo = pDesc.getComponentPropertyBeanInfo();
        String elementType = "xsd:anyType";
        if(elementInfo != null) {
          elementType = elementInfo.getBeanDescriptor().getDisplayName();
        }

        appendCollectionSchema(pDocument,
                               pClassNode,
                               propName,
                               elementType,
                               "set",
                               writeable,
                               required,
                               false,
                               null);
      
        // Same once-per-display-name generation as for lists and maps.
        if(elementInfo != null && !mComplexNodeMap.containsKey(elementType)) {
        
          Node classNode = createClassNode(pDocument, elementType);
          mComplexNodeMap.put(elementType, classNode);
          traverseBeanInfo(pDocument, classNode, elementInfo);
        } else {
          debug("...found previously generated node for " + elementType);
        }
      } catch (IntrospectionException ie) {
        debug(ie);
      }
    } else {
      String elementType = determineTypeString(componentType);
      appendCollectionSchema(pDocument,
                             pClassNode,
                             propName,
                             elementType,
                             "set",
                             writeable,
                             required,
                             true,
                             null);
    }
  }

  /**
   * Generates the representation of a collection property: an element with an anonymous
   * complexType carrying fixed collection-type and element-type attributes and a sequence
   * of element entries with maxOccurs="unbounded". When extra nodes are given, each entry
   * extends the element type with those nodes.
   *
   */
  protected void appendCollectionSchema(Document pDocument,
                                        Node pClassNode,
                                        String pPropName,
                                        String pElementType,
                                        String pCollectionType,
                                        boolean pWriteable,
                                        boolean pRequired,
                                        boolean pSimple,
                                        Node[] pExtraNodes)
  {
    debug("APPENDING collection attribute " + pPropName +
          " of type " + pCollectionType + " with element type " +
          pElementType);
    Element collectionNode = pDocument.createElement("xsd:element");
    collectionNode.setAttribute("name", pPropName);
    Element complexNode = pDocument.createElement("xsd:complexType");
    Element seqNode = pDocument.createElement("xsd:sequence");
    
    Element elementNode = pDocument.createElement("xsd:element");
   
    Element collectionAttr = pDocument.createElement("xsd:attribute");
    collectionAttr.setAttribute("name", "collection-type");
    collectionAttr.setAttribute("type", "xsd:string");
    collectionAttr.setAttribute("fixed", pCollectionType);
   
    Element elementAttr = pDocument.createElement("xsd:attribute");
    elementAttr.setAttribute("name", "element-type");
    elementAttr.setAttribute("type", "xsd:string");
    elementAttr.setAttribute("fixed", pElementType);

    // Entry names derive from the property name; for a property "items" each entry element is
    // named items_element.
    String elementName = pPropName + '_' + "element";

    // With extra nodes the entry gets an anonymous complexType extending pElementType; pSimple has
    // to match the base, because in XML Schema simpleContent extends a simple type and
    // complexContent a complex one.
    if(pExtraNodes != null && pExtraNodes.length > 0) {
      elementNode.setAttribute("name", elementName);
      Element elementTypeNode = pDocument.createElement("xsd:complexType");
      Element elementContentNode = pSimple
        ? pDocument.createElement("xsd:simpleContent")
        : pDocument.createElement("xsd:complexContent");
      Element extensionNode = pDocument.createElement("xsd:extension");
      extensionNode.setAttribute("base", pElementType);

      // Extra nodes are appended directly, not cloned, so each ends up inside this extension and a
      // DOM node can belong to only one such call.
      for(int i=0; i<pExtraNodes.length; i++)
      extensionNode.appendChild(pExtraNodes[i]);

      elementContentNode.appendChild(extensionNode);
      elementTypeNode.appendChild(elementContentNode);
      elementNode.appendChild(elementTypeNode);
    } else {
      elementNode.setAttribute("name", elementName);
      elementNode.setAttribute("type", pElementType);
    }

   
    // minOccurs 0 with maxOccurs unbounded lets a collection hold any number of entries, including
    // none.
    elementNode.setAttribute("minOccurs", "0");
    elementNode.setAttribute("maxOccurs", "unbounded");
   
    seqNode.appendChild(elementNode);
   
    // The sequence is appended first, and the attributes follow it in the same
    // complexType.
    complexNode.appendChild(seqNode);
    // Within a complexType, XML Schema requires attribute declarations to follow the model group,
    // so these must stay after the sequence.
    complexNode.appendChild(collectionAttr);
    complexNode.appendChild(elementAttr);
   
    collectionNode.appendChild(complexNode);
    // The wrapper element goes into the class node's xsd:all, where it may occur once; repetition
    // lives only in the inner sequence.
    pClassNode.appendChild(collectionNode);
  }
  
  /**
   * Writes a byte array as a string.
   *
   * @see atg.xml.schema.SchemaGenerator#appendByteArraySchema(Document,Node,DynamicPropertyDescriptor)
  */
  public void appendByteArraySchema (Document pDocument,
                                     Node pClassNode,
                                     DynamicPropertyDescriptor pDesc)
  {
    // Byte arrays are declared with the type "xsd:string", like the "xsd:"-prefixed types
    // used elsewhere.
    String propType = "xsd:string";
    String propName = pDesc.getName();
    pDesc.isWritable();
    boolean required = pDesc.isRequired();
  
    debug("APPENDING byte array attribute " + propName + " with type " + propType);

    // Apart from the fixed string type this builds the same element as appendAttributeSchema, with
    // minOccurs 1 only for required properties.
    Node attrib = pDocument.createElement("xsd:element");
    ((Element)attrib).setAttribute("name", propName);
    ((Element)attrib).setAttribute("type", propType);
    if(required)
      ((Element)attrib).setAttribute("minOccurs", "1");
    else
      ((Element)attrib).setAttribute("minOccurs", "0");
    pClassNode.appendChild(attrib);
  }

  // Internal methods


  /**
   * Create a top-level complexType element.
   * @return the <xsd:all> node inside the new complexType, used as the container for the component elements.
   */
  protected Node createClassNode(Document pDocument,
                                 String pType)
  {
    // The complexType is named by pType, the display name callers also use in type attributes and
    // as the mComplexNodeMap key.
    Element classNode = pDocument.createElement("xsd:complexType");
    classNode.setAttribute("name", pType);

    // xsd:all allows its children in any order but each at most once, which fits one element per
    // bean property.
    Element allNode = pDocument.createElement("xsd:all");
    classNode.appendChild(allNode);
    // Types are appended to the schema root in the order they are first created, after any
    // children already there.
    mSchemaRoot.appendChild(classNode);

    // Callers store and fill the inner xsd:all, never the complexType itself.
    return allNode;
  }

  /**
   * Converts the given Class to a string type representation.  Used when creating XML Schema.
   *
   */
  protected String determineTypeString(Class pClass)
  {
    // A null class gets the built-in xsd:anyType rather than failing on the checks below.
    if (pClass == null)
      return "xsd:anyType";

    // Each check asks whether pClass is the given class or a subclass of it, so a declared
    // supertype such as Object or Number falls through to xsd:anyType. java.util.Date is matched
    // only as itself, since its java.sql subclasses are checked after it.
    if(Byte.class.isAssignableFrom(pClass))
      return "xsd:byte";
    else if (Character.class.isAssignableFrom (pClass))
      return "xsd:string";
    else if (String.class.isAssignableFrom(pClass))
      return "xsd:string";
    else if (StringBuffer.class.isAssignableFrom (pClass))
      return "xsd:string";
    else if (pClass == Date.class)
      return "xsd:date";
    else if (java.sql.Date.class.isAssignableFrom (pClass))
      return "xsd:date";
    else if (Time.class.isAssignableFrom (pClass))
      return "xsd:time";
    else if (Timestamp.class.isAssignableFrom (pClass))
      return "xsd:dateTime";
    else if (Short.class.isAssignableFrom (pClass))
      return "xsd:short";
    else if (Integer.class.isAssignableFrom (pClass))
      return "xsd:integer";
    else if (Long.class.isAssignableFrom (pClass))
      return "xsd:long";
    else if (Float.class.isAssignableFrom (pClass))
      return "xsd:float";
    else if (Double.class.isAssignableFrom (pClass))
      return "xsd:double";
    else if (Boolean.class.isAssignableFrom (pClass))
      return "xsd:boolean";
    else if (Locale.class.isAssignableFrom(pClass))
      return "xsd:language";
    else if (URL.class.isAssignableFrom(pClass))
      return "xsd:anyURI";
    else if(pClass.isPrimitive()) {
      // Primitive classes are matched by name, since none of the boxed checks above match them;
      // int.class gives "int" and so xsd:integer, and void.class, primitive but unlisted, falls
      // through to xsd:anyType.
      String prim = pClass.getName();
      if(prim.equals("byte"))
        return "xsd:byte";
      else if(prim.equals("char"))
        return "xsd:string";
      else if(prim.equals("short"))
        return "xsd:short";
      else if(prim.equals("int"))
        return "xsd:integer";
      else if(prim.equals("long"))
        return "xsd:long";
      else if(prim.equals("float"))
        return "xsd:float";
      else if(prim.equals("double"))
        return "xsd:double";
      else if(prim.equals("boolean"))
        return "xsd:boolean";
    }

    // Reached for any other class, such as Object, Number, arrays or bean classes.
    return "xsd:anyType";
  }
}
