package atg.repository.loader;

import java.io.File;

/**
 * Moves the data of a file into the repository item its type mapping
 * describes.
 */
public interface ContentHandler
{
  /**
   * Each method handles one file; the three match OperationType ADD, UPDATE and REMOVE.
   */
  public void processAdd(File pFile, InternalTypeMapping pMapping, InternalJob pJob)
    throws LoaderException;

  public void processUpdate(File pFile, InternalTypeMapping pMapping, InternalJob pJob)
    throws LoaderException;

  public void processRemove(File pFile, InternalTypeMapping pMapping, InternalJob pJob)
    throws LoaderException;
}
