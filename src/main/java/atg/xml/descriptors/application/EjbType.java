package atg.xml.descriptors.application;

/**
 * Java content interface for the EjbType of the binding.
 */
public interface EjbType {

    /**
     * Optional ID of the element, kept separate from its text value.
     */
    String getId();

    void setId(String value);

    String getValue();

    void setValue(String value);

}
