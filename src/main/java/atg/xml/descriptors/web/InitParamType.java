package atg.xml.descriptors.web;

/**
 * Java content interface for the InitParamType of the binding.
 */
public interface InitParamType {

    String getId();

    void setId(String value);

    /**
     * Same name, value and description members as ContextParamType.
     */
    ParamNameType getParamName();

    void setParamName(ParamNameType value);

    ParamValueType getParamValue();

    void setParamValue(ParamValueType value);

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

}
