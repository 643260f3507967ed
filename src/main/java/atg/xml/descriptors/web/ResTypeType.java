package atg.xml.descriptors.web;

/**
 * Java content interface for the ResTypeType of the binding.
 */
public interface ResTypeType {

    String getId();

    void setId(String value);

    /**
     * String leaf; ResourceRefType holds one as its res-type member.
     */
    String getValue();

    void setValue(String value);

}
