package atg.xml.descriptors.web;

import java.util.List;

/**
 * Java content interface for the ServletType of the binding.
 */
public interface ServletType {

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

    LoadOnStartupType getLoadOnStartup();

    void setLoadOnStartup(LoadOnStartupType value);

    IconType getIcon();

    void setIcon(IconType value);

    DisplayNameType getDisplayName();

    void setDisplayName(DisplayNameType value);

    String getId();

    void setId(String value);

    /**
     * Init params and security role refs are lists without setters; all other members are single.
     */
    List getInitParam();

    /**
     * JSP file and servlet class are separate members, and this interface does not make them
     * exclusive.
     */
    JspFileType getJspFile();

    void setJspFile(JspFileType value);

    List getSecurityRoleRef();

    RunAsType getRunAs();

    void setRunAs(RunAsType value);

    ServletNameType getServletName();

    void setServletName(ServletNameType value);

    ServletClassType getServletClass();

    void setServletClass(ServletClassType value);

}
