package atg.xml.descriptors.jaxrpc;

import java.util.List;

/**
 * Java content interface for the JavaXmlTypeMappingType of the binding.
 */
public interface JavaXmlTypeMappingType {

    String getId();

    void setId(String value);

    /**
     * No setter exists, so variable mappings change only through the returned list.
     */
    List getVariableMapping();

    atg.xml.descriptors.jaxrpc.ClassTypeType getClassType();

    void setClassType(atg.xml.descriptors.jaxrpc.ClassTypeType value);

    /**
     * Single-valued child, replaced as a whole by its setter.
     */
    atg.xml.descriptors.jaxrpc.RootTypeQnameType getRootTypeQname();

    void setRootTypeQname(atg.xml.descriptors.jaxrpc.RootTypeQnameType value);

    atg.xml.descriptors.jaxrpc.QnameScopeType getQnameScope();

    void setQnameScope(atg.xml.descriptors.jaxrpc.QnameScopeType value);

}
