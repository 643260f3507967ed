package atg.xml.descriptors.web;

/**
 * Java content interface for the ErrorCodeType of the binding.
 */
public interface ErrorCodeType {

    String getId();

    void setId(String value);

    /**
     * The code is kept as a string and is not parsed to a number.
     */
    String getValue();

    void setValue(String value);

}
