package atg.xml.descriptors.web;

/**
 * Java content interface for the ExceptionTypeType of the binding.
 */
public interface ExceptionTypeType {

    String getId();

    void setId(String value);

    /**
     * The value is a plain string, not a resolved Class object.
     */
    String getValue();

    void setValue(String value);

}
