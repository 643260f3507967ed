package atg.xml.descriptors.web;

/**
 * Java content interface for the RealmNameType of the binding.
 */
public interface RealmNameType {

    String getId();

    void setId(String value);

    /**
     * String leaf; LoginConfigType holds one as its realm name.
     */
    String getValue();

    void setValue(String value);

}
