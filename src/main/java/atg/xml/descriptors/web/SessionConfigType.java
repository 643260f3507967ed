package atg.xml.descriptors.web;

/**
 * Java content interface for the SessionConfigType of the binding.
 */
public interface SessionConfigType {

    String getId();

    void setId(String value);

    /**
     * The timeout is wrapped in its own leaf type and held as a string.
     */
    SessionTimeoutType getSessionTimeout();

    void setSessionTimeout(SessionTimeoutType value);

}
