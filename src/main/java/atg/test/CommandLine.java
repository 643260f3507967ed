package atg.test;

/**
 * A simple command line: flags are looked up by name and taken out of
 * the argument list, and {@link #rest} returns the arguments no lookup
 * took, in their order.
 * <pre>
 *   CommandLine cl = new CommandLine(argv);
 *   int verbosity = cl.getIntegerVal("-v", 3);   // "-v 2" gives 2
 *   boolean exact = cl.getKey("-e");
 *   String[] files = cl.rest();
 * </pre>
 */
public class CommandLine {
  /** The arguments */
  String[] mArgs;

  /** Which arguments a lookup has taken */
  boolean[] mUsed;

  //----------------------------------------------------------------------
  /**
   * Constructs a CommandLine over the given arguments.
   */
  public CommandLine(String[] pArgs) {
    // A null argument list counts as no arguments.
    mArgs = (pArgs == null) ? new String[0] : pArgs;
    mUsed = new boolean[mArgs.length];
  }

  //----------------------------------------------------------------------
  /**
   * Returns the index of the first argument not yet taken that equals the
   * flag, or -1.
   */
  int find(String pFlag) {
    for (int i = 0; i < mArgs.length; i++) {
      // Taken arguments are skipped, so a repeated flag yields its next occurrence: with "-f a -f
      // b", two lookups of "-f" give "a" and then "b".
      if (!mUsed[i] && mArgs[i].equals(pFlag))
        return i;
    }
    return -1;
  }

  //----------------------------------------------------------------------
  /**
   * Returns true if the flag is given, and takes it.
   */
  public boolean getKey(String pFlag) {
    int i = find(pFlag);
    if (i < 0)
      return false;
    mUsed[i] = true;
    return true;
  }

  //----------------------------------------------------------------------
  /**
   * Returns the argument after the flag, taking both, or the default if the
   * flag is not given or is the last argument.
   */
  public String getStringVal(String pFlag, String pDefault) {
    int i = find(pFlag);
    // If the flag is last, or its value is already taken, the default comes back and the flag
    // stays untaken, so rest() still returns it.
    if (i < 0 || i + 1 >= mArgs.length || mUsed[i + 1])
      return pDefault;
    mUsed[i] = true;
    mUsed[i + 1] = true;
    return mArgs[i + 1];
  }

  //----------------------------------------------------------------------
  /**
   * Returns the integer after the flag, taking both, or the default if the
   * flag is not given.
   *
   * @exception NumberFormatException if the argument after the flag is
   * not an integer
   */
  public int getIntegerVal(String pFlag, int pDefault) throws NumberFormatException {
    String value = getStringVal(pFlag, null);
    // Flag and value are taken before parsing, so a value that is not an integer throws and both
    // stay taken.
    return (value == null) ? pDefault : Integer.parseInt(value);
  }

  //----------------------------------------------------------------------
  /**
   * Returns the arguments that no lookup has taken, in their order.
   */
  public String[] rest() {
    // One pass counts the untaken arguments and a second fills an array of exactly that size.
    int count = 0;
    for (int i = 0; i < mArgs.length; i++)
      if (!mUsed[i]) count++;
    String[] ret = new String[count];
    count = 0;
    for (int i = 0; i < mArgs.length; i++)
      if (!mUsed[i]) ret[count++] = mArgs[i];
    return ret;
  }
}
