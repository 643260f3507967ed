package atg.xcl;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds the objects of a template document into an XclContext (see Xcl
 * for the element names).  Each child element of the document element is
 * built in turn; references to objects named later are assigned at the
 * end.
 */
public class XclContextBuilder
  implements ContextBuilder
{
  Document mDocument;
  XclContext mContext;
  ClassLoader mClassLoader;

  /**
   * Creates a builder.
   * @param pDocument the template
   * @param pContext where the objects go
   * @param pClassLoader loads the classes named by the template, or null
   */
  public XclContextBuilder(Document pDocument, XclContext pContext, ClassLoader pClassLoader)
  {
    mDocument = pDocument;
    mContext = pContext;
    mClassLoader = pClassLoader;
  }

  public XclContext getContext() { return mContext; }

  /**
   * Builds every top-level element of the template, then makes the
   * assignments that waited for later names.
   */
  public void buildContext() throws XclException
  {
    NodeList children = mDocument.getDocumentElement().getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      Node node = children.item(i);
      if (node instanceof Element) {
        try {
          // Only element children are built; text and comments at the top level are ignored.
          buildObject(node);
        }
        catch (UnsatisfiedReferenceException exc) {
          // An unresolved ref outside a property cannot wait and fails the build.
          throw new XclException(exc.getMessage(), exc);
        }
      }
    }
    // Runs after every top-level element, so a property may refer to an object named anywhere
    // later in the template.
    mContext.resolve();
  }

  /** Loads a class with the template's class loader */
  Class loadClass(String pName) throws XclException
  {
    try {
      // With no loader, the loader of this class is used. The class is initialized either way.
      return (mClassLoader == null) ? Class.forName(pName) : Class.forName(pName, true, mClassLoader);
    }
    catch (ClassNotFoundException exc) {
      throw new XclException("Class not found: " + pName, exc);
    }
  }

  /** Makes an instance of the class named by an attribute, or of the default */
  Object createBuilder(Element pElement, String pAttribute, Class pDefault) throws XclException
  {
    String name = pElement.getAttribute(pAttribute);
    // DOM gives "" for a missing attribute, so an empty name means the default. A null default is
    // an error.
    Class c = (name.length() > 0) ? loadClass(name) : pDefault;
    if (c == null) throw new XclException("No builder for <" + pElement.getTagName() + ">");
    try {
      // The builder needs a no-argument constructor, and any failure is wrapped.
      return c.getDeclaredConstructor().newInstance();
    }
    catch (Exception exc) {
      throw new XclException("Cannot create builder " + c.getName() + ": " + exc, exc);
    }
  }

  //-------------------------------------
  /**
   * Builds the object of a template element; a named one is added to the
   * context.  A text node gives its text.
   */
  public Object buildObject(Node pNode) throws XclException, UnsatisfiedReferenceException
  {
    // A text node gives its text untrimmed.
    if (!(pNode instanceof Element)) return pNode.getNodeValue();
    Element el = (Element)pNode;
    String tag = el.getTagName();
    Object ret;
    if ("ref".equals(tag)) {
      String name = el.getAttribute("name");
      ret = mContext.getElement(name);
      if (ret == null) throw new UnsatisfiedReferenceException(name);
      return ret;
    }
    if ("value".equals(tag)) {
      return buildValue(el).value;
    }
    Object builder = createBuilder(el, "builder", Xcl.getBuilderClass(tag));
    // FunctionBuilder is tested first, so a class that is both is used as a function. An XclAction
    // result runs only later, through runActions.
    if (builder instanceof FunctionBuilder) {
      Function f = ((FunctionBuilder)builder).buildFunction(this, el);
      ret = f.apply(this, buildArguments(el), el);
      if (ret instanceof XclAction) mContext.addAction((XclAction)ret);
    }
    else if (builder instanceof ObjectBuilder) {
      ret = ((ObjectBuilder)builder).buildObject(this, el);
      // The container is configured before any child is added.
      if (builder instanceof ContainerBuilder)
        ((ContainerBuilder)builder).configureContainer(this, ret, el);
      NodeList children = el.getChildNodes();
      for (int i = 0; i < children.getLength(); i++) {
        if (!(children.item(i) instanceof Element)) continue;
        Element child = (Element)children.item(i);
        if ("property".equals(child.getTagName()))
          assignProperty(ret, child);
        else if (builder instanceof ContainerBuilder)
          ((ContainerBuilder)builder).addToContainer(this, ret, buildObject(child), child);
        else
          throw new XclException("<" + child.getTagName() + "> not allowed in <" + tag + ">");
      }
    }
    else {
      throw new XclException("Not a builder: " + builder.getClass().getName());
    }
    // The object is named only after its content is built. A ref to it from inside therefore
    // succeeds only within a property, where it waits for resolve.
    String name = el.getAttribute("name");
    if (name.length() > 0) mContext.putElement(name, ret);
    return ret;
  }

  /**
   * Assigns the value of a property element to a property of an object.
   * A reference to an object not yet built is assigned at the end.
   */
  void assignProperty(Object pObject, Element pProperty) throws XclException
  {
    String name = pProperty.getAttribute("name");
    PropertyBuilder builder =
      (PropertyBuilder)createBuilder(pProperty, "builder", DefaultPropertyBuilder.class);
    Element valueElement = firstElement(pProperty);
    if (valueElement == null) {
      // With no child element the trimmed text is assigned as a string.
      builder.assignProperty(this, pObject, name, pProperty.getTextContent().trim(), pProperty);
      return;
    }
    try {
      builder.assignProperty(this, pObject, name, buildObject(valueElement), pProperty);
    }
    catch (UnsatisfiedReferenceException exc) {
      // Only a direct ref can wait. An unresolved ref nested deeper fails at once.
      if (!"ref".equals(valueElement.getTagName()))
        throw new XclException(exc.getMessage(), exc);
      // The exception's message is taken as the missing name.
      mContext.addPending(pObject, name, exc.getMessage(), builder);
    }
  }

  /** Returns the first child element, or null */
  static Element firstElement(Element pElement)
  {
    NodeList children = pElement.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
      if (children.item(i) instanceof Element) return (Element)children.item(i);
    return null;
  }

  /** Builds the values of the child elements */
  XclValue[] buildArguments(Element pElement) throws XclException, UnsatisfiedReferenceException
  {
    NodeList children = pElement.getChildNodes();
    java.util.List args = new java.util.ArrayList();
    for (int i = 0; i < children.getLength(); i++)
      if (children.item(i) instanceof Element) args.add(buildValue(children.item(i)));
    return (XclValue[])args.toArray(new XclValue[args.size()]);
  }

  /**
   * Builds a typed value: a value element is parsed from its text with the
   * property editor of its type; other nodes give their object, typed by
   * its class.
   */
  public XclValue buildValue(Node pNode) throws XclException, UnsatisfiedReferenceException
  {
    if (pNode instanceof Element && "value".equals(((Element)pNode).getTagName())) {
      Element el = (Element)pNode;
      String typeName = el.getAttribute("type");
      String text = el.getTextContent();
      // A string keeps its text as it is, while other types are trimmed before parsing: type "int"
      // with " 42 " gives 42.
      if (typeName.length() == 0 || "java.lang.String".equals(typeName))
        return new XclValue(String.class, text);
      Class type = primitive(typeName);
      if (type == null) type = loadClass(typeName);
      PropertyEditor pe = PropertyEditorManager.findEditor(type);
      if (pe == null) throw new XclException("No property editor for " + typeName);
      pe.setAsText(text.trim());
      return new XclValue(type, pe.getValue());
    }
    Object obj = buildObject(pNode);
    return new XclValue(obj == null ? Object.class : obj.getClass(), obj);
  }

  /** Returns the primitive class of a name, or null */
  static Class primitive(String pName)
  {
    // Primitive names are resolved here, since Class.forName cannot load "int".
    if ("int".equals(pName)) return Integer.TYPE;
    if ("long".equals(pName)) return Long.TYPE;
    if ("boolean".equals(pName)) return Boolean.TYPE;
    if ("double".equals(pName)) return Double.TYPE;
    if ("float".equals(pName)) return Float.TYPE;
    if ("short".equals(pName)) return Short.TYPE;
    if ("byte".equals(pName)) return Byte.TYPE;
    if ("char".equals(pName)) return Character.TYPE;
    return null;
  }
}
