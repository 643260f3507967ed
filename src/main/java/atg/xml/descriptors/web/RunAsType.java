package atg.xml.descriptors.web;

/**
 * Java content interface for the RunAsType of the binding.
 */
public interface RunAsType {

    String getId();

    void setId(String value);

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

    /**
     * Holds a single role name, unlike the list of them in AuthConstraintType.
     */
    RoleNameType getRoleName();

    void setRoleName(RoleNameType value);

}
