/*
 * Builds the WSDL documents that describe one service method and writes them to disk. createWSDL
 * first builds a WSDL for the method, named after it. createWSDLSkeletons then walks the return,
 * parameter and exception types and writes complexType schemas into per-package WSDLs, linking
 * them to the referring document with import elements and xmlns:nsN declarations. Only after that
 * does it add messages, portType, binding and service to the method WSDL, because those steps look
 * up the namespace prefixes the type pass declared. A shared collection of already generated
 * classes stops repeated or cyclic type definitions, and every collected WSDLInfo is serialized at
 * the end.
 */
package atg.webservice;

import atg.core.util.SourceCodeIntrospector;
import atg.core.util.StringUtils;
import atg.nucleus.GenericService;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WSDLGeneratorImpl extends GenericService
  implements WSDLGenerator
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/webservice/WSDLGeneratorImpl.java#2 $$Change: 878943 $";

  static final String WSDL_FILE_EXTENSION = ".wsdl";
  static final String NS_PREFIX_PREFIX = "xmlns:ns";
  static final String LOWER_CASE_PORT = "port";
  static final String YES = "yes";
  static final String XML = "xml";
  static final String LOWER_CASE_SERVICE = "service";
  static final String ADDRESS = "address";
  static final String LOCATION = "location";
  static final String EMPTY_STRING = "";
  static final String TRANSPORT = "transport";
  static final String STYLE = "style";
  static final String RPC = "rpc";
  static final String USE = "use";
  static final String ENCODED = "encoded";
  static final String BINDING = "binding";
  static final String BODY = "body";
  static final String ENCODING_STYLE = "encodingStyle";
  static final String SOAP_ACTION = "soapAction";
  static final String FAULT = "fault";
  static final String LOWER_CASE_INPUT = "input";
  static final String LOWER_CASE_OUTPUT = "output";
  static final String DEFINITIONS = "definitions";
  static final String XMLNS = "xmlns";
  static final String PORT = "Port";
  static final String SERVICE = "Service";
  static final String INPUT = "Input";
  static final String OUTPUT = "Output";
  static final String BINDING_SUFFIX = "Binding";
  static final String BRACKETS = "[]";
  static final String REF = "ref";
  static final String ATTRIBUTE = "attribute";
  static final String BASE = "base";
  static final String CLASS = "class";
  static final String STRING = "string";
  static final String EXCEPTION_PROP_NAME = "message";
  static final String TYPES = "types";
  static final String IMPORT = "import";
  static final String NAMESPACE = "namespace";
  static final String TARGET_NAMESPACE = "targetNamespace";
  static final String MESSAGE = "message";
  static final String NAME = "name";
  static final String XSD = "xsd";
  static final String COLON = ":";
  static final String ARRAY_TYPE = "arrayType";
  static final String COMPLEX_CONTENT = "complexContent";
  static final String RESTRICTION = "restriction";
  static final String ARRAY_PREFIX = "ArrayOf";
  static final String ARRAY = "Array";
  static final String ALL = "all";
  static final String ELEMENT = "element";
  static final String TYPE = "type";
  static final String NILLABLE = "nillable";
  static final String TRUE = "true";
  static final String SCHEMA = "schema";
  static final String COMPLEX_TYPE = "complexType";
  static final String PART = "part";
  static final String PORT_TYPE = "portType";
  static final String OPERATION = "operation";
  static final String ATG_NS_PREFIX = "http://www.atg.com";
  /**
   * Prefix bound to each document's own namespace; messages, portType, binding and port references
   * are written as this prefix plus a colon plus the local name, and the schema element declares
   * it too.
   */
  String mDefaultTargetNamespacePrefix = "tns";
  /**
   * Collaborator that decides simple versus complex types, maps Java types to XSD names and
   * supplies target namespaces and port names; nearly every method dereferences it, so it must be
   * set before createWSDL is called.
   */
  WebServiceTools mWebServiceTools;

  public String getDefaultTargetNamespacePrefix()
  {
    return this.mDefaultTargetNamespacePrefix;
  }

  public void setDefaultTargetNamespacePrefix(String pDefaultTargetNamespacePrefix) {
    this.mDefaultTargetNamespacePrefix = pDefaultTargetNamespacePrefix;
  }

  /**
   * Returns an empty DOM with no root element from a default-configured factory;
   * addDefaultNamespacesToWSDL supplies the definitions root afterwards.
   */
  public Document getNewDocument()
    throws ParserConfigurationException
  {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

    DocumentBuilder docBuilder = dbf.newDocumentBuilder();
    return docBuilder.newDocument(); }

  public WebServiceTools getWebServiceTools() {
    return this.mWebServiceTools;
  }
  public void setWebServiceTools(WebServiceTools pWebServiceTools) {
    this.mWebServiceTools = pWebServiceTools;
  }

  /**
   * Entry point for one method of the service endpoint class. The method WSDL takes the endpoint
   * class's package and the file name method name plus .wsdl, so a method getOrder gives
   * getOrder.wsdl. The returned collection holds that WSDL first, followed by every package WSDL
   * it imports, each already written to disk.
   */
  public Collection createWSDL(WebServiceGeneratorImpl.EARDirectoryInfo pEARInfo, Method pMethod, String pSEIClassName, String[] pInputParamNames)
    throws WebServiceException
  {
    try
    {
      String classPackage = SourceCodeIntrospector.getPackage(pSEIClassName);
      WSDLInfo parentInfo = createWSDLForPackage(classPackage, pMethod.getName() + ".wsdl");

      Collection wsdlInfos = new ArrayList(13);
      // The method WSDL goes into the collection before the type pass, so types from the
      // endpoint's own package are found through getWSDLDefinedForPackage and defined in this
      // document instead of a separate package file.
      wsdlInfos.add(parentInfo);

      // Has to run before the message steps: it declares the nsN prefixes that
      // getNSFromWSDLForClass looks up when the parts are typed, and that lookup throws if no
      // prefix maps the package namespace.
      createWSDLSkeletons(pEARInfo, pMethod, wsdlInfos, parentInfo);

      addInputMessageToWSDL(parentInfo, pMethod, pInputParamNames);
      addOutputMessageToWSDL(parentInfo, pMethod);
      addExceptionMessagesToWSDL(parentInfo, pMethod);
      addPortTypesToWSDL(parentInfo, pMethod, pSEIClassName);

      addBindingToWSDL(parentInfo, pMethod, pSEIClassName);

      addServiceToWSDL(parentInfo, pMethod, pSEIClassName);

      // Flags the operation on the WSDLInfo only after all sections are built, just before the
      // files are written.
      parentInfo.setOperationDefined(true);
      serializeWSDLFiles(pEARInfo, wsdlInfos, pMethod);
      return wsdlInfos;
    }
    catch (ParserConfigurationException pce) {
      throw new WebServiceException(pce);
    } catch (IntrospectionException ie) {
      throw new WebServiceException(ie);
    }
  }

  /**
   * Appends one message with a single part per declared exception other than RemoteException; the
   * message name matches the fault names written by addPortTypesToWSDL and addBindingToWSDL.
   */
  protected void addExceptionMessagesToWSDL(WSDLInfo pWSDLInfo, Method pMethod)
    throws WebServiceException
  {
    Document wsdlDoc = pWSDLInfo.getWSDL();
    Element wsdlElem = wsdlDoc.getDocumentElement();

    WebServiceTools tools = getWebServiceTools();
    Class[] exceptionTypes = pMethod.getExceptionTypes();
    if ((exceptionTypes != null) && (exceptionTypes.length > 0)) {
      for (int i = 0; i < exceptionTypes.length; i++) {
        Class clazz = exceptionTypes[i];
        // RemoteException is left out here, as in the type pass, the portType and the binding, so
        // every fault message has a matching schema type and fault entry.
        if (clazz != RemoteException.class)
        {
          Element message = wsdlDoc.createElement("message");
          message.setAttribute("name", getExceptionMessageName(clazz));
          wsdlElem.appendChild(message);

          Element partElement = wsdlDoc.createElement("part");
          message.appendChild(partElement);
          partElement.setAttribute("name", getExceptionMessageName(clazz));

          String type = null;
          if (!tools.isSimpleType(clazz))
          {
            // Complex exception types are referenced through the prefix that createWSDLSkeletons
            // declared for their package; the part name, message name and type name all come out
            // as the unqualified exception class name.
            type = getNSFromWSDLForClass(pWSDLInfo, clazz) + ":" + getComplexTypeNameForClass(clazz);
          }
          else
          {
            type = "xsd:" + tools.getXSDTypeForJavaType(clazz);
          }

          partElement.setAttribute("type", type);
        }
      }
    }
  }

  /**
   * Creates an in-memory WSDL for a package that has no document yet; its namespace URI comes from
   * getNamespaceURIForPkg, and its root gets the standard namespace declarations.
   */
  protected WSDLInfo createWSDLForPackage(String pPackage, String pWSDLFileName)
    throws ParserConfigurationException
  {
    WSDLInfo wsdlInfo = new WSDLInfo();
    wsdlInfo.setFileName(pWSDLFileName);
    wsdlInfo.setJavaPackage(pPackage);
    wsdlInfo.setNamespaceURI(getNamespaceURIForPkg(pPackage));

    Document doc = getNewDocument();
    addDefaultNamespacesToWSDL(doc, pPackage);
    wsdlInfo.setWSDL(doc);
    return wsdlInfo;
  }

  /**
   * Loads a package WSDL that already exists on disk so that new types are merged into it rather
   * than replacing the file. The default factory is not namespace-aware, so later tag lookups
   * match qualified names as they appear in the file. Parser, I/O and SAX failures are all wrapped
   * in WebServiceException.
   */
  protected WSDLInfo createWSDLForFile(String pPackage, File pWSDLFile)
    throws WebServiceException
  {
    WSDLInfo wsdlInfo = new WSDLInfo();
    wsdlInfo.setFileName(pWSDLFile.getName());
    wsdlInfo.setJavaPackage(pPackage);
    wsdlInfo.setNamespaceURI(getNamespaceURIForPkg(pPackage));
    try
    {
      DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      Document doc = db.parse(pWSDLFile);
      wsdlInfo.setWSDL(doc);
      return wsdlInfo;
    } catch (ParserConfigurationException pce) {
      throw new WebServiceException(pce);
    } catch (IOException ioe) {
      throw new WebServiceException(ioe);
    } catch (SAXException spe) {
      throw new WebServiceException(spe);
    }
  }

  /**
   * Type pass over the method signature: the return type and each parameter are added when not
   * simple, and each non-Remote exception is added as an exception type. All calls share one
   * generatedTypes collection.
   */
  protected void createWSDLSkeletons(WebServiceGeneratorImpl.EARDirectoryInfo pEARInfo, Method pMethod, Collection pWSDLInfos, WSDLInfo pMethodWSDL)
    throws ParserConfigurationException, WebServiceException, IntrospectionException
  {
    WebServiceTools tools = getWebServiceTools();

    // Records every class already handled in this run; addTypeToWSDL returns early for any class
    // it contains, so repeated and cyclic references are defined once.
    Collection generatedTypes = new ArrayList(13);

    Class returnType = pMethod.getReturnType();
    if (!getWebServiceTools().isSimpleType(returnType))
    {
      addTypeToWSDL(pEARInfo, pWSDLInfos, returnType, pMethodWSDL, false, generatedTypes);
    }

    Class[] params = pMethod.getParameterTypes();
    if (params != null) {
      for (int i = 0; i < params.length; i++) {
        Class clazz = params[i];
        if (!tools.isSimpleType(clazz))
        {
          addTypeToWSDL(pEARInfo, pWSDLInfos, params[i], pMethodWSDL, false, generatedTypes);
        }
      }
    }

    Class[] exceptions = pMethod.getExceptionTypes();
    if (exceptions != null)
      for (int i = 0; i < exceptions.length; i++) {
        Class clazz = exceptions[i];
        if (clazz != RemoteException.class)
        {
          // The true flag makes addComplexTypeToWSDL write a fixed single message element instead
          // of introspecting the exception's bean properties.
          addTypeToWSDL(pEARInfo, pWSDLInfos, exceptions[i], pMethodWSDL, true, generatedTypes);
        }
      }
  }

  /**
   * Looks up the WSDL for a package in two places, in order: the documents collected in this run,
   * then a file named package plus .wsdl in the web-app descriptor directory, for example com.foo
   * gives com.foo.wsdl.
   */
  protected WSDLInfo getWSDLDefinedForPackage(WebServiceGeneratorImpl.EARDirectoryInfo pEARInfo, Collection pWSDLInfos, String pPackage)
    throws WebServiceException
  {
    if ((pWSDLInfos != null) && (pWSDLInfos.size() > 0))
    {
      Iterator iter = pWSDLInfos.iterator();
      while (iter.hasNext()) {
        WSDLInfo wsdlInfo = (WSDLInfo)iter.next();
        if (wsdlInfo.getJavaPackage().equals(pPackage))
        {
          return wsdlInfo;
        }
      }
    }

    File wsdlFile = new File(pEARInfo.getWebAppDescriptorDirectory(), getWSDLFileNameForPackage(pPackage));

    if (wsdlFile.exists())
    {
      return createWSDLForFile(pPackage, wsdlFile);
    }

    // Null tells addTypeToWSDL to create a fresh in-memory document for the package.
    return null;
  }

  /**
   * Places one class's schema type in the right WSDL. Unsupported types throw, and already
   * generated ones are skipped. Arrays are defined in the referring WSDL; other classes go into
   * the WSDL of their own package, which is imported by the referring one.
   */
  protected void addTypeToWSDL(WebServiceGeneratorImpl.EARDirectoryInfo pEARInfo, Collection pWSDLInfos, Class pType, WSDLInfo pParentWSDL, boolean pIsException, Collection pGeneratedTypes)
    throws ParserConfigurationException, WebServiceException, IntrospectionException
  {
    if (!getWebServiceTools().isSupportedType(pType))
    {
      String excMsg = WebServiceConstants.UNSUPPORTED_TYPE;
      Object[] args = { pType.getName() };
      throw new WebServiceException(MessageFormat.format(excMsg, args));
    }

    if (pGeneratedTypes.contains(pType))
    {
      if (isLoggingDebug())
      {
        logDebug("Type: " + pType.getName() + " has already been defined.");
      }

      return;
    }

    // The class is recorded before its properties are walked, so a bean graph where A refers to B
    // and B refers back to A ends at the second visit instead of recursing forever.
    pGeneratedTypes.add(pType);

    WSDLInfo definingWSDL = null;
    if (pType.isArray())
    {
      // A definition left in a document loaded from disk is deleted first, so re-running
      // generation replaces the old complexType instead of adding a second one with the same name.
      if (isTypeDefinedInWSDL(pParentWSDL, pType))
      {
        removeTypeFromWSDL(pParentWSDL, pType);
      }

      addArrayTypeToWSDL(pEARInfo, pWSDLInfos, pType, pParentWSDL, pGeneratedTypes);
    }
    else
    {
      String packageName = pType.getPackage().getName();
      // Finds the package WSDL in the collection or on disk, and otherwise creates it with the
      // file name package plus .wsdl.
      if ((definingWSDL = getWSDLDefinedForPackage(pEARInfo, pWSDLInfos, packageName)) == null)
      {
        definingWSDL = createWSDLForPackage(packageName, getWSDLFileNameForPackage(packageName));
      }

      // When the type lives in a different document, the referring WSDL gets an nsN prefix for
      // that package's namespace and an import pointing at the package file. This must happen
      // before getNSFromWSDLForClass is called for the type.
      if (pParentWSDL != definingWSDL) {
        addNSToWSDL(pParentWSDL, definingWSDL);
        addImportToWSDL(pParentWSDL, definingWSDL);
        pWSDLInfos.add(definingWSDL);
      }

      if (isTypeDefinedInWSDL(definingWSDL, pType))
      {
        removeTypeFromWSDL(definingWSDL, pType);
      }

      addComplexTypeToWSDL(pEARInfo, pWSDLInfos, pType, definingWSDL, pIsException, pGeneratedTypes);
    }
  }

  /**
   * Appends a complexType with an all group to the target document's schema. For an exception it
   * holds one message element of type xsd:string; otherwise it holds one element per JavaBeans
   * property found by Introspector.
   */
  protected void addComplexTypeToWSDL(WebServiceGeneratorImpl.EARDirectoryInfo pEARInfo, Collection pWSDLInfos, Class pType, WSDLInfo pTargetWSDL, boolean pIsException, Collection pGeneratedTypes)
    throws WebServiceException, ParserConfigurationException, IntrospectionException
  {
    WebServiceTools tools = getWebServiceTools();

    Document wsdl = pTargetWSDL.getWSDL();
    wsdl.getDocumentElement();

    Element schemaElement = getSchemaElementFromWSDL(pTargetWSDL);
    Element complexType = wsdl.createElement("complexType");
    complexType.setAttribute("name", getComplexTypeNameForClass(pType));
    schemaElement.appendChild(complexType);

    Element allType = wsdl.createElement("all");
    complexType.appendChild(allType);
    if (pIsException)
    {
      Element propertyElement = wsdl.createElement("element");
      propertyElement.setAttribute("name", "message");
      propertyElement.setAttribute("type", "xsd:string");
      allType.appendChild(propertyElement);
    }
    else {
      BeanInfo bi = Introspector.getBeanInfo(pType);
      PropertyDescriptor[] pd = bi.getPropertyDescriptors();
      if ((pd != null) && (pd.length > 0))
      {
        for (int i = 0; i < pd.length; i++) {
          PropertyDescriptor descriptor = pd[i];
          // The class property from getClass and properties with no setter are skipped, so only
          // writable properties appear in the schema.
          if ((descriptor.getName().equals("class")) || (descriptor.getWriteMethod() == null))
            continue;
          Element propertyElement = wsdl.createElement("element");
          propertyElement.setAttribute("name", descriptor.getName());
          Class propertyType = descriptor.getPropertyType();
          if (!tools.isSimpleType(propertyType))
          {
            // A complex property type is added first, which may create and import its package
            // WSDL, so the prefix lookup on the next line can find the namespace mapping.
            addTypeToWSDL(pEARInfo, pWSDLInfos, propertyType, pTargetWSDL, false, pGeneratedTypes);
            String nsPrefix = getNSFromWSDLForClass(pTargetWSDL, propertyType);
            propertyElement.setAttribute("type", nsPrefix + ":" + getComplexTypeNameForClass(propertyType));
            propertyElement.setAttribute("nillable", "true");
          }
          else {
            propertyElement.setAttribute("type", "xsd:" + tools.getXSDTypeForJavaType(propertyType));
            // Every property element is marked nillable except primitive boolean; other simple
            // types, including other primitives, still get nillable true.
            if (propertyType != Boolean.TYPE) {
              propertyElement.setAttribute("nillable", "true");
            }
          }
          allType.appendChild(propertyElement);
        }
      }
    }
  }

  /**
   * Deletes the first complexType whose name attribute equals the name from
   * getComplexTypeNameForClass and stops there. Only direct children of each schema element are
   * examined, and nothing happens when no match exists.
   */
  protected void removeTypeFromWSDL(WSDLInfo pWSDLInfo, Class pType)
    throws WebServiceException
  {
    String className = getComplexTypeNameForClass(pType);

    Element wsdl = pWSDLInfo.getWSDL().getDocumentElement();

    NodeList schemaTypes = wsdl.getElementsByTagName("schema");
    if ((schemaTypes != null) && (schemaTypes.getLength() > 0)) {
      int typeLength = schemaTypes.getLength();
      for (int i = 0; i < typeLength; i++) {
        Node item = schemaTypes.item(i);
        if (item instanceof Element) {
          Element schemaType = (Element)item;

          NodeList complexTypes = schemaType.getChildNodes();
          if ((complexTypes != null) && (complexTypes.getLength() > 0)) {
            int complexLength = complexTypes.getLength();
            for (int j = 0; j < complexLength; j++) {
              Node complexItem = complexTypes.item(j);
              if (complexItem instanceof Element) {
                Element complexType = (Element)complexItem;
                if (complexType.getNodeName().equals("complexType"))
                {
                  String complexTypeName = complexType.getAttribute("name");
                  if ((StringUtils.isBlank(complexTypeName)) || (!complexTypeName.equals(className)))
                    continue;
                  schemaType.removeChild(complexType);
                  return;
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Writes a SOAP-encoded array type into the referring WSDL: complexContent, a restriction on the
   * SOAP-encoding Array base, and an attribute ref to arrayType carrying a wsdl:arrayType value.
   */
  protected void addArrayTypeToWSDL(WebServiceGeneratorImpl.EARDirectoryInfo pEARInfo, Collection pWSDLInfos, Class pType, WSDLInfo pTargetWSDL, Collection pGeneratedTypes)
    throws WebServiceException, ParserConfigurationException, IntrospectionException
  {
    WebServiceTools tools = getWebServiceTools();

    Document wsdl = pTargetWSDL.getWSDL();
    wsdl.getDocumentElement();

    Element schemaElement = getSchemaElementFromWSDL(pTargetWSDL);
    Element complexType = wsdl.createElement("complexType");
    complexType.setAttribute("name", getComplexTypeNameForClass(pType));
    schemaElement.appendChild(complexType);

    Element complexContent = wsdl.createElement("complexContent");
    complexType.appendChild(complexContent);

    Element restriction = wsdl.createElement("restriction");
    complexContent.appendChild(restriction);
    String soapEncPrefix = WebServiceConstants.SOAP_ENC_NS_PREFIX;
    restriction.setAttribute("base", soapEncPrefix + ":" + "Array");

    Element attribute = wsdl.createElement("attribute");
    restriction.appendChild(attribute);
    attribute.setAttribute("ref", soapEncPrefix + ":" + "arrayType");

    Class componentType = pType.getComponentType();
    if (tools.isSimpleType(componentType))
    {
      // For a simple component the value is the bare XSD type name followed by [], with no prefix
      // in front.
      String arrayType = getWebServiceTools().getXSDTypeForJavaType(pType.getComponentType());
      attribute.setAttribute("wsdl:arrayType", arrayType + "[]");
    }
    else {
      // A complex component, including a nested array, is defined first through addTypeToWSDL; its
      // reference then takes a package prefix, or the default prefix when the component is itself
      // an array.
      addTypeToWSDL(pEARInfo, pWSDLInfos, componentType, pTargetWSDL, false, pGeneratedTypes);
      String arrayType = getComplexTypeNameForClass(componentType);

      String nsPrefix = getNSFromWSDLForClass(pTargetWSDL, componentType);
      arrayType = nsPrefix + ":" + arrayType;
      attribute.setAttribute("wsdl:arrayType", arrayType + "[]");
    }
  }

  /**
   * Builds the method's input message with one part per parameter, in declaration order; simple
   * types get an xsd: type and complex ones get their package prefix and complex type name.
   */
  protected void addInputMessageToWSDL(WSDLInfo pWSDLInfo, Method pMethod, String[] pInputParamNames)
    throws WebServiceException
  {
    Document wsdlDoc = pWSDLInfo.getWSDL();
    Element wsdlElem = wsdlDoc.getDocumentElement();

    WebServiceTools tools = getWebServiceTools();

    Element message = wsdlDoc.createElement("message");
    message.setAttribute("name", getInputMessageName(pMethod));
    wsdlElem.appendChild(message);

    Class[] paramTypes = pMethod.getParameterTypes();

    // Only surplus names cause a warning; supplying fewer names than parameters is handled
    // silently by the fallback below.
    if ((pInputParamNames != null) && (pInputParamNames.length > paramTypes.length) && (isLoggingWarning()))
    {
      String warningMessage = WebServiceConstants.UNMATCHED_PARAM_NAMES;
      Object[] args = { pMethod.getName(), new Integer(paramTypes.length), new Integer(pInputParamNames.length) };

      logWarning(MessageFormat.format(warningMessage, args));
    }

    if ((paramTypes != null) && (paramTypes.length > 0))
    {
      for (int i = 0; i < paramTypes.length; i++)
      {
        Element partElement = wsdlDoc.createElement("part");
        message.appendChild(partElement);

        // Missing names fall back to in plus the index; for three parameters and names {"a"} the
        // parts are a, in1 and in2.
        String paramName = (pInputParamNames != null) && (pInputParamNames.length > i) ? pInputParamNames[i] : "in" + i;

        partElement.setAttribute("name", paramName);

        String type = null;
        Class clazz = paramTypes[i];

        if (!tools.isSimpleType(clazz))
        {
          type = getNSFromWSDLForClass(pWSDLInfo, clazz) + ":" + getComplexTypeNameForClass(clazz);

          partElement.setAttribute("type", type);
        }
        else
        {
          String xsdType = "xsd:" + tools.getXSDTypeForJavaType(clazz);

          partElement.setAttribute("type", xsdType);
        }
      }
    }
  }

  /**
   * Builds the output message; it has a single part named return unless the method returns void.
   */
  protected void addOutputMessageToWSDL(WSDLInfo pWSDLInfo, Method pMethod)
    throws WebServiceException
  {
    Document wsdlDoc = pWSDLInfo.getWSDL();
    Element wsdlElem = wsdlDoc.getDocumentElement();

    WebServiceTools tools = getWebServiceTools();

    Element message = wsdlDoc.createElement("message");
    message.setAttribute("name", getOutputMessageName(pMethod));
    wsdlElem.appendChild(message);

    Class returnType = pMethod.getReturnType();
    // For a void method the message is still written, with no parts, because the portType always
    // references an output message.
    if (returnType != Void.TYPE)
    {
      Element partElement = wsdlDoc.createElement("part");
      message.appendChild(partElement);
      partElement.setAttribute("name", "return");

      String type = null;
      if (!tools.isSimpleType(returnType))
      {
        type = getNSFromWSDLForClass(pWSDLInfo, returnType) + ":" + getComplexTypeNameForClass(returnType);

        partElement.setAttribute("type", type);
      }
      else
      {
        String xsdType = "xsd:" + tools.getXSDTypeForJavaType(returnType);

        partElement.setAttribute("type", xsdType);
      }
    }
  }

  /**
   * The binding name is the endpoint class's unqualified name plus Binding; the service's port
   * refers to the binding by this name.
   */
  protected String getBindingName(String pClassName)
  {
    return SourceCodeIntrospector.getUnqualifiedClassName(pClassName) + "Binding";
  }

  protected String getInputMessageName(Method pMethod)
  {
    return pMethod.getName() + "Input";
  }

  protected String getServiceName(String pClassName)
  {
    return SourceCodeIntrospector.getUnqualifiedClassName(pClassName) + "Service";
  }

  /**
   * Exception messages, parts and faults use the unqualified exception class name, which also
   * matches the exception's complexType name.
   */
  protected String getExceptionMessageName(Class pException)
  {
    return SourceCodeIntrospector.getUnqualifiedClassName(pException.getName());
  }

  protected String getOutputMessageName(Method pMethod)
  {
    return pMethod.getName() + "Output";
  }

  protected String getOperationName(Method pMethod)
  {
    return pMethod.getName();
  }

  /**
   * Strips the package from the endpoint class name: com.foo.OrderService gives OrderService, and
   * a name with no dot is returned whole.
   */
  protected String getPortTypeName(String pSEIClassName)
  {
    int startIndex = pSEIClassName.lastIndexOf('.');
    startIndex = startIndex != -1 ? startIndex + 1 : 0;
    return pSEIClassName.substring(startIndex); }

  /**
   * Declares the WSDL, SOAP and XML Schema namespaces on the definitions root, binds the default
   * prefix to the package namespace, and sets it as targetNamespace.
   */
  protected void addDefaultNamespacesToWSDL(Document pWSDL, String pJavaPackage) {
    Element definitions = pWSDL.getDocumentElement();

    // New documents from getNewDocument have no root, so the definitions element is created here.
    if (definitions == null) {
      definitions = pWSDL.createElement("definitions");
      pWSDL.appendChild(definitions);
    }

    definitions.setAttribute("xmlns:wsdl", "http://schemas.xmlsoap.org/wsdl/");
    definitions.setAttribute("xmlns", "http://schemas.xmlsoap.org/wsdl/");
    definitions.setAttribute("xmlns:soap", "http://schemas.xmlsoap.org/wsdl/soap/");
    definitions.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");

    String targetNS = getNamespaceURIForPkg(pJavaPackage);

    definitions.setAttribute("xmlns:" + getDefaultTargetNamespacePrefix(), targetNS);
    definitions.setAttribute("targetNamespace", targetNS);
  }

  /**
   * Adds a portType named after the endpoint class with one operation for the method: input and
   * output reference the messages built earlier, and fault entries reference the exception
   * messages.
   */
  protected void addPortTypesToWSDL(WSDLInfo pWSDLInfo, Method pMethod, String pSEIClassName)
    throws WebServiceException
  {
    Document wsdlDoc = pWSDLInfo.getWSDL();
    Element wsdlElem = wsdlDoc.getDocumentElement();
    String portTypeName = getPortTypeName(pSEIClassName);

    Element portType = wsdlDoc.createElement("portType");
    portType.setAttribute("name", portTypeName);
    wsdlElem.appendChild(portType);

    Element operation = wsdlDoc.createElement("operation");
    operation.setAttribute("name", getOperationName(pMethod));
    portType.appendChild(operation);

    Element inputMessage = wsdlDoc.createElement("input");
    // Message references use the default prefix, which resolves to this document's own target
    // namespace.
    String inputMessageDef = getDefaultTargetNamespacePrefix() + ":" + getInputMessageName(pMethod);

    inputMessage.setAttribute("message", inputMessageDef);
    operation.appendChild(inputMessage);

    Element outputMessage = wsdlDoc.createElement("output");
    String outputMessageDef = getDefaultTargetNamespacePrefix() + ":" + getOutputMessageName(pMethod);
    outputMessage.setAttribute("message", outputMessageDef);
    operation.appendChild(outputMessage);

    Class[] exceptions = pMethod.getExceptionTypes();
    // Fault entries are written for every declared exception other than RemoteException, matching
    // the messages and binding faults.
    if ((exceptions != null) && (exceptions.length > 0))
    {
      for (int i = 0; i < exceptions.length; i++) {
        Class exception = exceptions[i];
        if (exception != RemoteException.class)
        {
          Element fault = wsdlDoc.createElement("fault");
          fault.setAttribute("name", getExceptionMessageName(exception));
          String exceptionMessageDef = getDefaultTargetNamespacePrefix() + ":" + getExceptionMessageName(exception);

          fault.setAttribute("message", exceptionMessageDef);
          operation.appendChild(fault);
        }
      }
    }
  }

  /**
   * Adds an rpc-style, SOAP-encoded binding over HTTP for the portType: the operation's input,
   * output and each fault use encoded soap body or fault elements in the namespace from
   * WebServiceTools.
   */
  protected void addBindingToWSDL(WSDLInfo pWSDLInfo, Method pMethod, String pSEIClassName)
    throws WebServiceException
  {
    Document wsdlDoc = pWSDLInfo.getWSDL();
    Element wsdlElem = wsdlDoc.getDocumentElement();

    Element bindingElement = wsdlDoc.createElement("binding");
    bindingElement.setAttribute("name", getBindingName(pSEIClassName));

    String bindingDef = getDefaultTargetNamespacePrefix() + ":" + getPortTypeName(pSEIClassName);

    bindingElement.setAttribute("type", bindingDef);
    wsdlElem.appendChild(bindingElement);

    Element operationElement = wsdlDoc.createElement("operation");
    operationElement.setAttribute("name", getOperationName(pMethod));

    bindingElement.appendChild(operationElement);

    Element inputElement = wsdlDoc.createElement("input");
    operationElement.appendChild(inputElement);

    // The element names carry a literal soap: prefix; they resolve through the xmlns:soap
    // declaration that addDefaultNamespacesToWSDL puts on the root.
    Element soapBody = wsdlDoc.createElement("soap:body");
    soapBody.setAttribute("encodingStyle", WebServiceConstants.SOAP_ENC_NS);

    soapBody.setAttribute("use", "encoded");

    soapBody.setAttribute("namespace", getWebServiceTools().getTargetNamespace(pWSDLInfo));

    inputElement.appendChild(soapBody);

    Element outputElement = wsdlDoc.createElement("output");
    operationElement.appendChild(outputElement);

    soapBody = wsdlDoc.createElement("soap:body");
    soapBody.setAttribute("encodingStyle", WebServiceConstants.SOAP_ENC_NS);

    soapBody.setAttribute("use", "encoded");

    soapBody.setAttribute("namespace", getWebServiceTools().getTargetNamespace(pWSDLInfo));

    outputElement.appendChild(soapBody);

    Class[] exceptions = pMethod.getExceptionTypes();
    // The binding lists every non-Remote exception, whatever the count. This is the same
    // condition as the portType uses above.
    if ((exceptions != null) && (exceptions.length > 0))
    {
      for (int i = 0; i < exceptions.length; i++)
      {
        if (exceptions[i] == RemoteException.class)
          continue;
        Class exception = exceptions[i];
        Element faultElement = wsdlDoc.createElement("fault");
        faultElement.setAttribute("name", getExceptionMessageName(exception));

        operationElement.appendChild(faultElement);

        Element soapFault = wsdlDoc.createElement("soap:fault");
        soapFault.setAttribute("encodingStyle", WebServiceConstants.SOAP_ENC_NS);

        soapFault.setAttribute("use", "encoded");

        soapFault.setAttribute("namespace", getWebServiceTools().getTargetNamespace(pWSDLInfo));

        faultElement.appendChild(soapFault);
      }
    }

    // The soap:operation with an empty soapAction is appended after the input, output and fault
    // children.
    Element soapOperation = wsdlDoc.createElement("soap:operation");
    soapOperation.setAttribute("soapAction", "");

    operationElement.appendChild(soapOperation);

    // The soap:binding is likewise appended after the operation element inside the binding.
    Element soapBinding = wsdlDoc.createElement("soap:binding");

    bindingElement.appendChild(soapBinding);

    soapBinding.setAttribute("transport", "http://schemas.xmlsoap.org/soap/http");

    soapBinding.setAttribute("style", "rpc");
  }

  /**
   * Adds a service named after the endpoint class with one port bound to the binding through the
   * default prefix.
   */
  protected void addServiceToWSDL(WSDLInfo pWSDLInfo, Method pMethod, String pSEIClassName)
    throws WebServiceException
  {
    Document wsdlDoc = pWSDLInfo.getWSDL();
    Element wsdlElem = wsdlDoc.getDocumentElement();

    Element serviceElem = wsdlDoc.createElement("service");
    serviceElem.setAttribute("name", getServiceName(pSEIClassName));
    wsdlElem.appendChild(serviceElem);

    Element portElem = wsdlDoc.createElement("port");
    portElem.setAttribute("name", getWebServiceTools().getPortName(pSEIClassName));
    String portDef = getDefaultTargetNamespacePrefix() + ":" + getBindingName(pSEIClassName);

    portElem.setAttribute("binding", portDef);
    serviceElem.appendChild(portElem);

    Element addressElem = wsdlDoc.createElement("soap:address");
    // The address location is just the method name, a relative value with no host or context path.
    addressElem.setAttribute("location", pMethod.getName());
    portElem.appendChild(addressElem);
  }

  /**
   * Writes every collected document in iteration order, so the method WSDL goes first; the first
   * failure stops the loop and later files are not written.
   */
  protected void serializeWSDLFiles(WebServiceGeneratorImpl.EARDirectoryInfo pEARInfo, Collection pWSDLInfos, Method pMethod)
    throws WebServiceException
  {
    if ((pWSDLInfos != null) && (pWSDLInfos.size() > 0))
    {
      Iterator iterator = pWSDLInfos.iterator();
      while (iterator.hasNext()) {
        WSDLInfo wsdlInfo = (WSDLInfo)iterator.next();
        serializeWSDL(pEARInfo, wsdlInfo, pMethod);
      }
    }
  }

  /**
   * Writes one document as indented XML to the web-app descriptor directory under its file name,
   * overwriting any existing file, and records that File on the WSDLInfo.
   */
  protected void serializeWSDL(WebServiceGeneratorImpl.EARDirectoryInfo pEARInfo, WSDLInfo pWSDLInfo, Method pMethod)
    throws WebServiceException
  {
    BufferedOutputStream bos = null;
    try
    {
      Document document = pWSDLInfo.getWSDL();

      Transformer transformer = TransformerFactory.newInstance().newTransformer();

      transformer.setOutputProperty("indent", "yes");

      transformer.setOutputProperty("method", "xml");
      File wsdlFile = new File(pEARInfo.getWebAppDescriptorDirectory(), pWSDLInfo.getFileName());
      pWSDLInfo.setWSDLFile(wsdlFile);

      FileOutputStream fos = new FileOutputStream(wsdlFile);
      bos = new BufferedOutputStream(fos);

      transformer.transform(new DOMSource(document), new StreamResult(bos));
    }
    catch (TransformerException te)
    {
      throw new WebServiceException(te);
    } catch (FileNotFoundException fnfe) {
      throw new WebServiceException(fnfe);
    }
    finally
    {
      // The stream is closed in finally whether or not the transform succeeded; a failure while
      // closing is itself wrapped, and it replaces any exception already propagating.
      try
      {
        if (bos != null) {
          bos.close();
        }
      }
      catch (IOException ioe) {
        throw new WebServiceException(ioe);
      }
    }
  }
  /**
   * Returns the prefix a document uses for a class's package namespace. It scans the schema
   * element's attributes for one whose value is that namespace URI and that is not
   * targetNamespace.
   */
  protected String getNSFromWSDLForClass(WSDLInfo pWSDL, Class pPropertyType) throws WebServiceException {
    // Arrays are always defined in the referring document, so they take its default prefix without
    // any lookup.
    if (pPropertyType.isArray())
    {
      return getDefaultTargetNamespacePrefix();
    }

    Element schemaElement = getSchemaElementFromWSDL(pWSDL);
    NamedNodeMap attrs = schemaElement.getAttributes();

    String pkgNS = getNamespaceURIForPkg(pPropertyType.getPackage().getName());

    if ((attrs != null) && (attrs.getLength() > 0)) {
      for (int i = 0; i < attrs.getLength(); i++) {
        Attr attr = (Attr)attrs.item(i);
        if ((attr.getValue().equals(pkgNS)) && (!attr.getName().equals("targetNamespace")))
        {
          String ns = attr.getName();
          int colon = ns.indexOf(":");
          // The prefix is the part after the colon, so xmlns:ns2 gives ns2; an attribute name
          // without a colon is returned whole.
          return colon != -1 ? ns.substring(colon + 1) : ns;
        }
      }
    }

    // No matching declaration means the package was never imported into this document, and the
    // caller gets a WebServiceException naming the namespace.
    String exceptionMsg = WebServiceConstants.NO_NS_FOUND;
    Object[] args = { pkgNS };
    throw new WebServiceException(MessageFormat.format(exceptionMsg, args)); }

  /**
   * Derives the schema type name for a complex class; simple classes throw. Non-array classes use
   * their unqualified name. Arrays become ArrayOf plus the component's name, and a simple
   * component's XSD name has its first letter capitalized; if that name were int the result would
   * be ArrayOfInt.
   */
  protected String getComplexTypeNameForClass(Class pClass) throws WebServiceException {
    WebServiceTools tools = getWebServiceTools();

    if (tools.isSimpleType(pClass))
    {
      String exceptionMsg = WebServiceConstants.CLASS_NOT_COMPLEX_TYPE;
      Object[] args = { pClass.getName() };
      throw new WebServiceException(MessageFormat.format(exceptionMsg, args));
    }if (pClass.isArray())
    {
      Class arrayTypeClass = pClass.getComponentType();
      String arrayType = null;
      if (tools.isSimpleType(arrayTypeClass))
      {
        arrayType = tools.getXSDTypeForJavaType(arrayTypeClass);
        StringBuffer sb = new StringBuffer(arrayType);
        char upperChar = Character.toUpperCase(arrayType.charAt(0));
        sb.setCharAt(0, upperChar);
        arrayType = sb.toString();
      }
      else
      {
        arrayType = SourceCodeIntrospector.getUnqualifiedClassName(arrayTypeClass.getName());
      }

      return "ArrayOf" + arrayType;
    }

    return SourceCodeIntrospector.getUnqualifiedClassName(pClass.getName());
  }

  /**
   * Builds a package's namespace URI by appending the package name, after a slash, to a fixed host
   * URI; com.foo gives a URI ending in /com.foo.
   */
  protected String getNamespaceURIForPkg(String pPackage)
  {
    return "http://www.atg.com/" + pPackage;
  }

  /**
   * Same scan as removeTypeFromWSDL: true when any schema element has a direct complexType child
   * whose name equals the class's complex type name.
   */
  protected boolean isTypeDefinedInWSDL(WSDLInfo pWSDLInfo, Class pType)
    throws WebServiceException
  {
    String className = getComplexTypeNameForClass(pType);

    Element wsdl = pWSDLInfo.getWSDL().getDocumentElement();

    NodeList schemaTypes = wsdl.getElementsByTagName("schema");
    if ((schemaTypes != null) && (schemaTypes.getLength() > 0)) {
      int typeLength = schemaTypes.getLength();
      for (int i = 0; i < typeLength; i++) {
        Node item = schemaTypes.item(i);
        if (item instanceof Element) {
          Element schemaType = (Element)item;

          NodeList complexTypes = schemaType.getChildNodes();
          if ((complexTypes != null) && (complexTypes.getLength() > 0)) {
            int complexLength = complexTypes.getLength();
            for (int j = 0; j < complexLength; j++) {
              Node complexItem = complexTypes.item(j);
              if (complexItem instanceof Element) {
                Element complexType = (Element)complexItem;
                if (complexType.getNodeName().equals("complexType"))
                {
                  String complexTypeName = complexType.getAttribute("name");
                  if ((StringUtils.isBlank(complexTypeName)) || (!complexTypeName.equals(className)))
                    continue;
                  return true;
                }
              }
            }
          }
        }
      }
    }

    return false;
  }

  /**
   * Maps the child document's target namespace to a new nsN prefix, both on the parent's root and
   * on the parent's schema element. A blank target namespace throws.
   */
  protected void addNSToWSDL(WSDLInfo pParentWSDL, WSDLInfo pChildWSDL)
    throws WebServiceException
  {
    // The prefix is worked out from the root's attributes before checking for an existing mapping,
    // so the schema may receive a prefix that the root skipped because it already mapped the
    // namespace.
    String nsPrefix = getNextNSPrefix(pParentWSDL.getWSDL());
    String targetNS = getWebServiceTools().getTargetNamespace(pChildWSDL);

    if (StringUtils.isBlank(targetNS)) {
      String exceptionMsg = WebServiceConstants.NO_TARGET_NS;
      Object[] args = { pChildWSDL.getJavaPackage() };
      throw new WebServiceException(MessageFormat.format(exceptionMsg, args));
    }

    Element wsdl = pParentWSDL.getWSDL().getDocumentElement();
    // Any attribute whose value equals the namespace counts as a mapping, targetNamespace
    // included, so a namespace is never declared twice on the same element.
    if (!doesElementHaveNSMapping(wsdl, targetNS)) {
      wsdl.setAttribute(nsPrefix, targetNS);
    }

    Element schema = getSchemaElementFromWSDL(pParentWSDL);
    if (!doesElementHaveNSMapping(schema, targetNS))
      schema.setAttribute(nsPrefix, targetNS);
  }

  /**
   * Adds an import of the child document to the parent unless an import carrying the child's
   * namespace already exists.
   */
  protected void addImportToWSDL(WSDLInfo pParentWSDL, WSDLInfo pChildWSDL)
  {
    Document wsdlDoc = pParentWSDL.getWSDL();
    Element wsdlElem = wsdlDoc.getDocumentElement();

    String targetNS = getWebServiceTools().getTargetNamespace(pChildWSDL);

    NodeList locationChildren = wsdlDoc.getElementsByTagName("import");
    if (locationChildren != null) {
      int length = locationChildren.getLength();
      for (int i = 0; i < length; i++) {
        if (doesElementHaveNSMapping((Element)locationChildren.item(i), targetNS)) {
          return;
        }
      }
    }

    Element importElement = wsdlDoc.createElement("import");
    importElement.setAttribute("namespace", targetNS);
    // The location is only the child's file name; both files are written to the same descriptor
    // directory, so the relative reference resolves.
    importElement.setAttribute("location", pChildWSDL.getFileName());

    wsdlElem.appendChild(importElement);
  }

  /**
   * Package WSDL file names are the package name plus .wsdl, for example com.foo.wsdl.
   */
  protected String getWSDLFileNameForPackage(String pPackageName)
  {
    return pPackageName + ".wsdl";
  }

  /**
   * Returns the document's single schema element, creating types and schema on first use. The new
   * schema declares the target namespace, the default prefix, the XML Schema default namespace and
   * the SOAP-encoding and WSDL prefixes.
   */
  public Element getSchemaElementFromWSDL(WSDLInfo pWSDL)
    throws WebServiceException
  {
    Element schemaElement = null;
    String targetNS = getWebServiceTools().getTargetNamespace(pWSDL);

    Document wsdl = pWSDL.getWSDL();
    Element wsdlElement = wsdl.getDocumentElement();

    NodeList types = wsdlElement.getElementsByTagName("types");

    // Creating the element on first use lets every type-writing method call this without checking
    // whether the document has a schema yet.
    if ((types == null) || (types.getLength() == 0)) {
      Element typeElement = wsdl.createElement("types");

      schemaElement = wsdl.createElement("schema");
      schemaElement.setAttribute("targetNamespace", targetNS);
      schemaElement.setAttribute("xmlns:" + getDefaultTargetNamespacePrefix(), targetNS);
      schemaElement.setAttribute("xmlns", "http://www.w3.org/2001/XMLSchema");
      schemaElement.setAttribute("xmlns:" + WebServiceConstants.SOAP_ENC_NS_PREFIX, WebServiceConstants.SOAP_ENC_NS);
      schemaElement.setAttribute("xmlns:wsdl", "http://schemas.xmlsoap.org/wsdl/");
      typeElement.appendChild(schemaElement);
      wsdlElement.appendChild(typeElement);

      return schemaElement;
    }if (types.getLength() > 1)
    {
      String exceptionMsg = WebServiceConstants.MORE_THAN_ONE_TYPE;
      throw new WebServiceException(exceptionMsg);
    }
    Element typeElement = (Element)types.item(0);
    NodeList children = typeElement.getChildNodes();
    int size = children.getLength();
    for (int i = 0; i < size; i++) {
      Node child = children.item(i);
      if ((child instanceof Element) && (((Element)child).getTagName().equals("schema"))) {
        return (Element)child;
      }
    }

    // Reached only when the existing types element has no schema child; the result is then null.
    return schemaElement;
  }
  /**
   * Reports whether any attribute of the element has the given namespace URI as its value; a null
   * element gives false.
   */
  protected boolean doesElementHaveNSMapping(Element pElement, String pTargetNS) {
    if (pElement == null) {
      return false;
    }
    NamedNodeMap attrs = pElement.getAttributes();

    if ((attrs != null) && (attrs.getLength() > 0)) {
      for (int i = 0; i < attrs.getLength(); i++) {
        Attr node = (Attr)attrs.item(i);
        if (node.getNodeValue().equals(pTargetNS))
        {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Finds the highest N among xmlns:nsN attributes on the root and returns the declaration name
   * for N plus one; with xmlns:ns1 and xmlns:ns3 present it returns xmlns:ns4, and with none it
   * returns xmlns:ns1.
   */
  protected String getNextNSPrefix(Document pWSDL) {
    int existingVal = 0;
    int returnVal = 0;

    NamedNodeMap attrs = pWSDL.getDocumentElement().getAttributes();

    if ((attrs != null) && (attrs.getLength() > 0)) {
      for (int i = 0; i < attrs.getLength(); i++) {
        Attr node = (Attr)attrs.item(i);
        if (node.getName().startsWith("xmlns:ns")) {
          existingVal = Integer.parseInt(node.getName().substring("xmlns:ns".length()));
          returnVal = existingVal > returnVal ? existingVal : returnVal;
        }
      }
    }

    return "xmlns:ns" + ++returnVal;
  }
}
