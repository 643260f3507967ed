package atg.repository.loader;

import java.io.File;

/**
 * Chooses the files a loading step applies to, e.g. which files a content
 * handler runs through its XML transforms.
 */
public interface FileMappingFilter
{
  /**
   * @param pFile the file being loaded
   * @param pMapping the type mapping the file was given
   * @return true if the step applies to pFile
   */
  public boolean accept(File pFile, TypeMapping pMapping);
}
