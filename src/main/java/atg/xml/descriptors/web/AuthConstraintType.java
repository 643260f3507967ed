package atg.xml.descriptors.web;

import java.util.List;

/**
 * Java content interface for the AuthConstraintType of the binding.
 */
public interface AuthConstraintType {

    String getId();

    void setId(String value);

    DescriptionType getDescription();

    void setDescription(DescriptionType value);

    /**
     * AuthConstraintTypeImpl returns its own list here, so anything added goes straight into
     * serialized output.
     */
    List getRoleName();

}
