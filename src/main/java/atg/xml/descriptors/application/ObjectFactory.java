package atg.xml.descriptors.application;

import com.sun.xml.bind.DefaultJAXBContextImpl;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

public class ObjectFactory extends DefaultJAXBContextImpl {

	/**
	 * registers all default implementations of java content objects.
	 */
	private static HashMap defaultImplementations = new HashMap();

	/**
	 * grammar information
	 */
	private static class GrammarInfoImpl extends com.sun.xml.bind.GrammarInfo {

		public Class getDefaultImplementation(Class javaContentInterface) {
			return (Class) defaultImplementations.get(javaContentInterface);
		}

		public Class getRootElement(String uri, String local) {
			if ("" == uri && "application" == local) {
				return atg.xml.descriptors.application.impl.ApplicationImpl.class;
			}
			return null;
		}

		public String[] getProbePoints() {
			return new String[] { "", // uri
					"application", // local
			 };
		}

	}

	static {
		defaultImplementations.put(atg.xml.descriptors.application.SecurityRoleType.class,
				atg.xml.descriptors.application.impl.SecurityRoleTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.Application.class,
				atg.xml.descriptors.application.impl.ApplicationImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.ContextRootType.class,
				atg.xml.descriptors.application.impl.ContextRootTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.WebUriType.class,
				atg.xml.descriptors.application.impl.WebUriTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.ConnectorType.class,
				atg.xml.descriptors.application.impl.ConnectorTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.WebType.class,
				atg.xml.descriptors.application.impl.WebTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.DisplayNameType.class,
				atg.xml.descriptors.application.impl.DisplayNameTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.ModuleType.class,
				atg.xml.descriptors.application.impl.ModuleTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.SmallIconType.class,
				atg.xml.descriptors.application.impl.SmallIconTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.DescriptionType.class,
				atg.xml.descriptors.application.impl.DescriptionTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.AltDdType.class,
				atg.xml.descriptors.application.impl.AltDdTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.ApplicationType.class,
				atg.xml.descriptors.application.impl.ApplicationTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.JavaType.class,
				atg.xml.descriptors.application.impl.JavaTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.RoleNameType.class,
				atg.xml.descriptors.application.impl.RoleNameTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.EjbType.class,
				atg.xml.descriptors.application.impl.EjbTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.IconType.class,
				atg.xml.descriptors.application.impl.IconTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.application.LargeIconType.class,
				atg.xml.descriptors.application.impl.LargeIconTypeImpl.class);
	}

	public ObjectFactory() {
		super(new GrammarInfoImpl());
	}

	/**
	 * @see javax.xml.bind.JAXBContext#newInstance(Class)
	 */
	public Object newInstance(Class javaContentInterface) throws JAXBException {
		return super.newInstance(javaContentInterface);
	}

	/**
	 * @see javax.xml.bind.JAXBContext#getProperty(java.lang.String)
	 */
	public Object getProperty(java.lang.String name) throws PropertyException {
		return super.getProperty(name);
	}

	/**
	 * @see javax.xml.bind.JAXBContext#setProperty(java.lang.String, java.lang.Object)
	 */
	public void setProperty(java.lang.String name, java.lang.Object value) throws PropertyException {
		super.setProperty(name, value);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.SecurityRoleType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.SecurityRoleType createSecurityRoleType() throws JAXBException {
		return (atg.xml.descriptors.application.SecurityRoleType) this
				.newInstance(atg.xml.descriptors.application.SecurityRoleType.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.Application
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.Application createApplication() throws JAXBException {
		return (atg.xml.descriptors.application.Application) this
				.newInstance(atg.xml.descriptors.application.Application.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.ContextRootType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.ContextRootType createContextRootType() throws JAXBException {
		return (atg.xml.descriptors.application.ContextRootType) this
				.newInstance(atg.xml.descriptors.application.ContextRootType.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.WebUriType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.WebUriType createWebUriType() throws JAXBException {
		return (atg.xml.descriptors.application.WebUriType) this
				.newInstance(atg.xml.descriptors.application.WebUriType.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.ConnectorType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.ConnectorType createConnectorType() throws JAXBException {
		return (atg.xml.descriptors.application.ConnectorType) this
				.newInstance(atg.xml.descriptors.application.ConnectorType.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.WebType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.WebType createWebType() throws JAXBException {
		return (atg.xml.descriptors.application.WebType) this
				.newInstance(atg.xml.descriptors.application.WebType.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.DisplayNameType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.DisplayNameType createDisplayNameType() throws JAXBException {
		return (atg.xml.descriptors.application.DisplayNameType) this
				.newInstance(atg.xml.descriptors.application.DisplayNameType.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.ModuleType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.ModuleType createModuleType() throws JAXBException {
		return (atg.xml.descriptors.application.ModuleType) this
				.newInstance(atg.xml.descriptors.application.ModuleType.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.SmallIconType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.SmallIconType createSmallIconType() throws JAXBException {
		return (atg.xml.descriptors.application.SmallIconType) this
				.newInstance(atg.xml.descriptors.application.SmallIconType.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.DescriptionType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.DescriptionType createDescriptionType() throws JAXBException {
		return (atg.xml.descriptors.application.DescriptionType) this
				.newInstance(atg.xml.descriptors.application.DescriptionType.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.AltDdType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.AltDdType createAltDdType() throws JAXBException {
		return (atg.xml.descriptors.application.AltDdType) this
				.newInstance(atg.xml.descriptors.application.AltDdType.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.ApplicationType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.ApplicationType createApplicationType() throws JAXBException {
		return (atg.xml.descriptors.application.ApplicationType) this
				.newInstance(atg.xml.descriptors.application.ApplicationType.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.JavaType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.JavaType createJavaType() throws JAXBException {
		return (atg.xml.descriptors.application.JavaType) this
				.newInstance(atg.xml.descriptors.application.JavaType.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.RoleNameType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.RoleNameType createRoleNameType() throws JAXBException {
		return (atg.xml.descriptors.application.RoleNameType) this
				.newInstance(atg.xml.descriptors.application.RoleNameType.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.EjbType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.EjbType createEjbType() throws JAXBException {
		return (atg.xml.descriptors.application.EjbType) this
				.newInstance(atg.xml.descriptors.application.EjbType.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.IconType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.IconType createIconType() throws JAXBException {
		return (atg.xml.descriptors.application.IconType) this
				.newInstance(atg.xml.descriptors.application.IconType.class);
	}

	/**
	 * java content class factory method for interface atg.xml.descriptors.application.LargeIconType
	 * 
	 * @return a new object
	 */
	public atg.xml.descriptors.application.LargeIconType createLargeIconType() throws JAXBException {
		return (atg.xml.descriptors.application.LargeIconType) this
				.newInstance(atg.xml.descriptors.application.LargeIconType.class);
	}

}
