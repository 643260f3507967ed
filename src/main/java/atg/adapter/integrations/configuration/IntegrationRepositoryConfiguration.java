package atg.adapter.integrations.configuration;

/**
 * The definition file of an integration repository: its item descriptors.
 */
public class IntegrationRepositoryConfiguration {

  /**
   * Starts empty, so toString on a configuration that was never filled prints only the header
   * line.
   */
  private ItemDescriptorDeclaration[] mItemDescriptors = new ItemDescriptorDeclaration[0];

  public void setItemDescriptors(ItemDescriptorDeclaration[] pItemDescriptors) { mItemDescriptors = pItemDescriptors; }
  public ItemDescriptorDeclaration[] getItemDescriptors() { return mItemDescriptors; }

  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer("integration repository configuration:\n");
    for (int i = 0; i < mItemDescriptors.length; i++)
      mItemDescriptors[i].print(buf, 2);
    return buf.toString();
  }
}
