package atg.xml.descriptors.web;

/**
 * Java content interface for the JspFileType of the binding.
 */
public interface JspFileType {

    String getId();

    void setId(String value);

    /**
     * String leaf; ServletType holds one beside its servlet class member.
     */
    String getValue();

    void setValue(String value);

}
