package atg.repository.loader;

import java.beans.PropertyEditorManager;
import java.io.ObjectStreamException;
import java.util.Iterator;

/**
 * Allows configuration of how to handle the creation of identity and
 * path properties.
 */
public class UpdatePropertyConfiguration extends atg.core.util.Enum 
{
  /**
   * Version tag string; it has no effect at run time.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/loader/UpdatePropertyConfiguration.java#2 $$Change: 878943 $";
  
  /**
   * The ordinals 0 to 5 identify the constants and must stay unique; the names spell out the ID
   * source and the path handling.
   */
  public static final UpdatePropertyConfiguration
   CONTENT_ITEM_DESCRIPTOR_ID_AND_PATH_PROP =
     new UpdatePropertyConfiguration("CONTENT_ITEM_DESCRIPTOR_ID_AND_PATH_PROP", 0);
  
  public static final UpdatePropertyConfiguration 
   CONTENT_DEFINED_ID_AND_NO_PATH_PROP = 
     new UpdatePropertyConfiguration("CONTENT_DEFINED_ID_AND_NO_PATH_PROP", 1);

  public static final UpdatePropertyConfiguration
   CONTENT_DEFINED_ID_AND_NAMED_PATH_PROP =
     new UpdatePropertyConfiguration("CONTENT_DEFINED_ID_AND_NAMED_PATH_PROP", 2);

  public static final UpdatePropertyConfiguration 
   GENERATED_ID_AND_NO_PATH_PROP =
     new UpdatePropertyConfiguration("GENERATED_ID_AND_NO_PATH_PROP", 3);
  
  public static final UpdatePropertyConfiguration 
   GENERATED_ID_AND_NAMED_PATH_PROP = 
     new UpdatePropertyConfiguration("GENERATED_ID_AND_NAMED_PATH_PROP", 4);

  /**
   * Here the item ID is the file path itself, so no separate generator or path property is needed.
   */
  public static final UpdatePropertyConfiguration 
   ID_EQUALS_FILE_PATH = 
     new UpdatePropertyConfiguration("ID_EQUALS_FILE_PATH", 5);

  //-------------------------------------------------------------------------

  public UpdatePropertyConfiguration(String pName, int pOrdinal) 
  {
    super(pName, pOrdinal);
  }

  //-------------------------------------------------------------------------
  
  public static Iterator getIterator() 
  {
    return iterator(UpdatePropertyConfiguration.class);
  }
  
  //-------------------------------------------------------------------------

  /**
   * <p>UpdatePropertyConfiguration is a typesafe enum pattern implementation
   * Because the Enum constants will not translate between VMs, we
   * want to ensure that deserialize yields the singleton instance</p>
   */
  protected Object readResolve() throws ObjectStreamException {
    // Deserialization resolves to the registered instance, so == comparisons against the constants
    // keep holding.
    return super.readResolve();
  }

  //-------------------------------------------------------------------------

  /** Property editor for UpdatePropertyConfiguration values.
   */
  public static class UpdatePropertyConfigurationEditor
    extends atg.core.util.Enum.EnumEditor 
  {
    /**
     * Tells the shared enum editor which constants to parse when properties are configured from
     * text.
     */
    public Class getEnumClass() {
      return UpdatePropertyConfiguration.class;
    }
  }


   /**
    * Static init to register this enumerated type's property editor
    * with the PropertyEditorManager.
    */
   static {
      // Registered at class load, so text configuration can convert names into these constants.
      PropertyEditorManager.registerEditor(UpdatePropertyConfiguration.class, 
                                           UpdatePropertyConfigurationEditor.class);
   }
} 
// end of class UpdatePropertyConfiguration
