package atg.repository.test;

import atg.nucleus.GenericService;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.versionmanager.DevelopmentLine;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A specialized GenericRepositoryAction that validates a repository item
 * or item descriptor and its properties.
 */
public class ItemValidation
	extends GenericRepositoryAction {

    //---------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
       "$Id: //product/DAS/version/11.1/Java/" + 
       "atg/repository/test/ItemValidation.java#2 $$Change: 878943 $";


    /**
     * Defaults to false in the field, but construct sets it from the exists attribute, which
     * defaults to true.
     */
    boolean mShouldExist;

    /**
     * Specify whether or not this item is expected to exist.
     * By default all items should exist.
     */
	public void setShouldExist(boolean pShouldExist) {
		mShouldExist = pShouldExist;
	}

    /**
     * Return true if the item specified is expected to exist.
     */
	public boolean isShouldExist() {
		return mShouldExist;
	}
	
	private List mPropertyValidations = new LinkedList();

	private String mBranchName;
	private String mSnapshotName;
	
    public ItemValidation(Node pNode, Test pTest) throws Exception {
        construct(pNode, pTest);
    }
        
    public void construct(Node pNode, Test pTest) throws Exception {
        super.construct(pNode, pTest);
        
        try {
            // Get the attributes and process those.
            NamedNodeMap attrs = pNode.getAttributes();
            setShouldExist(ValidatedTestParser.getBooleanAttribute(attrs, "exists", true));
            setBranchName(ValidatedTestParser.getAttribute(attrs, "branch"));
            setSnapshotName(ValidatedTestParser.getAttribute(attrs, "snapshot"));

            // Get the validations related to the properties of this 
            // RepositoryItem/Descriptor.
            // There may be nothing to validate for this item.
            NodeList props = ((Element) pNode).getElementsByTagName("property");
            // getElementsByTagName searches all descendants, so nested property elements are
            // collected as well as direct children.
            for(int i = 0; i != props.getLength(); i++) {
                addPropertyValidation(ValidatedTestParser.constructPropertyValidation(props.item(i), pTest));
            }

            // Now, get the @tag attribute.
            String tag = ValidatedTestParser.getAttribute(pNode.getAttributes(), "tag", null);
            // A blank or whitespace-only tag is not registered; a repeated tag replaces the
            // earlier entry in the test's tag map.
            if(tag != null && tag.trim().length() > 0) {
                pTest.getTagMap().put(tag, this);
            }
        }
        catch (FileFormatException iffe) {
            // Rewrapping adds the test name to the message while keeping the original as cause.
            throw new FileFormatException("Could not construct Item validation for test " + 
                                      pTest.getName() + ". " + iffe.getMessage(), iffe);
        }
		
    }

	public void setSnapshotName(String pSnapshotName) {
		mSnapshotName = pSnapshotName;
	}

	public String getSnapshotName() {
		return mSnapshotName;
	}

	public void setBranchName(String pBranchName) {
		mBranchName = pBranchName;
	}

	public String getBranchName() {
		return mBranchName;
	}
    

    public void validate(Object pObj) throws ValidationException, RepositoryException {
        
        // The pObj parameter can be an Item, the String id of the item,
        // or null. Any object *not* one of these is an error.
        if(pObj != null && !(pObj instanceof String) && !(pObj instanceof RepositoryItem)) {
            throw new ValidationException("Invalid parameter specified '" + pObj + 
                                          "'. It must be a String, a RepositoryItem, or null.");
        }

        // use mId if pObj is null. Don't override the id if pObj is specified.
        if(pObj == null) {
            // With no argument the configured id is used; an explicit argument is never replaced
            // by it.
            pObj = mId;
        }
        
        Object item = null;
        
        if (pObj != null && pObj instanceof RepositoryItem) {
            
            // A supplied item is taken as it is and skips the existence check.
            item = pObj;
        }
        
        else if(pObj != null && pObj.toString().length() > 0) {
            DevelopmentLine dl = null;

            // Using the item id, attempt to load it with the 
            // repository.
            item = getRepository().getItem(pObj.toString(), getItemDescriptorName());

            // Now let's verify the item exists.
            verifyExists(item, "RepositoryItem " + getItemDescriptorName() + ":" + pObj);
        }
        else {
            // A null or empty id validates the item descriptor itself instead of an item.
            item = getRepository().getItemDescriptor(getItemDescriptorName());

            // Now verify the item exists.
            verifyExists(item, "RepositoryItemDescriptor " + getItemDescriptorName());
        }

        // If the item is not supposed to exist, then by leaving now
        // we're validated beyond this point.
        if(!isShouldExist()) {
            // When absence was expected, verifyExists has already confirmed the item is missing,
            // so there is nothing whose properties could be checked.
            return;
        }
                
        // Now, validate the item's properties if there are any.
        try {
            validateProperties(item);
        }
        catch(ValidationException ve) {
            // The wrapper names the item being validated so a failing property can be traced to
            // its item.
            throw new ValidationException("Validation of " + string(item) + 
                                          " failed: " + ve.getMessage(), ve);
        }
    }
      
    private Object pRuntimeArgs;
    
    public Object execute(Object pRuntimeArgs)
        throws Exception
    {
    	// The runtime arguments are only stored; validation always runs with the configured id.
    	this.pRuntimeArgs = pRuntimeArgs;
        validate(null);
        return null;
    }
    
    public void addPropertyValidation(Validation pVal) {
		mPropertyValidations.add(pVal);
	}
    
    /**
     * A static validate operation that validates the given RepositoryItem
     * with the given ItemValidation.
     * @param pValidation The validation to apply.
     * @param pItem The item to validate.
     */
    public static void validate(ItemValidation pValidation, RepositoryItem pItem) 
        throws ValidationException, RepositoryException {
        
        pValidation.validate(pItem);
    }

    /**
     * Builds a readable label for error messages; if the descriptor lookup fails it falls back to
     * toString.
     */
    private String string(Object pObj) { 
        try {
            if(pObj == null) {
                return "null";
            }
            else if(pObj instanceof RepositoryItem) {
                return "RepositoryItem " + 
                    ((RepositoryItem)pObj).getItemDescriptor().getItemDescriptorName() +
                    ":" + ((RepositoryItem) pObj).getRepositoryId();
            }
            else if(pObj instanceof RepositoryItemDescriptor) {
                return "RepositoryItemDescriptor " + 
                    ((RepositoryItemDescriptor) pObj).getItemDescriptorName();
            }
            return pObj.toString();
        }
        catch(RepositoryException re) { return pObj.toString(); }
    }
	
    /**
     * Validations run in the order they were added; the first failure stops the rest.
     */
    private void validateProperties(Object pItem) throws ValidationException, RepositoryException {
        Iterator iter = mPropertyValidations.iterator();
        while(iter.hasNext()) {
            Validation val = (Validation) iter.next();
            val.validate(pItem);
        }
    }

    /**
     * This method is used to validate the existence of an item. The 
     * pObj could be a RepositoryItemDescriptor or a RepositoryItem
     * depending on the case in which this operation is being used
     * (the pObj can be null).
     * 
     * @param pObj The item, which can be an ItemDescriptor, or Item (or null).
     * @param pDesc A description of the item for error messages.
     * @throws ValidationException If both the pObj is null and ShouldExist is
     * true or vice versa.
     */
    private void verifyExists(Object pObj, String pDesc) 
        throws ValidationException {
        
        // Theoretically all possible scenarios are:
        // Unexpected - When the item does exist but was not expected to.
        // Expected - When the item does exist and it was expected to (duh).
        // Missing - When the item does not exist but was expected to.
        // In all cases we should throw an exception indicating the failure
        // or we're done and successful.
        if(pObj == null && isShouldExist() == false) {
            // item does not exist, call this a success, ie, do nothing.
            return;
        }
        // getRepository() is cast to GenericService for its absolute name, so the message requires
        // the repository to be a Nucleus service.
        if(pObj == null && isShouldExist() == true) {
            // Failed -- item does not exist but was expected to.
            throw new ValidationException
                (pDesc + " is expected to exist in repository '" +
                 ((GenericService)getRepository()).getAbsoluteName() + 
                 "' but it does not.");
        }
        if(pObj != null && isShouldExist() == false) {
            // Failed -- item exists but was not expected to.
            throw new ValidationException
                (pDesc + " is not expected to exist in repository '" +
                 ((GenericService)getRepository()).getAbsoluteName() + 
                 "' but it does.");
        }
        // All possibilities hold that item exists and was expected to, so
        // this is a success.
        return;
    }
}
