package atg.repository.loader;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.service.idgen.IdGeneratorException;

import java.io.File;
import java.io.IOException;

/**
 * The path handling a type mapping offers its content handler.
 */
public interface InternalTypeMapping extends TypeMapping
{
  /**
   * @return the path of pFile below the content root, with '/' separators and
   * a leading '/'
   * @exception NotUnderContentRootPathException if pFile is not below the root
   */
  public String contentRootRelativePath(File pFile)
    throws NotUnderContentRootPathException;

  /** @return true if pFile is the content root itself */
  public boolean checkIsFileContentRoot(File pFile);

  /** @return pPath with '/' separators and a single leading '/' */
  public String computeAlignedPath(String pPath);

  /** @return a hint if pPath uses the other platform's separators, else null */
  public String detectPathSeparatorMismatch(String pPath);

  /**
   * @return the repository id to use for pFile, or null when the repository
   * (or its id generator) chooses it
   */
  public String idValueForFile(File pFile)
    throws NotUnderContentRootPathException, IdGeneratorException;

  /** Sets the path property (when configured) of the item made from pFile. */
  public void assignMetaData(MutableRepositoryItem pItem, File pFile)
    throws RepositoryException, NotUnderContentRootPathException, IOException;
}
