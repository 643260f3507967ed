package atg.adapter.integrations;

import atg.repository.RepositoryItem;

/**
 * <p>This class represents a JMS Message object describing a change
 * of an item's external id.</p>
 */
public class IntegrationExternalIdChange 
  implements IntegrationRepositoryMessage {

    //---------------------------------------------------------------------------
    // class variables
    //---------------------------------------------------------------------------

    //-------------------------------------
    /** Class version string. */
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/adapter/integrations/IntegrationExternalIdChange.java#2 $$Change: 878943 $";

    /**
     * Every message of this class carries this fixed JMS type. Receivers that filter on the type
     * depend on this exact string.
     */
    private static final String JMS_TYPE = "atg.das.IntegrationExternalIdChange";
    
  @Override
  public String getJMSType(){
      return JMS_TYPE;
  }

  //-------------------------------------
  // Properties
  //-------------------------------------

  //---------------------------------------------------------------------------
  // property: RepositoryName
  //---------------------------------------------------------------------------
  private String mRepositoryName;
  /**
   * @param pRepositoryName the RepositoryName value to set
   */
  public void setRepositoryName(String pRepositoryName) {
    mRepositoryName = pRepositoryName;
  }
  /**
   * @return the RepositoryName
   */
  public String getRepositoryName() {
    return mRepositoryName;
  }
  
    //---------------------------------------------------------------------------
    // property: ItemDescriptor
    //---------------------------------------------------------------------------
    private String mItemDescriptor;
    /**
     * @param pItemDescriptor the ItemDescriptor value to set
     */
    public void setItemDescriptor(String pItemDescriptor) {
      // This holds an item descriptor name, not a descriptor object.
      mItemDescriptor = pItemDescriptor;
    }
    /**
     * @return the ItemDescriptor
     */
    public String getItemDescriptor() {
      return mItemDescriptor;
    }

    //---------------------------------------------------------------------------
    // property: Item
    //---------------------------------------------------------------------------
    private RepositoryItem mItem;
    /**
     * @param pItem the Item value to set
     */
    public void setItem(RepositoryItem pItem) {
      // The item is held by reference, not copied, so later changes to it show in this message.
      mItem = pItem;
    }
    /**
     * @return the Item
     */
    public RepositoryItem getItem() {
      return mItem;
    }

    //---------------------------------------------------------------------------
    // property: OldValue
    //---------------------------------------------------------------------------
    private String mOldValue;
    /**
     * @param pOldValue the OldValue value to set
     */
    public void setOldValue(String pOldValue) {
      // Old and new values are plain strings. Either may be null, which toString prints as "null".
      mOldValue = pOldValue;
    }
    /**
     * @return the OldValue
     */
    public String getOldValue() {
      return mOldValue;
    }
    
    //---------------------------------------------------------------------------
    // property: NewValue
    //---------------------------------------------------------------------------
    private String mNewValue;
    /**
     * @param pNewValue the NewValue value to set
     */
    public void setNewValue(String pNewValue) {
      mNewValue = pNewValue;
    }
    /**
     * @return the NewValue
     */
    public String getNewValue() {
      return mNewValue;
    }  
  @Override  
  public String toString(){
      // Each label ends with a line break, so every value starts on its own line. Null fields
      // print as "null".
      StringBuffer sb = new StringBuffer();
      sb.append("IntegrationExternalIdChange message:");
      sb.append("\n  Repository:\n");
      sb.append(getRepositoryName());
      sb.append("\n  ItemDescriptor:\n");
      sb.append(getItemDescriptor());
      sb.append("\n  Item:\n");
      // The item is appended through its own toString.
      sb.append(getItem());
      sb.append("\n  Old value:\n");
      sb.append(getOldValue());
      sb.append("\n  New value:\n");
      sb.append(getNewValue());
      return sb.toString();
  }
}
