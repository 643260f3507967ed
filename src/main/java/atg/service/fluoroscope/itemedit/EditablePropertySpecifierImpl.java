package atg.service.fluoroscope.itemedit;

import atg.beans.DynamicPropertyDescriptor;
import atg.nucleus.ResolvingMap;

import java.util.Map;

/**
 * An implementation class of {@link EditablePropertySpecifier} which represents a specific
 * property on a specific type.
 */
public class
EditablePropertySpecifierImpl
    implements EditablePropertySpecifier
{
    //---------------------------------------
    // Class members
    //---------------------------------------
    
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/itemedit/EditablePropertySpecifierImpl.java#2 $$Change: 878943 $";

    /**
     * Every type method below delegates here, so each one throws NullPointerException until a type
     * is set.
     */
    private EditablePropertyType mType;
    /**
     * Set the EditablePropertyType to which the type related calls are delegated.
     */
    public void
    setEditablePropertyType(EditablePropertyType pEditablePropertyType)
    {
        mType = pEditablePropertyType;
    }

    public EditablePropertyType
    getEditablePropertyType()
    {
        return mType;
    }

    //-----------------------------------
    // property: PropertyName
    private String mPropertyName;
    
    /**
     * Used by EditableItemSpecifierImpl as the map key and as the name looked up in the item
     * descriptor.
     */
    public void setPropertyName(String pPropertyName) { mPropertyName = pPropertyName; }

    /** Returns the name of the property this object represents. */
    public String getPropertyName() { return mPropertyName; }

    //-----------------------------------
    // property: PropertyDescriptor
    private DynamicPropertyDescriptor mPropertyDescriptor;
    
    /**
     * Stays null when the repository, item descriptor or property could not be resolved.
     */
    public void setPropertyDescriptor(DynamicPropertyDescriptor pPropertyDescriptor) { mPropertyDescriptor = pPropertyDescriptor; }
    public DynamicPropertyDescriptor getPropertyDescriptor() { return mPropertyDescriptor; }

    /** Returns property displayName from property descriptor or if one is not specified, the property name. */
    public String
    getDisplayOrPropertyName()
    {
        // Falls back to the property name when there is no descriptor or its display name is null.
        String strResult = getPropertyName();
        if ((getPropertyDescriptor() != null) && (getPropertyDescriptor().getDisplayName() != null)) {
            strResult = getPropertyDescriptor().getDisplayName();
        }
        return strResult;
    }

    // ---------------------------------------------------------------------
    public Map<String, Object> getTagProperties()
    {
        return(mType.getTagProperties());
    }
    public String getTagType()
    {
        return(mType.getTagType());
    }
    public String getInputTagType()
    {
        return(mType.getInputTagType());
    }
    public OptionValue[] getOptionValues()
    {
        return(mType.getOptionValues());
    }
    public String getContextPath()
    {
        return(mType.getContextPath());
    }
    public String getContextRelativePath()
    {
        return(mType.getContextRelativePath());
    }
    public String getTypeAbsoluteName()
    {
        return(mType.getTypeAbsoluteName());
    }
    public ResolvingMap getAttributes()
    {
        return(mType.getAttributes());
    }

    /**
     * This is the type's view-only flag, separate from the item specifier's own isViewOnly.
     */
    public boolean isViewOnly()
    {
        return(mType.isViewOnly());
    }
}
