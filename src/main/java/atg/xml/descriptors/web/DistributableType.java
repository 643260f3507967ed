package atg.xml.descriptors.web;

/**
 * Java content interface for the DistributableType of the binding.
 */
public interface DistributableType {

    /**
     * Carries only an id string, with no value or child members.
     */
    java.lang.String getId();

    void setId(java.lang.String value);

}
