package atg.webservice;

import atg.core.util.StringUtils;
import atg.security.util.StringFragmentAclManager;

/**
 * This subclass of StringFragmentAclManager is responsible for overriding
 * the split() method to always return null if given an empty string. This
 * is important because when handling repository items with GSA, an
 * empty string is actually the default value for a given property (which
 * can be set in the item descriptor), and there's no way to tell between
 * whether this property has been explicitly set to empty, or whether it's
 * just contains the default value of empty. If this default value isn't
 * handled properly, then it will be impossible to secure a functional
 * name which has a null ACL.
 */

public class NucleusStringFragmentAclManager extends StringFragmentAclManager {
  public static final String CLASS_VERSION =
   "$Id: //product/DAS/version/11.1/Java/atg/webservice/NucleusStringFragmentAclManager.java#2 $$Change: 878943 $";

  // -------------------------------------
  /**
   * Construct a new NucleusStringFragmentAclManager
   * @param pAclPropertyName The name of the property that contains the acl fragments.
   * @param pMaxFragmentSize The maximum number of characters to write per
   * fragment.
   */
  public NucleusStringFragmentAclManager(String pAclPropertyName,
                                   int pMaxFragmentSize) {
    super(pAclPropertyName, pMaxFragmentSize);
  }

  //-------------------------------------
  /**
   * Reads the acl fragments from the supplied string and returns
   * an array of split Strings, each no longer than the specified
   * maximum length. If the given string is empty, this method will
   * return null, rather than an array containing only an empty
   * string.
   */
  @Override
  protected String[] split (String pString) {
    // Null as well as empty input returns null, so an ACL property left at the GSA default of ""
    // is read as no ACL.
    if (StringUtils.isEmpty(pString))
      return null;
    else
      return super.split(pString);
  }

} // NucleusStringFragmentAclManager
