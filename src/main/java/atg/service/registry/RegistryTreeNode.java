package atg.service.registry;

import atg.security.AccessRight;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A representation of a directory node in the registry.  Any parent/child methods
 * return other RegistryTreeNode's.  To get the corresponding name/value Descriptor for this node, 
 * a call to getDescriptor might be made.
 *
 */
public class RegistryTreeNode extends DefaultMutableTreeNode
implements Comparable
{
  static final long serialVersionUID = -6555752025066059045L;

  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/registry/RegistryTreeNode.java#2 $$Change: 878943 $";

  // If the children of this Node is populated
  boolean mPopulated = false;

  public RegistryTreeNode()
  {
    // The node starts with no user object; the accessors below that call methods on it fail until
    // one is set.
    this(null);
  }

  /**
   * The RegistryTreeObject is the Swing user object; every accessor below casts getUserObject back
   * to that type.
   */
  public RegistryTreeNode(RegistryTreeObject pObject) {
    super(pObject);
  }

  /**
   * This will get the user object for this Node
   */
  public RegistryTreeObject getRegistryTreeObject() {
    // A user object of another type set through setUserObject causes a ClassCastException here.
    return (RegistryTreeObject) getUserObject();
  }

  /**
   * This will set the user object for this Node
   */
  public void setRegistryTreeObject(RegistryTreeObject pObject) {
    setUserObject(pObject);
  }

  /**
   * This will get the descriptor for this Node
   */
  public Descriptor getDescriptor() {
    RegistryTreeObject object = (RegistryTreeObject)getUserObject();
    // Throws NullPointerException if no user object is set.
    return(object.getDescriptor());
  }
  /**
   * Returns whether this Node has been populated
   */
  public boolean isPopulated() {
    return (mPopulated);
  }

  /**
   * sets whether this Node is populated
   */
  public void setPopulated(boolean pPopulated) {
    mPopulated = pPopulated;
  }

  // ClientSecuredObject methods

  /**
   * Returns whether the underlying registry object is secured.
   */
  public boolean isSecured() {
    // The security checks delegate to the tree object, which treats a missing secured
    // implementation as unsecured and as granting access.
    return getRegistryTreeObject().isSecured();
  }

  /**
   * Returns whether owner is supported.
   */
  public boolean isOwnerSupported() {
    return getRegistryTreeObject().isOwnerSupported();
  }

  /**
   * Returns whether ACL is supported.
   */
  public boolean isACLSupported() {
    return getRegistryTreeObject().isACLSupported();
  }

  /**
   * Returns whether an access right applies to this protected object.
   */
  public boolean doesAccessRightApply(AccessRight pRight) {
    return getRegistryTreeObject().doesAccessRightApply( pRight );
  }

  /**
   * Returns whether an access right applies to this protected object.
   */
  public boolean doesAccessRightApply(String pName) {
    return getRegistryTreeObject().doesAccessRightApply( pName );
  }

  /**
   * Returns whether the current principal has an access right.
   */
  public boolean hasAccess(AccessRight pRight) {
    return getRegistryTreeObject().hasAccess( pRight );
  }

  /**
   * Returns whether the current principal has access.
   */
  public boolean hasAccess(String pName) {
    return getRegistryTreeObject().hasAccess( pName );
  }


  //-------------------------------------
  /**
   * Compares tree nodes to another tree node. Return values are as follows:
   * @param pObject object to compare
   * @return 0 if the they are equal.
   *         1 if the node is > the object
   *        -1 if the node is < the object
   */
  public int compareTo(Object pObject) {
    RegistryTreeObject object = (RegistryTreeObject) this.getUserObject();
    // Sorting uses the tree objects' order, directories first and then by name ignoring case; a
    // non-node argument throws ClassCastException.
    return object.compareTo(((RegistryTreeNode)pObject).getUserObject());
  }
  //-------------------------------------

  public boolean getAllowsChildren() {
    RegistryTreeObject object = (RegistryTreeObject) this.getUserObject();
    // Only directory nodes report that they can have children in Swing tree models.
    return object.getAllowsChildren();
  }

  public String toString() {
    return (getRegistryTreeObject().toString());
  }
}
