package atg.xml.descriptors.web;

/**
 * Java content interface for the AuthMethodType of the binding.
 */
public interface AuthMethodType {

    String getId();

    void setId(String value);

    /**
     * Text-only element: both members are plain strings, and nothing is nested.
     */
    String getValue();

    void setValue(String value);

}
