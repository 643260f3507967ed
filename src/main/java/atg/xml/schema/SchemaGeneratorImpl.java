package atg.xml.schema;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;

import java.beans.PropertyEditor;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The walk over a bean type that schema generators share: generateSchema
 * makes a document and calls appendRootSchema, which calls
 * traverseBeanInfo for the root type; traverseBeanInfo calls one of the
 * append methods for each property, by its kind:
 * <ul>
 * <li>byte[]: appendByteArraySchema
 * <li>arrays and Lists: appendListSchema; Maps: appendMapSchema; Sets:
 *   appendSetSchema
 * <li>properties whose editor has tags: appendEnumerationSchema
 * <li>properties with a bean type of their own: appendComplexSchema
 * <li>other properties: appendAttributeSchema
 * </ul>
 * Properties that cannot be read are left out.
 */
public abstract class SchemaGeneratorImpl
{
  //-------------------------------------
  // property: loggingDebug
  boolean mLoggingDebug;

  /** True if debug messages are printed */
  public boolean isLoggingDebug() { return mLoggingDebug; }
  public void setLoggingDebug(boolean pLoggingDebug) { mLoggingDebug = pLoggingDebug; }

  /** Prints a debug message if loggingDebug is set */
  protected void debug(String pMessage)
  {
    if (mLoggingDebug) System.out.println(pMessage);
  }

  /** Prints an exception if loggingDebug is set */
  protected void debug(Throwable pThrowable)
  {
    if (mLoggingDebug) pThrowable.printStackTrace(System.out);
  }

  /**
   * True if values of the class are written as text (primitives, their
   * wrappers, strings, dates, locales and URLs) rather than as beans.
   */
  protected boolean isSimpleType(Class pClass)
  {
    if (pClass == null) return false;
    // Number covers the numeric wrappers and BigDecimal/BigInteger; subclasses of Date count as
    // simple too.
    return pClass.isPrimitive() || Number.class.isAssignableFrom(pClass) ||
      pClass == String.class || pClass == Character.class || pClass == Boolean.class ||
      pClass == StringBuffer.class || java.util.Date.class.isAssignableFrom(pClass) ||
      pClass == java.util.Locale.class || pClass == java.net.URL.class;
  }

  //-------------------------------------
  /** Returns a description of the generator */
  public abstract String getDescription();

  /**
   * Called by generateSchema with a new, empty document; it must add the root element itself.
   */
  public abstract void appendRootSchema(Document pDocument, DynamicBeanInfo pBeanInfo,
                                        String pTag);

  public abstract void appendComplexSchema(Document pDocument, Node pRoot,
                                           DynamicPropertyDescriptor pDesc,
                                           DynamicBeanInfo pPropertyInfo);

  public abstract void appendAttributeSchema(Document pDocument, Node pClassNode,
                                             DynamicPropertyDescriptor pDesc);

  public abstract void appendEnumerationSchema(Document pDocument, Node pClassNode,
                                               DynamicPropertyDescriptor pDesc,
                                               String[] pTags);

  public abstract void appendListSchema(Document pDocument, Node pClassNode,
                                        DynamicPropertyDescriptor pDesc);

  public abstract void appendMapSchema(Document pDocument, Node pClassNode,
                                       DynamicPropertyDescriptor pDesc);

  public abstract void appendSetSchema(Document pDocument, Node pClassNode,
                                       DynamicPropertyDescriptor pDesc);

  public abstract void appendByteArraySchema(Document pDocument, Node pClassNode,
                                             DynamicPropertyDescriptor pDesc);

  //-------------------------------------
  /**
   * Generates the schema of a bean type.
   * @param pBeanInfo the bean type
   * @param pTag the name of the root element
   * @return the schema document
   */
  public Document generateSchema(DynamicBeanInfo pBeanInfo, String pTag)
    throws ParserConfigurationException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Document doc = factory.newDocumentBuilder().newDocument();
    appendRootSchema(doc, pBeanInfo, pTag);
    return doc;
  }

  /**
   * Appends the schema of each readable property of a bean type to a node.
   * Nothing is appended for a null bean type (a collection whose element
   * type is unknown).
   */
  protected void traverseBeanInfo(Document pDocument, Node pClassNode, DynamicBeanInfo pBeanInfo)
  {
    // A collection whose element type is unknown passes null here, so nothing is appended for it.
    if (pBeanInfo == null) return;
    DynamicPropertyDescriptor[] pds = pBeanInfo.getPropertyDescriptors();
    // A null descriptor array is treated as a type with no properties.
    for (int i = 0; pds != null && i < pds.length; i++) {
      DynamicPropertyDescriptor pd = pds[i];
      // The "class" property comes from getClass() on every bean, so it is skipped rather than
      // written into every schema.
      if (!pd.isReadable() || "class".equals(pd.getName())) continue;
      Class type = pd.getPropertyType();
      // byte[] must be tested before isArray(), or it would be handled by appendListSchema like
      // any other array.
      if (type == byte[].class) {
        appendByteArraySchema(pDocument, pClassNode, pd);
      }
      else if (type != null && (type.isArray() || List.class.isAssignableFrom(type))) {
        appendListSchema(pDocument, pClassNode, pd);
      }
      else if (type != null && Map.class.isAssignableFrom(type)) {
        appendMapSchema(pDocument, pClassNode, pd);
      }
      else if (type != null && Set.class.isAssignableFrom(type)) {
        appendSetSchema(pDocument, pClassNode, pd);
      }
      else {
        // Tags are checked before isComplex, so a bean-typed property whose editor has tags
        // becomes an enumeration. An empty tag array is not null and still gives an enumeration.
        String[] tags = getTags(pd);
        if (tags != null)
          appendEnumerationSchema(pDocument, pClassNode, pd, tags);
        else if (isComplex(pd))
          appendComplexSchema(pDocument, pClassNode, pd, pd.getPropertyBeanInfo());
        else
          appendAttributeSchema(pDocument, pClassNode, pd);
      }
    }
  }

  /** Returns the tags of the property's editor, or null */
  protected String[] getTags(DynamicPropertyDescriptor pDesc)
  {
    // The editor is created only when an editor class is set, so a property with no editor class
    // is never an enumeration.
    if (pDesc.getPropertyEditorClass() == null) return null;
    PropertyEditor editor = pDesc.createPropertyEditor();
    return (editor == null) ? null : editor.getTags();
  }

  /**
   * True if the property has a bean type of its own (one that is not a
   * primitive, wrapper, String or other simple value).
   */
  protected boolean isComplex(DynamicPropertyDescriptor pDesc)
  {
    Class type = pDesc.getPropertyType();
    // A bean info alone is not enough: simple types with a bean info are still attributes. A null
    // type is not simple, so it is complex if it has a bean info.
    if (pDesc.getPropertyBeanInfo() == null) return false;
    return !isSimpleType(type);
  }
}
