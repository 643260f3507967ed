package atg.ui.component.model;

/**
 * A component, or a folder of components, in the console's view of a
 * Nucleus: its absolute name and the class it is configured with.
 */
public class ComponentTreeObject {
  String mPathname;
  /**
   * Null for folders.
   */
  Class mComponentClass;
  boolean mFolder;

  /**
   * @param pPathname the absolute name
   * @param pComponentClass the class of the component; null for a folder
   *        or a class that cannot be loaded
   * @param pFolder true for a folder
   */
  public ComponentTreeObject(String pPathname, Class pComponentClass, boolean pFolder) {
    mPathname = pPathname;
    mComponentClass = pComponentClass;
    mFolder = pFolder;
  }

  public String getPathname() {
    return mPathname;
  }

  public Class getComponentClass() {
    return mComponentClass;
  }

  public boolean isFolder() {
    return mFolder;
  }

  /** The last part of the name, as a tree shows it. */
  public String toString() {
    // Keeps the text after the last slash: "/atg/x" gives "x". The root "/" gives an empty name,
    // shown as "/".
    String name = mPathname.substring(mPathname.lastIndexOf('/') + 1);
    return name.length() == 0 ? "/" : name;
  }
}
