package atg.xml.descriptors.web;

/**
 * Java content interface for the FilterClassType of the binding.
 */
public interface FilterClassType {

    String getId();

    void setId(String value);

    /**
     * The value is a plain string, and nothing here loads or checks a class.
     */
    String getValue();

    void setValue(String value);

}
