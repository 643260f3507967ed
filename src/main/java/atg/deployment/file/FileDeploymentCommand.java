/*
 * Describes one file operation for deployment: an operation code, the file and component paths,
 * timestamp, checksum, size, compression code and a stream of the content. Every accessor except
 * getOperationCode and getComponentPath is declared to throw DeploymentSourceException, so callers
 * reading file data must handle failure at the source.
 */
package atg.deployment.file;

import java.io.InputStream;

//--------------------------------------------------------------------------------
//                  FileDeploymentCommand.java
//--------------------------------------------------------------------------------

public interface FileDeploymentCommand 
  extends DeploymentCommand
{
  //-------------------------------------
  /** Class version string **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/deployment/file/FileDeploymentCommand.java#2 $$Change: 878943 $";
  
  //---------------------------------------
  // File operations ...
  
  public int getOperationCode ();
  
  public String getFilePath ()
    throws DeploymentSourceException;
  
  public String getComponentPath ();
  
  public long getLastModified ()
    throws DeploymentSourceException;
  
  public long getChecksum ()
    throws DeploymentSourceException;
  
  public long getFileSize ()
    throws DeploymentSourceException;
  
  public int getCompressionCode ()
    throws DeploymentSourceException;
  
  public InputStream getInputStream ()
    throws DeploymentSourceException;
}
