package atg.service.fluoroscope.itemedit;

import atg.nucleus.GenericService;
import atg.nucleus.PostStartupAction;
import atg.nucleus.ServiceException;
import atg.nucleus.ServiceMap;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryUtils;
import atg.servlet.DynamoHttpServletRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The EditableItemsManager class creates and manages all of the instances of
 * {@link atg.service.fluoroscope.itemedit.EditableItemSpecifier}.
 * 
 */
public class
EditableItemsManager
    extends GenericService
{
    //---------------------------------------
    // Class members
    //---------------------------------------
    
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/itemedit/EditableItemsManager.java#2 $$Change: 878943 $";

    //---------------------------------------
    // Data members
    //---------------------------------------

    /** Map of absolute path -> item type name -> EditableItemSpecifier instance. */
    Map<String, Map<String, EditableItemSpecifier>> mRepositoryPathToItemTypeToEditableItemSpecifier =
        new HashMap<String, Map<String, EditableItemSpecifier>>();

    /**
     * Type name to EditablePropertyType; names missing here are tried as component paths by
     * resolveType.
     */
    private Map<String, EditablePropertyType> mNameToType  = new HashMap<String, EditablePropertyType>();

    //------------------------------------------------
    /** Returns the name to type map. */
    public Map<String, EditablePropertyType> getNameToType() {
        return mNameToType;
    }

    /** Sets the name to type map ({@link ServiceMap} style). */
    public void setNameToTypeMap(ServiceMap pNameToTypeMap) {
        // Replaces the whole map, so types from an earlier call are dropped; a null argument
        // leaves it empty.
        mNameToType = new HashMap<String, EditablePropertyType>();
        if (pNameToTypeMap != null) {
            Iterator iterEntries = pNameToTypeMap.entrySet().iterator();
            while (iterEntries.hasNext()) {
                Map.Entry entryCur = (Map.Entry)iterEntries.next();
                mNameToType.put((String)entryCur.getKey(), (EditablePropertyType)entryCur.getValue());
            }
        }
    }

    /**
     * Returns a fresh copy each call, so changes to the result do not reach this manager.
     */
    public ServiceMap getNameToTypeMap() {
        ServiceMap result = new ServiceMap();
        if (mNameToType != null) {
            result.putAll(mNameToType);
        }
        return result;
    }

    //-----------------------------------
    // property: EditableItemSpecifiers
    private EditableItemSpecifier[] mEditableItemSpecifiers;
    
    /** 
     * Setter of the editable item specifiers property.  When running, it re-writes the repository
     * path to item type name to {@link EditableItemSpecifier} map.
     */
    public void setEditableItemSpecifiers(EditableItemSpecifier[] pEditableItemSpecifiers) {
        mEditableItemSpecifiers = pEditableItemSpecifiers;
        // Before startup the specifiers are only stored; doStartService registers them once
        // Nucleus has started everything.
        if (this.isRunning()) {
            registerEditableItemSpecifiers();
        }
    }
    public EditableItemSpecifier[] getEditableItemSpecifiers() { return mEditableItemSpecifiers; }

    //-----------------------------------
    // property: AccessManager
    private AccessManager mAccessManager;
    
    public void setAccessManager(AccessManager pAccessManager) { mAccessManager = pAccessManager; }
    public AccessManager getAccessManager() { return mAccessManager; }

    //---------------------------------------
    // Methods
    //---------------------------------------

    /** 
     * Resolve and return the {@link EditablePropertyType} instance specified by the given type name.  
     * A name of a resolvable component also works.
     */
    public EditablePropertyType
    resolveType(String pTypeNameOrPath)
    {
        // Configured names win over component paths; a name found in neither gives null.
        EditablePropertyType typeResult = mNameToType.get(pTypeNameOrPath);
        if (typeResult == null) {
            typeResult = (EditablePropertyType)resolveName(pTypeNameOrPath);
        }
        return typeResult;
    }

    /** 
     * Register the given EditableItemSpecifier instance. 
     * Stores internally for later use at runtime.
     * @param pEditableItemSpecifier The item specifier to register.
     *
     */
    public void
    registerEditableItemSpecifier(EditableItemSpecifier pEditableItemSpecifier)
    {
        // A specifier is stored under its configured path, and also under the repository's
        // absolute name when that differs, so lookups by either path succeed.
        String strRepositoryPath = pEditableItemSpecifier.getRepositoryPath();
        String strItemDescriptorName = pEditableItemSpecifier.getItemDescriptorName();
        //
        // register item type name to item specifier map under its original path
        //
        Map<String, EditableItemSpecifier> itemTypeToSpecifierMap =
            mRepositoryPathToItemTypeToEditableItemSpecifier.get(strRepositoryPath);
        // Created on demand, so the outer map holds one inner map per repository path ever
        // registered.
        if (itemTypeToSpecifierMap == null) {
            itemTypeToSpecifierMap = new HashMap<String, EditableItemSpecifier>();
            mRepositoryPathToItemTypeToEditableItemSpecifier.put(strRepositoryPath, itemTypeToSpecifierMap);
        }
        // A later specifier with the same path and descriptor name replaces the earlier one.
        itemTypeToSpecifierMap.put(strItemDescriptorName, pEditableItemSpecifier);
        //
        // resolve and register properties
        //
        Repository repository = (Repository)resolveName(strRepositoryPath, false);
        // The manager passes itself both as the type resolver and as the logger.
        pEditableItemSpecifier.resolveProperties(this, repository, this);
        //
        // if we actually resolved the repository, then we want to also register under its absolute name
        //
        if (repository != null) {
            String strActualPath = getNucleus().getAbsoluteNameOf(repository);
            if (! strRepositoryPath.equals(strActualPath)) {
                itemTypeToSpecifierMap = mRepositoryPathToItemTypeToEditableItemSpecifier.get(strActualPath);
                if (itemTypeToSpecifierMap == null) {
                    itemTypeToSpecifierMap = new HashMap<String, EditableItemSpecifier>();
                    mRepositoryPathToItemTypeToEditableItemSpecifier.put(strActualPath, itemTypeToSpecifierMap);
                }
                itemTypeToSpecifierMap.put(strItemDescriptorName, pEditableItemSpecifier);
            }
        }
    }


    public void
    deregisterEditableItemSpecifier(EditableItemSpecifier pEditableItemSpecifier)
    {
        // Mirrors the two-key registration; the repository is resolved again here, so it must
        // resolve now for the absolute-name entry to be removed.
        String strRepositoryPath = pEditableItemSpecifier.getRepositoryPath();
        String strItemDescriptorName = pEditableItemSpecifier.getItemDescriptorName();
        Map<String, EditableItemSpecifier> itemTypeToSpecifierMap =
            mRepositoryPathToItemTypeToEditableItemSpecifier.get(strRepositoryPath);
        // Inner maps are left in place even when they become empty.
        if (itemTypeToSpecifierMap != null) {
            itemTypeToSpecifierMap.remove(strItemDescriptorName);
        }
        //
        // if we can resolve the repository, then deregister from under its absolute name as well
        //
        Repository repository = (Repository)resolveName(strRepositoryPath, false);
        if (repository != null) {
            String strActualPath = getNucleus().getAbsoluteNameOf(repository);
            if (! strRepositoryPath.equals(strActualPath)) {
                itemTypeToSpecifierMap = mRepositoryPathToItemTypeToEditableItemSpecifier.get(strActualPath);
                if (itemTypeToSpecifierMap != null) {
                    itemTypeToSpecifierMap.remove(strItemDescriptorName);
                }
            }
        }
    }

    public void
    registerEditableItemSpecifiers()
    {
        // Every registration, including ones added directly through registerEditableItemSpecifier,
        // is dropped before the configured array is registered again.
        mRepositoryPathToItemTypeToEditableItemSpecifier.clear();
        if (mEditableItemSpecifiers != null) {
            for (EditableItemSpecifier itemSpec : mEditableItemSpecifiers) {
                registerEditableItemSpecifier(itemSpec);
            }
        }
    }


    public AccessManager
    getAccessManagerForEditableItemSpecifier(EditableItemSpecifier pSpecifier)
    {
        // A specifier's own access manager takes precedence over the manager-wide one; null from
        // both means no access check.
        AccessManager accMan = pSpecifier.getAccessManager();
        if (accMan == null) {
            accMan = getAccessManager();
        }
        return accMan;
    }

    /**
     * Returns an {@link EditableItemSpecifier} instance for the given <CODE>pItem</CODE>
     * specifying what can be edited and how it will be edited. Checks with {@link AccessManager}
     * to see if user can view or edit the item and returns null if neither access can be granted.
     * @param pItem           the item to get an {@link EditableItemSpecifier} instance for.
     * @param pRequest        the current request.
     * @return an {@link EditableItemSpecifier} instance for the given <CODE>pItem</CODE>
     *         or null.
     */
    public EditableItemSpecifier
    getEditableItemSpecifierWithSecurity(RepositoryItem pItem, DynamoHttpServletRequest pRequest)
    {
        // A null item, a repository with no Nucleus name, or a failing descriptor lookup all
        // return null instead of throwing.
        if (pItem == null) return null;
        String strPath = getNucleus().getAbsoluteNameOf(pItem.getRepository());
        if (strPath == null) {
            vlogDebug("Cannot get specifier for {0} because cannot get path for repository.", pItem);
            return null;
        }
        // Stays null if the item has no descriptor; the lookup then uses a null descriptor name.
        String strItemDescriptorName = null;
        try {
            RepositoryItemDescriptor itemDesc = pItem.getItemDescriptor();
            if (itemDesc != null) {
                strItemDescriptorName = itemDesc.getItemDescriptorName();
            }
        } catch(RepositoryException e) {
            vlogDebug(e, "Could not get item descriptor name for {0}", pItem);
            return null;
        }
        EditableItemSpecifier itemSpec = getEditableItemSpecifier(strPath, strItemDescriptorName);
        if (itemSpec != null) {
            AccessManager accMan = getAccessManagerForEditableItemSpecifier(itemSpec);
            // Access is refused only when both checks fail; with no access manager the specifier
            // is returned unchecked.
            if (accMan != null && !accMan.canView(pRequest, pItem) && !accMan.canEdit(pRequest, pItem)) {
                vlogDebug("Returning null for {0} because AccessManager denited both edit and view access", pItem);
                itemSpec = null;
            }
        }
        return itemSpec;
    }


    public EditableItemSpecifier
    getEditableItemSpecifier(String pRepositoryPath, String pItemDescriptorName)
    {
        // Lookup order: the given path, then the repository's absolute name, then the exact
        // descriptor name, then each parent descriptor in turn.
        EditableItemSpecifier specResult = null;
        Map<String, EditableItemSpecifier> itemTypeToSpecifierMap =
            mRepositoryPathToItemTypeToEditableItemSpecifier.get(pRepositoryPath);
        Repository repository = (Repository)resolveName(pRepositoryPath, false);
        // The absolute-name map is tried only when the given path has no entry at all, not when it
        // has an entry lacking this descriptor.
        if ((itemTypeToSpecifierMap == null) && (repository != null)) {
            //
            // didn't find it, so try under absolute name of Repository instance
            //
            itemTypeToSpecifierMap =
                mRepositoryPathToItemTypeToEditableItemSpecifier.get(getNucleus().getAbsoluteNameOf(repository));
        }
        if (itemTypeToSpecifierMap != null) {
            specResult = itemTypeToSpecifierMap.get(pItemDescriptorName);
            // Without a resolved repository the hierarchy cannot be walked, so only exact
            // descriptor names match.
            if (specResult == null && repository != null) {
                //
                // didn't find it by name, so let's walk item descriptor hierarchy to see if we can
                // find a parent of it that has one
                //
                RepositoryItemDescriptor itemDesc = null;
                try {
                    itemDesc = repository.getItemDescriptor(pItemDescriptorName);
                } catch(RepositoryException e) {
                    if (isLoggingError()) logError(e);
                }
                // Stops at the first ancestor with a specifier, so the closest parent wins; ends
                // when getParentItemDescriptor returns null.
                while (itemDesc != null) {
                    String strName = itemDesc.getItemDescriptorName();
                    specResult = itemTypeToSpecifierMap.get(strName);
                    if (specResult != null) {
                        return specResult;
                    } else {
                        itemDesc = RepositoryUtils.getParentItemDescriptor(itemDesc);
                    }
                }
            }
        }
        return specResult;
    }

    public void
    doStartService()
        throws ServiceException
    {
        // Registration waits until after Nucleus startup so that repositories and type components
        // named by specifiers can resolve.
        getNucleus().addPostStartupAction(
            new PostStartupAction() {
                public void performAction()
                {
                    registerEditableItemSpecifiers();
                }
            });

    }

}
