package atg.xml.descriptors.web;

/**
 * Java content interface for the EjbRefNameType of the binding.
 */
public interface EjbRefNameType {

    String getId();

    void setId(String value);

    /**
     * Plain string leaf, shared by EjbRefType and EjbLocalRefType through getEjbRefName.
     */
    String getValue();

    void setValue(String value);

}
