package atg.xml.descriptors.web;

/**
 * Java content interface for the HomeType of the binding.
 */
public interface HomeType {

    String getId();

    void setId(String value);

    /**
     * String leaf; getHome on EjbRefType returns one.
     */
    String getValue();

    void setValue(String value);

}
