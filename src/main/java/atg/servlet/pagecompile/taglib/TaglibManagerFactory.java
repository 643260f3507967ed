package atg.servlet.pagecompile.taglib;

import atg.nucleus.logging.ApplicationLogging;
import atg.xml.XMLTreeParser;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagLibraryValidator;
import javax.servlet.jsp.tagext.VariableInfo;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Builds TaglibManagers from tag library descriptors (TLD files), and the
 * TagManagers and validators a TaglibManager hands out. The TLD is parsed
 * with the TaglibTagProcessor into TaglibElem objects; the classes it
 * names are loaded through the given class loader.
 */
public class TaglibManagerFactory
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  /**
   * Returns the URL for a taglib location: a URL string, a resource path
   * on the class path (such as /atg/servlet/pagecompile/taglib/standard/JspTags.tld),
   * or a file name.
   */
  public static URL toURL(String pLocation)
    throws MalformedURLException
  {
    if (pLocation == null)
      return null;
    if (pLocation.indexOf(":/") > 1 || pLocation.startsWith("file:") || pLocation.startsWith("jar:"))
      return new URL(pLocation);
    // Class loader resource names take no leading slash.
    String resource = pLocation.startsWith("/") ? pLocation.substring(1) : pLocation;
    // The class path is searched before the file system, so a resource shadows a file of the same
    // path.
    URL url = TaglibManagerFactory.class.getClassLoader().getResource(resource);
    if (url != null)
      return url;
    File file = new File(pLocation);
    if (file.exists())
      return file.toURI().toURL();
    return null;
  }

  //-------------------------------------
  /**
   * Loads the tag library at pURI (see toURL) and creates its manager.
   * @return the manager, or null if no descriptor is found at pURI
   */
  public static TaglibManager loadTagLibrary(String pURI,
                                             ClassLoader pClassLoader,
                                             int pMaxPooledInstancesPerTag,
                                             ApplicationLogging pLogger)
    throws JspException
  {
    InputStream in = null;
    try {
      URL url = toURL(pURI);
      if (url == null)
        return null;
      in = url.openStream();
      // pURI serves both as the descriptor name in messages and as the URI used when the TLD
      // declares none.
      return createTaglibManager(in, pClassLoader, pURI, pURI,
                                 pMaxPooledInstancesPerTag, pLogger);
    }
    catch (InstantiationException | IllegalAccessException exc) {
      throw new JspException("Unable to create the tag library " + pURI + ": " + exc, exc);
    }
    catch (IOException exc) {
      throw new JspException("Unable to read tag library " + pURI + ": " + exc, exc);
    }
    finally {
      // The stream is closed even when parsing fails. A failure to close is ignored, so it cannot
      // hide the result or the original exception.
      if (in != null) {
        try { in.close(); } catch (IOException exc) {}
      }
    }
  }

  //-------------------------------------
  /**
   * Parses the TLD from pInput and creates its TaglibManager.
   * @param pDescriptorFileName the name of the descriptor, for messages
   * @param pURI the URI to use if the TLD declares none
   * @param pMaxPooledInstancesPerTag the pool size of each tag, -1 for the default
   * @param pLogger where errors are logged; may be null
   */
  public static TaglibManager createTaglibManager(InputStream pInput,
                                                  ClassLoader pClassLoader,
                                                  String pDescriptorFileName,
                                                  String pURI,
                                                  int pMaxPooledInstancesPerTag,
                                                  ApplicationLogging pLogger)
    throws JspException, InstantiationException, IllegalAccessException
  {
    TaglibElem taglib = parseTaglib(pInput, pDescriptorFileName);
    return new TaglibManager(taglib, pClassLoader, pDescriptorFileName, pURI,
                             pMaxPooledInstancesPerTag, pLogger);
  }

  //-------------------------------------
  /**
   * Parses a TLD into its TaglibElem. The DTD named by the document is not
   * fetched.
   */
  static TaglibElem parseTaglib(InputStream pInput, String pDescriptorFileName)
    throws JspException
  {
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // TLDs are read without namespace processing or DTD validation.
      factory.setNamespaceAware(false);
      factory.setValidating(false);
      XMLReader reader = factory.newSAXParser().getXMLReader();
      // Every external entity, including the DTD named in DOCTYPE, resolves to empty input, so
      // parsing needs no network or file access.
      reader.setEntityResolver(new EntityResolver() {
          public InputSource resolveEntity(String pPublicId, String pSystemId) {
            return new InputSource(new StringReader(""));
          }
        });
      Object result = new XMLTreeParser().parse(reader, pInput, TaglibTagProcessor.SINGLETON);
      // A document whose root is not taglib gives null or another kind of object, and is rejected.
      if (!(result instanceof TaglibElem))
        throw new JspException("No <taglib> element in tag library descriptor " +
                               pDescriptorFileName);
      return (TaglibElem) result;
    }
    catch (SAXException exc) {
      throw new JspException("Error parsing tag library descriptor " +
                             pDescriptorFileName + ": " + exc.getMessage(), exc);
    }
    catch (IOException exc) {
      throw new JspException("Error reading tag library descriptor " +
                             pDescriptorFileName + ": " + exc, exc);
    }
    catch (javax.xml.parsers.ParserConfigurationException exc) {
      throw new JspException(exc.toString(), exc);
    }
  }

  //-------------------------------------
  /**
   * Creates the TagManager of one &lt;tag&gt; element: loads the tag class and
   * its TagExtraInfo class, and finds the bean property that sets each
   * attribute.
   */
  static TagManager createTagManager(TagElem pTagElem,
                                     ClassLoader pClassLoader,
                                     String pDescriptorFileName,
                                     int pMaxPooledInstancesPerTag,
                                     ApplicationLogging pLogger)
    throws JspException
  {
    Class tagClass = loadClass(pTagElem.getTagclass(), pClassLoader, pDescriptorFileName);
    Class teiClass = null;
    // Without a teiclass, TagExtraInfoImpl is used, so every TagManager gets a TEI class.
    if (pTagElem.getTeiclass() != null)
      teiClass = loadClass(pTagElem.getTeiclass(), pClassLoader, pDescriptorFileName);
    else
      teiClass = TagExtraInfoImpl.class;

    Map setters = new HashMap();
    try {
      BeanInfo info = Introspector.getBeanInfo(tagClass);
      PropertyDescriptor[] pds = info.getPropertyDescriptors();
      for (int i = 0; i < pds.length; i++) {
        // Only writable properties are kept, since a read-only property cannot take an attribute
        // value.
        if (pds[i].getWriteMethod() != null)
          setters.put(pds[i].getName(), pds[i]);
      }
      // A setter whose getter has another type, such as setClass(String) beside
      // Object.getClass(), is no bean property, but its attribute is still set through it.
      java.lang.reflect.Method[] methods = tagClass.getMethods();
      for (int i = 0; i < methods.length; i++) {
        String mname = methods[i].getName();
        // Only non-static setXxx methods with one parameter are taken. "setURL" gives the property
        // "URL", because decapitalize keeps a leading pair of capitals. Bean properties found
        // above take precedence.
        if (mname.startsWith("set") && mname.length() > 3 &&
            methods[i].getParameterTypes().length == 1 &&
            !java.lang.reflect.Modifier.isStatic(methods[i].getModifiers())) {
          String prop = Introspector.decapitalize(mname.substring(3));
          if (!setters.containsKey(prop))
            setters.put(prop, new PropertyDescriptor(prop, null, methods[i]));
        }
      }
    }
    catch (IntrospectionException exc) {
      throw new JspException("Unable to introspect tag class " + tagClass.getName() +
                             " in " + pDescriptorFileName + ": " + exc, exc);
    }

    AttributeElem[] attrs = pTagElem.getAttributes();
    AttributeManager[] attributeManagers =
      new AttributeManager[attrs == null ? 0 : attrs.length];
    for (int i = 0; i < attributeManagers.length; i++) {
      AttributeElem attr = attrs[i];
      PropertyDescriptor pd = (PropertyDescriptor) setters.get(attr.getName());
      // Every TLD attribute needs a setter. One missing setter makes creating the tag fail.
      if (pd == null)
        throw new JspException("Tag class " + tagClass.getName() + " of tag " +
                               pTagElem.getName() + " in " + pDescriptorFileName +
                               " has no setter for attribute " + attr.getName());
      // Without an editor of its own, the page compiler converts the attribute with the editor
      // atg.nucleus.PropertyEditors gives for the type (the JDK's own editors can't be made here).
      Class editorClass = pd.getPropertyEditorClass();
      attributeManagers[i] =
        new AttributeManager(attr.getName(),
                             isTrue(attr.getRequired(), false),
                             isTrue(attr.getRtexprvalue(), false),
                             attr.getType(),
                             pd.getWriteMethod().getName(),
                             pd.getPropertyType(),
                             editorClass);
    }

    VariableElem[] vars = pTagElem.getVariables();
    VariableManager[] variableManagers =
      new VariableManager[vars == null ? 0 : vars.length];
    for (int i = 0; i < variableManagers.length; i++) {
      VariableElem var = vars[i];
      String varClass = var.getVariableclass();
      // Absent values default to variable-class java.lang.String, declare true and scope NESTED,
      // as in the JSP 1.2 TLD.
      if (varClass == null)
        varClass = "java.lang.String";
      variableManagers[i] =
        new VariableManager(var.getNamegiven(), var.getNamefromattribute(), varClass,
                            isTrue(var.getDeclare(), true), toScope(var.getScope()));
    }

    String bodyContent = pTagElem.getBodycontent();
    // A tag without body-content gets "JSP".
    if (bodyContent == null)
      bodyContent = "JSP";

    return new TagManager(pTagElem.getName(), bodyContent, variableManagers,
                          attributeManagers, tagClass, teiClass, pTagElem.getInfo(),
                          pMaxPooledInstancesPerTag);
  }

  //-------------------------------------
  /**
   * Creates the validator named by a &lt;validator&gt; element, with its init
   * parameters.
   */
  static TagLibraryValidator createTagLibraryValidator(ValidatorElem pValidatorElem,
                                                       ClassLoader pClassLoader,
                                                       String pDescriptorFileName)
    throws JspException
  {
    Class cl = loadClass(pValidatorElem.getValidatorclass(), pClassLoader, pDescriptorFileName);
    TagLibraryValidator validator;
    try {
      // Any failure, including a ClassCastException when the class is not a TagLibraryValidator,
      // is reported as a JspException.
      validator = (TagLibraryValidator) cl.newInstance();
    }
    catch (Exception exc) {
      throw new JspException("Unable to create validator " + cl.getName() + " of " +
                             pDescriptorFileName + ": " + exc, exc);
    }
    Map params = new HashMap();
    InitparamElem[] inits = pValidatorElem.getInitparams();
    // No init-param elements give an empty map, not null. For a repeated param-name, the last
    // value wins.
    for (int i = 0; inits != null && i < inits.length; i++)
      params.put(inits[i].getParamname(), inits[i].getParamval());
    validator.setInitParameters(params);
    return validator;
  }

  //-------------------------------------

  static Class loadClass(String pClassName, ClassLoader pClassLoader, String pDescriptorFileName)
    throws JspException
  {
    if (pClassName == null)
      throw new JspException("Missing class name in tag library descriptor " + pDescriptorFileName);
    try {
      // Passing true runs the class's static initializers on load. Without a loader, Class.forName
      // uses the loader of this class.
      if (pClassLoader != null)
        return Class.forName(pClassName, true, pClassLoader);
      return Class.forName(pClassName);
    }
    catch (ClassNotFoundException exc) {
      throw new JspException("Class " + pClassName + " named in tag library descriptor " +
                             pDescriptorFileName + " not found", exc);
    }
  }

  /** A TLD boolean: true, yes (any case); pDefault when absent */
  static boolean isTrue(String pValue, boolean pDefault)
  {
    // Any other value, such as "false", "no" or "1", is false.
    if (pValue == null || pValue.trim().length() == 0)
      return pDefault;
    String v = pValue.trim();
    return "true".equalsIgnoreCase(v) || "yes".equalsIgnoreCase(v);
  }

  /** The VariableInfo scope of a TLD scope name; NESTED when absent */
  static int toScope(String pScope)
  {
    if (pScope == null)
      return VariableInfo.NESTED;
    String s = pScope.trim();
    // Names are case-sensitive, so "at_begin" or an unknown name gives NESTED.
    if ("AT_BEGIN".equals(s))
      return VariableInfo.AT_BEGIN;
    if ("AT_END".equals(s))
      return VariableInfo.AT_END;
    return VariableInfo.NESTED;
  }
}
