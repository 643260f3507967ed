package atg.xml.descriptors.web;

import java.util.List;

/**
 * Java content interface for the WebResourceCollectionType of the binding.
 */
public interface WebResourceCollectionType {

    /**
     * URL patterns and HTTP methods are lists without setters, while the name is a single member.
     */
    java.util.List getUrlPattern();

    String getId();

    void setId(String value);

    WebResourceNameType getWebResourceName();

    void setWebResourceName(WebResourceNameType value);

    java.util.List getHttpMethod();

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

}
