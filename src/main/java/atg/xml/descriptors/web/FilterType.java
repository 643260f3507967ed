package atg.xml.descriptors.web;

import java.util.List;

/**
 * Java content interface for the FilterType of the binding.
 */
public interface FilterType {

    DisplayNameType getDisplayName();

    void setDisplayName(DisplayNameType value);

    /**
     * Single icon object; the small and large variants live inside IconType.
     */
    IconType getIcon();

    void setIcon(IconType value);

    FilterNameType getFilterName();

    void setFilterName(FilterNameType value);

    String getId();

    void setId(String value);

    /**
     * Init params have no setter, so the returned list is the only handle on them.
     */
    List getInitParam();

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

    FilterClassType getFilterClass();

    void setFilterClass(FilterClassType value);

}
