package atg.xml.descriptors.web;

/**
 * Java content interface for the EnvEntryType of the binding.
 */
public interface EnvEntryType {

    /**
     * Name, type and value are separate leaf objects, so each can be set independently.
     */
    EnvEntryValueType getEnvEntryValue();

    void setEnvEntryValue(EnvEntryValueType value);

    String getId();

    void setId(String value);

    EnvEntryNameType getEnvEntryName();

    void setEnvEntryName(EnvEntryNameType value);

    EnvEntryTypeType getEnvEntryType();

    void setEnvEntryType(EnvEntryTypeType value);

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

}
