package atg.core.util.commandline;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses command-line switches. Each switch is "-name" (matched ignoring
 * case) followed by its values, the arguments up to the next switch;
 * the switch's performAction is called with them in the order the
 * switches come. Arguments before the first switch are left to the
 * caller.
 */
public class ArgumentParser
{
  public static String CLASS_VERSION = "$Id$";

  /** The switches, by lower-case name, in the order added */
  Map<String, ArgumentImpl> mArguments = new LinkedHashMap<String, ArgumentImpl>();

  /**
   * Adds a switch.
   * @exception ArgumentParsingException if a switch of that name exists
   */
  public void addArgument(ArgumentImpl pArgument) throws ArgumentParsingException
  {
    String key = pArgument.getName().toLowerCase();
    if (mArguments.containsKey(key))
      throw new ArgumentParsingException("Argument -" + pArgument.getName() + " is defined twice");
    mArguments.put(key, pArgument);
  }

  /**
   * Parses the arguments and performs the switches.
   * @exception ArgumentParsingException for a switch that is not known
   */
  public void parse(String[] pArgs) throws ArgumentParsingException
  {
    int i = 0;
    // Leading arguments that are not switches are skipped, not reported.
    while (i < pArgs.length && !pArgs[i].startsWith("-"))
      i++;
    while (i < pArgs.length) {
      // Anything starting with '-' is a switch, so a negative number cannot be a value; a lone "-"
      // looks up the empty name.
      String name = pArgs[i++].substring(1);
      ArgumentImpl arg = mArguments.get(name.toLowerCase());
      if (arg == null)
        throw new ArgumentParsingException("Unknown argument: -" + name);
      List<String> values = new ArrayList<String>();
      while (i < pArgs.length && !pArgs[i].startsWith("-"))
        values.add(pArgs[i++]);
      // Each switch acts before the next is read, so an unknown switch throws after earlier ones
      // have already acted.
      arg.performAction(values.toArray(new String[values.size()]));
    }
  }

  /** Returns the usage text: one line per switch with its description. */
  public String getUsage()
  {
    int width = 0;
    for (ArgumentImpl arg : mArguments.values())
      width = Math.max(width, arg.getName().length());
    StringBuilder sb = new StringBuilder("Arguments:");
    for (ArgumentImpl arg : mArguments.values()) {
      sb.append("\n  -").append(arg.getName());
      // Pads each name to the longest plus two: with "a" and "verbose", "-a" is followed by eight
      // spaces.
      for (int j = arg.getName().length(); j < width + 2; j++)
        sb.append(' ');
      sb.append(arg.getDescription());
    }
    return sb.toString();
  }
}
