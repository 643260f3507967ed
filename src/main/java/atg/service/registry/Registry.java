package atg.service.registry;

/**
 * A generic tree-based registry.
 *
 * <p>
 * A registry implements a tree structure of data entries.  Any node in the tree can
 * be thought of as a directory in a file system.  It has a pathname, the last element
 * of which is called the name of the directory, which corresponds to an entry's display name.
 * Each directory node has a set of Properties, which correspond to an entry's title, 
 * description, etc.  If a node represents the last node in a path name, i.e. it does not
 * have any children, it is an item node.  It is considered an entry with a value associated
 * with it, where the value could be a Java Object, a database table, etc.
 * <p>
 * A registry can in fact be implemented in any kind of persistent storage system, such as
 * a file system or RDBMS.
 *
 * <p>
 * Both directories and entries are identified through specific pathnames.  A pathname is
 * a string consisting of various path components, separated by a special separator character,
 * which is not part of any component.  Although the registry implementation can define what
 * should form a legal path name, the separator character is required to be a forward slash
 * (/).  If pathnames begin with a separator character, they are considered absolute pathnames.
 * If a pathname begins with any other character, it is considered a relative path to the default
 * root node.  By default, this root node is named '/', and any other path name not beginning
 * with '/' is relative to it.
 * <p>
 * Each directory has a tree node representation in addition to a name/value pair entry.  It is
 * retrieved by a call to getTreeNode.  This tree node is a convenient entry point into a subset
 * of the tree rooted at that node.
 *
 * <p>
 * Each point in this tree may contain an entry which maps a name to a Java Object (see getItem()/putItem()).  A
 * translation takes place between an object and how it is stored internally.  This translation is straightforward 
 * in the case of JavaBeans, where one can pass the beans themselves around.  For more complex cases, however,
 * any entry in the registry can be represented as an stream, or document, which can be transmitted to other
 * sites.
 * 
 */
public interface Registry
{

  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/registry/Registry.java#2 $$Change: 878943 $";

  //--------------------------------------------------
  // Name/value properties
  //--------------------------------------------------

  /**
   * Returns the Descriptor with some name/value pairs describing 
   * some information about the resource specified by the pathname.
   * @param pPath the pathname to the entry.
   * @exception RegistryException thrown during attempts to
   * resolve the associated descriptor.  Note that if none is found, no exception is
   * thrown, and the method returns null.
   */
  public Descriptor getDescriptor (String pPath) throws RegistryException;
  
  /**
   * Returns the Descriptors for the resources in the registry
   * specified by the given path.
   * @param pPath a path in the registry
   * @exception RegistryException A backend error occurred.
   */
  public Descriptor[] getDescriptors(String pPath)
    throws RegistryException;


  //--------------------------------------------------
  // Getting items from the registry
  //--------------------------------------------------

  /**
   * Returns the items from the given registry.
   * @param pPath The container of the items.
   * @exception RegistryException Some exception thrown by the registry.
   */
  public Object getItem (String pPath) throws RegistryException;
  
  /**
   * Returns the items from the given registry, or the default value if there
   * is no object there.
   * @param pPath The container of the items.
   * @param pDefaultValue The value to return if no value is found.
   * @exception RegistryException Some exception thrown by the registry.
   */
  public Object getItem (String pPath,
                         Object pDefaultValue) throws RegistryException;
  
  /**
   * Returns the items from the given registry.
   * @param pPath The container of the items.
   * @param pContext A generic context object if needed.
   * @param pTranslator A custom Translator to be used for this operation.
   * @exception RegistryException Some exception thrown by the registry.
   */
  public Object getItem (String     pPath, 
                         Object     pContext,
                         Translator pTranslator)throws RegistryException;
  
  /**
   * Putting an item into the registry.
   * @param pPath The container for the items.
   * @param pItem The item to be put into the container.
   * @exception RegistryException Some exception thrown by the registry.
   */
  public boolean putItem (String pPath, Object pItem) throws RegistryException;
  
  /**
   * Putting an item into the registry.
   * @param pPath The container for the items.
   * @param pItem The item to be put into the container.
   * @param pContext A generic context object if needed.
   * @exception RegistryException Some exception thrown by the registry.
   */
  public boolean putItem (String pPath, Object pItem, Object pContext) throws RegistryException;
  
  /**
   * Putting an item into the registry using a specific translator.
   * @param pPath The container for the items.
   * @param pItem The item to be put into the container.
   * @param pContext A generic context object if needed.
   * @param pTranslator A custom Translator to be used for this operation.  If null
   * is passed, the default translator is used (if one exists).
   * @exception RegistryException Some exception thrown by the registry.
   */
  public boolean putItem (String pPath, Object pItem, Object pContext, Translator pTranslator) throws RegistryException;
  
  /**
   * Removes an item from the registry.  Note that in a versioned repository the associated
   * Descriptor will not be replaced (i.e., the entry in the descriptor registry will
   * still exist)
   * @param pPath The container for the items.
   */
  public boolean removeItem (String pPath);


  //--------------------------------------------------
  // Copying items
  //--------------------------------------------------

  /**
   * Renames an existing item.
   * @param pOldPath pathname of the source item
   * @param pNewPath pathname of the destination item
   */
  public boolean renameItem (String pOldPath, String pNewPath);
  
  /**
   * Copies an existing item to a new item.
   * @param pSourcePath pathname of the source item
   * @param pDestPath pathname of the destination item
   */
  public boolean copyItem (String pSourcePath, String pDestPath);


  //--------------------------------------------------
  // Tree manipulation
  //--------------------------------------------------

  /**
   * Returns a RegistryTreeObject for the given path (absolute or relative) to
   * the root.
   * @param pPath the pathname rooted at the registry's default root directory
   * @exception RegistryException Some exception thrown by the registry.
   */
  public RegistryTreeObject getTreeObject(String pPath) throws RegistryException;

  /**
   * Get the objects
   * @exception RegistryException Some exception thrown by the registry.
   */
  public RegistryTreeObject[] listObjects(String pPath,RegistryFilter pFilter,boolean pIncludeHidden) throws RegistryException;

  /**
   * Getting a list the directories only under the specified path
   * @param pPath The container for the items.
   * @param pRecursive If true, do a recursive search from specified path
   * @return RegistryTreeObject[] array of all directories below the current path
   * @exception RegistryException Some exception thrown by the registry.
   */
  public RegistryTreeObject[] listDirectories(String pPath, boolean pRecursive)
    throws RegistryException;


  /**
   * Get the objects that are NOT directories under the specified path
   * @param pPath The container for the items.
   * @return RegistryTreeObject[] array of all objects below the current path
   * @exception RegistryException Some exception thrown by the registry.
   */
  public RegistryTreeObject[] listItems(String pPath)
    throws RegistryException;

  /**
   * Getting a list of the tree hierarchy in the specified path
   * @param pPath The container for the items.
   * @exception RegistryException Some exception thrown by the registry.
   */
  public RegistryTreeNode getTreeNodes(String pPath,RegistryFilter pFilter)
    throws RegistryException;

  /**
   * Getting a list of the directories under the current path
   * @param pPath The container for the items.
   * @exception RegistryException Some exception thrown by the registry.
   */
  public RegistryTreeNode getDirectoryNodes(String pPath)
    throws RegistryException;

  /**
   * Returns a String[] containing the names of the directories
   * in the registry below the specified path.
   * @param pPath the pathname
   */
  public String[] getDirectoryList(String pPath);

  //--------------------------------------------------
  // Directories
  //--------------------------------------------------

  /**
   * Get the descriptors of the directories and items for the given node
   * @param pPath the pathname rooted at the registry's default root directory
   * @exception RegistryException thrown during attempts to
   * get the Descriptors for the directories and items.
   */
  public Descriptor[] getDirectoriesAndDescriptors(String pPath) throws RegistryException;

  /**
   * Adds a new directory with a given name.
   * @param pPath the absolute or relative path
   * @return false if the directory exists or there was an error creating directory
   */
  public boolean addDirectory(String pPath);

  //--------------------------------------------------
  // Misc
  //--------------------------------------------------

  /**
   * Returns the Unique pathname given a suggested path name and a parent path.
   * @param pParentPath parent pathname
   * @param pSuggestedPath suggested pathname (exact name)
   * @return pathname that is unique in the given context
   */
  public String getUniquePathname(String pParentPath, String pSuggestedPath);

  /**
   * Gets the pathPrefix for the registry
   */
  public String getPathPrefix();

  /**
   * Returns a boolean indicating whether or not the given pathname
   * specifies an item in the registry.
   * @param pPath the absolute or relative pathname to the item
   * @return true if the specified item exists in the registy
   */
  public boolean itemExists(String pPath);

  //---------------------------------------
  // versioning
  /**
   * Returns whether or not this Registry is versioned.
   * @return true if this Registry supports versioning.
   */
  public boolean isVersioned();

  /**
   * Flushes changes to registry. Most relevant to repository implementation.
   */
  public void flush();

}
