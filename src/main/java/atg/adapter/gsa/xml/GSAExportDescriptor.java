package atg.adapter.gsa.xml;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.repository.RepositoryException;

import java.util.ArrayList;

//------------------------------------------------------------------------------
/**
 * During the export, each item descriptor found to export
 * has a GSAExportDescriptor object assigned to it.
 * This object contains various flags telling the exporter
 * how to export the item.
 */

public class GSAExportDescriptor {
  
  ///////////////////////////////////////////////////////////////////////////
  // constants
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/xml/GSAExportDescriptor.java#2 $$Change: 878943 $";

  ///////////////////////////////////////////////////////////////////////////
  // properties
  
  //-----------------------------------
  // property: Repository
  GSARepository mRepository;
  public void setRepository(GSARepository pRepository) 
  {
    mRepository = pRepository;
  }
  public GSARepository getRepository() 
  {
    return mRepository;
  }

  //-----------------------------------
  // property: ItemDescriptorName
  String mItemDescriptorName;
  public void setItemDescriptorName(String pItemDescriptorName)
  {
    mItemDescriptorName = pItemDescriptorName;
  }
  public String getItemDescriptorName()
  {
    return mItemDescriptorName;
  }

  //-----------------------------------
  // property: ItemDescriptor
  GSAItemDescriptor mItemDescriptor;
  public void setItemDescriptor(GSAItemDescriptor pItemDescriptor)
  {
    mItemDescriptor = pItemDescriptor;
  }
  public GSAItemDescriptor getItemDescriptor()
  {
    return mItemDescriptor;
  }

  //-----------------------------------
  // property: HasDependenciesOn
  boolean mHasDependenciesOn = false;
  public void setHasDependenciesOn(boolean pHasDependenciesOn)
  {
    mHasDependenciesOn = pHasDependenciesOn;
  }
  public boolean isHasDependenciesOn()
  {
    return mHasDependenciesOn;
  }

  //-----------------------------------
  // property: Dependencies
  ArrayList mDependencies;
  public void setDependencies(ArrayList pDependencies)
  {
    mDependencies = pDependencies;
  }
  public ArrayList getDependencies()
  {
    return mDependencies;
  }


  ///////////////////////////////////////////////////////////////////////////
  // methods
  
  /**
   * Create a descriptor to export the given item.
   * @param pRepository The repository
   * @param pName The item descriptor to export
   **/
  public GSAExportDescriptor(final GSARepository pRepository, final String pName) {
    mRepository = pRepository;
    mItemDescriptorName = pName;
    try {
      // If the lookup fails the descriptor stays null and construction still succeeds, so callers
      // must cope with a null item descriptor.
      mItemDescriptor = (GSAItemDescriptor) pRepository.getItemDescriptor(pName);
    }
    catch (RepositoryException exc) {
      // The error is printed rather than thrown so that one unknown name does not abort the
      // export.
      System.err.println("**** internal error - can't find item-descriptor: " + pName);
    }
  }

  /**
   * Returns a description of this descriptor for diagnostics
   **/
  public String toString() {
    StringBuffer sb = new StringBuffer();
    // Throws NullPointerException if the repository was never set.
    sb.append(mRepository.getRepositoryName() + ":" + mItemDescriptorName);
    // A descriptor with no dependencies is marked as a root of the export order.
    if (!mHasDependenciesOn) {
      sb.append("<root>");
    }
    if (mDependencies != null) {
      sb.append("->(");
      sb.append(mDependencies);
      sb.append(")");
    }
    sb.append("\n");
    return sb.toString();
  }
}
