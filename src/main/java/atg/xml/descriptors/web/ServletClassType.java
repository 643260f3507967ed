package atg.xml.descriptors.web;

/**
 * Java content interface for the ServletClassType of the binding.
 */
public interface ServletClassType {

    String getId();

    void setId(String value);

    /**
     * The value is a plain string, and nothing here loads the class.
     */
    String getValue();

    void setValue(String value);

}
