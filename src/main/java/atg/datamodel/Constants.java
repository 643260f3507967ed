package atg.datamodel;

/**
 * Message patterns (java.text.MessageFormat) of the data model's exceptions.
 */
public interface Constants
{
    /** A Homes name is taken: {0} the name, {1} the registered class, {2} the new class */
    public static final String DUPLICATE_HOMES_NAME =
	"The Homes name \"{0}\" is already registered by {1}; {2} cannot register it";

    /** A home name is taken: {0} the name, {1} the registered home's class, {2} the new home's class */
    public static final String DUPLICATE_HOME_NAME =
	"The home name \"{0}\" is already registered by {1}; {2} cannot register it";
}
