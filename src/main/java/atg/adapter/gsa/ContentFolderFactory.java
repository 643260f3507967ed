package atg.adapter.gsa;

import java.io.File;

/**
 * Makes the folder items of the directories a ContentRepositoryLoader loads.
 */
public class ContentFolderFactory extends GSAFolderItemFactory
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * pFolderDescriptor describes the folder items made here; loadContent leaves every folder item
   * without content.
   */
  public ContentFolderFactory(GSAItemDescriptor pFolderDescriptor)
  {
    super(pFolderDescriptor);
  }

  /** A folder has no content */
  public void loadContent(File pFile, GSAItem pItem)
  {
  }
}
