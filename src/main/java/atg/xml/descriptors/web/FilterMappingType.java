package atg.xml.descriptors.web;

/**
 * Java content interface for the FilterMappingType of the binding.
 */
public interface FilterMappingType {

    /**
     * URL pattern and servlet name are both single members here; neither is a list.
     */
    UrlPatternType getUrlPattern();

    void setUrlPattern(UrlPatternType value);

    FilterNameType getFilterName();

    void setFilterName(FilterNameType value);

    String getId();

    void setId(String value);

    ServletNameType getServletName();

    void setServletName(ServletNameType value);

}
