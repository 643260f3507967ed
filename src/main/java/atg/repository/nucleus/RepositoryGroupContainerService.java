package atg.repository.nucleus;

import atg.core.util.EmptyEnumeration;
import atg.nucleus.ConfigurationEvent;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryImpl;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemDescriptorContainer;
import atg.repository.RepositoryItemGroup;
import atg.repository.groups.GroupProperties;
import atg.vfs.VirtualFileSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class initializes the configuration information for Repository Groups. It extends RepositoryContainerService to
 * find the Groups, and is responsible for managing the configuration information for that repository. It is a singleton
 * within each repository and its name should be the same as the repository name, in a subdirectory called
 * 'repository-groups'. For example : /atg/userprofiling/ProfileAdapterRepository/repository-groups :
 * [RepositoryGroupContainerService] In Dynamo running with TopologyManager, we might have
 * /atg/environment/InstanceTopology/RepositoryGroupContainerService.
 */
public class RepositoryGroupContainerService
  extends RepositoryContainerService
  implements RepositoryGroupContainer
{
  //-------------------------------------
  /**
   * Class Version
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/nucleus/RepositoryGroupContainerService.java#2 $$Change: 878943 $";

  //-------------------------------------
  //-------------------------------------
  // Property: GroupPropertiesDict
  /** Dictionary mapping repository names to their GroupProperties instances. */
  private ConcurrentHashMap mGroupPropertiesDict = new ConcurrentHashMap();

  //-------------------------------------
  // property: RepositoryAliases 
  private RepositoryNameAlias[] mRepositoryAliases = null;
  
  /**
   * 
   * @beaninfo
   *   description: Allow config groups to be specified for aliases of a repository
   */
  public void setRepositoryAliases(RepositoryNameAlias[] pRepositoryAliases) {
    // Rebuilding here keeps the alias lookup in step with the property. Setting null clears the
    // map, so no group changes are copied to aliases after that.
    mRepositoryAliases = pRepositoryAliases;
    buildAliasMap();
  }

  public RepositoryNameAlias[] getRepositoryAliases() {
    return mRepositoryAliases;
  }

  /**
   * Maps an aliased repository name to every alias configured for it. Null when no aliases are
   * set. It is read by the update and delete paths so each change to a repository is repeated
   * under its aliases.
   */
  private Map<String, List<String>> mRepositoryAliasMap = null;

  
  //-------------------------------------
  // property: GroupFileSystem
  // If set, we will use this value rather than the repository's one 
  // for loading group information
  private VirtualFileSystem mGroupFileSystem = null;

  /**
   * If set, we will use this value rather than the repository's root file system
   * for loading group information
   * 
   * @beaninfo
   *   description: If set, we will use this value rather than the repository's root file system for loading group information
   */
  public VirtualFileSystem getGroupFileSystem() { return mGroupFileSystem; }
  public void setGroupFileSystem(VirtualFileSystem pGroupFileSystem) { mGroupFileSystem = pGroupFileSystem; }

  //-------------------------------------
  // property: ProcessEventsFromDeployment
  private boolean mProcessEventsFromDeployment = false;

  /** 
   * @beaninfo description: If true and the GroupFileSystem is set, group configuration
   * events coming from deployment will be processed.
   * 
   **/
  public boolean getProcessEventsFromDeployment() { return mProcessEventsFromDeployment; }
  public void setProcessEventsFromDeployment(boolean pProcessEventsFromDeployment) {
    mProcessEventsFromDeployment = pProcessEventsFromDeployment; 
  }
  
  //-------------------------------------
  // static initializer
  //-------------------------------------
  static
  { 
    // Runs once when the class loads, before any instance is created.
    RepositorySetup.initialize (); 
  }

   /**
    * Returns the list of names of groups in a repository
    */

  public String[] listContents( String pRepositoryName )
  {
    // An unknown repository gives an empty array, not null, so callers can loop over the result
    // without a null check.
    String[] contentNames = null;

    GroupProperties groupProperties =
      (GroupProperties)mGroupPropertiesDict.get( pRepositoryName );

    if( groupProperties != null )
    {
      Enumeration names = groupProperties.getGroupNames();

      Vector v = new Vector();

      while( names.hasMoreElements() )
      {
        v.addElement( names.nextElement() );
      }

      contentNames = new String[v.size()];
      v.copyInto(contentNames);
    }

    if( contentNames != null )
    {
      return( contentNames );
    }
    else
    {
      return( new String [0] );
    }
  }

  /** 
   * Build map of <String, List<String>> for repository name to list of aliases 
   */
  synchronized private void buildAliasMap() {
    // With null aliases the old map is cleared as well as dropped, so nothing still holding it
    // keeps stale aliases.
    if (mRepositoryAliases == null) {
      if (mRepositoryAliasMap != null) {
        mRepositoryAliasMap.clear();
      }
      mRepositoryAliasMap = null;
      return;
    }
    
    // The existing map is reused and never cleared here. Calling this twice with the same aliases
    // adds each alias again, so the lists can hold duplicates.
    if (mRepositoryAliasMap == null) {
      mRepositoryAliasMap = new HashMap<String, List<String>>();
    }
    
    // Several entries may name the same repository. For example, two entries aliasing "A" as "B"
    // and "C" give A -> [B, C].
    for (RepositoryNameAlias rna : mRepositoryAliases) {
      String repName = rna.getAliasedRepositoryName();
      String alias = rna.getAlias();
      List<String> aliases = mRepositoryAliasMap.get(repName);
      if (aliases == null) {
        aliases = new ArrayList<String>();
        mRepositoryAliasMap.put(repName, aliases);
      }
      aliases.add(alias);
    }
  }
  
  //-------------------------------------
  /**
   * GroupProperties are looked up by repository name.
   *
   * @return the GroupProperties object associated with the
   * supplied name, unless no such object is present.
   * In this case, a new GroupProperties object is created and returned.
   *
   * @see #getGroupPropertiesDict
   */
  public GroupProperties getGroupProperties(String repositoryName) {
    // This get-then-putIfAbsent creates at most one GroupProperties per name even when threads
    // race, because the loser uses the winner's instance. A side effect is that looking up an
    // unknown name leaves an empty entry in the map.
    GroupProperties gp = (GroupProperties )mGroupPropertiesDict.get(repositoryName);
    if (gp == null) {
      gp = new GroupProperties();
      Object returnObject = mGroupPropertiesDict.putIfAbsent(repositoryName, gp);
      if (returnObject != null) {
        // mapping already existed. Use the old value instead since the new one wasn't added
        gp = (GroupProperties) returnObject;
      }
    }
    return gp;
  }

  //-------------------------------------
  public RepositoryItemGroup getGroup(String repositoryName, String groupName) {
    // getGroupProperties never returns null, so the null branch below is never taken. An unknown
    // repository gets an empty GroupProperties instead.
    GroupProperties gp = getGroupProperties(repositoryName);
    if (null != gp)
      return gp.getGroup(groupName);
    return null;
  } // getGroup

  //-------------------------------------
  public Enumeration getGroups(String repositoryName) {
    GroupProperties gp = getGroupProperties(repositoryName);
    if (null != gp)
      return gp.getGroups();
    return new EmptyEnumeration();
  } // getGroups

  //-------------------------------------
  public Enumeration getGroupNames(String repositoryName) {
    GroupProperties gp = getGroupProperties(repositoryName);
    if (null != gp)
      return gp.getGroupNames();
    return new EmptyEnumeration();
  } // getGroupNames

  //-------------------------------------
  /**
   * Returns all groups in a repository
   */

  protected synchronized RepositoryItemGroup[] findGroups(String pRepositoryName)
  {
    // The entries come from the parent's contents dictionary, filled by the container refresh. A
    // repository with no entries gives an empty array.
    Entry[] entries = (Entry[]) mContentsDict.get( pRepositoryName );

    if( entries == null )
    {
      return( new RepositoryItemGroup [0] );
    }

    Vector v = new Vector();

    for( int i = 0 ; i < entries.length ; i++ )
    {
      if( isLoggingDebug() )
      {
        logDebug( "resolving group " + pRepositoryName + '/' +
                  entries[i].getName() );
      }

      // Each entry is resolved to its component. Anything that is not a RepositoryItemGroup, null
      // included, is left out of the result and only logged.
      Object obj = resolveName( entries[i].getAbsoluteName(), true );

      if( obj instanceof RepositoryItemGroup)
      {
        v.addElement( obj );

        if( isLoggingDebug() )
        {
          logDebug( "Found group " + ((RepositoryItemGroup)obj).getGroupName() +
                    " for repository " + pRepositoryName );
        }
      }
      else
      {
        if( isLoggingDebug() )
        {
          if( obj != null )
          {
            logDebug( "Found unexpected instance of " +
                         obj.getClass().getName() );
          }
          else
          {
            logDebug( "Found null" );
          }
        }
      }
    }

    RepositoryItemGroup[] groups = new RepositoryItemGroup [v.size()];

    v.copyInto( groups );

    return groups;
  }

  /**
   * Updates the groups in the GroupPropertiesDict for a particular repository
   */

  protected synchronized void updateGroupInfo( String pRepositoryName,
                                               RepositoryItemGroup[] pGroups )
  {
    if( isLoggingDebug() )
    {
      logDebug( "Updating group info for rep: " + pRepositoryName );
    }

    // A null group array removes the repository's entry. A non-null one, even an empty one,
    // replaces the contents in place so holders of the existing GroupProperties see the change.
    if( pGroups != null )
    {
      GroupProperties gp = (GroupProperties)mGroupPropertiesDict.get( pRepositoryName );

      if( gp != null )
      {
        gp.removeAllGroups();
        gp.addGroups( pGroups );      
      }
      else
      {
        mGroupPropertiesDict.put( pRepositoryName, new GroupProperties( pGroups ) );
      }
    }
    else
    {
      mGroupPropertiesDict.remove( pRepositoryName );
    }
    // Aliases receive the same group array through recursion. Because the map only holds
    // aliased-to-alias pairs, this ends unless an alias is also configured as an aliased name in a
    // cycle.
    if (mRepositoryAliasMap != null && 
        mRepositoryAliasMap.get(pRepositoryName) != null) {
      for (String alias : mRepositoryAliasMap.get(pRepositoryName)) {
        updateGroupInfo(alias, pGroups);
      }
    }
  }

  //-------------------------------------
  /**
   * Run the refresh
   */

  public synchronized void refreshService()
  {
    // The parent refresh runs first so the contents dictionary read by findGroups is current.
    super.refreshService();

    // find all groups

    String[] repositoryNames = listRepositoryNames();

    if( repositoryNames != null )
    {
      int num = repositoryNames.length;

      for( int c = 0 ; c < num ; c++ )
      {
        if( isLoggingDebug() )
        {
          logDebug( "Finding groups for Repository " + repositoryNames[c] );
        }

        RepositoryItemGroup[] groups = findGroups( repositoryNames[c] );

        if( isLoggingDebug() )
        {
          if( groups != null )
          {
            logDebug( "found " + groups.length + " groups for Repository " +
                      repositoryNames[c] );
          }
          else
          {
            logDebug( "found 0 groups for Repository " +
                      repositoryNames[c] );
          }
        }

        updateGroupInfo( repositoryNames[c], groups );
      }
    }
  }

  //-------------------------------------
  /**
   * Called when a Configuration is updated, when a new one is created or an
   * old one is deleted.
   */

  public void updateGroup( String pRepositoryPath, String pGroupName, String pGroupPath )
  {
    // Find the item at the repository path
    Object obj = resolveName( pRepositoryPath, true );
    // Anything that does not resolve to a Repository, null included, is logged as an error and the
    // event is dropped.
    String reposName = (obj instanceof Repository) ?
      ((Repository)obj).getRepositoryName() : null;

    if( reposName == null )
    {
      if( isLoggingError() )
      {
        logError( pRepositoryPath +  " is not a valid repository target" );
      }
      return;
    }

    // Find the group properties for this repository

    GroupProperties gp = (GroupProperties)mGroupPropertiesDict.get( reposName );

    // Find the new group information
    
    obj = resolveName( pGroupPath, true );

    // A null resolve means the group component is gone. It is removed only when group data already
    // exists for the repository.
    if( obj == null )
    {
      // The group has been deleted
      if( gp != null )
      {
        deleteConfiguration( pGroupPath );

        if( isLoggingDebug() )
        {
          logDebug( "Deleted group " + pGroupName + " for repository " +
                    reposName );
        }
      }
    }
    else if( obj instanceof RepositoryItemGroup )
    {
      RepositoryItemGroup group = (RepositoryItemGroup)obj;

      // The entry is created here before updateConfiguration, which would also create it when
      // missing.
      if( gp == null )
      {
        gp = new GroupProperties();
        mGroupPropertiesDict.put( reposName, gp );
      }
      
      // Add or update the group

      updateConfiguration( pGroupPath );

      if( isLoggingDebug() )
      {
        logDebug( "Updated group " + pGroupName + " for repository " +
                  reposName );
      }
    }
    else
    {
      if( isLoggingDebug() )
      {
        // Here obj is known to be non-null, so getClass is safe to call.
        logDebug( "Found unexpected instance of " + obj.getClass().getName() );
      }
    }
  }

  //-------------------------------------
  /**
   * Returns true if the configuration event should be processed. If there
   * is no GroupFileSystem, every event is processed. If GroupFileSystem is
   * set, only events coming from deployment are processed, and only when
   * ProcessEventsFromDeployment is true.
   * @return true if the configuration instance should be processed
   */

  private boolean ProcessConfigurationEvent(ConfigurationEvent e)
  {
    // With no GroupFileSystem every event passes. Once it is set, an event passes only when
    // deployment processing is on and the event itself comes from deployment.
    return ((getGroupFileSystem() == null ) || 
        (getProcessEventsFromDeployment() &&
        e.getFromDeployment()));
  }

  public void configurationDeleted(ConfigurationEvent e)
  {
    if (ProcessConfigurationEvent(e)) {
      if (isLoggingDebug()) {
        logDebug("Processing configurationDeleted event");
      }
      super.configurationDeleted(e);
    } else {
      if (isLoggingDebug()) {
        logDebug("Skipping configurationDeleted event");
      }
    }
  }

  public void configurationUpdated(ConfigurationEvent e)
  {
    if (ProcessConfigurationEvent(e)) {
      if (isLoggingDebug()) {
        logDebug("Processing configurationUpdated event");
      }
      super.configurationUpdated(e);
    } else {
      if (isLoggingDebug()) {
        logDebug("Skipping configurationUpdated event");
      }
    }
  }

  //-------------------------------------
  /**
   * Implement the deleteConfiguration method in RepositoryContainerService.
   * Removes the group from the specified repository and its aliases.
   */

 synchronized public RepositoryContainer.Entry deleteConfiguration(String pConfigurationPath)
  {
    // A null entry from the parent means the path was not a known configuration. Nothing is
    // removed and null is returned.
    RepositoryContainer.Entry entry = super.deleteConfiguration(pConfigurationPath);

     if (isLoggingDebug()) {
       logDebug("Deleting config: " + pConfigurationPath);
       if (entry == null) {
         logDebug("No entry found for group at: " + pConfigurationPath);
       }
     }
     
    if (entry == null) {
      return null;
    }
    
    String repositoryName = entry.getRepositoryName();
    GroupProperties gp = (GroupProperties)mGroupPropertiesDict.get( repositoryName );
    if( gp != null ) {
      if (isLoggingDebug()) {
        logDebug("Removing repository group: " + repositoryName + ":" + entry.getName());
      }
      gp.removeGroup( entry.getName() );
    }

    // The group is also removed by its entry name under every alias of the repository, matching
    // what updateConfiguration added there.
    if (mRepositoryAliasMap != null && 
        mRepositoryAliasMap.get(repositoryName) != null) {
      for (String alias : mRepositoryAliasMap.get(repositoryName)) {
        gp = (GroupProperties)mGroupPropertiesDict.get( alias );
        if( gp != null ) {
          if (isLoggingDebug()) {
            logDebug("Removing repository group: " + alias + ":" + entry.getName());
          }
          gp.removeGroup( entry.getName() );
        }
      }
    }

    return( entry );
  }

  /**
   * Implement the updateConfiguration method in RepositoryContainerService.
   * Adds and updates the group in the specified repository and its aliases.
   */
  synchronized public RepositoryContainer.Entry updateConfiguration(String pConfigurationPath)
  {
     
    // The parent records the entry first. The group is then looked up by path and added to the
    // repository and each alias.
    RepositoryContainer.Entry entry = super.updateConfiguration(pConfigurationPath);

     if (isLoggingDebug()) {
       logDebug("Updating config: " + pConfigurationPath);
       if (entry == null) {
         logDebug("No entry found for group at: " + pConfigurationPath);
       }
     }

    if( entry == null )
    {
      return( null );
    }
    
    String repositoryName = entry.getRepositoryName();
    GroupProperties gp = (GroupProperties)mGroupPropertiesDict.get( repositoryName );

    if( gp == null )
    {
      // No group information at all, create new entry for this group
      gp = new GroupProperties();
      mGroupPropertiesDict.put( repositoryName , gp );
    }
    
    // Add or update the group
    
    Object obj = resolveName( pConfigurationPath, true );
    // The entry is returned even when the path does not resolve to a group. In that case only the
    // empty GroupProperties may have been created.
    if( obj instanceof RepositoryItemGroup )
    {
      if (isLoggingDebug()) {
        logDebug("Adding group: " + repositoryName + ":" + pConfigurationPath.substring(pConfigurationPath.lastIndexOf("/") + 1) );
      }

      gp.addGroup( (RepositoryItemGroup)obj );

    }

    if (mRepositoryAliasMap != null && 
        mRepositoryAliasMap.get(repositoryName) != null) {
      for (String alias : mRepositoryAliasMap.get(repositoryName)) {
        gp = (GroupProperties)mGroupPropertiesDict.get( alias );
        if (gp == null) {
          gp = new GroupProperties();
          mGroupPropertiesDict.put( alias , gp );
        }
        if( obj instanceof RepositoryItemGroup )
        {
          if (isLoggingDebug()) {
            logDebug("Adding group: " + alias + ":" + pConfigurationPath.substring(pConfigurationPath.lastIndexOf("/") + 1) );
          }
          gp.addGroup( (RepositoryItemGroup)obj );
        }
      }
    }
    return( entry );
  }

  /**
   * Returns a copy of the GroupPropertiesDict
   *
   * @return a HashMap containing the repository name to GroupProperties mapping
   * Note: It is not OK to modify this HashMap.  Instead, use the
   * GroupProperties methods described above to update Group information
   */
  public HashMap getGroupPropertiesDict() {
    // This is a shallow copy. Changing the map has no effect, but the GroupProperties values are
    // the live shared objects.
    return new HashMap(mGroupPropertiesDict);
  }

  /**
   * Given a Repository and the name of an item descriptor, return a List of
   * RepositoryItemGroups set to match that type or its subtypes.
   * @param pRepository the repository from which to retrieve groups
   * @param pItemDescViewName the name of the item descriptor
   * @return list of RepositoryItemGroups
   * @exception RepositoryException on error trying to retrieve the groups from
   *                                the repository
   */
  public List<RepositoryItemGroup> getGroupsByTypeAndSubtypes(Repository pRepository, String pItemDescViewName) throws RepositoryException
  {
 
    RepositoryItemDescriptor itemDesc =
      pRepository.getItemDescriptor(pItemDescViewName);

    return getGroupsByTypeAndSubtypes(pRepository, itemDesc);
  }
  /**
   * Given a Repository and RepositoryItemDescriptor (of the type RepositoryItem), return a List of
   * RepositoryItemGroups set to match the type of that descriptor or its
   * subtypes.
   * @param pRepository the repository from which to retrieve groups
   * @param pItemDesc the descriptor of the RepositoryItems
   * @return list of RepositoryItemGroups
   * @exception RepositoryException on error trying to retrieve the groups from
   *                                the repository
   */
  public List<RepositoryItemGroup> getGroupsByTypeAndSubtypes(
    Repository pRepository, RepositoryItemDescriptor pItemDesc)
    throws RepositoryException
  {
    
    List<RepositoryItemGroup> rtnGroups = new ArrayList<RepositoryItemGroup>();
    // Only RepositoryImpl exposes its GroupProperties here. Any other repository, or a null
    // descriptor, gives an empty list.
    if (!(pRepository instanceof RepositoryImpl))
      return rtnGroups;

    if (pItemDesc == null)
      return rtnGroups;

    List<String> allTypes;
    // The count starts at 1 for the descriptor itself. For example, a container with 3 subtypes
    // sizes the list to 4.
    int count = 1;

    if (pItemDesc instanceof RepositoryItemDescriptorContainer) {
      String[] subTypes = 
        ((RepositoryItemDescriptorContainer)pItemDesc).getItemDescriptorNames();

      if (subTypes != null)
        count += subTypes.length;
      allTypes = new ArrayList<String>(count);
      allTypes.add(pItemDesc.getItemDescriptorName());
      if (subTypes != null)
        allTypes.addAll(Arrays.asList(subTypes));
    }
    else {
      allTypes = new ArrayList<String>(count);
      allTypes.add(pItemDesc.getItemDescriptorName());
    }

    // now retrieve ALL groups and discard those that aren't our future return
    // values.  By this virtue of this being a temporary list, the entire set is
    // not retained in memory
    Enumeration<RepositoryItemGroup> groups = 
      ((RepositoryImpl)pRepository).getGroupProperties().getGroups();
    while (groups.hasMoreElements()) {
      RepositoryItemGroup group = groups.nextElement();
      String viewName =  group.getRepositoryViewName();
      // This is a linear contains on a small list of type names. A group matches when its view
      // name equals the type or one of the listed subtype names.
      if (allTypes.contains(viewName))
        // match
        rtnGroups.add(group);
    }

    return rtnGroups;
  }
}
