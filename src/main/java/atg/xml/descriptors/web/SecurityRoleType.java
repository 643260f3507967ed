package atg.xml.descriptors.web;

/**
 * Java content interface for the SecurityRoleType of the binding.
 */
public interface SecurityRoleType {

    /**
     * A single role name plus a description, with no link member, unlike SecurityRoleRefType.
     */
    RoleNameType getRoleName();

    void setRoleName(RoleNameType value);

    String getId();

    void setId(String value);

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

}
