package atg.xml.descriptors.web;

/**
 * Java content interface for the LoginConfigType of the binding.
 */
public interface LoginConfigType {

    /**
     * Auth method, realm name and form login config are independent single members; this interface
     * ties no rule between them.
     */
    atg.xml.descriptors.web.AuthMethodType getAuthMethod();

    void setAuthMethod(atg.xml.descriptors.web.AuthMethodType value);

    java.lang.String getId();

    void setId(java.lang.String value);

    atg.xml.descriptors.web.RealmNameType getRealmName();

    void setRealmName(atg.xml.descriptors.web.RealmNameType value);

    atg.xml.descriptors.web.FormLoginConfigType getFormLoginConfig();

    void setFormLoginConfig(atg.xml.descriptors.web.FormLoginConfigType value);

}
