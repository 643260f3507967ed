package atg.xml.descriptors.web;

/**
 * Java content interface for the RemoteType of the binding.
 */
public interface RemoteType {

    String getId();

    void setId(String value);

    /**
     * String leaf; the remote member of EjbRefType returns one.
     */
    String getValue();

    void setValue(String value);

}
