package atg.xml.descriptors.webservice;

/**
 * Java content interface for the JaxrpcMappingFileType of the binding.
 */
public interface JaxrpcMappingFileType {

    /**
     * The same id and value pair as the sibling types, as strings.
     */
    String getId();

    void setId(String __value);

    String getValue();

    void setValue(String __value);

}
