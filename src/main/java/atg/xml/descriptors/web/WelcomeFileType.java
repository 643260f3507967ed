package atg.xml.descriptors.web;

/**
 * Java content interface for the WelcomeFileType of the binding.
 */
public interface WelcomeFileType {

    String getId();

    void setId(String value);

    /**
     * String leaf; WelcomeFileListType keeps these in its list.
     */
    String getValue();

    void setValue(String value);

}
