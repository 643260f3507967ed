package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the PortMappingType of the binding.
 */
public interface PortMappingType {

    /**
     * The id is a bare string, while both port names are separate content objects.
     */
    java.lang.String getId();

    void setId(java.lang.String value);

    JavaPortNameType getJavaPortName();

    void setJavaPortName(JavaPortNameType value);

    PortNameType getPortName();

    void setPortName(PortNameType value);

}
