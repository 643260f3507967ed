package atg.webservice;

import atg.core.reflect.MethodSignature;
import atg.nucleus.GenericService;
import atg.xml.descriptors.application.Application;
import atg.xml.descriptors.web.WebApp;
import atg.xml.descriptors.webservice.Webservices;
import atg.xml.jaxb.JaxbInvoker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

/**
 * Shared rules of the web service generator, WSDL generator and registry:
 * the Java to XML Schema type mapping of JAX-RPC 1.1, which types and
 * methods can be exposed, the target namespace of a Java package, port
 * names, and reading the J2EE descriptors of a web application.
 */
public class WebServiceTools
  extends GenericService
{
  /** JAXB context path of webservices.xml */
  public static final String WEBSERVICES_CONTEXT = "atg.xml.descriptors.webservice";
  /** JAXB context path of web.xml */
  public static final String WEBAPP_CONTEXT = "atg.xml.descriptors.web";
  /** JAXB context path of application.xml */
  public static final String APPLICATION_CONTEXT = "atg.xml.descriptors.application";

  /** The simple Java types and their XML Schema type names */
  static final Map sXSDTypes = new HashMap();
  static {
    // A primitive and its wrapper map to the same XSD type, and Calendar and Date both give
    // dateTime. byte[] is listed so that it maps to base64Binary rather than to an array of byte.
    Object[][] types = {
      { Boolean.TYPE, "boolean" }, { Boolean.class, "boolean" },
      { Byte.TYPE, "byte" }, { Byte.class, "byte" },
      { Short.TYPE, "short" }, { Short.class, "short" },
      { Integer.TYPE, "int" }, { Integer.class, "int" },
      { Long.TYPE, "long" }, { Long.class, "long" },
      { Float.TYPE, "float" }, { Float.class, "float" },
      { Double.TYPE, "double" }, { Double.class, "double" },
      { String.class, "string" }, { BigInteger.class, "integer" },
      { BigDecimal.class, "decimal" }, { Calendar.class, "dateTime" },
      { Date.class, "dateTime" }, { QName.class, "QName" },
      { byte[].class, "base64Binary" } };
    // The keys are Class objects and lookup needs the exact class, so a subclass such as
    // java.sql.Timestamp is not simple.
    for (int i = 0; i < types.length; i++)
      sXSDTypes.put(types[i][0], types[i][1]);
  }

  //-------------------------------------
  // Properties

  String mWebServicesDDFileName = "webservices.xml";

  /** Sets the file name of the web services descriptor under WEB-INF */
  public void setWebServicesDDFileName(String pName) { mWebServicesDDFileName = pName; }

  /** Returns the file name of the web services descriptor under WEB-INF */
  public String getWebServicesDDFileName() { return mWebServicesDDFileName; }

  JaxbInvoker mJaxbInvoker;

  /** Sets the JAXB service that reads and writes the descriptors */
  public void setJaxbInvoker(JaxbInvoker pJaxbInvoker) { mJaxbInvoker = pJaxbInvoker; }

  /** Returns the JAXB service; a private one is made if none is set */
  public synchronized JaxbInvoker getJaxbInvoker()
  {
    // Made on first use. The method is synchronized so that concurrent first calls share one
    // instance.
    if (mJaxbInvoker == null)
      mJaxbInvoker = new JaxbInvoker();
    return mJaxbInvoker;
  }

  String mDefaultTargetNamespace = "http://localhost/webservices";

  /**
   * Sets the default target namespace. The namespace of a Java package
   * is this namespace followed by the package path.
   */
  public void setDefaultTargetNamespace(String pNamespace) { mDefaultTargetNamespace = pNamespace; }

  /** Returns the default target namespace */
  public String getDefaultTargetNamespace() { return mDefaultTargetNamespace; }

  //-------------------------------------
  // Type rules

  /** True if the type maps to a built-in XML Schema type */
  public boolean isSimpleType(Class pType)
  {
    return sXSDTypes.containsKey(pType);
  }

  /**
   * Returns the XML Schema type name (without prefix) of a simple type.
   * @exception IllegalArgumentException if the type is not simple
   */
  public String getXSDTypeForJavaType(Class pType)
  {
    String name = (String)sXSDTypes.get(pType);
    if (name == null)
      throw new IllegalArgumentException(pType + " is not a simple type");
    return name;
  }

  /**
   * True if values of the type can cross a web service: simple types,
   * arrays of supported types, and value classes (concrete, public, with a
   * public no-argument constructor). Interfaces other than the simple types
   * are not supported.
   */
  public boolean isSupportedType(Class pType)
  {
    // Null is never supported.
    if (pType == null)
      return false;
    // This comes before the array test so that byte[] stays base64Binary.
    if (isSimpleType(pType))
      return true;
    // Arrays are checked through their component type, so String[][] is supported.
    if (pType.isArray())
      return isSupportedType(pType.getComponentType());
    // char and void are primitives missing from the table and are rejected here.
    if (pType.isPrimitive() || pType.isInterface() || Modifier.isAbstract(pType.getModifiers()) ||
        !Modifier.isPublic(pType.getModifiers()))
      return false;
    try {
      // Needs a public no-argument constructor; without one the type is not supported.
      return Modifier.isPublic(pType.getConstructor(new Class[0]).getModifiers());
    }
    catch (NoSuchMethodException e) {
      return false;
    }
  }

  /**
   * True if a method can be exposed: its return type (or void) and all its
   * parameter types are supported.
   */
  public boolean isSupportedMethod(MethodSignature pSignature)
  {
    Class ret = pSignature.getReturnType();
    // A null or void return type is allowed.
    if (ret != null && ret != Void.TYPE && !isSupportedType(ret))
      return false;
    Class[] params = pSignature.getParameterTypes();
    // A null parameter array counts as no parameters.
    for (int i = 0; params != null && i < params.length; i++) {
      if (!isSupportedType(params[i]))
        return false;
    }
    return true;
  }

  //-------------------------------------
  // Namespaces and names

  /**
   * Returns the target namespace of a WSDL: its own namespace URI if set,
   * else the namespace of its Java package.
   */
  public String getTargetNamespace(WSDLInfo pWSDLInfo)
  {
    // An empty namespace URI counts as unset.
    if (pWSDLInfo.getNamespaceURI() != null && pWSDLInfo.getNamespaceURI().length() > 0)
      return pWSDLInfo.getNamespaceURI();
    String pkg = pWSDLInfo.getJavaPackage();
    if (pkg == null || pkg.length() == 0)
      return getDefaultTargetNamespace();
    return getDefaultTargetNamespace() + "/" + pkg.replace('.', '/');
  }

  /**
   * Returns the Java package of a namespace. A namespace under the default
   * target namespace gives back the package it was made from; any other
   * URI gives its host reversed followed by its path ("http://a.b.com/x/y"
   * gives "com.b.a.x.y").
   */
  public String getJavaPkgFromNamespace(String pNamespace)
  {
    String def = getDefaultTargetNamespace();
    String path;
    if (pNamespace.startsWith(def + "/"))
      path = pNamespace.substring(def.length() + 1);
    else {
      String rest = pNamespace;
      // The scheme is dropped, and "urn:" is dropped only when there is no "://".
      int scheme = rest.indexOf("://");
      if (scheme != -1)
        rest = rest.substring(scheme + 3);
      else if (rest.startsWith("urn:"))
        rest = rest.substring(4);
      int slash = rest.indexOf('/');
      String host = (slash == -1) ? rest : rest.substring(0, slash);
      StringBuffer sb = new StringBuffer();
      String[] labels = host.split("[.:]");
      for (int i = labels.length - 1; i >= 0; i--) {
        if (labels[i].length() == 0)
          continue;
        if (sb.length() > 0)
          sb.append('/');
        sb.append(labels[i]);
      }
      if (slash != -1)
        sb.append(rest.substring(slash));
      path = sb.toString();
    }
    StringBuffer pkg = new StringBuffer();
    String[] parts = path.split("/");
    for (int i = 0; i < parts.length; i++) {
      // Characters other than letters, digits and '_' become '_', so "my-app" gives "my_app".
      // Empty parts from doubled slashes are skipped, and each part is lowercased.
      String part = parts[i].replaceAll("[^A-Za-z0-9_]", "_");
      if (part.length() == 0)
        continue;
      // A part starting with a digit gets a leading '_' so that it is a legal identifier.
      if (!Character.isJavaIdentifierStart(part.charAt(0)))
        part = "_" + part;
      if (pkg.length() > 0)
        pkg.append('.');
      pkg.append(part.toLowerCase());
    }
    return pkg.toString();
  }

  /** Returns the WSDL port name of a service endpoint interface: its short name plus "Port" */
  public String getPortName(String pSEIClassName)
  {
    // With no dot the whole name is used: "Foo" and "a.b.Foo" both give "FooPort".
    int dot = pSEIClassName.lastIndexOf('.');
    return pSEIClassName.substring(dot + 1) + "Port";
  }

  /**
   * Returns the context of enabling a generated EAR.
   * @see EWSEnabler
   */
  public EWSGeneratorContext createContextObject(String pSourceFile, String pDestFile,
                                                 String pTempDirectory, String pHost,
                                                 String pPort, String pWebservices)
  {
    return new EWSGeneratorContext(pSourceFile, pDestFile, pTempDirectory, pHost, pPort, pWebservices);
  }

  //-------------------------------------
  // Descriptors

  /** Reads a webservices.xml file */
  public Webservices loadWebservicesXml(File pFile)
    throws JAXBException, IOException
  {
    return (Webservices)load(WEBSERVICES_CONTEXT, pFile);
  }

  /** Reads a web.xml file */
  public WebApp loadWebAppXml(File pFile)
    throws JAXBException, IOException
  {
    return (WebApp)load(WEBAPP_CONTEXT, pFile);
  }

  /** Reads an application.xml file */
  public Application loadApplicationXml(File pFile)
    throws JAXBException, IOException
  {
    return (Application)load(APPLICATION_CONTEXT, pFile);
  }

  Object load(String pContextPath, File pFile)
    throws JAXBException, IOException
  {
    InputStream in = new FileInputStream(pFile);
    // The file stream is closed even when unmarshalling fails.
    try {
      return getJaxbInvoker().unmarshalObject(pContextPath, new FilterBadIbmCharInputStream(in));
    }
    finally {
      in.close();
    }
  }
}
