package atg.xml.descriptors.web;

/**
 * Java content interface for the EjbLocalRefType of the binding.
 */
public interface EjbLocalRefType {

    /**
     * Local counterpart of EjbRefType: local-home and local take the place of home and remote, and
     * the other members match.
     */
    EjbRefTypeType getEjbRefType();

    void setEjbRefType(EjbRefTypeType value);

    String getId();

    void setId(String value);

    LocalHomeType getLocalHome();

    void setLocalHome(LocalHomeType value);

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

    EjbLinkType getEjbLink();

    void setEjbLink(EjbLinkType value);

    LocalType getLocal();

    void setLocal(LocalType value);

    EjbRefNameType getEjbRefName();

    void setEjbRefName(EjbRefNameType value);

}
