/*
 * Wraps a Descriptor as a node in the registry tree. The pathname comes from the descriptor's ID,
 * the short name from the last path segment, and type, title and description from the descriptor's
 * values. Ordering puts directories before other entries and then sorts by name ignoring case;
 * equality compares pathnames only. Security queries go to an optional ClientSecuredObject given
 * through setClientSecuredObject. setDescriptor must run before the name, pathname or type
 * getters, since all of them read what it sets.
 */
package atg.service.registry;

import atg.security.AccessRight;
import atg.security.ClientSecuredObject;

import java.io.Serializable;

/**
 * A nonSWING dependent representation of a treenode in the registry.
 *
 */
public class RegistryTreeObject implements ClientSecuredObject,
					   Comparable,
					   Serializable
{

  static final long serialVersionUID = -5976055408083280698L;

  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/registry/RegistryTreeObject.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member variables
  //-------------------------------------
  /**
   * The descriptor
   */
  private Descriptor mDescriptor;
  /**
   * Pathname and name are filled in only by setDescriptor, so after the no-argument constructor
   * they stay null until a descriptor is set.
   */
  private String mPathname;
  private String mName;
  protected String mDisplayName;
  protected String mDisplayPath;
  ClientSecuredObject mSecuredObjectImpl;
  private boolean mHasSubdirectories;
  private boolean mCheckedOut;
  private boolean mAdded;
  private boolean mForeign;

  //-------------------------------------
  public RegistryTreeObject() 
  {
  }
  //-------------------------------------
  public RegistryTreeObject(Descriptor pDescriptor) 
  {
    setDescriptor(pDescriptor);
  }
  //-------------------------------------
  public void setDescriptor(Descriptor pDescriptor) {
    mDescriptor = pDescriptor;
    // mDescriptor must be assigned before this line, because the pathname is read back through
    // getDescriptor().
    mPathname = getDescriptor().getID();

    String pathname = getPathname();
    int index = pathname.lastIndexOf("/");
    // For "/a/b.txt" the last slash is at index 2, so the name is "b.txt". The root "/" keeps "/"
    // as its name instead of the empty string after the slash. A path with no slash, such as
    // "foo", is its own name.
    if (index >= 0 && !pathname.equals("/")) {
      mName = pathname.substring(index+1);
    } else {
      mName = pathname;
    }

  }
  //-------------------------------------
  public Descriptor getDescriptor() {
    return(mDescriptor);
  }
  //-------------------------------------
  /**
   * Compares nodes to other nodes. Return values are as follows:
   * @param pObject object to compare
   * @return 0 if the like typed nodes are equal.
   *         1 if the node is > the object
   *        -1 if the node is < the object
   */
  public int compareTo(Object pObject) {
    RegistryTreeObject object = (RegistryTreeObject) pObject;

    // If one is a directory and the other is not 
    // directories come before files
    if (isDirectory() ^ object.isDirectory()) {
      return isDirectory() ? -1 : 1;
    }

    return getName().compareToIgnoreCase(object.getName());
  }

  /**
   * Compares nodes to other nodes by pathname.
   * @param pObject object to compare
   * @return true if the nodes have the same pathname.
   */
  public boolean equals (Object pObject)
  {
    // Two objects are equal when their pathnames match, whatever their descriptors or flags hold.
    RegistryTreeObject object = (RegistryTreeObject) pObject;
    return ((object != null) && (getPathname().equals(object.getPathname())));
  }

  //-------------------------------------
  public boolean getAllowsChildren() {
    return(isDirectory());
  }
  //-------------------------------------
  public String getPathname(){
    return( mPathname);
  }
  //-------------------------------------
  public String getParentPathname(){
    int index=mPathname.lastIndexOf('/');
    // A slash at index 0, as in "/a", or no slash at all, as in "a", both give the root "/".
    // "/a/b" gives "/a".
    if (index<=0){
      return "/";
    }
    return( mPathname.substring(0,index));
  }
  //-------------------------------------
  public static String getParentPathname(String pPath){
    int index = pPath.lastIndexOf('/');
    if (index <= 0) {
      return "/";
    }
    return(pPath.substring(0,index));
  }

  //-------------------------------------
  /**
   * Gets the pathname of the child with the given name
   * @param pName name of the child node
   */
  public String getChildPathname(String pName) {
    // Adds a separator only when needed, so parent "/" with "x" gives "/x" and "/a" with "x" gives
    // "/a/x".
    if (mPathname.endsWith("/")){
      return mPathname + pName;
    } 
    else {
      return mPathname + "/" + pName;
    }
  } // getChildpathname

  //-------------------------------------
  public static String getChildPathname(String pParent, String pName){
    if (pParent.endsWith("/")){
      return pParent + pName;
    } 
    else {
      return pParent + "/" + pName;
    }
  } // getChildpathname

  //-------------------------------------
  public boolean 	isDirectory() {
    return(Descriptor.DIRECTORY_TYPE.equals(getType()));
  }
  //-------------------------------------
  public String getType() {
    return(getDescriptor().getValue(Descriptor.TYPE_KEY));
  }
  //-------------------------------------
  public String getDescription() {
    return(getDescriptor().getValue(Descriptor.DESCRIPTION_KEY));
  }
  //-------------------------------------
  public String getTitle() {
    return(getDescriptor().getValue(Descriptor.TITLE_KEY));
  }
  //-------------------------------------
  public String getName() {
    return(mName);
  }
  //-------------------------------------
  public String getDisplayName() {
    // Computed on the first call and cached in mDisplayName. A title wins. Otherwise the name
    // loses its last dot suffix, so "report.xml" becomes "report" and "a.b.c" becomes "a.b". A
    // name starting with a dot, like ".cfg", becomes empty.
    if (mDisplayName == null) {
      mDisplayName = getTitle();
      if (mDisplayName == null) {
        mDisplayName = getName();
        int idx = mDisplayName.lastIndexOf('.');
        if (idx >= 0) {
          mDisplayName = mDisplayName.substring(0, idx);
        }
      }
    }

    return(mDisplayName);
  }
  //-------------------------------------
  public boolean getHasSubdirectories() {
    return(mHasSubdirectories);
  }
  //-------------------------------------
  public void setHasSubdirectories(boolean pHasSubdirectories) {
    mHasSubdirectories = pHasSubdirectories;
  }
  //-------------------------------------
  public boolean isCheckedOut() {
    return mCheckedOut;
  }
  //-------------------------------------
  public void setCheckedOut(boolean pCheckedOut) {
    mCheckedOut = pCheckedOut;
  }
  //-------------------------------------
  public boolean isAdded () {
    return mAdded;
  }
  //-------------------------------------
  public void setAdded (boolean pAdded) {
    mAdded = pAdded;
  }
  //-------------------------------------
  public boolean isForeign () {
    return mForeign;
  }
  //-------------------------------------
  public void setForeign (boolean pForeign) {
    mForeign = pForeign;
  }
  //-------------------------------------
  // ClientSecured 
  //-------------------------------------

  public void setClientSecuredObject( ClientSecuredObject pObj )
  {
    mSecuredObjectImpl = pObj;
  }

  public boolean isSecured()
  {
    // With no secured delegate the entry is reported as unsecured.
    if ( mSecuredObjectImpl == null ) return false;
    return mSecuredObjectImpl.isSecured();
  }

  public boolean isOwnerSupported()
  {
    return mSecuredObjectImpl.isOwnerSupported();
  }

  public boolean isACLSupported()
  {
    return mSecuredObjectImpl.isACLSupported();
  }

  public boolean doesAccessRightApply(AccessRight pRight)
  {
    // Forwards by right name so both overloads share the null-delegate check.
    return doesAccessRightApply( pRight.getName() );
  }

  public boolean doesAccessRightApply(String pRightName)
  {
    // With no delegate, no access right is reported as applying.
    if ( mSecuredObjectImpl == null ) return false;
    return mSecuredObjectImpl.doesAccessRightApply( pRightName );
  }

  public boolean hasAccess(AccessRight pRight)
  {
    return hasAccess( pRight.getName() );
  }

  public boolean hasAccess(String pRightName)
  {
    // With no delegate, every access check passes.
    if ( mSecuredObjectImpl == null ) return true;
    return mSecuredObjectImpl.hasAccess( pRightName );
  }

  //-------------------------------------
  // Overriden from Object
  //-------------------------------------
  //-------------------------------------
  /**
   * Returns the name of the object.
   */
  public String toString() {
    return(getName());
  }
  //-------------------------------------
}
