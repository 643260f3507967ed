package atg.xml.descriptors.jaxrpc;

/**
 * Java content interface for the ParamPositionType of the binding.
 */
public interface ParamPositionType {

    String getId();

    void setId(String id);

    /**
     * A String, not a number. Callers parse the position themselves.
     */
    String getValue();

    void setValue(String value);

}
