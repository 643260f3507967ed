package atg.xml.descriptors.web;

/**
 * Java content interface for the SessionTimeoutType of the binding.
 */
public interface SessionTimeoutType {

    String getId();

    void setId(String value);

    /**
     * The timeout stays a string here, with no numeric parsing or range check.
     */
    String getValue();

    void setValue(String value);

}
