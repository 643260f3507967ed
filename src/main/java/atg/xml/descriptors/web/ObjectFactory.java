package atg.xml.descriptors.web;

import atg.xml.descriptors.web.impl.AuthConstraintTypeImpl;
import atg.xml.descriptors.web.impl.AuthMethodTypeImpl;
import atg.xml.descriptors.web.impl.ContextParamTypeImpl;
import atg.xml.descriptors.web.impl.DescriptionTypeImpl;
import atg.xml.descriptors.web.impl.DisplayNameTypeImpl;
import atg.xml.descriptors.web.impl.DistributableTypeImpl;
import atg.xml.descriptors.web.impl.EjbLinkTypeImpl;
import atg.xml.descriptors.web.impl.EjbLocalRefTypeImpl;
import atg.xml.descriptors.web.impl.EjbRefNameTypeImpl;
import atg.xml.descriptors.web.impl.EjbRefTypeImpl;
import atg.xml.descriptors.web.impl.EjbRefTypeTypeImpl;
import atg.xml.descriptors.web.impl.EnvEntryNameTypeImpl;
import atg.xml.descriptors.web.impl.EnvEntryTypeImpl;
import atg.xml.descriptors.web.impl.EnvEntryTypeTypeImpl;
import atg.xml.descriptors.web.impl.EnvEntryValueTypeImpl;
import atg.xml.descriptors.web.impl.ErrorCodeTypeImpl;
import atg.xml.descriptors.web.impl.ErrorPageTypeImpl;
import atg.xml.descriptors.web.impl.ExceptionTypeTypeImpl;
import atg.xml.descriptors.web.impl.ExtensionTypeImpl;
import atg.xml.descriptors.web.impl.FilterClassTypeImpl;
import atg.xml.descriptors.web.impl.FilterMappingTypeImpl;
import atg.xml.descriptors.web.impl.FilterNameTypeImpl;
import atg.xml.descriptors.web.impl.FilterTypeImpl;
import atg.xml.descriptors.web.impl.FormErrorPageTypeImpl;
import atg.xml.descriptors.web.impl.FormLoginConfigTypeImpl;
import atg.xml.descriptors.web.impl.FormLoginPageTypeImpl;
import atg.xml.descriptors.web.impl.HomeTypeImpl;
import atg.xml.descriptors.web.impl.HttpMethodTypeImpl;
import atg.xml.descriptors.web.impl.IconTypeImpl;
import atg.xml.descriptors.web.impl.InitParamTypeImpl;
import atg.xml.descriptors.web.impl.JspFileTypeImpl;
import atg.xml.descriptors.web.impl.LargeIconTypeImpl;
import atg.xml.descriptors.web.impl.ListenerClassTypeImpl;
import atg.xml.descriptors.web.impl.ListenerTypeImpl;
import atg.xml.descriptors.web.impl.LoadOnStartupTypeImpl;
import atg.xml.descriptors.web.impl.LocalHomeTypeImpl;
import atg.xml.descriptors.web.impl.LocalTypeImpl;
import atg.xml.descriptors.web.impl.LocationTypeImpl;
import atg.xml.descriptors.web.impl.LoginConfigTypeImpl;
import atg.xml.descriptors.web.impl.MimeMappingTypeImpl;
import atg.xml.descriptors.web.impl.MimeTypeTypeImpl;
import atg.xml.descriptors.web.impl.ParamNameTypeImpl;
import atg.xml.descriptors.web.impl.ParamValueTypeImpl;
import atg.xml.descriptors.web.impl.RealmNameTypeImpl;
import atg.xml.descriptors.web.impl.RemoteTypeImpl;
import atg.xml.descriptors.web.impl.ResAuthTypeImpl;
import atg.xml.descriptors.web.impl.ResRefNameTypeImpl;
import atg.xml.descriptors.web.impl.ResSharingScopeTypeImpl;
import atg.xml.descriptors.web.impl.ResTypeTypeImpl;
import atg.xml.descriptors.web.impl.ResourceEnvRefNameTypeImpl;
import atg.xml.descriptors.web.impl.ResourceEnvRefTypeImpl;
import atg.xml.descriptors.web.impl.ResourceEnvRefTypeTypeImpl;
import atg.xml.descriptors.web.impl.ResourceRefTypeImpl;
import atg.xml.descriptors.web.impl.RoleLinkTypeImpl;
import atg.xml.descriptors.web.impl.RoleNameTypeImpl;
import atg.xml.descriptors.web.impl.RunAsTypeImpl;
import atg.xml.descriptors.web.impl.SecurityConstraintTypeImpl;
import atg.xml.descriptors.web.impl.SecurityRoleRefTypeImpl;
import atg.xml.descriptors.web.impl.SecurityRoleTypeImpl;
import atg.xml.descriptors.web.impl.ServletClassTypeImpl;
import atg.xml.descriptors.web.impl.ServletMappingTypeImpl;
import atg.xml.descriptors.web.impl.ServletNameTypeImpl;
import atg.xml.descriptors.web.impl.ServletTypeImpl;
import atg.xml.descriptors.web.impl.SessionConfigTypeImpl;
import atg.xml.descriptors.web.impl.SessionTimeoutTypeImpl;
import atg.xml.descriptors.web.impl.SmallIconTypeImpl;
import atg.xml.descriptors.web.impl.TaglibLocationTypeImpl;
import atg.xml.descriptors.web.impl.TaglibTypeImpl;
import atg.xml.descriptors.web.impl.TaglibUriTypeImpl;
import atg.xml.descriptors.web.impl.TransportGuaranteeTypeImpl;
import atg.xml.descriptors.web.impl.UrlPatternTypeImpl;
import atg.xml.descriptors.web.impl.UserDataConstraintTypeImpl;
import atg.xml.descriptors.web.impl.WebAppImpl;
import atg.xml.descriptors.web.impl.WebAppTypeImpl;
import atg.xml.descriptors.web.impl.WebResourceCollectionTypeImpl;
import atg.xml.descriptors.web.impl.WebResourceNameTypeImpl;
import atg.xml.descriptors.web.impl.WelcomeFileListTypeImpl;
import atg.xml.descriptors.web.impl.WelcomeFileTypeImpl;

/**
 * <p>This object contains factory methods for each Java content interface and Java
 * element interface generated in the atg.xml.descriptors.web package.
 * <p>An ObjectFactory allows you to programatically construct new instances of
 * the Java representation for XML content. The Java representation of XML
 * content can consist of schema derived interfaces and classes representing
 * the binding of schema type definitions, element declarations and model
 * groups.  Factory methods for each of these are provided in this class.
 * 
 */
public class ObjectFactory
    extends com.sun.xml.bind.DefaultJAXBContextImpl
{

    /**
     * Maps each schema-derived interface to the implementation class that newInstance builds. It
     * is static and shared by every ObjectFactory, and it is filled once by the static block at
     * the end of the class. Nothing in this class writes to it after class initialisation, so
     * later reads see a fixed table.
     */
    private static java.util.HashMap defaultImplementations = new java.util.HashMap();

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: atg.xml.descriptors.web
     * 
     */
    public ObjectFactory() {
        // The grammar object passed to the superclass is how the superclass finds the
        // implementation classes and the root element. Its lookups read the shared static table,
        // so every factory instance resolves interfaces the same way.
        super(new atg.xml.descriptors.web.ObjectFactory.GrammarInfoImpl());
    }

    /**
     * Create a new instance of a class for the given schema derived interface / element interface
     * 
     */
    public java.lang.Object newInstance(Class javaContentInterface) throws javax.xml.bind.JAXBException {
        // Delegates to the superclass. Creation therefore depends on the interface having an entry
        // in defaultImplementations.
        return super.newInstance(javaContentInterface);
    }

    /**
     * Get a property on the JAXBContext implementation
     * 
     */
    public java.lang.Object getProperty(String name)
        throws javax.xml.bind.PropertyException
    {
        // Property lookup and any PropertyException for an unknown name come from the superclass.
        return super.getProperty(name);
    }

    /**
     * Set a property on the JAXBContext implementation
     * 
     */
    public void setProperty(String name, java.lang.Object value)
        throws javax.xml.bind.PropertyException
    {
        // Property validation is left to the superclass.
        super.setProperty(name, value);
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public WebApp createWebApp()
        throws javax.xml.bind.JAXBException
    {
        // The cast cannot fail as long as the table maps WebApp to a class that implements it,
        // which WebAppImpl must do. A missing or wrong mapping shows up here as a JAXBException or
        // a ClassCastException. WebApp maps to WebAppImpl, the same class that getRootElement
        // returns for the "web-app" element.
        return ((WebApp) newInstance(WebApp.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ServletNameType createServletNameType()
        throws javax.xml.bind.JAXBException
    {
        // Each of the create methods below follows the same pattern. Each one depends on a
        // matching put in the static block, and fails in the same way if that put is removed.
        return ((ServletNameType) newInstance(ServletNameType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ResRefNameType createResRefNameType()
        throws javax.xml.bind.JAXBException
    {
        return ((ResRefNameType) newInstance(ResRefNameType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public LocalHomeType createLocalHomeType()
        throws javax.xml.bind.JAXBException
    {
        return ((LocalHomeType) newInstance(LocalHomeType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public EjbRefType createEjbRefType()
        throws javax.xml.bind.JAXBException
    {
        return ((EjbRefType) newInstance(EjbRefType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ExtensionType createExtensionType()
        throws javax.xml.bind.JAXBException
    {
        return ((ExtensionType) newInstance(ExtensionType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public SecurityConstraintType createSecurityConstraintType()
        throws javax.xml.bind.JAXBException
    {
        return ((SecurityConstraintType) newInstance(SecurityConstraintType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public LoadOnStartupType createLoadOnStartupType()
        throws javax.xml.bind.JAXBException
    {
        return ((LoadOnStartupType) newInstance(LoadOnStartupType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ErrorCodeType createErrorCodeType()
        throws javax.xml.bind.JAXBException
    {
        return ((ErrorCodeType) newInstance(ErrorCodeType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public DistributableType createDistributableType()
        throws javax.xml.bind.JAXBException
    {
        return ((DistributableType) newInstance(DistributableType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public EjbRefTypeType createEjbRefTypeType()
        throws javax.xml.bind.JAXBException
    {
        return ((EjbRefTypeType) newInstance(EjbRefTypeType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public EnvEntryTypeType createEnvEntryTypeType()
        throws javax.xml.bind.JAXBException
    {
        return ((EnvEntryTypeType) newInstance(EnvEntryTypeType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ListenerClassType createListenerClassType()
        throws javax.xml.bind.JAXBException
    {
        return ((ListenerClassType) newInstance(ListenerClassType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public LocationType createLocationType()
        throws javax.xml.bind.JAXBException
    {
        return ((LocationType) newInstance(LocationType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public JspFileType createJspFileType()
        throws javax.xml.bind.JAXBException
    {
        return ((JspFileType) newInstance(JspFileType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ResourceRefType createResourceRefType()
        throws javax.xml.bind.JAXBException
    {
        return ((ResourceRefType) newInstance(ResourceRefType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public WelcomeFileListType createWelcomeFileListType()
        throws javax.xml.bind.JAXBException
    {
        return ((WelcomeFileListType) newInstance(WelcomeFileListType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public InitParamType createInitParamType()
        throws javax.xml.bind.JAXBException
    {
        return ((InitParamType) newInstance(InitParamType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public MimeMappingType createMimeMappingType()
        throws javax.xml.bind.JAXBException
    {
        return ((MimeMappingType) newInstance(MimeMappingType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public EnvEntryValueType createEnvEntryValueType()
        throws javax.xml.bind.JAXBException
    {
        return ((EnvEntryValueType) newInstance(EnvEntryValueType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public HttpMethodType createHttpMethodType()
        throws javax.xml.bind.JAXBException
    {
        return ((HttpMethodType) newInstance(HttpMethodType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public EjbLinkType createEjbLinkType()
        throws javax.xml.bind.JAXBException
    {
        return ((EjbLinkType) newInstance(EjbLinkType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ResourceEnvRefType createResourceEnvRefType()
        throws javax.xml.bind.JAXBException
    {
        return ((ResourceEnvRefType) newInstance(ResourceEnvRefType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public RoleLinkType createRoleLinkType()
        throws javax.xml.bind.JAXBException
    {
        return ((RoleLinkType) newInstance(RoleLinkType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ContextParamType createContextParamType()
        throws javax.xml.bind.JAXBException
    {
        return ((ContextParamType) newInstance(ContextParamType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ResourceEnvRefNameType createResourceEnvRefNameType()
        throws javax.xml.bind.JAXBException
    {
        return ((ResourceEnvRefNameType) newInstance(ResourceEnvRefNameType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public AuthConstraintType createAuthConstraintType()
        throws javax.xml.bind.JAXBException
    {
        return ((AuthConstraintType) newInstance(AuthConstraintType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public LargeIconType createLargeIconType()
        throws javax.xml.bind.JAXBException
    {
        return ((LargeIconType) newInstance(LargeIconType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public MimeTypeType createMimeTypeType()
        throws javax.xml.bind.JAXBException
    {
        return ((MimeTypeType) newInstance(MimeTypeType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public EjbLocalRefType createEjbLocalRefType()
        throws javax.xml.bind.JAXBException
    {
        return ((EjbLocalRefType) newInstance(EjbLocalRefType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public SecurityRoleType createSecurityRoleType()
        throws javax.xml.bind.JAXBException
    {
        return ((SecurityRoleType) newInstance(SecurityRoleType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public EjbRefNameType createEjbRefNameType()
        throws javax.xml.bind.JAXBException
    {
        return ((EjbRefNameType) newInstance(EjbRefNameType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public SessionConfigType createSessionConfigType()
        throws javax.xml.bind.JAXBException
    {
        return ((SessionConfigType) newInstance(SessionConfigType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ResourceEnvRefTypeType createResourceEnvRefTypeType()
        throws javax.xml.bind.JAXBException
    {
        return ((ResourceEnvRefTypeType) newInstance(ResourceEnvRefTypeType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public FilterMappingType createFilterMappingType()
        throws javax.xml.bind.JAXBException
    {
        return ((FilterMappingType) newInstance(FilterMappingType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ServletType createServletType()
        throws javax.xml.bind.JAXBException
    {
        return ((ServletType) newInstance(ServletType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public FilterType createFilterType()
        throws javax.xml.bind.JAXBException
    {
        return ((FilterType) newInstance(FilterType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public AuthMethodType createAuthMethodType()
        throws javax.xml.bind.JAXBException
    {
        return ((AuthMethodType) newInstance(AuthMethodType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public EnvEntryType createEnvEntryType()
        throws javax.xml.bind.JAXBException
    {
        return ((EnvEntryType) newInstance(EnvEntryType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public LoginConfigType createLoginConfigType()
        throws javax.xml.bind.JAXBException
    {
        return ((LoginConfigType) newInstance(LoginConfigType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ServletClassType createServletClassType()
        throws javax.xml.bind.JAXBException
    {
        return ((ServletClassType) newInstance(ServletClassType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ParamValueType createParamValueType()
        throws javax.xml.bind.JAXBException
    {
        return ((ParamValueType) newInstance(ParamValueType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public DisplayNameType createDisplayNameType()
        throws javax.xml.bind.JAXBException
    {
        return ((DisplayNameType) newInstance(DisplayNameType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public FilterNameType createFilterNameType()
        throws javax.xml.bind.JAXBException
    {
        return ((FilterNameType) newInstance(FilterNameType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public EnvEntryNameType createEnvEntryNameType()
        throws javax.xml.bind.JAXBException
    {
        return ((EnvEntryNameType) newInstance(EnvEntryNameType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public HomeType createHomeType()
        throws javax.xml.bind.JAXBException
    {
        return ((HomeType) newInstance(HomeType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public UserDataConstraintType createUserDataConstraintType()
        throws javax.xml.bind.JAXBException
    {
        return ((UserDataConstraintType) newInstance(UserDataConstraintType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public UrlPatternType createUrlPatternType()
        throws javax.xml.bind.JAXBException
    {
        return ((UrlPatternType) newInstance(UrlPatternType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public LocalType createLocalType()
        throws javax.xml.bind.JAXBException
    {
        return ((LocalType) newInstance(LocalType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public DescriptionType createDescriptionType()
        throws javax.xml.bind.JAXBException
    {
        return ((DescriptionType) newInstance(DescriptionType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public RemoteType createRemoteType()
        throws javax.xml.bind.JAXBException
    {
        return ((RemoteType) newInstance(RemoteType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public TransportGuaranteeType createTransportGuaranteeType()
        throws javax.xml.bind.JAXBException
    {
        return ((TransportGuaranteeType) newInstance(TransportGuaranteeType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public WebAppType createWebAppType()
        throws javax.xml.bind.JAXBException
    {
        // WebAppType is a separate interface from WebApp and has its own implementation class. The
        // two are not interchangeable when casting.
        return ((WebAppType) newInstance(WebAppType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public FormLoginPageType createFormLoginPageType()
        throws javax.xml.bind.JAXBException
    {
        return ((FormLoginPageType) newInstance(FormLoginPageType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public TaglibUriType createTaglibUriType()
        throws javax.xml.bind.JAXBException
    {
        return ((TaglibUriType) newInstance(TaglibUriType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ErrorPageType createErrorPageType()
        throws javax.xml.bind.JAXBException
    {
        return ((ErrorPageType) newInstance(ErrorPageType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public SmallIconType createSmallIconType()
        throws javax.xml.bind.JAXBException
    {
        return ((SmallIconType) newInstance(SmallIconType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ResTypeType createResTypeType()
        throws javax.xml.bind.JAXBException
    {
        return ((ResTypeType) newInstance(ResTypeType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public TaglibType createTaglibType()
        throws javax.xml.bind.JAXBException
    {
        return ((TaglibType) newInstance(TaglibType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ResSharingScopeType createResSharingScopeType()
        throws javax.xml.bind.JAXBException
    {
        return ((ResSharingScopeType) newInstance(ResSharingScopeType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ListenerType createListenerType()
        throws javax.xml.bind.JAXBException
    {
        return ((ListenerType) newInstance(ListenerType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public TaglibLocationType createTaglibLocationType()
        throws javax.xml.bind.JAXBException
    {
        return ((TaglibLocationType) newInstance(TaglibLocationType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public RunAsType createRunAsType()
        throws javax.xml.bind.JAXBException
    {
        return ((RunAsType) newInstance(RunAsType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ResAuthType createResAuthType()
        throws javax.xml.bind.JAXBException
    {
        return ((ResAuthType) newInstance(ResAuthType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ParamNameType createParamNameType()
        throws javax.xml.bind.JAXBException
    {
        return ((ParamNameType) newInstance(ParamNameType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public FormLoginConfigType createFormLoginConfigType()
        throws javax.xml.bind.JAXBException
    {
        return ((FormLoginConfigType) newInstance(FormLoginConfigType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public WelcomeFileType createWelcomeFileType()
        throws javax.xml.bind.JAXBException
    {
        return ((WelcomeFileType) newInstance(WelcomeFileType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public FilterClassType createFilterClassType()
        throws javax.xml.bind.JAXBException
    {
        return ((FilterClassType) newInstance(FilterClassType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ExceptionTypeType createExceptionTypeType()
        throws javax.xml.bind.JAXBException
    {
        return ((ExceptionTypeType) newInstance(ExceptionTypeType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public SessionTimeoutType createSessionTimeoutType()
        throws javax.xml.bind.JAXBException
    {
        return ((SessionTimeoutType) newInstance(SessionTimeoutType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public WebResourceNameType createWebResourceNameType()
        throws javax.xml.bind.JAXBException
    {
        return ((WebResourceNameType) newInstance(WebResourceNameType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public SecurityRoleRefType createSecurityRoleRefType()
        throws javax.xml.bind.JAXBException
    {
        return ((SecurityRoleRefType) newInstance(SecurityRoleRefType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public RoleNameType createRoleNameType()
        throws javax.xml.bind.JAXBException
    {
        return ((RoleNameType) newInstance(RoleNameType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public ServletMappingType createServletMappingType()
        throws javax.xml.bind.JAXBException
    {
        return ((ServletMappingType) newInstance(ServletMappingType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public FormErrorPageType createFormErrorPageType()
        throws javax.xml.bind.JAXBException
    {
        return ((FormErrorPageType) newInstance(FormErrorPageType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public IconType createIconType()
        throws javax.xml.bind.JAXBException
    {
        return ((IconType) newInstance(IconType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public RealmNameType createRealmNameType()
        throws javax.xml.bind.JAXBException
    {
        return ((RealmNameType) newInstance(RealmNameType.class));
    }

    /**
     * Create a new instance of a schema derived class
     * 
     */
    public WebResourceCollectionType createWebResourceCollectionType()
        throws javax.xml.bind.JAXBException
    {
        return ((WebResourceCollectionType) newInstance(WebResourceCollectionType.class));
    }

    /**
     * Describes this package's grammar to the JAXB runtime. It is static and private, so it holds
     * no reference to a factory instance and can be built before the superclass constructor
     * finishes.
     */
    private static class GrammarInfoImpl
        extends com.sun.xml.bind.GrammarInfo
    {


        public Class getDefaultImplementation(Class javaContentInterface) {
            // Returns null for any interface missing from the table, including interfaces from
            // other packages. The cast is needed because the HashMap is raw and returns Object.
            return ((Class) defaultImplementations.get(javaContentInterface));
        }

        /**
         * Maps an element, given as a namespace URI and a local name, to the class that represents
         * it as a document root.
         */
        public Class getRootElement(String uri, String local) {
            // Strings are compared by identity, not by equals(), so a match requires the caller to
            // pass the same String instances as these literals (for example interned names). Only
            // an element named "web-app" in the empty namespace is recognised as a document root
            // here.
            if (("" == uri)&&("web-app" == local)) {
                return WebAppImpl.class;
            }
            // Any other element is not a root for this grammar, and the caller receives null
            // rather than an exception.
            return null;
        }

        /**
         * The array alternates namespace URI and local name, so this pair lists the single root
         * element accepted by getRootElement: "web-app" in the empty namespace. If more roots are
         * added, add a pair here and add a matching branch in getRootElement. A new array is
         * returned on each call, so a caller that changes it cannot change later results.
         */
        public String[] getProbePoints() {
            return new String[] {
                "",
                "web-app"
            };
        }

    }

    static {
        // Every interface with a create method above needs an entry here. Without one,
        // getDefaultImplementation returns null for that interface, and newInstance cannot find a
        // class to build. Each key appears once, so no later put overwrites an earlier one.
        defaultImplementations.put(WebApp.class, WebAppImpl.class);
        defaultImplementations.put(ServletNameType.class, ServletNameTypeImpl.class);
        defaultImplementations.put(ResRefNameType.class, ResRefNameTypeImpl.class);
        defaultImplementations.put(LocalHomeType.class, LocalHomeTypeImpl.class);
        defaultImplementations.put(EjbRefType.class, EjbRefTypeImpl.class);
        defaultImplementations.put(ExtensionType.class, ExtensionTypeImpl.class);
        defaultImplementations.put(SecurityConstraintType.class, SecurityConstraintTypeImpl.class);
        defaultImplementations.put(LoadOnStartupType.class, LoadOnStartupTypeImpl.class);
        defaultImplementations.put(ErrorCodeType.class, ErrorCodeTypeImpl.class);
        defaultImplementations.put(DistributableType.class, DistributableTypeImpl.class);
        defaultImplementations.put(EjbRefTypeType.class, EjbRefTypeTypeImpl.class);
        defaultImplementations.put(EnvEntryTypeType.class, EnvEntryTypeTypeImpl.class);
        defaultImplementations.put(ListenerClassType.class, ListenerClassTypeImpl.class);
        defaultImplementations.put(LocationType.class, LocationTypeImpl.class);
        defaultImplementations.put(JspFileType.class, JspFileTypeImpl.class);
        defaultImplementations.put(ResourceRefType.class, ResourceRefTypeImpl.class);
        defaultImplementations.put(WelcomeFileListType.class, WelcomeFileListTypeImpl.class);
        defaultImplementations.put(InitParamType.class, InitParamTypeImpl.class);
        defaultImplementations.put(MimeMappingType.class, MimeMappingTypeImpl.class);
        defaultImplementations.put(EnvEntryValueType.class, EnvEntryValueTypeImpl.class);
        defaultImplementations.put(HttpMethodType.class, HttpMethodTypeImpl.class);
        defaultImplementations.put(EjbLinkType.class, EjbLinkTypeImpl.class);
        defaultImplementations.put(ResourceEnvRefType.class, ResourceEnvRefTypeImpl.class);
        defaultImplementations.put(RoleLinkType.class, RoleLinkTypeImpl.class);
        defaultImplementations.put(ContextParamType.class, ContextParamTypeImpl.class);
        defaultImplementations.put(ResourceEnvRefNameType.class, ResourceEnvRefNameTypeImpl.class);
        defaultImplementations.put(AuthConstraintType.class, AuthConstraintTypeImpl.class);
        defaultImplementations.put(LargeIconType.class, LargeIconTypeImpl.class);
        defaultImplementations.put(MimeTypeType.class, MimeTypeTypeImpl.class);
        defaultImplementations.put(EjbLocalRefType.class, EjbLocalRefTypeImpl.class);
        defaultImplementations.put(SecurityRoleType.class, SecurityRoleTypeImpl.class);
        defaultImplementations.put(EjbRefNameType.class, EjbRefNameTypeImpl.class);
        defaultImplementations.put(SessionConfigType.class, SessionConfigTypeImpl.class);
        defaultImplementations.put(ResourceEnvRefTypeType.class, ResourceEnvRefTypeTypeImpl.class);
        defaultImplementations.put(FilterMappingType.class, FilterMappingTypeImpl.class);
        defaultImplementations.put(ServletType.class, ServletTypeImpl.class);
        defaultImplementations.put(FilterType.class, FilterTypeImpl.class);
        defaultImplementations.put(AuthMethodType.class, AuthMethodTypeImpl.class);
        defaultImplementations.put(EnvEntryType.class, EnvEntryTypeImpl.class);
        defaultImplementations.put(LoginConfigType.class, LoginConfigTypeImpl.class);
        defaultImplementations.put(ServletClassType.class, ServletClassTypeImpl.class);
        defaultImplementations.put(ParamValueType.class, ParamValueTypeImpl.class);
        defaultImplementations.put(DisplayNameType.class, DisplayNameTypeImpl.class);
        defaultImplementations.put(FilterNameType.class, FilterNameTypeImpl.class);
        defaultImplementations.put(EnvEntryNameType.class, EnvEntryNameTypeImpl.class);
        defaultImplementations.put(HomeType.class, HomeTypeImpl.class);
        defaultImplementations.put(UserDataConstraintType.class, UserDataConstraintTypeImpl.class);
        defaultImplementations.put(UrlPatternType.class, UrlPatternTypeImpl.class);
        defaultImplementations.put(LocalType.class, LocalTypeImpl.class);
        defaultImplementations.put(DescriptionType.class, DescriptionTypeImpl.class);
        defaultImplementations.put(RemoteType.class, RemoteTypeImpl.class);
        defaultImplementations.put(TransportGuaranteeType.class, TransportGuaranteeTypeImpl.class);
        defaultImplementations.put(WebAppType.class, WebAppTypeImpl.class);
        defaultImplementations.put(FormLoginPageType.class, FormLoginPageTypeImpl.class);
        defaultImplementations.put(TaglibUriType.class, TaglibUriTypeImpl.class);
        defaultImplementations.put(ErrorPageType.class, ErrorPageTypeImpl.class);
        defaultImplementations.put(SmallIconType.class, SmallIconTypeImpl.class);
        defaultImplementations.put(ResTypeType.class, ResTypeTypeImpl.class);
        defaultImplementations.put(TaglibType.class, TaglibTypeImpl.class);
        defaultImplementations.put(ResSharingScopeType.class, ResSharingScopeTypeImpl.class);
        defaultImplementations.put(ListenerType.class, ListenerTypeImpl.class);
        defaultImplementations.put(TaglibLocationType.class, TaglibLocationTypeImpl.class);
        defaultImplementations.put(RunAsType.class, RunAsTypeImpl.class);
        defaultImplementations.put(ResAuthType.class, ResAuthTypeImpl.class);
        defaultImplementations.put(ParamNameType.class, ParamNameTypeImpl.class);
        defaultImplementations.put(FormLoginConfigType.class, FormLoginConfigTypeImpl.class);
        defaultImplementations.put(WelcomeFileType.class, WelcomeFileTypeImpl.class);
        defaultImplementations.put(FilterClassType.class, FilterClassTypeImpl.class);
        defaultImplementations.put(ExceptionTypeType.class, ExceptionTypeTypeImpl.class);
        defaultImplementations.put(SessionTimeoutType.class, SessionTimeoutTypeImpl.class);
        defaultImplementations.put(WebResourceNameType.class, WebResourceNameTypeImpl.class);
        defaultImplementations.put(SecurityRoleRefType.class, SecurityRoleRefTypeImpl.class);
        defaultImplementations.put(RoleNameType.class, RoleNameTypeImpl.class);
        defaultImplementations.put(ServletMappingType.class, ServletMappingTypeImpl.class);
        defaultImplementations.put(FormErrorPageType.class, FormErrorPageTypeImpl.class);
        defaultImplementations.put(IconType.class, IconTypeImpl.class);
        defaultImplementations.put(RealmNameType.class, RealmNameTypeImpl.class);
        defaultImplementations.put(WebResourceCollectionType.class, WebResourceCollectionTypeImpl.class);
    }

}
