/*
 * Holds one item from the import document: its repository, item descriptor, id, operation and
 * workspace, plus the property values collected for it. The repository's template parser converts
 * each set-property string to a typed value. The value can then be merged with, or removed from,
 * the value stored in the repository for that item. Results are kept in a map keyed by property
 * name, which later readers reach through getPropertyValues or getPropertyMap.
 */
package atg.adapter.gsa.sqlimport;

import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.xml.ParserContext;
import atg.adapter.gsa.xml.TemplateParser;
import atg.adapter.version.VersionRepository;
import atg.nucleus.GenericService;
import atg.repository.MutableRepository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.Workspace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ParsedRepositoryItem {

	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/sqlimport/ParsedRepositoryItem.java#2 $$Change: 878943 $";
	private final String mRepositoryId;
	private final String mItemDescriptorName;
	private final MutableRepository mMutableRepository;
	private Map<String, Object> mPropertyMap = new HashMap<String, Object>();
	private String mRepositoryPath;
	private final OperationType mOperationType;

	/**
	 * Shared by every instance and set once, in the static block, not to resolve repository ids
	 * during conversion.
	 */
	private static ParserContext sParserContext = new ParserContext();
	private final Workspace mWorkspace; 
	

	static {
		sParserContext.setResolveRepositoryIds(false);
	}

	/**
	 * Id, descriptor name and repository are required and throw IllegalArgumentException when
	 * null. The repository path is filled only when the repository is a GenericService; otherwise
	 * it stays null.
	 */
	public ParsedRepositoryItem(String pRepositoryId,
			String pItemDescriptorName, MutableRepository pMutableRepository, OperationType pOperationType, Workspace pWorkspace) {

		if (pRepositoryId == null) {
			throw new IllegalArgumentException("pRepositoryId is required");
		}
		mRepositoryId = pRepositoryId;
		if (pItemDescriptorName == null) {
			throw new IllegalArgumentException(
					"pItemDescriptorName is required");
		}
		mItemDescriptorName = pItemDescriptorName;
		if (pMutableRepository == null) {
			throw new IllegalArgumentException(
					"pMutableRepository is required");
		}
		mMutableRepository = pMutableRepository;
		mOperationType = pOperationType;
		mWorkspace = pWorkspace;

		if (pMutableRepository instanceof GenericService) {
			mRepositoryPath = ((GenericService) pMutableRepository).getAbsoluteName();
		}

	}

	public String getRepositoryId() {
		return mRepositoryId;
	}

	public String getItemDescriptorName() {
		return mItemDescriptorName;
	}

	public MutableRepository getRepository() {
		return mMutableRepository;
	}

	public String getRepositoryPath() {
		return mRepositoryPath;
	}
	
	public OperationType getOperationType() {
		return mOperationType;
	}

	/**
	 * Converts the string value and stores it; with isAdd or isRemove the
	 * value is merged into or removed from the item's current value.
	 * 
	 * @param pName
	 * @param pValueStr
	 * @throws ImportException 
	 */
	public void setPropertyValue(String pName, String pValueStr, boolean isAdd, boolean isRemove) throws ImportException {

		// Conversion needs a GSARepository, so a VersionRepository is swapped for the repository
		// it wraps.
		GSARepository repository = (GSARepository) getRepository();

		if (getRepository() instanceof VersionRepository) {
			repository = ((VersionRepository) getRepository())
					.getWrappedRepository();
		}

		try {
			Object value = TemplateParser.convertStringToValue(repository,
					sParserContext, getItemDescriptorName(), pName, pValueStr,
					null /* pFilter */);

			// Merging reads the value stored in the repository, not one set earlier on this item.
			// Two add=true lines for the same property each start from the stored value, and the
			// second one wins.
			if (isAdd) {
				Object oldValue = getCurrentPropertyValue(pName);
				
				// Entries from the new map replace equal keys. A stored Set becomes a HashSet and
				// any other Collection an ArrayList, so stored list [a, b] plus [b] gives [a, b,
				// b], while stored set {a, b} gives {a, b}.
				if (oldValue instanceof Map) {
					Map newMap= new HashMap();
					Map oldMap = (Map) oldValue;
					newMap.putAll(oldMap);
					newMap.putAll((Map)value);
					value = newMap;
				} else if (oldValue instanceof Collection) {
					Collection newCollection = (oldValue instanceof Set)? new HashSet():new ArrayList();
					Collection oldCollection = (Collection) oldValue;
					newCollection.addAll(oldCollection);
					newCollection.addAll((Collection) value);
					value = newCollection;
				} else if (oldValue instanceof String) {
					// Strings are appended, so stored "ab" plus "c" gives "abc".
					String val = (String) oldValue;
					String valueToAppend = (String) value;
					if (val == null) {
						val = "";
					}
					value = val + valueToAppend;
				} else {
					throw new ImportException ("*** error 'add=true' not supported for properties of this type.  value=" + oldValue);
				}
			} else if (isRemove) {
				Object oldValue = getCurrentPropertyValue(pName);
				if (oldValue instanceof Map) {
					Map newMap= new HashMap();
					Map oldMap = (Map) oldValue;
					newMap.putAll(oldMap);
					// Only the keys of the converted map matter; each one is removed from a copy
					// of the stored map.
					for (Iterator it = ((Map)value).keySet().iterator(); it.hasNext(); ) {
						newMap.remove(it.next());
					}
					value = newMap;
				} else if (oldValue instanceof Collection) {
					Collection newCollection = (oldValue instanceof Set)? new HashSet():new ArrayList();
					Collection oldCollection = (Collection) oldValue;
					newCollection.addAll(oldCollection);
					newCollection.removeAll((Collection) value);
					value = newCollection;
				} else {
					throw new ImportException ("*** error 'remove=true' not supported for properties of this type.  value=" + oldValue);
				}
			}
			
			// Stores the final value, replacing any earlier one for the same name.
			mPropertyMap.put(pName, value); 
			
		} catch (RepositoryException e) {
			throw new ImportException(e);
		}
	}

	/**
	 * Reads the property's current value from the repository item in this
	 * item's workspace.
	 * 
	 * @param pName
	 * @return
	 * @throws RepositoryException 
	 */
	private Object getCurrentPropertyValue(String pName) throws RepositoryException {
		
		try {
			// The workspace's development line is pushed so the item is read as that workspace
			// sees it, and popped in finally so the context is restored even when the lookup
			// fails.
			WorkingContext.pushDevelopmentLine(mWorkspace);
			
			RepositoryItem item = getRepository().getItem(getRepositoryId(), getItemDescriptorName());
		
			return item.getPropertyValue(pName);
			
		} finally {
			WorkingContext.popDevelopmentLine();
		}
	}
	
	void setPropertyValue(String pName, Object pValueObject) throws ImportException {
		
		// put into hashmap
		mPropertyMap.put(pName, pValueObject);
	}

	public Object getPropertyValue(String pName) {
		return mPropertyMap.get(pName);
	}
	
	/**
	 * Returns the live map, so subclasses can change the collected values; getPropertyValues hands
	 * out a read-only view instead.
	 */
	protected Map<String, Object> getPropertyMap() {
		return mPropertyMap;
	}
	
	public Map<String, Object> getPropertyValues() {
		return Collections.unmodifiableMap(mPropertyMap);
	}

    public RepositoryItemDescriptor getItemDescriptor() throws ImportException {
    	try {
			return getRepository().getItemDescriptor(getItemDescriptorName());
		} catch (RepositoryException e) {
			throw new ImportException(e);
		}
    }
	
	@Override
	public String toString() {
		return "ParsedRepositoryItem [mRepositoryPath=" + mRepositoryPath
				+ ", mItemDescriptorName=" + mItemDescriptorName
				+ ", mRepositoryId=" + mRepositoryId + "]";
	}

}
