package atg.core.util.commandline;

/**
 * A command-line switch, "-name [value ...]": its name, its description
 * for the usage text, and what it does (performAction, given the values
 * that follow it up to the next switch).
 */
public abstract class ArgumentImpl
{
  public static String CLASS_VERSION = "$Id$";

  String mName;
  String mDescription;

  public ArgumentImpl(String pName, String pDescription)
  {
    // Kept as given; ArgumentParser matches it ignoring case, so two switches differing only in
    // case clash.
    mName = pName;
    mDescription = pDescription;
  }

  /** Returns the name, without the leading '-'. */
  public String getName()
  {
    return mName;
  }

  public String getDescription()
  {
    return mDescription;
  }

  /** Does what the switch asks for, given the values that followed it. */
  public abstract void performAction(String[] pOptions);
}
