package atg.security;

/**
 * The account types an account manager keeps. The values are bits, so a listing can ask for
 * several types at once (for example <code>TYPE_USER | TYPE_GROUP</code>).
 */
public interface AccountTypes {
  /** An account a person logs in with. */
  public static final int TYPE_USER = 1;

  /** A group other accounts belong to. */
  public static final int TYPE_GROUP = 2;

  /** A privilege; accounts belong to it as to a group. */
  public static final int TYPE_PRIVILEGE = 4;

  /** Every account type. */
  public static final int TYPE_ALL = TYPE_USER | TYPE_GROUP | TYPE_PRIVILEGE;
}
