package atg.xml.descriptors.webservice;

/**
 * Java content interface for the InitParamType of the binding.
 */
public interface InitParamType {

    /**
     * Groups a parameter name, its value and a description, each with its own type.
     */
    java.lang.String getId();

    void setId(java.lang.String value);

    ParamValueType getParamValue();

    void setParamValue(ParamValueType value);

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

    ParamNameType getParamName();

    void setParamName(ParamNameType value);

}
