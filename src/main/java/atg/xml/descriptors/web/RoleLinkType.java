package atg.xml.descriptors.web;

/**
 * Java content interface for the RoleLinkType of the binding.
 */
public interface RoleLinkType {

    String getId();

    void setId(String value);

    /**
     * String leaf; SecurityRoleRefType pairs it with a RoleNameType.
     */
    String getValue();

    void setValue(String value);

}
