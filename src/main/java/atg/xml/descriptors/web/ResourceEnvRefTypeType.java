package atg.xml.descriptors.web;

/**
 * Java content interface for the ResourceEnvRefTypeType of the binding.
 */
public interface ResourceEnvRefTypeType {

    String getId();

    void setId(String value);

    /**
     * String leaf; ResourceEnvRefType holds one as its type.
     */
    String getValue();

    void setValue(String value);

}
