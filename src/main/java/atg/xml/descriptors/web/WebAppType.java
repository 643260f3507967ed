package atg.xml.descriptors.web;

import java.util.List;

/**
 * Java content interface for the WebAppType of the binding.
 */
public interface WebAppType {

    LoginConfigType getLoginConfig();

    void setLoginConfig(LoginConfigType value);

    IconType getIcon();

    void setIcon(IconType value);

    /**
     * List members like this one have no setter, so the returned list is the only handle on those
     * entries.
     */
    List getResourceRef();

    List getListener();

    DistributableType getDistributable();

    void setDistributable(DistributableType value);

    List getContextParam();

    SessionConfigType getSessionConfig();

    void setSessionConfig(SessionConfigType value);

    List getServletMapping();

    List getEjbRef();

    List getMimeMapping();

    List getResourceEnvRef();

    List getEjbLocalRef();

    List getServlet();

    List getFilterMapping();

    List getErrorPage();

    List getEnvEntry();

    /**
     * Single-valued parts such as login config, session config and welcome file list each have a
     * getter and a setter.
     */
    String getId();

    void setId(String value);

    /**
     * The welcome file list is one object, and its files are a list inside it.
     */
    WelcomeFileListType getWelcomeFileList();

    void setWelcomeFileList(WelcomeFileListType value);

    List getTaglib();

    List getSecurityConstraint();

    List getSecurityRole();

    DisplayNameType getDisplayName();

    void setDisplayName(DisplayNameType value);

    List getFilter();

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

}
