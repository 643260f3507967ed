package atg.repository;

import java.util.EventObject;
import java.util.Map;

/**
 * Tells PropertiesChangedListeners that an item of an item descriptor was
 * changed, removed or added. The source is the item descriptor. The item
 * itself is set when the sender has it; the repository id always is.
 */
public class PropertiesChangedEvent
  extends EventObject
{
  static final long serialVersionUID = -3804962412381472410L;

  public static String CLASS_VERSION =
    "$Id$";

  /** Type of an event telling of changed properties */
  public static final int UPDATE = 0;

  /** Type of an event telling of a removed item */
  public static final int DELETE = 1;

  /** Type of an event telling of an added item */
  public static final int INSERT = 2;

  //-------------------------------------
  // properties

  int mType;
  String mRepositoryId;
  String mItemDescriptorName;
  transient RepositoryChangedItem mItem;
  Map mProperties;

  //-------------------------------------
  /**
   * Constructs an event.
   *
   * @param pSource the item descriptor of the item
   * @param pType the type: UPDATE, DELETE, INSERT or a type of the sender's
   * @param pRepositoryId the id of the item
   * @param pItemDescriptorName the name of the item's descriptor
   * @param pItem the item, or null if the sender has only its id
   * @param pProperties the changed properties and their values, or null
   */
  public PropertiesChangedEvent(Object pSource, int pType, String pRepositoryId, String pItemDescriptorName,
                                RepositoryChangedItem pItem, Map pProperties)
  {
    super(pSource);
    mType = pType;
    mRepositoryId = pRepositoryId;
    mItemDescriptorName = pItemDescriptorName;
    mItem = pItem;
    mProperties = pProperties;
  }

  public void setType(int pType) { mType = pType; }
  public int getType() { return mType; }

  public void setRepositoryId(String pRepositoryId) { mRepositoryId = pRepositoryId; }
  public String getRepositoryId() { return mRepositoryId; }

  public void setItemDescriptorName(String pItemDescriptorName) { mItemDescriptorName = pItemDescriptorName; }
  public String getItemDescriptorName() { return mItemDescriptorName; }

  public void setItem(RepositoryChangedItem pItem) { mItem = pItem; }
  public RepositoryChangedItem getItem() { return mItem; }

  /** Sets the changed properties: values keyed by property descriptor or name */
  public void setProperties(Map pProperties) { mProperties = pProperties; }
  public Map getProperties() { return mProperties; }

  //-------------------------------------
  String typeName()
  {
    switch (mType) {
      case UPDATE: return "update";
      case DELETE: return "delete";
      case INSERT: return "insert";
      default: return String.valueOf(mType);
    }
  }

  public String toString()
  {
    return "PropertiesChangedEvent[type=" + typeName() + ", item=" + mItemDescriptorName + ":" +
      mRepositoryId + ", properties=" + mProperties + "]";
  }

  /**
   * Like toString, but the values of properties marked for secure logging
   * are masked or formatted by their formatter.
   */
  public String toSecureLoggingString()
  {
    return "PropertiesChangedEvent[type=" + typeName() + ", item=" + mItemDescriptorName + ":" +
      mRepositoryId + ", properties=" + SecureLoggingContext.printPropertyMap(mProperties,
        (source instanceof RepositoryItemDescriptor) ? (RepositoryItemDescriptor) source : null) + "]";
  }
}
