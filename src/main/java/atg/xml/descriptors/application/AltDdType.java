package atg.xml.descriptors.application;

/**
 * Java content interface for the AltDdType of the binding.
 */
public interface AltDdType {

    /**
     * Optional ID of the element, kept separate from its text value.
     */
    java.lang.String getId();

    void setId(java.lang.String value);

    java.lang.String getValue();

    void setValue(java.lang.String value);

}
