package atg.xml.descriptors.web;

/**
 * Java content interface for the ResAuthType of the binding.
 */
public interface ResAuthType {

    String getId();

    void setId(String value);

    /**
     * String leaf; ResourceRefType holds one as its res-auth member.
     */
    String getValue();

    void setValue(String value);

}
