package atg.xml.descriptors.web;

/**
 * Java content interface for the ResourceEnvRefNameType of the binding.
 */
public interface ResourceEnvRefNameType {

    String getId();

    void setId(String value);

    /**
     * String leaf; ResourceEnvRefType holds one as its name.
     */
    String getValue();

    void setValue(String value);

}
