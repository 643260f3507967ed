package atg.nucleus;

/**
 * The session-scoped component (ServletUtil.WINDOW_SESSION_NAME) that
 * ServletUtil.getWindowSession returns for the window scope of a session.
 */
public class WindowScopeSession extends GenericService {
}
