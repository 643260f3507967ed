package atg.xml.descriptors.application;

/**
 * Java content interface for the WebType of the binding.
 */
public interface WebType {

    /**
     * Optional ID, apart from the web URI and context root children.
     */
    String getId();

    void setId(String value);

    WebUriType getWebUri();

    void setWebUri(WebUriType value);

    ContextRootType getContextRoot();

    void setContextRoot(ContextRootType value);

}
