package atg.security.util;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.security.AccessControlList;
import atg.security.SecurityContext;
import atg.security.SecurityException;

/** AclManager that stores the ACL string split into fragments in a String array property.
 */

public class StringFragmentAclManager
  extends StringAclManager
{

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/security/util/StringFragmentAclManager.java#2 $$Change: 878943 $";


  //-------------------------------------
  /**
   * The maximum size of a string fragment
   */
  
  protected int mMaxFragmentSize;

  //---------------------------------------------------------------------------
  // Constructors 
  //---------------------------------------------------------------------------

  //-------------------------------------
  /**
   * Construct a StringFragmentAclManager for a named property.
   * The property is stored in a String array.
   * 
   * @param pAclPropertyName property containing the aclstring
   * @param pMaxFragmentSize the maximum size of a string fragment
   */

  public StringFragmentAclManager (String pAclPropertyName,
                                   int pMaxFragmentSize)
  {
    super(pAclPropertyName);
    mMaxFragmentSize = pMaxFragmentSize;
  }
  
  public StringFragmentAclManager (String pAclPropertyName,
                                   int pMaxFragmentSize,
                                   boolean pRewriteInvalidAcl)
  {
    super(pAclPropertyName, pRewriteInvalidAcl);
    mMaxFragmentSize = pMaxFragmentSize;
  }

  //-------------------------------------
  /**
   * Convert a String array to a single concatenated string.
   * 
   * @param pAclStrings the stored fragments
   * 
   * @return String that is result of concatenation of the array entries, or null
   */

  protected String concatenate (String[] pAclStrings)
  {
    // Empty and absent arrays both read as no ACL string.
    if ((pAclStrings == null) || (pAclStrings.length == 0)) {
      return null;
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < pAclStrings.length; i++) {
      sb.append(pAclStrings[i]);
    }
    return sb.toString();
  }

  //-------------------------------------
  /**
   * Split a string into a String array of smaller fragments.
   * 
   * @param pSomeString input string to split.
   * 
   * @return fragmented string, or a null
   */

  protected String[] split (String pSomeString)
  {
    if (pSomeString == null)
      return null;

    int len = pSomeString.length();
    // A string of exactly the maximum size, or an empty one, still becomes a single fragment.
    if (len <= mMaxFragmentSize) { // no worries - one entry will suffice
      return new String[] { pSomeString };
    }
    else {
      // The fragment count is rounded up: 600 characters with a maximum of 254 give 600/254 = 2
      // plus 1 for the remainder, which makes 3 fragments.
      String[] retList = new String[len / mMaxFragmentSize + ((len % mMaxFragmentSize == 0) ? 0 : 1)];
      int start = 0;
      int index = 0;
      do {
        int end = start + mMaxFragmentSize;
        // Only the last fragment can be shorter than the maximum, here 600 - 508 = 92 characters.
        if (end > len) {
          end = len;
        }
        String fragment = pSomeString.substring(start, end);
        retList[index++] = fragment;
        start = end;
      }
      while (start < len);
      return retList;
    }
  }

  //-------------------------------------
  /**
   * Return an AccessControlList reference from the specified target. NB: Typically, the get/set
   * code retains a private reference to the ACL in order to access the ACL in the target of the
   * ACL. The eventual ACL to be returned may be the evaluation of the target item or a private
   * copy of some kind.
   * 
   * @param pTarget an item from which to extract the ACL
   * @param pSecurityContext a SecurityContext to be used for the call
   * 
   * @exception SecurityException if an error occurs while accessing the target item
   */

  @Override
  public AccessControlList getAcl (RepositoryItem pTarget, SecurityContext pSecurityContext)
    throws SecurityException,
      RepositoryException
  {
    // The stored value must be a String array; a different type throws ClassCastException.
    String[] fragments = (String[])pTarget.getPropertyValue(mAclPropertyName);
    String tmp = concatenate(fragments);
    return getAclFromString(pTarget,tmp,pSecurityContext);
  }

  //---------------------------------------------------------------------------
  /** 
  * Set the specified AccessControlList in the specified target object. Note that
  * the AccessControlList may or may not be modified directly -- it could be treated
  * as a template for an ACL stored in the target.
  * NOTE: This form of AclManager does not write the ACL value back into the repository. That's a client responsibility.
  * 
  * @param pTarget a target object in which the ACL is to be stored
  * @param pAcl the ACL to be stored in the target
  * 
  * @exception SecurityException if an error occurs while accessing the target item
  */

  @Override
  public void setAcl (MutableRepositoryItem pTarget, AccessControlList pAcl)
    throws SecurityException,
      RepositoryException
  {
    String s = getAclString(pTarget, pAcl);
    // The fragments join back in array order, so the property must keep the array order to rebuild
    // the same string.
    pTarget.setPropertyValue (mAclPropertyName,split(s));
  }
  

}
