package atg.nucleus;

/**
 * The type of Nucleus.getAllowedClasses (the classes Nucleus may
 * instantiate); Nucleus sets no such list.
 */
public class AllowedClasses {
}
