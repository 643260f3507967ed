package atg.taglib.dspjsp;

import atg.droplet.FormEventReceiver;
import atg.droplet.TagConverter;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.jsp.tagext.Tag;

/**
 @beaninfo
   description:  Interface that is extended to clients implementing 
   WML <go> tag functionality.

*/


public interface GoTagInterface extends Tag, TagRender {

    //-------------------------------------
    /** Class version string **/

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/GoTagInterface.java#2 $$Change: 878943 $";
  
    //---------------------------------------
    // public methods
    //---------------------------------------
    /** 
     * Associate a tag which would modify a field with this GoTag.
     * 
     * @param pRenderer to render the specified tag
     * @param pName to associate with the specified tag
     * @param pPropertyPath that the field will manipulate.
     * @param pType a "hint" to the client as to how the field should be represented to the user (e.g. TEXT, DATE, PASSWORD)
     * @param pDefault the default value of the field
     * @param pPriority modification priority for the value of the field
     * @param pSubmitValue value to be passed to the server from the client (if need be)
     * @param pConverter to perform data conversion between client ('string') and server ('object') namespaces
     * @param pConverterArgs passed in to the pConverter
     */
    public FormEventReceiver
        doAddTag(TagRender pRenderer,
                 String pName,
                 String pPropertyPath,
                 String pType,
                 String pDefault,
                 int pPriority,
                 String pSubmitValue,
                 TagConverter pConverter, 
                 Properties pConverterArgs) throws IOException, ServletException;

    /**
     * Encode the name
     *
     * @param pName The input for the name
     * @return The encoded name
     */
    public String encodeName(String pName)
      ;


} // end of GoTagInterface
