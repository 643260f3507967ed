package atg.repository.databinding;

import java.util.HashMap;
import java.util.Map;

/**
 * The mapping of one property of an item descriptor: whether it is
 * included, the name it takes in the mapped form (its target name), and for
 * an item-valued property the mappings of the item descriptors it holds.
 */
public class PropertyMappingElement {
  public static String CLASS_VERSION = "$Id$";

  String mName;
  String mTargetName;
  /**
   * A property is included unless setInclude(false) is called.
   */
  boolean mInclude = true;
  Map mMappingByItemDescName = new HashMap();

  public PropertyMappingElement(String pName) {
    mName = pName;
  }

  /** The repository property name */
  public String getName() { return mName; }

  /** The name in the mapped form; the property name unless set */
  public String getTargetName() { return (mTargetName == null) ? mName : mTargetName; }
  /**
   * Null clears the target name, so getTargetName falls back to the property name.
   */
  public void setTargetName(String pTargetName) { mTargetName = pTargetName; }

  public boolean isInclude() { return mInclude; }
  public void setInclude(boolean pInclude) { mInclude = pInclude; }

  /** Item descriptor name to the ItemMappingElement of the items this property holds */
  public Map getMappingByItemDescName() { return mMappingByItemDescName; }

  public void addItemMapping(ItemMappingElement pItemMapping) {
    // Keyed by the item mapping's name, so a second mapping with the same name replaces the first.
    mMappingByItemDescName.put(pItemMapping.getName(), pItemMapping);
  }
}
