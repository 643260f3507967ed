package atg.xml.descriptors.web;

/**
 * Java content interface for the LocationType of the binding.
 */
public interface LocationType {

    String getId();

    void setId(String value);

    /**
     * String leaf; ErrorPageType holds one as its location member.
     */
    String getValue();

    void setValue(String value);

}
