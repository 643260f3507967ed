package atg.xml.descriptors.application;

/**
 * Java content interface for the ConnectorType of the binding.
 */
public interface ConnectorType {

    /**
     * Optional ID of the element, kept separate from its text value.
     */
    String getId();

    void setId(final String value);

    String getValue();

    void setValue(final String value);

}
