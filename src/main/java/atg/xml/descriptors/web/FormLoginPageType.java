package atg.xml.descriptors.web;

/**
 * Java content interface for the FormLoginPageType of the binding.
 */
public interface FormLoginPageType {

    String getId();

    void setId(String value);

    /**
     * String leaf counterpart of FormErrorPageType, with the same id-plus-value shape.
     */
    String getValue();

    void setValue(String value);

}
