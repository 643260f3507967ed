package atg.xml.descriptors.web;

/**
 * Java content interface for the LocalHomeType of the binding.
 */
public interface LocalHomeType {

    java.lang.String getId();

    void setId(java.lang.String value);

    /**
     * String leaf; the local-home member of EjbLocalRefType returns one.
     */
    java.lang.String getValue();

    void setValue(java.lang.String value);

}
