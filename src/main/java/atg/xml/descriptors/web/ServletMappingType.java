package atg.xml.descriptors.web;

/**
 * Java content interface for the ServletMappingType of the binding.
 */
public interface ServletMappingType {

    /**
     * One URL pattern per mapping object here, not a list.
     */
    UrlPatternType getUrlPattern();

    void setUrlPattern(UrlPatternType value);

    java.lang.String getId();

    void setId(java.lang.String value);

    ServletNameType getServletName();

    void setServletName(ServletNameType value);

}
