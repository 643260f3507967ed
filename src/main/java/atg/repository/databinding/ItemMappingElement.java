package atg.repository.databinding;

import java.util.HashMap;
import java.util.Map;

/**
 * The mapping of an item descriptor: the properties named in a mapping
 * file, found by property name or by target name, and whether the
 * properties the file does not name are included.
 */
public class ItemMappingElement {
  public static String CLASS_VERSION = "$Id$";

  String mName;
  String mRepositoryPath;
  /**
   * Properties the file does not name are included unless default-include says otherwise.
   */
  boolean mDefaultInclude = true;
  Map mMappingByName = new HashMap();
  Map mMappingByTargetName = new HashMap();

  public ItemMappingElement(String pName, String pRepositoryPath) {
    mName = pName;
    mRepositoryPath = pRepositoryPath;
  }

  /** The item descriptor name */
  public String getName() { return mName; }

  /** The Nucleus path of the repository */
  public String getRepositoryPath() { return mRepositoryPath; }

  public boolean isDefaultInclude() { return mDefaultInclude; }
  public void setDefaultInclude(boolean pDefaultInclude) { mDefaultInclude = pDefaultInclude; }

  /** Property name to PropertyMappingElement */
  public Map getMappingByName() { return mMappingByName; }

  /** Target name to PropertyMappingElement */
  public Map getMappingByTargetName() { return mMappingByTargetName; }

  /**
   * A later property with the same name, or the same target name, replaces the earlier one in that
   * map only; the two maps can then disagree.
   */
  public void addPropertyMapping(PropertyMappingElement pProperty) {
    mMappingByName.put(pProperty.getName(), pProperty);
    mMappingByTargetName.put(pProperty.getTargetName(), pProperty);
  }
}
