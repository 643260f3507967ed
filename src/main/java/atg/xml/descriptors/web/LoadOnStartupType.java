package atg.xml.descriptors.web;

/**
 * Java content interface for the LoadOnStartupType of the binding.
 */
public interface LoadOnStartupType {

    java.lang.String getId();

    void setId(java.lang.String value);

    /**
     * The value stays a string; nothing here converts it to an integer.
     */
    java.lang.String getValue();

    void setValue(java.lang.String value);

}
