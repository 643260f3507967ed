package atg.xml.descriptors.web;

/**
 * Java content interface for the FormErrorPageType of the binding.
 */
public interface FormErrorPageType {

    String getId();

    void setId(String value);

    /**
     * String leaf; FormLoginConfigType holds one beside a FormLoginPageType.
     */
    String getValue();

    void setValue(String value);

}
