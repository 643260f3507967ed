package atg.xml.descriptors.web;

/**
 * Java content interface for the ParamValueType of the binding.
 */
public interface ParamValueType {

    String getId();

    void setId(String value);

    /**
     * String leaf; the value is not typed or converted here.
     */
    String getValue();

    void setValue(String value);

}
