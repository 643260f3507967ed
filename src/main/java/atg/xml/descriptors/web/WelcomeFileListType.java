package atg.xml.descriptors.web;

import java.util.List;

/**
 * Java content interface for the WelcomeFileListType of the binding.
 */
public interface WelcomeFileListType {

    String getId();

    void setId(String value);

    /**
     * There is no setter, so welcome files are reached only through this list.
     */
    List getWelcomeFile();

}
