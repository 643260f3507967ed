package atg.xml.descriptors.web;

/**
 * Java content interface for the ResRefNameType of the binding.
 */
public interface ResRefNameType {

    String getId();

    void setId(String value);

    /**
     * String leaf naming the reference inside ResourceRefType.
     */
    String getValue();

    void setValue(String value);

}
