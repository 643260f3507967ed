package atg.xml.descriptors.web;

/**
 * Java content interface for the EjbRefTypeType of the binding.
 */
public interface EjbRefTypeType {

    String getId();

    void setId(String value);

    /**
     * Leaf string value, used by both EJB reference interfaces as getEjbRefType.
     */
    String getValue();

    void setValue(String value);

}
