package atg.xml.descriptors.web;

/**
 * Java content interface for the LocalType of the binding.
 */
public interface LocalType {

    String getId();

    void setId(String value);

    /**
     * String leaf; the local member of EjbLocalRefType returns one.
     */
    String getValue();

    void setValue(String value);

}
