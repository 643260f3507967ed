package atg.servlet.pipeline;

/**
 * Checks a user id and password, for the basic authentication of the
 * request pipeline.
 */
public interface Authenticator
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pipeline/Authenticator.java#1 $";

  /**
   * Returns true if the password is right for the user.
   */
  public boolean authenticate(String pUserId, String pPassword);
}
