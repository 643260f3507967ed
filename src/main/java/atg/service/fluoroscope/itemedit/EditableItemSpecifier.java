package atg.service.fluoroscope.itemedit;

import atg.nucleus.logging.ApplicationLogging;
import atg.repository.Repository;

/**
 * EditableItemSpecifier represents a repository path and item descriptor combination and
 * information about the properties that can be edited on that item.
 * 
 */
public interface EditableItemSpecifier {
    /**
     * Implementations are keyed in EditableItemsManager by repository path plus item descriptor
     * name, so two specifiers with the same pair replace each other.
     */
    public final static String  CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/itemedit/EditableItemSpecifier.java#2 $$Change: 878943 $";


    /**
     * Returns the absolute name of the repository which contains the item to be edited.
     * @return the absolute name of the repository which contains the item to be edited.
     */
    public String getRepositoryPath();


    /**
     * Returns the name of an item descriptor from which the item to be edited can be derived.
     * @return the name of an item descriptor from which the item to be edited can be derived.
     */
    public String getItemDescriptorName();


    /**
     * Returns true if no editing should take place.
     * @return true if no editing should take place.
     */
    public boolean isViewOnly();
    

    /**
     * Returns an array of {@link EditablePropertySpecifier} instances which specify the editable properties.
     * @return an array of {@link EditablePropertySpecifier} instances which specify the editable properties.
     */
    public EditablePropertySpecifier[] getEditableProperties();


    /**
     * Resolves the specifiers property descriptors.
     * @param pItemsManager The {@link atg.service.fluoroscope.itemedit.EditableItemsManager} component 
     *          which collects and manages all instances of this class.
     * @param pRepository the repository instance which is represented by {@link #getRepositoryPath()}.             
     *          Note: parameter may be null if it could not be resolved.
     * @param pLogger the logger.
     */
    public void resolveProperties(EditableItemsManager pItemsManager, Repository pRepository, ApplicationLogging pLogger);
    
    
    /**
     * Returns the access manager.
     * @return the access manager.
     */
    public AccessManager getAccessManager();

}
