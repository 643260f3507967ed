package atg.xml.descriptors.web;

import java.util.List;

/**
 * Java content interface for the SecurityConstraintType of the binding.
 */
public interface SecurityConstraintType {

    AuthConstraintType getAuthConstraint();

    void setAuthConstraint(AuthConstraintType value);

    String getId();

    void setId(String value);

    DisplayNameType getDisplayName();

    void setDisplayName(DisplayNameType value);

    /**
     * Resource collections come back as a list with no setter, while the auth and data constraints
     * are single members.
     */
    List getWebResourceCollection();

    UserDataConstraintType getUserDataConstraint();

    void setUserDataConstraint(UserDataConstraintType value);

}
