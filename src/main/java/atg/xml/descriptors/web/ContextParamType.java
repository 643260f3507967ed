package atg.xml.descriptors.web;

/**
 * Java content interface for the ContextParamType of the binding.
 */
public interface ContextParamType {

    String getId();

    void setId(String value);

    /**
     * Name, value and description are each a single nested object, never a list.
     */
    ParamValueType getParamValue();

    void setParamValue(ParamValueType value);

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

    ParamNameType getParamName();

    void setParamName(ParamNameType value);

}
