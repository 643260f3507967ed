package atg.xml.descriptors.web;

/**
 * Java content interface for the EnvEntryValueType of the binding.
 */
public interface EnvEntryValueType {

    String getId();

    void setId(String value);

    /**
     * The value is kept as a string whatever the separate entry type member says.
     */
    String getValue();

    void setValue(String value);

}
