package atg.droplet;

/**
 * Names the page code and the droplet framework share.
 */
public interface DropletConstants
{
  /** The request attribute that holds the DropletEventServlet of the request (set by the page) */
  public static final String DROPLET_EVENT_ATTRIBUTE = "_DropletEventServlet";
  /** The parameter that names a submitted form or followed anchor */
  public static final String FORM_NAME_PARAM = DropletEventServlet.FORM_NAME_PARAM;
  /** The prefix of the parameters that mark the fields a form rendered */
  public static final String FIELD_MARKER_PREFIX = DropletEventServlet.FIELD_MARKER_PREFIX;
  /** The parameter that carries the value of an anchor */
  public static final String ANCHOR_VALUE_PARAM = AnchorTag.ANCHOR_VALUE_PARAM;
  /** The parameter that carries the session confirmation number */
  public static final String SESSION_CONFIRMATION_PARAM = DropletEventServlet.SESSION_CONFIRMATION_PARAM;
}
