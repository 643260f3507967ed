package atg.userdirectory;

import java.util.Set;

/**
 * A user directory that can find its principals by the value of an attribute.
 */
public interface SearchableUserDirectory extends UserDirectory
{
  /** Match the attribute value exactly */
  public static final int MATCH_EXACT = 0;
  /** Match attribute values that start with the given value */
  public static final int MATCH_STARTS_WITH = 1;
  /** Match attribute values that contain the given value */
  public static final int MATCH_CONTAINS = 2;

  /**
   * The users whose attribute matches the value.
   * @param pMatchType one of MATCH_EXACT, MATCH_STARTS_WITH, MATCH_CONTAINS
   * @exception TooManyResponsesException if the directory refuses to return that many users
   */
  public Set findUsersByAttribute(String pAttributeName, String pAttributeValue, int pMatchType)
    throws TooManyResponsesException;

  /** The organizations whose attribute matches the value */
  public Set findOrganizationsByAttribute(String pAttributeName, String pAttributeValue, int pMatchType)
    throws TooManyResponsesException;

  /** The roles whose attribute matches the value */
  public Set findRolesByAttribute(String pAttributeName, String pAttributeValue, int pMatchType)
    throws TooManyResponsesException;
}
