package atg.servlet.pipeline;

/**
 * This is a simple authenticator that accepts every user.
 *
 * @version $Id: //product/DAS/version/11.1/Java/atg/servlet/pipeline/UnsecuredAuthenticator.java#2 $$Change: 890014 $
 */
public class UnsecuredAuthenticator implements Authenticator
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pipeline/UnsecuredAuthenticator.java#2 $$Change: 890014 $";

  /**
   * The method that provides an <i>always true</i> authorization.
   *
   * @return always <i>true</i>, whatever user id and password are given.
   */
  public boolean authenticate(String pUserId, String pPassword)
  {
    // Every user id and password, including null ones, is accepted.
    return true;
  }

}
