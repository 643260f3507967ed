package atg.xml.descriptors.web;

/**
 * Java content interface for the TransportGuaranteeType of the binding.
 */
public interface TransportGuaranteeType {

    String getId();

    void setId(String value);

    /**
     * String leaf held by UserDataConstraintType; its value is not checked against any set here.
     */
    String getValue();

    void setValue(String value);

}
