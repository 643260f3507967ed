package atg.xml.descriptors.web;

/**
 * Java content interface for the SecurityRoleRefType of the binding.
 */
public interface SecurityRoleRefType {

    RoleNameType getRoleName();

    void setRoleName(RoleNameType value);

    String getId();

    void setId(String value);

    /**
     * Role name and role link are separate single members, each a leaf.
     */
    RoleLinkType getRoleLink();

    void setRoleLink(RoleLinkType value);

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

}
