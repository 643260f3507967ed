package atg.xml.descriptors.webservice;

import atg.xml.descriptors.webservice.impl.DescriptionTypeImpl;
import atg.xml.descriptors.webservice.impl.DisplayNameTypeImpl;
import atg.xml.descriptors.webservice.impl.EjbLinkTypeImpl;
import atg.xml.descriptors.webservice.impl.HandlerClassTypeImpl;
import atg.xml.descriptors.webservice.impl.HandlerNameTypeImpl;
import atg.xml.descriptors.webservice.impl.HandlerTypeImpl;
import atg.xml.descriptors.webservice.impl.InitParamTypeImpl;
import atg.xml.descriptors.webservice.impl.JaxrpcMappingFileTypeImpl;
import atg.xml.descriptors.webservice.impl.LargeIconTypeImpl;
import atg.xml.descriptors.webservice.impl.LocalpartTypeImpl;
import atg.xml.descriptors.webservice.impl.NamespaceURITypeImpl;
import atg.xml.descriptors.webservice.impl.ParamNameTypeImpl;
import atg.xml.descriptors.webservice.impl.ParamValueTypeImpl;
import atg.xml.descriptors.webservice.impl.PortComponentLinkImpl;
import atg.xml.descriptors.webservice.impl.PortComponentLinkTypeImpl;
import atg.xml.descriptors.webservice.impl.PortComponentNameImpl;
import atg.xml.descriptors.webservice.impl.PortComponentRefImpl;
import atg.xml.descriptors.webservice.impl.PortComponentRefTypeImpl;
import atg.xml.descriptors.webservice.impl.PortComponentTypeImpl;
import atg.xml.descriptors.webservice.impl.PortNameImpl;
import atg.xml.descriptors.webservice.impl.PortNameTypeImpl;
import atg.xml.descriptors.webservice.impl.ServiceEndpointInterfaceTypeImpl;
import atg.xml.descriptors.webservice.impl.ServiceImplBeanTypeImpl;
import atg.xml.descriptors.webservice.impl.ServiceInterfaceImpl;
import atg.xml.descriptors.webservice.impl.ServiceInterfaceTypeImpl;
import atg.xml.descriptors.webservice.impl.ServiceQnameImpl;
import atg.xml.descriptors.webservice.impl.ServiceQnameTypeImpl;
import atg.xml.descriptors.webservice.impl.ServiceRefImpl;
import atg.xml.descriptors.webservice.impl.ServiceRefNameImpl;
import atg.xml.descriptors.webservice.impl.ServiceRefNameTypeImpl;
import atg.xml.descriptors.webservice.impl.ServiceRefTypeImpl;
import atg.xml.descriptors.webservice.impl.ServletLinkImpl;
import atg.xml.descriptors.webservice.impl.SmallIconTypeImpl;
import atg.xml.descriptors.webservice.impl.SoapHeaderTypeImpl;
import atg.xml.descriptors.webservice.impl.SoapRoleTypeImpl;
import atg.xml.descriptors.webservice.impl.WebserviceDescriptionNameImpl;
import atg.xml.descriptors.webservice.impl.WebserviceDescriptionTypeImpl;
import atg.xml.descriptors.webservice.impl.WebservicesImpl;
import atg.xml.descriptors.webservice.impl.WebservicesTypeImpl;
import atg.xml.descriptors.webservice.impl.WebservicesclientImpl;
import atg.xml.descriptors.webservice.impl.WebservicesclientTypeImpl;
import atg.xml.descriptors.webservice.impl.WsdlFileTypeImpl;
import atg.xml.descriptors.webservice.impl.WsdlPortTypeImpl;

import com.sun.xml.bind.DefaultJAXBContextImpl;
import com.sun.xml.bind.GrammarInfo;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

/**
 * Class for creating java content instances of JAXB schema derived classes.  This class implements
 * the {@link javax.xml.bind.JAXBContext} a mechanism that allows JAXB Providers to create new
 * instances of schema derived classes for mapped classes as well as create new instances of
 * registered schema derived "root" elements.
 */
public class ObjectFactory extends DefaultJAXBContextImpl {

  /**
   * Maps each content interface to its generated implementation class. It is filled once in the
   * static block and only read afterwards, through GrammarInfoImpl.getDefaultImplementation.
   */
  private static HashMap defaultImplementations = new HashMap();

  static {
    // There is one entry for every interface this factory can create. The create methods work
    // through newInstance, so an interface left out here has no default implementation in the
    // grammar.
    defaultImplementations.put(ServiceRefName.class, ServiceRefNameImpl.class);
    defaultImplementations.put(LocalpartType.class, LocalpartTypeImpl.class);
    defaultImplementations.put(ServiceRefNameType.class, ServiceRefNameTypeImpl.class);
    defaultImplementations.put(SoapHeaderType.class, SoapHeaderTypeImpl.class);
    defaultImplementations.put(WebservicesType.class, WebservicesTypeImpl.class);
    defaultImplementations.put(ServiceQname.class, ServiceQnameImpl.class);
    defaultImplementations.put(ServletLink.class, ServletLinkImpl.class);
    defaultImplementations.put(DescriptionType.class, DescriptionTypeImpl.class);
    defaultImplementations.put(ServiceRef.class, ServiceRefImpl.class);
    defaultImplementations.put(PortComponentType.class, PortComponentTypeImpl.class);
    defaultImplementations.put(SoapRoleType.class, SoapRoleTypeImpl.class);
    defaultImplementations.put(InitParamType.class, InitParamTypeImpl.class);
    defaultImplementations.put(NamespaceURIType.class, NamespaceURITypeImpl.class);
    defaultImplementations.put(PortComponentName.class, PortComponentNameImpl.class);
    defaultImplementations.put(WebserviceDescriptionType.class, WebserviceDescriptionTypeImpl.class);
    defaultImplementations.put(SmallIconType.class, SmallIconTypeImpl.class);
    defaultImplementations.put(PortName.class, PortNameImpl.class);
    defaultImplementations.put(PortComponentLinkType.class, PortComponentLinkTypeImpl.class);
    defaultImplementations.put(WebservicesclientType.class, WebservicesclientTypeImpl.class);
    defaultImplementations.put(LargeIconType.class, LargeIconTypeImpl.class);
    defaultImplementations.put(ServiceRefType.class, ServiceRefTypeImpl.class);
    defaultImplementations.put(PortComponentLink.class, PortComponentLinkImpl.class);
    defaultImplementations.put(EjbLinkType.class, EjbLinkTypeImpl.class);
    defaultImplementations.put(WsdlPortType.class, WsdlPortTypeImpl.class);
    defaultImplementations.put(HandlerNameType.class, HandlerNameTypeImpl.class);
    defaultImplementations.put(Webservices.class, WebservicesImpl.class);
    defaultImplementations.put(HandlerClassType.class, HandlerClassTypeImpl.class);
    defaultImplementations.put(PortNameType.class, PortNameTypeImpl.class);
    defaultImplementations.put(WebserviceDescriptionName.class, WebserviceDescriptionNameImpl.class);
    defaultImplementations.put(ServiceQnameType.class, ServiceQnameTypeImpl.class);
    defaultImplementations.put(HandlerType.class, HandlerTypeImpl.class);
    defaultImplementations.put(ServiceInterface.class, ServiceInterfaceImpl.class);
    defaultImplementations.put(PortComponentRef.class, PortComponentRefImpl.class);
    defaultImplementations.put(ServiceEndpointInterfaceType.class, ServiceEndpointInterfaceTypeImpl.class);
    defaultImplementations.put(ServiceImplBeanType.class, ServiceImplBeanTypeImpl.class);
    defaultImplementations.put(ParamValueType.class, ParamValueTypeImpl.class);
    defaultImplementations.put(PortComponentRefType.class, PortComponentRefTypeImpl.class);
    defaultImplementations.put(Webservicesclient.class, WebservicesclientImpl.class);
    defaultImplementations.put(ParamNameType.class, ParamNameTypeImpl.class);
    defaultImplementations.put(ServiceInterfaceType.class, ServiceInterfaceTypeImpl.class);
    defaultImplementations.put(JaxrpcMappingFileType.class, JaxrpcMappingFileTypeImpl.class);
    defaultImplementations.put(DisplayNameType.class, DisplayNameTypeImpl.class);
    defaultImplementations.put(WsdlFileType.class, WsdlFileTypeImpl.class);
  }


  /**
   * Class constructor
   *
   */
  public ObjectFactory() {
    // The grammar built here carries the lookup tables that the inherited newInstance and root
    // element handling work from.
    super(new GrammarInfoImpl());
  }


  // inherit doc
  public java.lang.Object newInstance(Class javaContentInterface)
    throws JAXBException {
    // Delegates to the base context, which creates the instance from the class given. The create
    // methods below cast the result to the interface they asked for.
    return super.newInstance(javaContentInterface);
  }


  // inherit doc
  public java.lang.Object getProperty(String name)
    throws PropertyException {
    // Delegates unchanged to the base context.
    return super.getProperty(name);
  }


  // inherit doc
  public void setProperty(String name, Object value)
    throws PropertyException {
    // Delegates unchanged to the base context.
    super.setProperty(name, value);
  }


  /**
   * Factory method to create a new ServiceRefName.
   *
   * @return The new ServiceRefName.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public ServiceRefName createServiceRefName()
    throws JAXBException {
    // The cast holds as long as the map pairs ServiceRefName with an implementation of that
    // interface.
    return (ServiceRefName) newInstance(ServiceRefName.class);
  }


  /**
   * Factory method to create a new LocalpartType.
   *
   * @return The new LocalpartType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public LocalpartType createLocalpartType()
    throws JAXBException {
    return (LocalpartType) newInstance(LocalpartType.class);
  }


  /**
   * Factory method to create a new ServiceRefNameType.
   *
   * @return The new ServiceRefNameType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public ServiceRefNameType createServiceRefNameType()
    throws JAXBException {
    return (ServiceRefNameType) newInstance(ServiceRefNameType.class);
  }


  /**
   * Factory method to create a new SoapHeaderType.
   *
   * @return The new SoapHeaderType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public SoapHeaderType createSoapHeaderType()
    throws JAXBException {
    return (SoapHeaderType) newInstance(SoapHeaderType.class);
  }


  /**
   * Factory method to create a new WebservicesType.
   *
   * @return The new WebservicesType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public WebservicesType createWebservicesType()
    throws JAXBException {
    return (WebservicesType) newInstance(WebservicesType.class);
  }


  /**
   * Factory method to create a new ServiceQname.
   *
   * @return The new ServiceQname.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public ServiceQname createServiceQname()
    throws JAXBException {
    return (ServiceQname) newInstance(ServiceQname.class);
  }


  /**
   * Factory method to create a new ServletLink.
   *
   * @return The new ServletLink.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public ServletLink createServletLink()
    throws JAXBException {
    return (ServletLink) newInstance(ServletLink.class);
  }


  /**
   * Factory method to create a new ServletLink. Creates a new ServletLink initialized to the value.
   *
   * @return The new ServletLink.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public ServletLink createServletLink(String value)
    throws JAXBException {
    // Builds the implementation directly with the given value rather than going through
    // newInstance, so the registered mapping is not consulted for this overload.
    return new ServletLinkImpl(value);
  }


  /**
   * Factory method to create a new DescriptionType.
   *
   * @return The new DescriptionType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public DescriptionType createDescriptionType()
    throws JAXBException {
    return (DescriptionType) newInstance(DescriptionType.class);
  }


  /**
   * Factory method to create a new ServiceRef.
   *
   * @return The new ServiceRef.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public ServiceRef createServiceRef()
    throws JAXBException {
    return (ServiceRef) newInstance(ServiceRef.class);
  }


  /**
   * Factory method to create a new PortComponentType.
   *
   * @return The new PortComponentType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public PortComponentType createPortComponentType()
    throws JAXBException {
    return (PortComponentType) newInstance(PortComponentType.class);
  }


  /**
   * Factory method to create a new SoapRoleType.
   *
   * @return The new SoapRoleType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public SoapRoleType createSoapRoleType()
    throws JAXBException {
    return (SoapRoleType) newInstance(SoapRoleType.class);
  }


  /**
   * Factory method to create a new InitParamType.
   *
   * @return The new InitParamType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public InitParamType createInitParamType()
    throws JAXBException {
    return (InitParamType) newInstance(InitParamType.class);
  }


  /**
   * Factory method to create a new NamespaceURIType.
   *
   * @return The new NamespaceURIType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public NamespaceURIType createNamespaceURIType()
    throws JAXBException {
    return (NamespaceURIType) newInstance(NamespaceURIType.class);
  }


  /**
   * Factory method to create a new PortComponentName.
   *
   * @return The new PortComponentName.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public PortComponentName createPortComponentName()
    throws JAXBException {
    return (PortComponentName) newInstance(PortComponentName.class);
  }


  /**
   * Factory method to create a new PortComponentName. Creates a new PortComponentName initialized to
   * the value.
   *
   * @return The new PortComponentName.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public PortComponentName createPortComponentName(String value)
    throws JAXBException {
    // Builds PortComponentNameImpl directly with the value instead of calling newInstance, so the
    // registered mapping is not consulted.
    return new PortComponentNameImpl(value);
  }


  /**
   * Factory method to create a new WebserviceDescriptionType.
   *
   * @return The new WebserviceDescriptionType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public WebserviceDescriptionType createWebserviceDescriptionType()
    throws JAXBException {
    return (WebserviceDescriptionType) newInstance(WebserviceDescriptionType.class);
  }


  /**
   * Factory method to create a new SmallIconType.
   *
   * @return The new SmallIconType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public SmallIconType createSmallIconType()
    throws JAXBException {
    return (SmallIconType) newInstance(SmallIconType.class);
  }


  /**
   * Factory method to create a new PortName.
   *
   * @return The new PortName.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public PortName createPortName()
    throws JAXBException {
    return (PortName) newInstance(PortName.class);
  }


  /**
   * Factory method to create a new PortComponentLinkType.
   *
   * @return The new PortComponentLinkType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public PortComponentLinkType createPortComponentLinkType()
    throws JAXBException {
    return (PortComponentLinkType) newInstance(PortComponentLinkType.class);
  }


  /**
   * Factory method to create a new WebservicesclientType.
   *
   * @return The new WebservicesclientType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public WebservicesclientType createWebservicesclientType()
    throws JAXBException {
    return (WebservicesclientType) newInstance(WebservicesclientType.class);
  }


  /**
   * Factory method to create a new LargeIconType.
   *
   * @return The new LargeIconType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public LargeIconType createLargeIconType()
    throws JAXBException {
    return (LargeIconType) newInstance(LargeIconType.class);
  }


  /**
   * Factory method to create a new ServiceRefType.
   *
   * @return The new ServiceRefType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public ServiceRefType createServiceRefType()
    throws JAXBException {
    return (ServiceRefType) newInstance(ServiceRefType.class);
  }


  /**
   * Factory method to create a new PortComponentLink.
   *
   * @return The new PortComponentLink.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public PortComponentLink createPortComponentLink()
    throws JAXBException {
    // PortComponentLink is one of the root elements as well as a content interface, so it is
    // created here and also resolved by name in getRootElement.
    return (PortComponentLink) newInstance(PortComponentLink.class);
  }


  /**
   * Factory method to create a new EjbLinkType.
   *
   * @return The new EjbLinkType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public EjbLinkType createEjbLinkType()
    throws JAXBException {
    return (EjbLinkType) newInstance(EjbLinkType.class);
  }


  /**
   * Factory method to create a new WsdlPortType.
   *
   * @return The new WsdlPortType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public WsdlPortType createWsdlPortType()
    throws JAXBException {
    return (WsdlPortType) newInstance(WsdlPortType.class);
  }


  /**
   * Factory method to create a new HandlerNameType.
   *
   * @return The new HandlerNameType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public HandlerNameType createHandlerNameType()
    throws JAXBException {
    return (HandlerNameType) newInstance(HandlerNameType.class);
  }


  /**
   * Factory method to create a new Webservices.
   *
   * @return The new Webservices.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public Webservices createWebservices()
    throws JAXBException {
    // Webservices is a root element, the one named "webservices" in getRootElement.
    return (Webservices) newInstance(Webservices.class);
  }


  /**
   * Factory method to create a new HandlerClassType.
   *
   * @return The new HandlerClassType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public HandlerClassType createHandlerClassType()
    throws JAXBException {
    return (HandlerClassType) newInstance(HandlerClassType.class);
  }


  /**
   * Factory method to create a new PortNameType.
   *
   * @return The new PortNameType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public PortNameType createPortNameType()
    throws JAXBException {
    return (PortNameType) newInstance(PortNameType.class);
  }


  /**
   * Factory method to create a new WebserviceDescriptionName.
   *
   * @return The new WebserviceDescriptionName.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public WebserviceDescriptionName createWebserviceDescriptionName()
    throws JAXBException {
    return (WebserviceDescriptionName) newInstance(WebserviceDescriptionName.class);
  }


  /**
   * Factory method to create a new WebserviceDescriptionName. Creates a new WebserviceDescriptionName
   * initialized to the value.
   *
   * @return The new WebserviceDescriptionName.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public WebserviceDescriptionName createWebserviceDescriptionName(String value)
    throws JAXBException {
    // Builds WebserviceDescriptionNameImpl directly with the value instead of calling newInstance,
    // so the registered mapping is not consulted.
    return new WebserviceDescriptionNameImpl(value);
  }


  /**
   * Factory method to create a new ServiceQnameType.
   *
   * @return The new ServiceQnameType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public ServiceQnameType createServiceQnameType()
    throws JAXBException {
    return (ServiceQnameType) newInstance(ServiceQnameType.class);
  }


  /**
   * Factory method to create a new HandlerType.
   *
   * @return The new HandlerType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public HandlerType createHandlerType()
    throws JAXBException {
    return (HandlerType) newInstance(HandlerType.class);
  }


  /**
   * Factory method to create a new ServiceInterface.
   *
   * @return The new ServiceInterface.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public ServiceInterface createServiceInterface()
    throws JAXBException {
    return (ServiceInterface) newInstance(ServiceInterface.class);
  }


  /**
   * Factory method to create a new PortComponentRef.
   *
   * @return The new PortComponentRef.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public PortComponentRef createPortComponentRef()
    throws JAXBException {
    return (PortComponentRef) newInstance(PortComponentRef.class);
  }


  /**
   * Factory method to create a new ServiceEndpointInterfaceType.
   *
   * @return The new ServiceEndpointInterfaceType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public ServiceEndpointInterfaceType createServiceEndpointInterfaceType()
    throws JAXBException {
    return (ServiceEndpointInterfaceType) newInstance(ServiceEndpointInterfaceType.class);
  }


  /**
   * Factory method to create a new ServiceImplBeanType.
   *
   * @return The new ServiceImplBeanType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public ServiceImplBeanType createServiceImplBeanType()
    throws JAXBException {
    return (ServiceImplBeanType) newInstance(ServiceImplBeanType.class);
  }


  /**
   * Factory method to create a new ParamValueType.
   *
   * @return The new ParamValueType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public ParamValueType createParamValueType()
    throws JAXBException {
    return (ParamValueType) newInstance(ParamValueType.class);
  }


  /**
   * Factory method to create a new PortComponentRefType.
   *
   * @return The new PortComponentRefType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public PortComponentRefType createPortComponentRefType()
    throws JAXBException {
    return (PortComponentRefType) newInstance(PortComponentRefType.class);
  }


  /**
   * Factory method to create a new Webservicesclient.
   *
   * @return The new Webservicesclient.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public Webservicesclient createWebservicesclient()
    throws JAXBException {
    // Webservicesclient is a root element, the one named "webservicesclient" in getRootElement.
    return (Webservicesclient) newInstance(Webservicesclient.class);
  }


  /**
   * Factory method to create a new ParamNameType.
   *
   * @return The new ParamNameType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public ParamNameType createParamNameType()
    throws JAXBException {
    return (ParamNameType) newInstance(ParamNameType.class);
  }


  /**
   * Factory method to create a new ServiceInterfaceType.
   *
   * @return The new ServiceInterfaceType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public ServiceInterfaceType createServiceInterfaceType()
    throws JAXBException {
    return (ServiceInterfaceType) newInstance(ServiceInterfaceType.class);
  }


  /**
   * Factory method to create a new JaxrpcMappingFileType.
   *
   * @return The new JaxrpcMappingFileType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public JaxrpcMappingFileType createJaxrpcMappingFileType()
    throws JAXBException {
    return (JaxrpcMappingFileType) newInstance(JaxrpcMappingFileType.class);
  }


  /**
   * Factory method to create a new DisplayNameType.
   *
   * @return The new DisplayNameType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public DisplayNameType createDisplayNameType()
    throws JAXBException {
    return (DisplayNameType) newInstance(DisplayNameType.class);
  }


  /**
   * Factory method to create a new WsdlFileType.
   *
   * @return The new WsdlFileType.
   * @throws JAXBException if an error occurs creating a new instance.
   */
  public WsdlFileType createWsdlFileType()
    throws JAXBException {
    return (WsdlFileType) newInstance(WsdlFileType.class);
  }

    /**
     * Supplies the grammar that the base context is built with: the interface-to-implementation
     * map, the root element names and the probe points, all fixed by the code in this class.
     */
    private static class GrammarInfoImpl  extends GrammarInfo {


    // inherit doc
    public java.lang.Class getDefaultImplementation(java.lang.Class javaContentInterface) {
      // Looks up the implementation class registered in the static map for a content interface. An
      // interface missing from the map gives null.
      return (Class)defaultImplementations.get(javaContentInterface);
    }


    // inherit doc
    public java.lang.Class getRootElement(java.lang.String uri, java.lang.String local) {
// Only the twelve root elements are recognised here, each with an empty namespace URI and a
// dash-separated local name. Their order matches the probe points.
if( "" == uri && "port-component-link" == local )
    return PortComponentLinkImpl.class;
if( "" == uri && "port-component-name" == local )
    return PortComponentNameImpl.class;
if( "" == uri && "webservicesclient" == local )
    return WebservicesclientImpl.class;
if( "" == uri && "service-interface" == local )
    return ServiceInterfaceImpl.class;
if( "" == uri && "webservices" == local )
    return WebservicesImpl.class;
if( "" == uri && "service-ref" == local )
    return ServiceRefImpl.class;
if( "" == uri && "servlet-link" == local )
    return ServletLinkImpl.class;
if( "" == uri && "service-ref-name" == local )
    return ServiceRefNameImpl.class;
if( "" == uri && "webservice-description-name" == local )
    return WebserviceDescriptionNameImpl.class;
if( "" == uri && "port-component-ref" == local )
    return PortComponentRefImpl.class;
if( "" == uri && "port-name" == local )
    return PortNameImpl.class;
if( "" == uri && "service-qname" == local )
    return ServiceQnameImpl.class;

      // A name that is not a root element, or a root name with a non-empty namespace URI, gives
      // null here.
      return null;
    }

    // inherit doc
    public String[] getProbePoints() {
      // Returns the twelve root element names as flat (namespace URI, local name) pairs, so entry
      // i sits at array slots 2i and 2i+1. For example, pair 11 is slots 22 and 23 ("",
      // "service-qname"), and the array holds 24 strings in all. The list names the same elements
      // as getRootElement, so a root added to one should be added to the other.
      return new String[] {
// 0
"", "port-component-link",
// 1
"", "port-component-name",
// 2
"", "webservicesclient",
// 3
"", "service-interface",
// 4
"", "webservices",
// 5
"", "service-ref",
// 6
"", "servlet-link",
// 7
"", "service-ref-name",
// 8
"", "webservice-description-name",
// 9
"", "port-component-ref",
// 10
"", "port-name",
// 11
"", "service-qname",
      };
    }
  }
}
