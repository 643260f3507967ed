/*
 * Builds a JAXB binding context for the jaxrpc descriptor types, and the same object also creates
 * instances of those types. A static table is filled once when the class loads and pairs each
 * content interface in the package with an implementation class in the impl package. The nested
 * GrammarInfoImpl reads that table and also names the single root element the grammar accepts. The
 * constructor hands a GrammarInfoImpl to the superclass, and each create method passes one
 * interface from the table to newInstance, then casts the result back to that interface.
 */
package atg.xml.descriptors.jaxrpc;

import atg.xml.descriptors.jaxrpc.impl.JavaWsdlMappingImpl;

import com.sun.xml.bind.DefaultJAXBContextImpl;
import com.sun.xml.bind.GrammarInfo;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

/**
 * Is a JAXB context through DefaultJAXBContextImpl and also offers one typed create method per
 * registered interface. All instances share the static table, which nothing changes after class
 * initialization.
 */
public class ObjectFactory extends DefaultJAXBContextImpl {

	/**
	 * Each instance gets its own GrammarInfoImpl, but every one of them answers from the same
	 * static table and the same root-element rule, so two factories resolve interfaces
	 * identically.
	 */
	public ObjectFactory() {
		// The grammar object has to be built inline because super(...) must be the first
		// statement. It holds no per-instance state, only lookups into the outer class's static
		// data.
		super(new GrammarInfoImpl());
	}
	
	/**
	 * Adds nothing to the inherited behaviour, but every create method below routes through this
	 * override, so a change here affects all of them. For an interface outside the table, the
	 * grammar lookup yields null, and the outcome is left to the superclass.
	 */
	public Object newInstance(Class javaContentInterface) throws JAXBException {
		return super.newInstance(javaContentInterface);
	}

	/**
	 * Pure delegation; a PropertyException for an unrecognised name comes from the superclass
	 * unchanged.
	 */
	public Object getProperty(java.lang.String name) throws PropertyException {
		return super.getProperty(name);
	}
	
	/**
	 * Delegates exactly like getProperty; the value is not checked here before it reaches the
	 * superclass.
	 */
	public void setProperty(String name, Object value) throws PropertyException {
		super.setProperty(name,value);
	}
	
	/**
	 * Keyed by content-interface Class and valued by implementation Class. It is a raw map, so
	 * every get result must be cast to Class. Only GrammarInfoImpl.getDefaultImplementation reads
	 * it.
	 */
	private static HashMap defaultImplementations = new HashMap();
	static {
		// Runs once during class initialization, before any constructor can run, so the table is
		// complete by the time a GrammarInfoImpl first queries it. Each put pairs an interface
		// with the impl-package class that has the same name plus an Impl suffix. Nested
		// interfaces map to nested implementation classes, as here with ServiceInterfaceMapping
		// inside JavaWsdlMappingType. A type with no entry here gets null from the grammar lookup,
		// and a repeated key would keep only the last put.
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.ServiceInterfaceMapping.class, atg.xml.descriptors.jaxrpc.impl.JavaWsdlMappingTypeImpl.ServiceInterfaceMappingImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.ExceptionTypeType.class, atg.xml.descriptors.jaxrpc.impl.ExceptionTypeTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.ElementNameType.class, atg.xml.descriptors.jaxrpc.impl.ElementNameTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.ServiceInterfaceMappingType.class, atg.xml.descriptors.jaxrpc.impl.ServiceInterfaceMappingTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.ConstructorParameterOrderType.class, atg.xml.descriptors.jaxrpc.impl.ConstructorParameterOrderTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.ParameterModeType.class, atg.xml.descriptors.jaxrpc.impl.ParameterModeTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.ExceptionMappingType.class, atg.xml.descriptors.jaxrpc.impl.ExceptionMappingTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.XmlElementNameType.class, atg.xml.descriptors.jaxrpc.impl.XmlElementNameTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.ParamPositionType.class, atg.xml.descriptors.jaxrpc.impl.ParamPositionTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.JavaMethodNameType.class, atg.xml.descriptors.jaxrpc.impl.JavaMethodNameTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.WsdlBindingType.class, atg.xml.descriptors.jaxrpc.impl.WsdlBindingTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.ServiceEndpointInterfaceMappingType.class, atg.xml.descriptors.jaxrpc.impl.ServiceEndpointInterfaceMappingTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.JavaVariableNameType.class, atg.xml.descriptors.jaxrpc.impl.JavaVariableNameTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.WsdlMessagePartNameType.class, atg.xml.descriptors.jaxrpc.impl.WsdlMessagePartNameTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.ServiceEndpointMethodMappingType.class, atg.xml.descriptors.jaxrpc.impl.ServiceEndpointMethodMappingTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.WsdlOperationType.class, atg.xml.descriptors.jaxrpc.impl.WsdlOperationTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.VariableMappingType.class, atg.xml.descriptors.jaxrpc.impl.VariableMappingTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.WsdlServiceNameType.class, atg.xml.descriptors.jaxrpc.impl.WsdlServiceNameTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.LocalpartType.class, atg.xml.descriptors.jaxrpc.impl.LocalpartTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.ServiceEndpointInterfaceType.class, atg.xml.descriptors.jaxrpc.impl.ServiceEndpointInterfaceTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.QnameScopeType.class, atg.xml.descriptors.jaxrpc.impl.QnameScopeTypeImpl.class);
		// JavaWsdlMappingType and JavaWsdlMapping are separate keys with separate implementation
		// classes. Only the class registered for JavaWsdlMapping is the one getRootElement
		// returns.
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.class, atg.xml.descriptors.jaxrpc.impl.JavaWsdlMappingTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.WsdlMessageMappingType.class, atg.xml.descriptors.jaxrpc.impl.WsdlMessageMappingTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.MethodParamPartsMappingType.class, atg.xml.descriptors.jaxrpc.impl.MethodParamPartsMappingTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.WrappedElementType.class, atg.xml.descriptors.jaxrpc.impl.WrappedElementTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.DataMemberType.class, atg.xml.descriptors.jaxrpc.impl.DataMemberTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.PackageTypeType.class, atg.xml.descriptors.jaxrpc.impl.PackageTypeTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.ParamTypeType.class, atg.xml.descriptors.jaxrpc.impl.ParamTypeTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.ServiceInterfaceType.class, atg.xml.descriptors.jaxrpc.impl.ServiceInterfaceTypeImpl.class);
		// This is the second nested interface of JavaWsdlMappingType. Its key is the nested Class
		// itself, so a lookup by the outer JavaWsdlMappingType never finds this entry.
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.ServiceEndpointInterfaceMapping.class, atg.xml.descriptors.jaxrpc.impl.JavaWsdlMappingTypeImpl.ServiceEndpointInterfaceMappingImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.WsdlMessageType.class, atg.xml.descriptors.jaxrpc.impl.WsdlMessageTypeImpl.class);
		// The entry spells out JavaWsdlMappingImpl fully, like the others; the unqualified
		// reference in getRootElement is what relies on the import at the top.
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.JavaWsdlMapping.class, atg.xml.descriptors.jaxrpc.impl.JavaWsdlMappingImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.ClassTypeType.class, atg.xml.descriptors.jaxrpc.impl.ClassTypeTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.MethodReturnValueType.class, atg.xml.descriptors.jaxrpc.impl.MethodReturnValueTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.PackageMappingType.class, atg.xml.descriptors.jaxrpc.impl.PackageMappingTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.PortMappingType.class, atg.xml.descriptors.jaxrpc.impl.PortMappingTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.JavaPortNameType.class, atg.xml.descriptors.jaxrpc.impl.JavaPortNameTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.PortNameType.class, atg.xml.descriptors.jaxrpc.impl.PortNameTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.WsdlPortTypeType.class, atg.xml.descriptors.jaxrpc.impl.WsdlPortTypeTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.SoapHeaderType.class, atg.xml.descriptors.jaxrpc.impl.SoapHeaderTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.RootTypeQnameType.class, atg.xml.descriptors.jaxrpc.impl.RootTypeQnameTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.JavaXmlTypeMappingType.class, atg.xml.descriptors.jaxrpc.impl.JavaXmlTypeMappingTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.WsdlReturnValueMappingType.class, atg.xml.descriptors.jaxrpc.impl.WsdlReturnValueMappingTypeImpl.class);
		defaultImplementations.put(atg.xml.descriptors.jaxrpc.NamespaceURIType.class, atg.xml.descriptors.jaxrpc.impl.NamespaceURITypeImpl.class);
	}
	
    /**
     * Every create method follows one pattern: pass the interface's Class to newInstance and cast
     * the result to that interface. The methods appear one per table entry, in the table's order.
     * A JAXBException from newInstance propagates, and a result that does not implement the
     * interface would fail the cast with ClassCastException. For a nested interface such as this
     * one, the outer type name is folded into the method name.
     */
    public atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.ServiceInterfaceMapping createJavaWsdlMappingTypeServiceInterfaceMapping() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.ServiceInterfaceMapping)newInstance(atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.ServiceInterfaceMapping.class);
    }
    
    public atg.xml.descriptors.jaxrpc.ExceptionTypeType createExceptionTypeType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.ExceptionTypeType)newInstance(atg.xml.descriptors.jaxrpc.ExceptionTypeType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.ElementNameType createElementNameType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.ElementNameType)newInstance(atg.xml.descriptors.jaxrpc.ElementNameType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.ServiceInterfaceMappingType createServiceInterfaceMappingType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.ServiceInterfaceMappingType)newInstance(atg.xml.descriptors.jaxrpc.ServiceInterfaceMappingType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.ConstructorParameterOrderType createConstructorParameterOrderType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.ConstructorParameterOrderType)newInstance(atg.xml.descriptors.jaxrpc.ConstructorParameterOrderType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.ParameterModeType createParameterModeType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.ParameterModeType)newInstance(atg.xml.descriptors.jaxrpc.ParameterModeType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.ExceptionMappingType createExceptionMappingType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.ExceptionMappingType)newInstance(atg.xml.descriptors.jaxrpc.ExceptionMappingType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.XmlElementNameType createXmlElementNameType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.XmlElementNameType)newInstance(atg.xml.descriptors.jaxrpc.XmlElementNameType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.ParamPositionType createParamPositionType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.ParamPositionType)newInstance(atg.xml.descriptors.jaxrpc.ParamPositionType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.JavaMethodNameType createJavaMethodNameType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.JavaMethodNameType)newInstance(atg.xml.descriptors.jaxrpc.JavaMethodNameType.class);
    }
    
    /**
     * Same pattern; per the table, the object returned here is backed by WsdlBindingTypeImpl.
     */
    public atg.xml.descriptors.jaxrpc.WsdlBindingType createWsdlBindingType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.WsdlBindingType)newInstance(atg.xml.descriptors.jaxrpc.WsdlBindingType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.ServiceEndpointInterfaceMappingType createServiceEndpointInterfaceMappingType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.ServiceEndpointInterfaceMappingType)newInstance(atg.xml.descriptors.jaxrpc.ServiceEndpointInterfaceMappingType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.JavaVariableNameType createJavaVariableNameType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.JavaVariableNameType)newInstance(atg.xml.descriptors.jaxrpc.JavaVariableNameType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.WsdlMessagePartNameType createWsdlMessagePartNameType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.WsdlMessagePartNameType)newInstance(atg.xml.descriptors.jaxrpc.WsdlMessagePartNameType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.ServiceEndpointMethodMappingType createServiceEndpointMethodMappingType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.ServiceEndpointMethodMappingType)newInstance(atg.xml.descriptors.jaxrpc.ServiceEndpointMethodMappingType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.WsdlOperationType createWsdlOperationType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.WsdlOperationType)newInstance(atg.xml.descriptors.jaxrpc.WsdlOperationType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.VariableMappingType createVariableMappingType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.VariableMappingType)newInstance(atg.xml.descriptors.jaxrpc.VariableMappingType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.WsdlServiceNameType createWsdlServiceNameType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.WsdlServiceNameType)newInstance(atg.xml.descriptors.jaxrpc.WsdlServiceNameType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.LocalpartType createLocalpartType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.LocalpartType)newInstance(atg.xml.descriptors.jaxrpc.LocalpartType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.ServiceEndpointInterfaceType createServiceEndpointInterfaceType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.ServiceEndpointInterfaceType)newInstance(atg.xml.descriptors.jaxrpc.ServiceEndpointInterfaceType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.QnameScopeType createQnameScopeType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.QnameScopeType)newInstance(atg.xml.descriptors.jaxrpc.QnameScopeType.class);
    }
    
    /**
     * Creates a JavaWsdlMappingType, whose implementation class differs from the one
     * getRootElement returns. To get an object of that class, use createJavaWsdlMapping.
     */
    public atg.xml.descriptors.jaxrpc.JavaWsdlMappingType createJavaWsdlMappingType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.JavaWsdlMappingType)newInstance(atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.WsdlMessageMappingType createWsdlMessageMappingType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.WsdlMessageMappingType)newInstance(atg.xml.descriptors.jaxrpc.WsdlMessageMappingType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.MethodParamPartsMappingType createMethodParamPartsMappingType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.MethodParamPartsMappingType)newInstance(atg.xml.descriptors.jaxrpc.MethodParamPartsMappingType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.WrappedElementType createWrappedElementType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.WrappedElementType)newInstance(atg.xml.descriptors.jaxrpc.WrappedElementType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.DataMemberType createDataMemberType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.DataMemberType)newInstance(atg.xml.descriptors.jaxrpc.DataMemberType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.PackageTypeType createPackageTypeType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.PackageTypeType)newInstance(atg.xml.descriptors.jaxrpc.PackageTypeType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.ParamTypeType createParamTypeType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.ParamTypeType)newInstance(atg.xml.descriptors.jaxrpc.ParamTypeType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.ServiceInterfaceType createServiceInterfaceType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.ServiceInterfaceType)newInstance(atg.xml.descriptors.jaxrpc.ServiceInterfaceType.class);
    }
    
    /**
     * Like the first create method, this takes a nested interface Class. Per the table, the object
     * is backed by JavaWsdlMappingTypeImpl.ServiceEndpointInterfaceMappingImpl.
     */
    public atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.ServiceEndpointInterfaceMapping createJavaWsdlMappingTypeServiceEndpointInterfaceMapping() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.ServiceEndpointInterfaceMapping)newInstance(atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.ServiceEndpointInterfaceMapping.class);
    }
    
    public atg.xml.descriptors.jaxrpc.WsdlMessageType createWsdlMessageType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.WsdlMessageType)newInstance(atg.xml.descriptors.jaxrpc.WsdlMessageType.class);
    }
    
    /**
     * According to the table, the object returned here is backed by JavaWsdlMappingImpl, the same
     * class getRootElement returns for the java-wsdl-mapping element.
     */
    public atg.xml.descriptors.jaxrpc.JavaWsdlMapping createJavaWsdlMapping() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.JavaWsdlMapping)newInstance(atg.xml.descriptors.jaxrpc.JavaWsdlMapping.class);
    }
    
    public atg.xml.descriptors.jaxrpc.ClassTypeType createClassTypeType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.ClassTypeType)newInstance(atg.xml.descriptors.jaxrpc.ClassTypeType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.MethodReturnValueType createMethodReturnValueType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.MethodReturnValueType)newInstance(atg.xml.descriptors.jaxrpc.MethodReturnValueType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.PackageMappingType createPackageMappingType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.PackageMappingType)newInstance(atg.xml.descriptors.jaxrpc.PackageMappingType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.PortMappingType createPortMappingType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.PortMappingType)newInstance(atg.xml.descriptors.jaxrpc.PortMappingType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.JavaPortNameType createJavaPortNameType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.JavaPortNameType)newInstance(atg.xml.descriptors.jaxrpc.JavaPortNameType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.PortNameType createPortNameType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.PortNameType)newInstance(atg.xml.descriptors.jaxrpc.PortNameType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.WsdlPortTypeType createWsdlPortTypeType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.WsdlPortTypeType)newInstance(atg.xml.descriptors.jaxrpc.WsdlPortTypeType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.SoapHeaderType createSoapHeaderType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.SoapHeaderType)newInstance(atg.xml.descriptors.jaxrpc.SoapHeaderType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.RootTypeQnameType createRootTypeQnameType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.RootTypeQnameType)newInstance(atg.xml.descriptors.jaxrpc.RootTypeQnameType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.JavaXmlTypeMappingType createJavaXmlTypeMappingType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.JavaXmlTypeMappingType)newInstance(atg.xml.descriptors.jaxrpc.JavaXmlTypeMappingType.class);
    }
    
    public atg.xml.descriptors.jaxrpc.WsdlReturnValueMappingType createWsdlReturnValueMappingType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.WsdlReturnValueMappingType)newInstance(atg.xml.descriptors.jaxrpc.WsdlReturnValueMappingType.class);
    }
    
    /**
     * Last factory method. An interface added to the table without a matching method here can
     * still be created by calling newInstance directly with its Class.
     */
    public atg.xml.descriptors.jaxrpc.NamespaceURIType createNamespaceURIType() throws JAXBException {
        return (atg.xml.descriptors.jaxrpc.NamespaceURIType)newInstance(atg.xml.descriptors.jaxrpc.NamespaceURIType.class);
    }
    
    /**
     * Overrides three GrammarInfo methods: interface to implementation class, (uri, local) name to
     * root class, and the list of probe names. It has no fields, so every answer comes from the
     * outer class's static table or from string literals.
     */
    private static class GrammarInfoImpl extends GrammarInfo {        
        /**
         * Returns the registered implementation for an interface, or null when the argument is not
         * a key. For example, java.lang.String.class yields null, and a null argument also yields
         * null because HashMap accepts null in get.
         */
        public Class getDefaultImplementation(Class javaContentInterface) {        
            // The cast is required because the map is raw. It cannot fail, since every stored
            // value is a Class literal.
            return (Class) defaultImplementations.get(javaContentInterface);        
        }        
        /**
         * Accepts exactly one (uri, local) pair and returns null for every other pair. For
         * example, a local name of "package-mapping" with the same uri literal yields null,
         * because only "java-wsdl-mapping" is matched.
         */
        public Class getRootElement(String uri, String local) {
            // identity comparison relies on the runtime passing interned names
            if ( "" == uri ) {
                // Both identity checks must hold. A matching local name paired with any other uri
                // instance falls through to null.
                if ( "java-wsdl-mapping" == local ) {
                    // Returns the implementation class, not the JavaWsdlMapping interface,
                    // matching the value the table stores for that interface.
                    return JavaWsdlMappingImpl.class;
                }
            }
            // Reached for every other pair, including a null uri or local name, since == against a
            // literal is simply false for null and does not throw.
            return null;
        }
        /**
         * Returns a fresh array on each call, so changing it cannot affect later calls. Its
         * strings are the same literals getRootElement compares against, uri first and local name
         * second, so both methods describe the same single root element.
         */
        public String[] getProbePoints() {
            // The trailing comma is legal in a Java array initializer and adds no extra element;
            // the array has length two.
            return new String[] {
                "",
                "java-wsdl-mapping", 
            };
        }
    }
}
