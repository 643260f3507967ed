package atg.deployment;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;

import java.util.Collection;

/** An interface for deployment data to be persisted. This information
  * is used in deployment and for rollback if required. */
public interface DeploymentData
{
    String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/DeploymentData.java#2 $$Change: 878943 $";

  /** Returns the number of markers in the deployment data. This includes
    * both top and detail level markers. */
  int getMarkerCount();

  /** Returns a list of Marker objects. These will include not only top
    * level markers but all those nested under them. */
  Collection getNextSetOfMarkers(int pMaxLevel, int pMaxSize);
  
  /** Returns a (persisted) user-definable RepositoryItem for this deployment data. */
  RepositoryItem   getRepositoryItem();
  
  /**
   * Optimize this object for space and create a rollback
   * deployment data object.
   */
  void convertToRollbackData();
  
  /** Persists this object under the given deployment.
    * @param pRepository The repository in which DeploymentData is stored.
    * @param pDeployment The deployment under which this DeploymentData is
    * stored.
    * @exception DistributedDeploymentException Thrown if an error
    * is encountered during persistence.
    */
  void persist(MutableRepository pRepository, MutableRepositoryItem pDeployment)
    throws DistributedDeploymentException;

  /** Returns a clone of the DeploymentData, copying all persistent data.
   *
   *  @return clone of this DeploymentData
   */
  public Object clone();
  
}
