package atg.versionmanager.impl;

import atg.repository.MutableRepository;
import atg.versionmanager.ManagedElement;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.exceptions.VersionException;

/**
 * The abstract implementation of the VersionManager ManagedElement interface. 
 *
 */
public abstract class ManagedElementRepositoryImpl
  implements ManagedElement
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/impl/ManagedElementRepositoryImpl.java#2 $$Change: 878943 $";
  
  // the VersionManagerURI for this managed element
  protected VersionManagerURI m_uri;

  // the VersionManager that manages this element
  protected VersionManager m_versionManager;
  
  // Reference to the repository backing this element
  protected MutableRepository mRepository;

  /**
   * Constructor. 
   * 
   * @param vm the version manager that manages this element
   * @param pRepository the repository backing this element
   * @param id the VersionManagerURI that identifies this element
   **/
  public ManagedElementRepositoryImpl(VersionManager vm,
                                      MutableRepository pRepository,
                                      VersionManagerURI id)
  {
    m_versionManager = vm;
    // Stored as given; subclasses may replace it later, for example to add a version part.
    m_uri = id;
    mRepository = pRepository;
  }

  /**
   * Returns the VersionManagerURI for this managed object.
   * @return the URI for this object
   **/
  public VersionManagerURI getURI()
  {
    return m_uri;
  }

  /**
   * Returns the VersionManagerURI for this managed object
   * @return the URI for this object as a string
   **/
  public String getURIAsString()
    throws VersionException
  {
    return getURI().toString();
  }
  
  /**
   * Returns the version manager that manages this object.
   * @return the VersionManager that manages this managed element.
   */
  public VersionManager getVersionManager()
  {
    return m_versionManager;
  }

  /**
   * Returns the MutableRepository associated with this object
   * @return atg.repository.MutableRepository
   */
  public MutableRepository getRepository()
  {
    return mRepository;
  }

  /**
   * Returns abstract portion of VersionManagerURI that represents this 
   * managed element's abstract name in the VersionManagerURI. This is
   * a convenience method as it returns the value of the VersionManagerURI
   * method getNameURIPart.
   * @return the abstract name of the managed element
   */
  public String getName()
  {
    return m_uri.getNameURIPart();
  }

  /**
   * Returns the display name of the managed element.
   * @return the display name of the managed element
   */
  public abstract String getDisplayName();

  /**
   * Two elements are equal when their URIs are equal, whatever their concrete class. Subclasses
   * that override this must keep hashCode consistent with it.
   */
  public boolean equals(Object obj)
  {
    if ((obj instanceof ManagedElement)&&
        ((ManagedElement)obj).getURI().equals(getURI()))
      return true;
    
    return false;
  }

  /**
   * Uses getURI() rather than m_uri, so any lazy URI completion in a subclass happens before
   * hashing.
   */
  public int hashCode()
  {
    return getURI().hashCode();
  }
}
