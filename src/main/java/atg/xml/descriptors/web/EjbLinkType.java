package atg.xml.descriptors.web;

/**
 * Java content interface for the EjbLinkType of the binding.
 */
public interface EjbLinkType {

    java.lang.String getId();

    void setId(java.lang.String value);

    /**
     * Same id-plus-value string shape as the other leaf types here.
     */
    java.lang.String getValue();

    void setValue(java.lang.String value);

}
