package atg.security;

import java.io.Serializable;

/**
 * A right that an access control list grants or denies, such as "read" or
 * "write". Rights are identified by name.
 */
public interface AccessRight
  extends Serializable
{
  public static String CLASS_VERSION = "$Id$";

  /** Returns the name that identifies the right */
  public String getName();

  /** Returns the name to show for the right */
  public String getDisplayName();

  /** Returns a description of what the right allows */
  public String getDescription();
}
