package atg.xml.descriptors.application;

/**
 * Java content interface for the WebUriType of the binding.
 */
public interface WebUriType {

    /**
     * Optional ID of the element, kept separate from its text value.
     */
    String getId();

    void setId(String value);

    String getValue();

    void setValue(String value);

}
