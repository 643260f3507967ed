package atg.versionmanager;

/**
 * Marks the classes of the version manager that share its constants; it declares none of its own.
 */
public interface Constants {
}
