package atg.xml.descriptors.web;

/**
 * Java content interface for the EjbRefType of the binding.
 */
public interface EjbRefType {

    /**
     * Every member is a single object with its own setter; none is a list.
     */
    atg.xml.descriptors.web.EjbRefTypeType getEjbRefType();

    void setEjbRefType(atg.xml.descriptors.web.EjbRefTypeType value);

    String getId();

    void setId(String value);

    /**
     * Remote and home pair up here where EjbLocalRefType has local and local-home.
     */
    atg.xml.descriptors.web.RemoteType getRemote();

    void setRemote(atg.xml.descriptors.web.RemoteType value);

    atg.xml.descriptors.web.HomeType getHome();

    void setHome(atg.xml.descriptors.web.HomeType value);

    atg.xml.descriptors.web.DescriptionType getDescription();

    void setDescription(atg.xml.descriptors.web.DescriptionType value);

    atg.xml.descriptors.web.EjbLinkType getEjbLink();

    void setEjbLink(atg.xml.descriptors.web.EjbLinkType value);

    atg.xml.descriptors.web.EjbRefNameType getEjbRefName();

    void setEjbRefName(atg.xml.descriptors.web.EjbRefNameType value);

}
