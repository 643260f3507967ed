/*
 * Defines what the sending side of a file deployment must supply: size and string limits, a
 * logger, a buffer for a given file size, and the deployment id and info map. It also receives
 * results through callbacks: an error in the deployment header, or for each command either a
 * message or a success.
 */
package atg.deployment.file;

import atg.nucleus.logging.ApplicationLogging;

import java.util.Map;

//--------------------------------------------------------------------------------
//                  DeploymentSenderActor.java
//--------------------------------------------------------------------------------

public interface DeploymentSenderActor
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/deployment/file/DeploymentSenderActor.java#2 $$Change: 878943 $";

  //-------------------------------------
  // General context
  
  public int getMaximumStringLength ();
  public long getMaximumFileSize ();
  public ApplicationLogging getLogger ();
  public byte[] getBuffer (long pFileSize);
  
  //-------------------------------------
  // Deployment context
  
  public String getDeploymentId ();

  public Map getDeploymentInfo ();
  
  //-------------------------------------
  // Deployment status callbacks
  
  public void registerDeploymentHeaderError (FileDeploymentError pError);
  
  /**
   * The per-command callbacks carry the DeploymentCommand itself, so an implementation can match
   * each outcome to the command it sent.
   */
  public void registerCommandMessage
    (DeploymentCommand pCommand, FileDeploymentError pMessage);
  
  public void registerCommandSuccess (DeploymentCommand pCommand);
  
}
