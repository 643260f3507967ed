package atg.repository.migration;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A message of the repository migration manager: a problem found in its
 * configuration or a step of building or running a plan. Its text is the
 * entry of its key in MigrationResources, with its parameters.
 */
public class Message
{
  public static final int MESSAGE_TYPE_INFO = 0;
  public static final int MESSAGE_TYPE_WARNING = 1;
  public static final int MESSAGE_TYPE_ERROR = 2;

  static final String BUNDLE = "atg.repository.migration.MigrationResources";
  /**
   * These names are indexed by mType, so the type must be 0 to 2; any other value makes
   * getTypeName throw.
   */
  static final String[] TYPE_NAMES = { "info", "warning", "error" };

  int mType;
  String mKey;
  Object[] mParameters;

  /** A message of type pType (MESSAGE_TYPE_*) with resource key pKey and its parameters (or null) */
  public Message(int pType, String pKey, Object[] pParameters)
  {
    mType = pType;
    mKey = pKey;
    mParameters = pParameters;
  }

  public int getType() { return mType; }
  public String getTypeName() { return TYPE_NAMES[mType]; }
  public String getKey() { return mKey; }
  public Object[] getParameters() { return mParameters; }

  /** Returns the text of the message */
  public String getText()
  {
    String pattern;
    try {
      pattern = ResourceBundle.getBundle(BUNDLE).getString(mKey);
    }
    catch (MissingResourceException e) {
      // A missing bundle or key falls back to the key itself, so there is always some text.
      pattern = mKey;
    }
    // MessageFormat treats single quotes in the pattern as quoting. For example, "{0} items" with
    // parameter 3 gives "3 items".
    return (mParameters == null) ? pattern : MessageFormat.format(pattern, mParameters);
  }

  public String toString() { return getTypeName() + ": " + getText(); }
}
