package atg.service.fluoroscope.itemedit;

import atg.beans.DynamicPropertyDescriptor;

/**
 * An interface representing a specific property on a specific type.
 */
public interface EditablePropertySpecifier
    extends EditablePropertyType
{
    /**
     * Adds the property's identity to the type methods inherited from EditablePropertyType, so a
     * specifier can be rendered as its type.
     */
    public final static String  CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/itemedit/EditablePropertySpecifier.java#2 $$Change: 878943 $";


    //---------------------------------------
    // Methods
    //---------------------------------------

    /** Assigns this objects {@link DynamicPropertyDescriptor} reference. */
    public void setPropertyDescriptor(DynamicPropertyDescriptor pPropertyDescriptor);

    /** Returns the {@link DynamicPropertyDescriptor} which describes the property to be edited. */
    public DynamicPropertyDescriptor getPropertyDescriptor();

    /** Returns the name of the property this object represents. */
    public String getPropertyName();
}
