package atg.xml.descriptors.web;

/**
 * Java content interface for the FormLoginConfigType of the binding.
 */
public interface FormLoginConfigType {

    java.lang.String getId();

    void setId(java.lang.String value);

    /**
     * Error page and login page are separate single members, each with its own setter.
     */
    FormErrorPageType getFormErrorPage();

    void setFormErrorPage(FormErrorPageType value);

    FormLoginPageType getFormLoginPage();

    void setFormLoginPage(FormLoginPageType value);

}
