package atg.adapter.integrations;

import atg.core.util.StringUtils;
import atg.integrations.BaseCommand;
import atg.integrations.CommandInvocationException;
import atg.integrations.CommandResult;
import atg.integrations.CommandTimeoutException;
import atg.integrations.InvalidInputException;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemDescriptorContainer;
import atg.repository.RepositoryView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class will alter update the parent of an item when that item changes.
 *
 * <P>When the data of an imported {@link RepositoryItem}
 * changes, it may cause changes other items aggregated from other sources whose
 * attributes depend on portions of the data of the original item.</P>
 *
 * <P>For example, suppose we  aggregate an item called a
 * PrefabricatedArticle from three remote sources: a PriceService, an 
 * InventoryService, and a BillOfMaterialsService. Further suppose
 * that we only wanted to cache this item for a short amount of time because 
 * the price is volatile.</P>
 *
 * <P>If this data is cached in-memory only, and updates time out after some
 * amount of time, a change to the PrefabricatedArticle's aggregation of
 * price, inventory and bill of materials may invalidate data that is
 * aggregated from that item. In this case, the parent of the new or updated
 * item will be updated.</P>
 *
 * <P>This communicates that although nothing else has changed in the parent 
 * element of this newly loaded item, the attribute which represented its
 * aggregated state has changed, thereby invalidating the aggregation if
 * it is represented by some type of composite item.</P>
 *
 * <P>Parents can also be found by querying each configured parent item type
 * for items whose child property refers to the updated item.</P>
 *
 */
public class UpdateParentCommand extends BaseCommand {

    /**
     * Class version string
     */
    public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/adapter/integrations/UpdateParentCommand.java#2 $$Change: 878943 $";

    //-------------------------------------
    // property: ParentPropertyName

    /**
     * Contains the name of the property on the child repository item
     * that refers to the parent of the object, either as an item or as
     * the parent's id.
     */
    private String mParentPropertyName;

    /**
     * Set the ParentPropertyName property.  
     * @param pParentPropertyName an String value of ParentPropertyName
     */
    public void setParentPropertyName(String pParentPropertyName) {
        mParentPropertyName = pParentPropertyName;
    }

    /**
     * @return an String value of ParentPropertyName
     */
    public String getParentPropertyName() {
        return mParentPropertyName;
    }

    //-------------------------------------
    // property: ParentItemTypes
    /**
     * Maps each parent item descriptor name to the name of the property
     * on that parent which holds the child.
     */
    private Map mParentItemTypes;
    
    /**
     * Set the ParentItemTypes property.
     * @param pParentItemTypes a Map of parent item types to child property names
     */
    public void setParentItemTypes(Map pParentItemTypes) {
        mParentItemTypes = pParentItemTypes;
    }

    /**
     * @return a Map of parent item types to child property names
     */
    public Map getParentItemTypes() {
        return mParentItemTypes;
    }


    //-------------------------------------
    // property: QueryForParents
    /**
     * Set this property to true to query the repository for the parents of the 
     * child, using the child property of each configured parent item type.
     */
    private boolean mQueryForParents = true;

    /**
     * Set the QueryForParents property.
     * @param pQueryForParents a boolean value of QueryForParents
     */
    public void setQueryForParents(boolean pQueryForParents) {
        mQueryForParents = pQueryForParents;
    }

    /**
     * Whether to query the repository for the parents.
     * @return a boolean value of QueryForParents
     */
    public boolean isQueryForParents() {
        return mQueryForParents;
    }

    //------------------------------------------------------------------------

    /**
     * The main method that actually processes data.
     *
     * @param   pInput  The repository item whose parents should be updated.
     */
    @Override
    public CommandResult invokeRPC(Object pInput)
        throws CommandInvocationException, CommandTimeoutException, InvalidInputException {
            
        // Perform parent postprocessing                        
        if (StringUtils.isEmpty(getParentPropertyName()))
            throw new CommandInvocationException(IntegrationRepositoryConstants.NO_PARENT_PROP);
        
        // Configuration is checked before the input, so a misconfigured command fails the same way
        // whatever it is given.
        if (getParentItemTypes() == null)
            throw new CommandInvocationException(IntegrationRepositoryConstants.NO_PARENT_ITEMS);
        
        if (!(pInput instanceof RepositoryItem)) {
            throw new InvalidInputException(IntegrationRepositoryConstants.NEED_REPOSITORY_ITEM);
        }

        RepositoryItem            item    = (RepositoryItem) pInput;
        Repository                rep     = item.getRepository();

        // An IntegrationRepository is required because the parents are refreshed through its
        // updateItemChild.
        if (!(rep instanceof IntegrationRepository)) {
            throw new InvalidInputException(IntegrationRepositoryConstants.NEED_INTEG_ITEM);
        }

        IntegrationRepository intRep = (IntegrationRepository) rep;
        String parentType=null, childProp=null;
        Set keys = getParentItemTypes().keySet();
        try {
            if (isLoggingDebug()) {
                logDebug("Updating " + item);
                logDebug("  parent property: " + getParentPropertyName());
                if (keys.size()>0) {
                    Iterator parents = keys.iterator();
                    while (parents.hasNext()){
                        parentType = (String)parents.next();
                        childProp = (String)getParentItemTypes().get(parentType);
                        logDebug("  parent type: " + parentType);
                        logDebug("  parent's child property: " + childProp);
                    }
                }
            }

            //let's refresh its parents and call update on them recursively
            //(useful for composite imports)
            Object parentValue = item.getPropertyValue(getParentPropertyName());
            MutableRepositoryItem parent = null;
            // A Set ensures that a parent found both through the parent property and through the
            // query is updated only once.
            Set parents = new HashSet();
            if (parentValue instanceof MutableRepositoryItem) {
                if (isLoggingDebug())
                    logDebug("Got parent using property " + getParentPropertyName() + ": " + parentValue);

                parent     = (MutableRepositoryItem) parentValue;
                parents.add(parent);

            } else if (parentValue instanceof String && getParentItemTypes() != null) {
                // If this is an integrated item, then we'll just try looking up the parent.
                Iterator parenterator = keys.iterator();
                // A String value is taken as the parent's id and looked up under every configured
                // parent type.
                while (parenterator.hasNext()) {
                  parentType = (String)parenterator.next();
                  parent = intRep.getItemForUpdate((String) parentValue, parentType);
                  if (parent != null)
                    parents.add(parent);
                  if (isLoggingDebug())
                  logDebug("Got parent using property " + getParentPropertyName() + ": " + parentValue);
                }
            } 
            
            // The query runs in addition to the parent-property lookup, not instead of it, so both
            // sources add to the same set.
            if (isQueryForParents() && getParentItemTypes() != null) {
                Iterator parenterator = keys.iterator();
                while (parenterator.hasNext()) {
                    parentType = (String)parenterator.next();
                    RepositoryView view = intRep.getView(parentType);
                    QueryBuilder builder = view.getQueryBuilder();
                    QueryExpression childQuery = builder.
                        createPropertyQueryExpression((String) getParentItemTypes().get(parentType));
                    QueryExpression childValue = builder.
                        createConstantQueryExpression(item.getRepositoryId());
                    Query matchChild = builder.createComparisonQuery(childQuery, childValue,
                                                                     QueryBuilder.EQUALS);
                    // A null result means that no parent of this type refers to the item.
                    RepositoryItem[] results = view.executeQuery(matchChild);
                    if (results != null) {
                        for (int j=0; j<results.length; j++) {
                            parents.add(results[j]);
                        }
                    }
                }
            }
            
            Iterator parenterator = parents.iterator();
            RepositoryItem child = null;
            while (parenterator.hasNext()){
                // Every collected parent, query results included, must be a MutableRepositoryItem
                // for this cast to succeed.
                parent = (MutableRepositoryItem)parenterator.next();
                String childPropName = getChildPropName(parent);
                if (StringUtils.isEmpty(childPropName)) {
                    if (isLoggingDebug()) {
                        logDebug("There was no child property name defined for the item descriptor: " +
                             parent);
                    }
                    continue;
                }
                
                child = (RepositoryItem) parent.getPropertyValue(childPropName);
                // Only parents whose child property currently holds this exact item are refreshed.
                // All other parents are skipped.
                if (!item.equals(child)) {
                    if (isLoggingDebug()) {
                        logDebug("The value of " + childPropName + " wasn't the value updated... " +
                                "skipping.");
                    }
                    continue;
                }

                if (isLoggingDebug()) {
                    logDebug("Updating " + child + "'s parent " + parent);
                }

                // This call refreshes the parent's child property through the integration
                // repository.
                intRep.updateItemChild(parent, childPropName);
            }
        }
        catch (RepositoryException exc) {
            throw new CommandInvocationException(exc);
        }

        // Return a result.
        return new CommandResult();
    }    

    /**
     * Gets the property on the parent that maps to the item descriptor we are
     * processing. If not found, it will pass up the inheritence chain to try 
     * and find a property specific to the item descriptor we care about.
     * @param   pParent the parent item associated with the child we are
     *          processing.
     */
    private String getChildPropName(RepositoryItem pParent)
        throws RepositoryException {
            
        // Walks up the descriptor's ancestors until one is mapped in ParentItemTypes. Returns null
        // when no descriptor in the chain is configured.
        RepositoryItemDescriptor desc = pParent.getItemDescriptor();
        String childProp = (String)getParentItemTypes().get(desc.getItemDescriptorName());
        // The loop stops on a match, on a descriptor that is not a container, or on a null
        // ancestor, since null fails the instanceof test.
        while (childProp == null && desc instanceof RepositoryItemDescriptorContainer) {
            desc = ((RepositoryItemDescriptorContainer) desc).getParentItemDescriptor();
            if (desc != null) {
                childProp = (String)getParentItemTypes().get(desc.getItemDescriptorName());
            }
        }
        
        return childProp;
    }
}
