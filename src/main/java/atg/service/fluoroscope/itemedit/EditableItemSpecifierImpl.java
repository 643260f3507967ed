package atg.service.fluoroscope.itemedit;

import atg.beans.DynamicPropertyDescriptor;
import atg.nucleus.GenericService;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implementation class of {@link atg.service.fluoroscope.itemedit.EditableItemSpecifier} interface
 * which an array of together with other instances specifies which properties given repository items
 * can be edited on.
 * 
 */
public class
EditableItemSpecifierImpl
    extends GenericService
    implements EditableItemSpecifier
{
    //---------------------------------------
    // Class members
    //---------------------------------------
    
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/itemedit/EditableItemSpecifierImpl.java#2 $$Change: 878943 $";


    //---------------------------------------
    // Properties
    //---------------------------------------

    //-------------------------------------
    // property: RepositoryPath
    private String mRepositoryPath;

    /** Sets the absolute name of the repository which contains the item to be edited.  */
    public void setRepositoryPath(String pRepositoryPath) {
        // Read again at each registration and deregistration, so changing it while registered
        // leaves the old key behind in the manager.
        mRepositoryPath = pRepositoryPath;
    }

    /** Returns the absolute name of the repository which contains the item to be edited. */
    public String getRepositoryPath() {
        return mRepositoryPath;
    }


    //-------------------------------------
    // property: ItemDescriptorName
    private String mItemDescriptorName;

    /** Sets the name of an item descriptor from which the item to be edited can be derived. */
    public void setItemDescriptorName(String pItemDescriptorName) {
        mItemDescriptorName = pItemDescriptorName;
    }

    /** Returns the name of an item descriptor from which the item to be edited can be derived. */
    public String getItemDescriptorName() {
        return mItemDescriptorName;
    }


    //-------------------------------------
    // property: EditablePropertiesMap
    private LinkedHashMap mEditablePropertiesMap;

    /** 
     * Sets a linked hash map of property name to property type name.  Does not support being
     * called after the property is resolved--{@link #resolveProperties} has been called.
     */
    public void setEditablePropertiesMap(LinkedHashMap pEditablePropertiesMap) {
        // Keys and values must be Strings, or resolveProperties fails on the cast; entry order
        // becomes the order of getEditableProperties.
        mEditablePropertiesMap = pEditablePropertiesMap;
    }

    /** Returns the linked hash map of property name to property type name. */
    public LinkedHashMap getEditablePropertiesMap() {
        return mEditablePropertiesMap;
    }

    /** Returns an array of {@link EditablePropertySpecifier} instances that make up this object. */
    public EditablePropertySpecifier[] getEditableProperties() {
        // Null until resolveProperties runs; after that never null, though it may be empty.
        return mEditableProperties;
    }


    //-------------------------------------
    // property: ViewOnly
    private boolean mViewOnly;

    /** Sets viewOnly flag.  True means no editing should take place. */
    public void setViewOnly(boolean pViewOnly) {
        mViewOnly = pViewOnly;
    }

    /** Returns if viewOnly flag is set.  True means no editing should take place. */
    public boolean isViewOnly() {
        return mViewOnly;
    }


    //-------------------------------------
    // property: AccessManager
    private AccessManager mAccessManager;

    public void setAccessManager(AccessManager pAccessManager) { mAccessManager = pAccessManager; }
    public AccessManager getAccessManager() { return mAccessManager; }

    //---------------------------------------
    // Data members
    //---------------------------------------

    /** Array of EditablePropertySpecifier instances specifying the properties that can be edited. */
    private EditablePropertySpecifier[] mEditableProperties;


    //---------------------------------------
    // Methods
    //---------------------------------------

    public void
    resolveProperties(EditableItemsManager pItemsManager, Repository pRepository, ApplicationLogging pLogger)
    {
        // A linked map keeps the configured order, and a property name repeated after trimming
        // keeps only its last type.
        LinkedHashMap<String, EditablePropertySpecifier> mapSpecs =
            new LinkedHashMap<String, EditablePropertySpecifier>();
        // With no map configured the specifier resolves to an empty array rather than null.
        if (mEditablePropertiesMap != null) {
            //
            // iterate on map entries and create EditablePropertySpecifier objects for each
            //
            Iterator iterEntries = mEditablePropertiesMap.entrySet().iterator();
            while (iterEntries.hasNext()) {
                Map.Entry entryCur = (Map.Entry)iterEntries.next();
                String strPropName = (String)entryCur.getKey();
                String strType = (String)entryCur.getValue();
                //
                // trim values, as they are often read from .properties files
                //
                strPropName = strPropName.trim();
                // A null key or value in the map throws here, since trim is called without a null
                // check.
                strType = strType.trim();
                //
                // resolve name type (e.g., "text") to an EditablePropertyType object
                //
                EditablePropertyType type = pItemsManager.resolveType(strType);
                // An unknown type name only drops that one property; the rest of the map is still
                // resolved.
                if (type == null) {
                    if (pLogger.isLoggingError()) pLogger.logError("Failed to find editable property type " + type + " of name " + strType);
                    continue;
                }
                //
                // create and add new EditablePropertySpecifier object
                //
                EditablePropertySpecifierImpl propSpec = new EditablePropertySpecifierImpl();
                propSpec.setPropertyName(strPropName);
                propSpec.setEditablePropertyType(type);
                mapSpecs.put(strPropName, propSpec);
            }
        }
        // Specifiers are published even when the repository or item descriptor cannot be resolved;
        // their property descriptors then stay null.
        EditablePropertySpecifier[] specs =
            mapSpecs.values().toArray(
                new EditablePropertySpecifier[mapSpecs.size()]);
        // The manager passes null when the repository path does not resolve to a component.
        if (pRepository != null) {
            //
            // if we were able to get a Repository instance for the given path, then use it to resolve
            // the property descriptors from the named item descriptor.
            //
            RepositoryItemDescriptor itemDesc = null;
            // A RepositoryException is logged and treated like a missing descriptor, so resolution
            // never throws from here.
            try {
                itemDesc = pRepository.getItemDescriptor(getItemDescriptorName());
            } catch (RepositoryException e) {
                if (pLogger.isLoggingError()) pLogger.logError(e);
            }
            if (itemDesc == null) {
                if (pLogger.isLoggingError()) pLogger.logError("Failed to find item descriptor " + getItemDescriptorName());
            } else {
                for (EditablePropertySpecifier spec : specs) {
                    DynamicPropertyDescriptor propDesc =
                        itemDesc.getPropertyDescriptor(spec.getPropertyName());
                    if (propDesc == null) {
                        // This checks the specifier's own logging flag rather than pLogger's
                        // before logging through pLogger.
                        if (isLoggingError()) pLogger.logError("Failed to find property " + spec.getPropertyName());
                    } else {
                        spec.setPropertyDescriptor(propDesc);
                    }
                }
            }
        }
        // Assigned last, so readers see either the old array or the finished new one, never a
        // half-built one.
        mEditableProperties = specs;
    }
    
}
