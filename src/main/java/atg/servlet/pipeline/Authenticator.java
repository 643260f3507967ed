package atg.servlet.pipeline;

/**
 * Checks a user id and password, for the basic authentication of the
 * request pipeline.
 */
public interface Authenticator
{
  /**
   * Interface fields are implicitly public, static and final, so this is a constant.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Returns true if the password is right for the user.
   */
  public boolean authenticate(String pUserId, String pPassword);
}
