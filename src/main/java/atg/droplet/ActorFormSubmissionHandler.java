package atg.droplet;

import atg.nucleus.GenericService;
import atg.service.actor.ActorException;
import atg.service.actor.FormActor;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletException;

/**
 * Submits the form of a form actor: the actor has put each input's value
 * in the request parameters under the input's name (the property path
 * relative to the form handler) and built a FormTag of the fields; this
 * sends the form's events through the DropletEventServlet as a page
 * submission would (property setting through tag converters, form
 * exceptions, the handle method last).
 */
public class ActorFormSubmissionHandler extends GenericService
{
  DropletEventServlet mDropletEventServlet;

  /** The event servlet whose rules the submissions follow */
  public void setDropletEventServlet(DropletEventServlet pServlet) { mDropletEventServlet = pServlet; }
  public DropletEventServlet getDropletEventServlet() { return mDropletEventServlet; }

  /**
   * Sends the events of pFormTag.
   * @exception ActorException if the submission lacks the session
   *   confirmation number it needs, or sending the events fails
   */
  public void execute(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse,
                      FormActor pFormActor, FormTag pFormTag)
    throws ActorException
  {
    DropletEventServlet des = mDropletEventServlet;
    if (des == null)
      throw new ActorException(getAbsoluteName() + " has no dropletEventServlet");
    // The confirmation number is checked only when the form requires it and the servlet enforces
    // it. Either flag being off skips the check.
    if (pFormTag.isRequiresSessionConfirmation() && des.isEnforceSessionConfirmation()
        && !des.validateSessionConfirmationNumber(pRequest))
      throw new ActorException("Form " + pFormActor.getName() + "." + pFormActor.getHandle() +
                               " came without the session confirmation number of the session");
    // A LinkedHashMap keeps the form tag's sender order in what is passed to sendEvents.
    Map<String, Object> values = new LinkedHashMap<String, Object>();
    for (String name : pFormTag.getFormEventSenderNames()) {
      FormEventReceiver r = pFormTag.getFormEventReceiver(name);
      // A handler receiver gets the value "submit", as a pressed button would send, so its handle
      // method runs.
      if (r.isHandler())
        values.put(name, "submit");
      else {
        // The value is read under the property path, not the sender name. An input with no value
        // gets no entry, so its property is not set.
        Object v = pRequest.getObjectParameter(r.getPropertyPath());
        if (v != null)
          values.put(name, v);
      }
    }
    try {
      des.sendEvents(pRequest, pResponse, pFormTag, values);
    }
    catch (ServletException | IOException exc) {
      // The original exception is kept as the cause.
      throw new ActorException("Submission of " + pFormActor.getName() + " failed: " + exc.getMessage(), exc);
    }
  }
}
