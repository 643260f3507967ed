/*
 * Holds the settings of a cache warming service and, when the service starts, checks them against
 * live repositories and turns them into lookup structures. doStartService first checks that every
 * excluded repository path resolves. It then parses the priority list into an ordered set of
 * repository paths plus, per repository, an ordered set of item descriptor names. Last, it parses
 * extraProperties into a repository → item descriptor → property-name map, which
 * getExtraProperties(path, descriptor) reads. The priority and extra-property checks call
 * isInExcludeRepositoryList, so the exclude list must be set before the service starts, and the
 * derived structures stay null until start.
 */
package atg.adapter.gsa.warming;

import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.StringUtils;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class CacheWarmingServiceConfiguration extends GenericService {

    @SuppressWarnings("unused")
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/warming/CacheWarmingServiceConfiguration.java#2 $$Change: 878943 $";

    //-------------------------------------
    //Should Cache warming be run in the background?
    boolean mBackGroundWarming=true;
    public boolean isBackGroundWarming(){ return mBackGroundWarming; }
    public void setBackGroundWarming(boolean pBackGroundWarming){ mBackGroundWarming=pBackGroundWarming; }
    //-------------------------------------

    //Set the number of warming ids to include in a single batch load to memory/disk cache
    int mMaxBatchLoadingSize = 200;
    public int getMaxBatchLoadingSize(){return mMaxBatchLoadingSize;}
    public void setMaxBatchLoadingSize(int pMaxBatchLoadingSize){mMaxBatchLoadingSize=pMaxBatchLoadingSize;}
    //-------------------------------------

    //Maximum number of threads for a run of cache warming
    int mMaxCacheWarmingThreadCount=3;
    public int getMaxCacheWarmingThreadCount(){return mMaxCacheWarmingThreadCount;}
    public void setMaxCacheWarmingThreadCount(int pMaxCacheWarmingThreadCount){
        mMaxCacheWarmingThreadCount=pMaxCacheWarmingThreadCount;
    }
    //-------------------------------------

    //Total Cache Warming Item Count
    int mMaxCacheWarmingItemCount = -1;
    public int getMaxCacheWarmingItemCount(){return mMaxCacheWarmingItemCount;}
    public void setMaxCacheWarmingItemCount(int pMaxCacheWarmingItemCount){
        mMaxCacheWarmingItemCount=pMaxCacheWarmingItemCount;
    }
    //-------------------------------------

    //this extraProperties field is a map of <repositoryPath:itemDescriptor, propertyNames separated by ';'>
    Map<String, String> mExtraProperties;
    public void setExtraProperties(Map<String, String> pExtraProperties){mExtraProperties = pExtraProperties;}
    public Map<String, String> getExtraProperties(){ return mExtraProperties; }
    //-------------------------------------

    //Set the cache warming thresholds controller
    CacheWarmingThresholdController mCacheWarmingThresholdController;
    public CacheWarmingThresholdController getCacheWarmingThresholdController() {
        return mCacheWarmingThresholdController;
    }
    public void setCacheWarmingThresholdController(CacheWarmingThresholdController 
      pCacheWarmingThresholdController) {
        mCacheWarmingThresholdController = pCacheWarmingThresholdController;
    }
    //-------------------------------------

	/*
	 * repositories in excludeRepositoryList would be filtered out for cache warming
	 */   
	List<String> mExcludeRepositoryList;
    /**
     * Built only inside setExcludeRepositoryList as a copy of the list, so duplicate paths
     * collapse and membership checks do not scan the list.
     */
    LinkedHashSet<String> mExcludeRepositorySet;
	public List<String> getExcludeRepositoryList(){return mExcludeRepositoryList;}
	public void setExcludeRepositoryList(List<String> pExcludeRepositoryList){
		mExcludeRepositoryList = pExcludeRepositoryList;
        if(mExcludeRepositoryList != null) {
            mExcludeRepositorySet=new LinkedHashSet<String>(mExcludeRepositoryList);
        }
	}
	
	/**
	 * Matches the exact path string with no trimming, so an entry with stray spaces never matches;
	 * the priority and extra-property checks trim their paths before calling.
	 */
	public boolean isInExcludeRepositoryList(String pRepositoryPath) {
		if (mExcludeRepositorySet == null) {
			//not configure the excludeRepositoryList
			return false;
		}
		return mExcludeRepositorySet.contains(pRepositoryPath);
	}
	//-------------------------------------

	//-------------------------------------	
    //Cache Warming priority list
	//repositories defined in repositoryPriorityList are always warmed first
	//The priority is defined by the sequence of the repository listed within repositoryPriorityList.
	//Each entry is a repository path, optionally followed by '=' and item descriptor names separated by ';'
	List<String> mRepositoryPriorityList;
    /**
     * Filled only by checkRepositoryPriorityList at start and left null when the list is null or
     * empty; insertion order is the warming priority order.
     */
    LinkedHashSet<String> mRepositoryPrioritySet;
    /**
     * Holds only entries written with '='; for example ["/r/A=x;y", "/r/B"] gives the priority set
     * {/r/A, /r/B} and this map {/r/A → [x, y]}.
     */
    LinkedHashMap<String, LinkedHashSet<String>> mRepositoryToItemDescriptorPriorityMap;
	public List<String> getRepositoryPriorityList(){return mRepositoryPriorityList;}
	public void setRepositoryPriorityList(List<String> pRepositoryPriorityList){mRepositoryPriorityList=pRepositoryPriorityList;}

    /**
     * Returns the live set, which is null before start or when no priority list is configured.
     */
    public LinkedHashSet<String> getRepositoryPrioritySet(){return mRepositoryPrioritySet;}
    public LinkedHashMap<String, LinkedHashSet<String>> getRepositoryToItemDescriptorPriorityMap() {
		return mRepositoryToItemDescriptorPriorityMap;
	}

	//------------
	//repositoryToItemDescriptorExtraPropertiesMap
	HashMap<String, HashMap<String, HashSet<String>>> mRepositoryToItemDescriptorExtraPropertiesMap;
	/**
	 * Built by checkExtraProperties and null when no extra properties are configured.
	 */
	public HashMap<String, HashMap<String, HashSet<String>>> getRepositoryToItemDescriptorExtraPropertiesMap() {
		return mRepositoryToItemDescriptorExtraPropertiesMap;
	}
	/**
	 * Walks the three map levels and returns null as soon as any level is missing. Otherwise it
	 * returns a new array in HashSet order, not configuration order; for example, key
	 * "/r/A:product" with value "name;price" gives both names for ("/r/A", "product").
	 */
	public String[] getExtraProperties(String pRepositoryPath, String pItemDescriptor) {
	    String[] ret = null;
	    if (mRepositoryToItemDescriptorExtraPropertiesMap == null) return ret;
	    HashMap<String, HashSet<String>> itemDescriptorMap = mRepositoryToItemDescriptorExtraPropertiesMap.get(pRepositoryPath);
	    if (itemDescriptorMap == null) return ret;
	    HashSet<String> propertiesSet = itemDescriptorMap.get(pItemDescriptor);
        if (propertiesSet == null) return ret;
        return propertiesSet.toArray(new String[0]);
	}
	//------------
	
    @Override
    public void doStartService() throws ServiceException {
		// Each check throws ServiceException on its first bad entry, so start fails and the checks
		// after it do not run.
		checkExcludeRepositorySet();
        checkRepositoryPriorityList();
		checkExtraProperties();
        // Only negative values are rejected; zero passes this check.
        if(mMaxBatchLoadingSize < 0) {
            throw new ServiceException("Property batchLoadingSize should be a positive number. batchLoadingSize=" 
              +mMaxBatchLoadingSize+".");
        }
    }

	/**
	 * Each excluded path is resolved through the global Nucleus; a path that resolves to null
	 * fails start, and a component that is not a Repository fails the cast.
	 */
	private void checkExcludeRepositorySet() throws ServiceException {
		if (mExcludeRepositorySet == null) {
			//not configure the excludeRepositoryList
			return;
		}
		if (mExcludeRepositorySet.isEmpty()) return;
		Nucleus n = Nucleus.getGlobalNucleus();
		for (String repositoryPath : mExcludeRepositorySet) {
			Repository repository = (Repository)n.resolveName(repositoryPath);
			if(repository == null) {
				throw new ServiceException("can't find repository from path: "+ repositoryPath);
			}
		}
	}

    private void checkRepositoryPriorityList() throws ServiceException {
    	// With no priority list, the priority set and the item descriptor map both stay null.
    	if(mRepositoryPriorityList == null || mRepositoryPriorityList.isEmpty())
			return;
		for(String priorityString: mRepositoryPriorityList) {
			// Both structures are created lazily on the first entry and sized to the list size.
			if(mRepositoryPrioritySet == null) {
			    mRepositoryPrioritySet=new LinkedHashSet<String>(mRepositoryPriorityList.size());
			    mRepositoryToItemDescriptorPriorityMap = new LinkedHashMap<String, LinkedHashSet<String>>(mRepositoryPriorityList.size());
			}
			//check to make sure each element is valid format
			String[] propertyString = StringUtils.splitStringAtCharacter(priorityString, '=');

			switch(propertyString.length){
			case 1: {
				String repositoryPath = propertyString[0].trim();
                Repository repository = (Repository)Nucleus.getGlobalNucleus().resolveName(repositoryPath);
                if(repository == null) {
                    // The message shows the untrimmed piece, while the lookup used the trimmed
                    // path.
                    throw new ServiceException("can't find repository from path: "+ propertyString[0]);
                }
                if (isInExcludeRepositoryList(repositoryPath)) {
                    throw new ServiceException("repository "+repositoryPath+" is in "+"excludeRepositoryList");
                }
                // A path listed twice keeps the position of its first appearance in the
                // LinkedHashSet.
                mRepositoryPrioritySet.add(repositoryPath);
			}
			break;
			case 2: {
				String repositoryPath = propertyString[0].trim();
				Repository repository = (Repository)Nucleus.getGlobalNucleus().resolveName(repositoryPath);
				if(repository == null) {
					throw new ServiceException("can't find repository from path: "+ propertyString[0]);
				}
				if (isInExcludeRepositoryList(repositoryPath)) {
					throw new ServiceException("repository "+repositoryPath+" is in "+"excludeRepositoryList");
				}
				mRepositoryPrioritySet.add(repositoryPath);

                LinkedHashSet<String> itemDescriptorSet = new LinkedHashSet<String>();
                // put replaces any set stored earlier for the same path, so when a path appears
                // twice with '=', only the last entry's descriptors remain, while its priority
                // position comes from the first entry.
                mRepositoryToItemDescriptorPriorityMap.put(repositoryPath, itemDescriptorSet);
				String[] itemDescriptorNames = StringUtils.splitStringAtCharacter(propertyString[1].trim(), ';');
				for (String itemDescriptorName : itemDescriptorNames) {
					// The ServiceException for a null descriptor is not a RepositoryException, so
					// this catch does not wrap it and it propagates as thrown.
					try {
						RepositoryItemDescriptor desc = repository.getItemDescriptor(itemDescriptorName.trim());
						if (desc == null) {
							throw new ServiceException("can't find Item Descriptor: "+itemDescriptorName+" in repository: "+repositoryPath);
						}
                        itemDescriptorSet.add(itemDescriptorName.trim());
					} catch (RepositoryException e) {
						throw new ServiceException("can't find Item Descriptor: "+itemDescriptorName+" in repository: "+repositoryPath, e);
					}
				}
			}
			break;
			
			// Reports the whole list rather than the failing entry.
			default: throw new ServiceException("Incorrect configuration for property RepositoryPriorityList: RepositoryPriorityList="+mRepositoryPriorityList);
			}
		}
    }

	/**
	 * Each key has the form "path:descriptor" and each value is a ';'-separated list of property
	 * names. Every part must resolve, or start fails.
	 */
	private void checkExtraProperties() throws ServiceException {
		if (mExtraProperties == null || mExtraProperties.isEmpty())
			return;
		for(Iterator<String> i= mExtraProperties.keySet().iterator(); i.hasNext();) {
			String key = i.next();
			String propertyNameList = mExtraProperties.get(key);
			if(StringUtils.isEmpty(propertyNameList)) {
				throw new ServiceException("Property extraProperties is not propertly defined.");
			}
			String[] propertyNames = StringUtils.splitStringAtCharacter(propertyNameList, ';');
			if(propertyNames == null || propertyNames.length == 0)  {
				throw new ServiceException("Property extraProperties is not propertly defined.");
			}
			// Splits at the first ':' only, so "/r/A:product" gives path "/r/A" and descriptor
			// "product"; a key with no ':' fails start.
			int index = key.indexOf(':');
			if (index < 0) {
				throw new ServiceException("Property extraProperties is not propertly defined.");
			}

			String repositoryPath = key.substring(0, index).trim();
			String itemDescriptorName = key.substring(index+ 1).trim();
			Repository repository = 
			                        (Repository) Nucleus.getGlobalNucleus().resolveName(repositoryPath);
			if (repository == null) {
				throw new ServiceException("can't find repository from path: "+ repositoryPath);
			}

			if (isInExcludeRepositoryList(repositoryPath)) {
				throw new ServiceException("repository "+repositoryPath+" is in "+"excludeRepositoryList");
			}

			// Created lazily, so it stays null when no entry reaches this point, and
			// getExtraProperties then returns null.
			if (mRepositoryToItemDescriptorExtraPropertiesMap == null) {
				mRepositoryToItemDescriptorExtraPropertiesMap = 
				                                 new HashMap<String, HashMap<String, HashSet<String>>>(); 
			}
			HashMap<String, HashSet<String>> itemDescritporMap = 
			                 mRepositoryToItemDescriptorExtraPropertiesMap.get(repositoryPath);
			// Keys that trim to the same path share one inner map, so their descriptors merge.
			if (itemDescritporMap == null) {
				itemDescritporMap = new HashMap<String, HashSet<String>>();
				mRepositoryToItemDescriptorExtraPropertiesMap.put(repositoryPath, itemDescritporMap);
			}
			HashSet<String> propertySet;
			RepositoryItemDescriptor desc;
			try {
				desc = repository.getItemDescriptor(itemDescriptorName);
				if (desc == null) {
					throw new ServiceException("can't find Item Descriptor: "+itemDescriptorName+
					                           " in repository: "+repositoryPath);
				}
				// If two keys trim to the same path and descriptor, their property names are
				// merged into one set.
				propertySet = itemDescritporMap.get(itemDescriptorName);
				if (propertySet == null) {
					propertySet = new HashSet<String>();
					itemDescritporMap.put(itemDescriptorName, propertySet);
				}
			}  catch (RepositoryException e) {
				throw new ServiceException("can't find Item Descriptor: "+itemDescriptorName+
				                           " in repository: "+repositoryPath, e);
			}
			// Each name is trimmed and must exist on the descriptor. One unknown name fails start,
			// but names added before it stay in the set.
			for (String propertyName : propertyNames) {
				DynamicPropertyDescriptor dpdesc = desc.getPropertyDescriptor(propertyName.trim());
				if (dpdesc == null) {
					throw new ServiceException("can't find property: "+propertyName.trim()+
					                           " in Item Descriptor: "+itemDescriptorName);
				}
				propertySet.add(propertyName.trim());
			}
		}
	}
}
