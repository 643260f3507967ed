package atg.service.registry;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Descriptions for a directory.
 */
public class DirectoryDescriptor implements Descriptor, Serializable {

  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/registry/DirectoryDescriptor.java#2 $$Change: 878943 $";

  /**
   * The ID is the path name; RegistryTreeObject takes the node name from the text after its last
   * '/'.
   */
  String mPathID = null;
  String mDisplayName = null;
  Map mValueHashMap = null;

  /*=======================================================================*
   * Constructors
   *=======================================================================*/

  /**
   * Constructor
   *
   * @param pPath the path name to this directory node
   * @param pDisplayName the display name for the directory
   */
  public DirectoryDescriptor(String pPath, String pDisplayName) {
    mPathID = pPath;
    mDisplayName = pDisplayName;
    // Always holds the type and display-name entries, so directories are recognized by
    // RegistryTreeObject.isDirectory.
    mValueHashMap = new HashMap(3);

    mValueHashMap.put(Descriptor.TYPE_KEY, Descriptor.DIRECTORY_TYPE);
    mValueHashMap.put(Descriptor.DISPLAYNAME_KEY, mDisplayName);
  }

  /*=======================================================================*
   * Methods implementing Descriptor
   *=======================================================================*/
  /**
   * Returns an iterator of key values from the Descriptor.
   * @return Iterator of all of the keys in the name/value pairs
   */
  public Iterator getKeys() {
    // The map is always created in the constructor, so the null branch is only defensive and
    // callers get an iterator here.
    Iterator iterator = null;
    if (mValueHashMap != null) {
      Set set = mValueHashMap.keySet();
      iterator = set.iterator();
    }
    return iterator;
  }

  /**
   * Returns the value keyed on the passed in key.
   * @return String value associated with the passed in key
   */
  public String getValue(String pKey) {
    String value = null;
    if (mValueHashMap != null) {
      value = (String) mValueHashMap.get(pKey);
    }

    return value;
  }

  /**
   * Sets the value keyed on the passed in key.
   */
  public void setValue(String pKey, String pValue) {
    // Lazy creation keeps setValue working even if the map were absent; an existing key is
    // overwritten.
    if (mValueHashMap == null) {
      mValueHashMap = new HashMap();
    }

    mValueHashMap.put(pKey, pValue);
  }

  /**
   * Returns the ID of the object.
   *
   * @return the ID of the object
   */
  public String getID() {
    return(mPathID);
  }

  /*=======================================================================*
   * Overridden from Object
   *=======================================================================*/

  /**
   * Returns a String representation of this Registry DirectoryDescriptor
   *
   * @return the id of this Registry DirectoryDescriptor
   */
  public String toString() {
    // Debug form built from the path ID only.
    return "DirectoryDescriptor: " + getID();
  }

}
