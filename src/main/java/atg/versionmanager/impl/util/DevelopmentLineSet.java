package atg.versionmanager.impl.util;

import atg.versionmanager.impl.DevelopmentLineFactoryRepositoryImpl;
import atg.versionmanager.util.RepositoryItemSet;

import java.util.Set;

/**
 * Set of DevelopemntLines given a RepoistorItemSet of Versioned Items and a
 * Factory.
 */
public class DevelopmentLineSet extends DevelopmentLineCollection
                                implements Set, java.io.Serializable {
  //-------------------------------------
  /** class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/versionmanager/impl/util/DevelopmentLineSet.java#2 $$Change: 878943 $";

  //-------------------------------------
  /** Creates a new instance. */
  public DevelopmentLineSet(RepositoryItemSet wrappedSet,
                            DevelopmentLineFactoryRepositoryImpl factory) {
    // All behaviour comes from DevelopmentLineCollection; this class only adds the Set type for a
    // wrapped RepositoryItemSet.
    super(wrappedSet, factory);
  }

} // end of class
