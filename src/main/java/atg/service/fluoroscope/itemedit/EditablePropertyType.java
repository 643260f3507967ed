package atg.service.fluoroscope.itemedit;

import atg.nucleus.ResolvingMap;

import java.util.Map;

/**
 * Describes how an editable property is rendered and its associated OptionValue objects, if necessary.
 * 
 */
public interface EditablePropertyType {
    public final static String  CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/itemedit/EditablePropertyType.java#2 $$Change: 878943 $";

    /**
     * Expected values of getTagType; getInputTagType applies only when the tag type is "input".
     */
    public final static String TAG_TYPE_INPUT = "input";
    public final static String TAG_TYPE_TEXTAREA = "textarea";
    public final static String TAG_TYPE_SELECT = "select";

    /**
     * Returns the map of tag properties.
     */
    public Map<String, Object> getTagProperties();


    /**
     * Returns the type of tag to use for rendering the property map user interface.  Common values will be "input",
     * "select", and "textarea".
     */
    public String getTagType();


    /**
     * Returns the <INPUT> tag's type attribute value (e.g., "text", "checkbox", etc.).
     * This method is only in use when the tagType is set to "input".
     */
    public String getInputTagType();

    
    /**
     * Returns the array of {@link OptionValue} instances defining the select menu values.
     * May be null or empty to define no values.
     */
    public OptionValue[] getOptionValues();

    /**
     * Returns the web application context path for which the property is valid.
     * May be null.
     */
    public String getContextPath();
    
    /**
     * Returns the web application context relative path for which the property is valid.
     * May be null.
     */
    public String getContextRelativePath();
    
    /**
     * Returns the absolute path to the property type component.
     * May be null.
     */
    public String getTypeAbsoluteName();
    
    /** Returns a map of additional attributes applicable to the property. */
    public ResolvingMap getAttributes();

    /**
     * Returns true if no editing should take place.
     * @return true if no editing should take place.
     */
    public boolean isViewOnly();


    /**
     * Interface which represents one option value.  It must have two properties, display value and option value.
     */
    public interface OptionValue {

        // ---------------------------------------------------------------------

        /**
         * Returns the display value for the <OPTION> element.
         */
        public String getOptionLabel();


        // ---------------------------------------------------------------------

        /**
         * Returns the value for the <OPTION> element.
         */
        public String getOptionValue();

    } // end of inner-interface EditablePropertyType.OptionValue

}
