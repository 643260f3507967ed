/*
 * Describes one repository for which Java code is generated: its names, package, home factory and
 * homes class names, resource bundle, item descriptors and the names of item descriptors to leave
 * out. Lookups go through two name-keyed maps, mItemDescriptorByName and
 * mExcludeItemDescriptorByName, which back getItemDescriptor and hasExcludeItemDescriptor. Nothing
 * here fills those maps from the mItemDescriptors or mExcludeItemDescriptors arrays, so code in
 * the package must populate them through the protected accessors before lookups find anything.
 * skipVersionedImplementation decides from the versioned repository name alone whether a versioned
 * implementation is produced.
 */
package atg.repository.tojava;

import atg.core.util.StringUtils;
import atg.repository.Repository;

import java.util.HashMap;
import java.util.Map;

public class RJRepository 
{
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/tojava/RJRepository.java#2 $$Change: 878943 $";

  String mName;
  String mVersionedRepositoryName;
  String mPackageName;
  String mHomeFactoryName;
  String[] mHomeFactoryImplementsInterfaces;  
  String mRepositoryHomesName;
  String mBeanHomesName;
  String mVersionedRepositoryHomesName;
  String mResourceBundle;
  /**
   * Configured list of descriptors; setting it does not change mItemDescriptorByName, so the array
   * and the map can disagree until the map is rebuilt.
   */
  RJItemDescriptor[] mItemDescriptors;
  String[] mExcludeItemDescriptors;
  /**
   * Link back to the tool configuration that owns this repository; its accessors are protected, so
   * configuration cannot set it directly.
   */
  RJRepositoryToJava mRepositoryToJava;

  /**
   * Has a public getter but only a protected setter, so it stays null until package code assigns
   * it.
   */
  Repository mRepository;

  public String getName() { return mName; }
  public void setName(String pName) { mName = pName; }

  public String getVersionedRepositoryName() { return mVersionedRepositoryName; }
  public void setVersionedRepositoryName(String pVersionedRepositoryName) 
    { 
      mVersionedRepositoryName = pVersionedRepositoryName; 
    }

  public String getPackageName() { return mPackageName; }
  public void setPackageName(String pPackageName) { mPackageName = pPackageName; }

  public String getHomeFactoryName() { return mHomeFactoryName; }
  public void setHomeFactoryName(String pHomeFactoryName) { mHomeFactoryName = pHomeFactoryName; }

  public String[] getHomeFactoryImplementsInterfaces() 
    { 
      return mHomeFactoryImplementsInterfaces;
    }
  public void setHomeFactoryImplementsInterfaces(String[] pHomeFactoryImplementsInterfaces) 
    { 
      mHomeFactoryImplementsInterfaces =  pHomeFactoryImplementsInterfaces;
    }

  public String getRepositoryHomesName() { return mRepositoryHomesName; }
  public void setRepositoryHomesName(String pRepositoryHomesName) 
    { 
      mRepositoryHomesName = pRepositoryHomesName; 
    }

  public String getBeanHomesName() { return mBeanHomesName; }
  public void setBeanHomesName(String pBeanHomesName) 
    { 
      mBeanHomesName = pBeanHomesName; }
      
  public String getVersionedRepositoryHomesName() { return mVersionedRepositoryHomesName; }
  public void setVersionedRepositoryHomesName(String pVersionedRepositoryHomesName) 
    { 
      mVersionedRepositoryHomesName = pVersionedRepositoryHomesName; 
    }

  public String getResourceBundle() { return mResourceBundle; }
  public void setResourceBundle(String pResourceBundle) { mResourceBundle = pResourceBundle; }

  public RJItemDescriptor[] getItemDescriptors() { return mItemDescriptors; }
  public void setItemDescriptors(RJItemDescriptor[] pItemDescriptors) 
    { 
      mItemDescriptors = pItemDescriptors; 
    }

  public String[] getExcludeItemDescriptors() {return mExcludeItemDescriptors;}
  public void setExcludeItemDescriptors(String[] pExcludeItemDescriptors) { mExcludeItemDescriptors = pExcludeItemDescriptors; }

  protected RJRepositoryToJava getRepositoryToJava() { return mRepositoryToJava; }
  protected void setRepositoryToJava(RJRepositoryToJava pRepositoryToJava) { mRepositoryToJava = pRepositoryToJava; }

  public Repository getRepository() { return mRepository; }
  protected void setRepository(Repository pRepository) { mRepository = pRepository; }

  /**
   * Raw name-to-RJItemDescriptor table that starts empty; getItemDescriptor casts each value, so
   * storing any other type here fails with ClassCastException on lookup.
   */
  Map mItemDescriptorByName = new HashMap();

  protected Map getItemDescriptorByName() { return mItemDescriptorByName; }
  protected void setItemDescriptorByName(Map pItemDescriptorByName) 
    { 
      // Replaces the whole table with the given map object instead of merging entries into the old
      // one.
      mItemDescriptorByName = pItemDescriptorByName;
    }

  /**
   * Only the keys of this table matter, because hasExcludeItemDescriptor tests containsKey; a name
   * mapped to null still counts as excluded.
   */
  Map mExcludeItemDescriptorByName = new HashMap();

  protected Map getExcludeItemDescriptorByName() 
    { 
      return mExcludeItemDescriptorByName;
    }

  protected void setExcludeItemDescriptorByName(Map pExcludeItemDescriptorByName) 
  { 
    mExcludeItemDescriptorByName = pExcludeItemDescriptorByName;
  }

  /**
   * Starts false until setUseDefaultValuesForBeanProperties is called.
   */
  private boolean mUseDefaultValuesForBeanProperties;
  public void setUseDefaultValuesForBeanProperties(boolean pUseDefaultValuesForBeanProperties) 
    {
      mUseDefaultValuesForBeanProperties = pUseDefaultValuesForBeanProperties;
    }
  public boolean isUseDefaultValuesForBeanProperties()
    {
      return mUseDefaultValuesForBeanProperties;
    }
  
  /*
   * Set to true if this repository is external. 
   */
  private boolean mExternal;
  public void setExternal(boolean pExternal) { mExternal = pExternal; }
  public boolean isExternal() { return mExternal; } 

  /**
   * Has the exclude item descriptor of the specified name.
   **/
  protected boolean hasExcludeItemDescriptor(String pName)
  {
    // A name counts only if it was put in the map; names that appear only in
    // mExcludeItemDescriptors are not seen here.
    return mExcludeItemDescriptorByName.containsKey(pName);
  } // end of hasExcludeItemDescriptor()

  /**
   * Get the item descriptor from the item descriptor by name map.
   **/
  protected RJItemDescriptor getItemDescriptor(String pName)
  {
    // Returns null for an unknown name; RJRepositoryToJava.getItemDescriptor reports that case
    // through Utils.logError.
    return (RJItemDescriptor) mItemDescriptorByName.get(pName);
  }
  
  /**
   * Method to determine whether or not to implement the 'Versioned' version of 
   * the repository.  If the versioned repository name is empty
   * then no implementation is to be generated.
   * 
   * @return true if the versioned repository name is empty, false otherwise.
   */
  public boolean skipVersionedImplementation() {
    // The answer depends only on the current versioned repository name, so a call to
    // setVersionedRepositoryName with a non-empty name turns the versioned implementation back on.
    return (StringUtils.isEmpty(this.getVersionedRepositoryName()));
  }


} // end of class
