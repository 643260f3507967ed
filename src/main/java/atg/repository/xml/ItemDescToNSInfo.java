package atg.repository.xml;

import atg.repository.RepositoryItemDescriptor;

/**
 *  This class wraps an RepositoryItemDescriptor with a NameSpace
 *  URI (namespace or just NS), namespace prefix, and the property
 *  name on the repository item descriptor that the
 *  RepositoryItemDescriptor and Namespace corresponds to.  The fields
 *  are all read-write, but the RepositoryItemDescriptor, NS URI, and
 *  propertyName must be set for the ItemDescToNSInfo to be in a
 *  valid state.
 **/
public class ItemDescToNSInfo {

  //-------------------------------------
  /** The CLASS_VERSION of this component */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/xml/ItemDescToNSInfo.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Property: Namespace
  String mNamespace;
  /** The namespace URI of the RepositoryItemDescriptor in this
   *  ItemDescToNSInfo
   **/
  public String getNamespace() { return mNamespace; }
  /**
   * Must be set, together with the descriptor and property name, before this object is valid.
   */
  public void setNamespace(String pNamespace) { mNamespace = pNamespace; }


  //-------------------------------------
  // Property: NamespacePrefix
  String mNamespacePrefix;
  /** The namespace prefix for the namespace indicated in the 
   *  repository item descriptor's &lt;xmlname&gt; property for pPropertyName
   **/
  public String getNamespacePrefix() { return mNamespacePrefix; }
  /**
   * Optional; the object is valid without a prefix.
   */
  public void setNamespacePrefix(String pNamespacePrefix) { 
    mNamespacePrefix = pNamespacePrefix; 
  }

  //-------------------------------------
  // Property: PropertyName
  String mPropertyName;
  /** The property name on the repository item descriptor that
   *  the repository item descriptor and namespace URI correspond to
   **/
  public String getPropertyName() { return mPropertyName; }
  /**
   * The property on the descriptor that this namespace mapping belongs to.
   */
  public void setPropertyName(String pPropertyName) { 
    mPropertyName = pPropertyName; 
  }

  //-------------------------------------
  // Property: itemDescriptor
  RepositoryItemDescriptor mItemDescriptor;

  /**
   * The repository item descriptor that the namespace URI and 
   * propertyName correspond to.
   */
  public RepositoryItemDescriptor getItemDescriptor() { return mItemDescriptor; }
  /**
   * Required for a valid mapping; nothing here checks that it is set.
   */
  public void setItemDescriptor(RepositoryItemDescriptor pItemDescriptor) {
    mItemDescriptor = pItemDescriptor;
  }



}
