package atg.xml.descriptors.web;

/**
 * Java content interface for the ResSharingScopeType of the binding.
 */
public interface ResSharingScopeType {

    String getId();

    void setId(String value);

    /**
     * String leaf; ResourceRefType holds one as its sharing scope.
     */
    String getValue();

    void setValue(String value);

}
