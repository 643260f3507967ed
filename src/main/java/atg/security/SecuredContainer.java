package atg.security;

/**
 * A secured object that contains other secured objects (a folder of items, for example); the
 * contained objects name it among their containers.
 */
public interface SecuredContainer extends SecuredObject {
}
