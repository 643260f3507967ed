package atg.xml.descriptors.web;

/**
 * Java content interface for the UserDataConstraintType of the binding.
 */
public interface UserDataConstraintType {

    String getId();

    void setId(String value);

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

    /**
     * Transport guarantee and description are each a single member.
     */
    TransportGuaranteeType getTransportGuarantee();

    void setTransportGuarantee(TransportGuaranteeType value);

}
