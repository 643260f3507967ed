package atg.xml.descriptors.web;

/**
 * Java content interface for the EnvEntryTypeType of the binding.
 */
public interface EnvEntryTypeType {

    String getId();

    void setId(String value);

    /**
     * Leaf string value; EnvEntryType holds one through getEnvEntryType.
     */
    String getValue();

    void setValue(String value);

}
