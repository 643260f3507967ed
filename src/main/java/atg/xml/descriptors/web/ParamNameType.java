package atg.xml.descriptors.web;

/**
 * Java content interface for the ParamNameType of the binding.
 */
public interface ParamNameType {

    String getId();

    void setId(String value);

    /**
     * String leaf shared by ContextParamType and InitParamType.
     */
    String getValue();

    void setValue(String value);

}
