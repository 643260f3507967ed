package atg.xml.descriptors.application;

/**
 * Java content interface for the ModuleType of the binding.
 */
public interface ModuleType {

    /**
     * Holds one optional child of each kind; each is read and set independently.
     */
    AltDdType getAltDd();

    void setAltDd(AltDdType value);

    JavaType getJava();

    void setJava(JavaType value);

    ConnectorType getConnector();

    void setConnector(ConnectorType value);

    String getId();

    void setId(String value);

    EjbType getEjb();

    void setEjb(EjbType value);

    WebType getWeb();

    void setWeb(WebType value);

}
