package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the VariableMappingType of the binding.
 */
public interface VariableMappingType {

    /**
     * Each child of the mapping is its own content object; only the id is a plain string.
     */
    String getId();

    void setId(String value);

    JavaVariableNameType getJavaVariableName();

    void setJavaVariableName(JavaVariableNameType value);

    XmlElementNameType getXmlElementName();

    void setXmlElementName(XmlElementNameType value);

    DataMemberType getDataMember();

    void setDataMember(DataMemberType value);

}
