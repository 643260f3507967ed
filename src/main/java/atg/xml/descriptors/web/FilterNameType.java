package atg.xml.descriptors.web;

/**
 * Java content interface for the FilterNameType of the binding.
 */
public interface FilterNameType {

    String getId();

    void setId(String value);

    /**
     * String leaf shared by FilterType and FilterMappingType through getFilterName.
     */
    String getValue();

    void setValue(String value);

}
