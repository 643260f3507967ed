package atg.droplet;

/**
 * Tests on the names pages use for components and pages.
 */
public class DropletNames
{
  /** Returns true if pPath is absolute (starts with '/') */
  public static boolean isAbsolutePath(String pPath) {
    // A null path counts as not absolute.
    return pPath != null && pPath.startsWith("/");
  }
}
