package atg.xml.descriptors.web;

/**
 * Java content interface for the ServletNameType of the binding.
 */
public interface ServletNameType {

    String getId();

    void setId(String value);

    /**
     * String leaf shared by ServletType, ServletMappingType and FilterMappingType.
     */
    String getValue();

    void setValue(String value);

}
