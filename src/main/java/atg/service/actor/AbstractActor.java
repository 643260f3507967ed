package atg.service.actor;

import atg.droplet.DropletEventServlet;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The base of the actors that take inputs and give outputs (component,
 * droplet, form, jsp and nested actors): the inputs are evaluated in
 * priority order before the actor's work, the outputs after it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "abstract-actor", propOrder = { "inputs", "outputs" })
public abstract class AbstractActor extends BaseAbstractActor
{
  @XmlElement(name = "input")
  protected List<Input> inputs;

  @XmlElement(name = "output")
  protected List<Output> outputs;

  // The list is created on first use, so callers always get a list they can add to, even when none
  // was set.
  public List<Input> getInputs() {
    if (inputs == null)
      inputs = new ArrayList<Input>();
    return inputs;
  }

  public List<Output> getOutputs() {
    if (outputs == null)
      outputs = new ArrayList<Output>();
    return outputs;
  }

  /**
   * Returns the inputs, the highest priority first (no priority counts
   * as 0); inputs of equal priority keep their order.
   */
  protected List<Input> sortInputsByPriority(ActorContext pActorContext) {
    // Sorting a copy leaves the configured input order untouched for later calls.
    List<Input> sorted = new ArrayList<Input>(getInputs());
    // Collections.sort is stable, so inputs of equal priority keep their document order. Comparing
    // b to a sorts from highest to lowest: priorities 5, none, 10 give 10, 5, none. A negative
    // priority comes after inputs that have none.
    Collections.sort(sorted, new Comparator<Input>() {
      public int compare(Input a, Input b) {
        return priority(b).compareTo(priority(a));
      }
    });
    return sorted;
  }

  static BigInteger priority(Input pInput) {
    return pInput.getPriority() == null ? BigInteger.ZERO : pInput.getPriority();
  }

  /** Runs the outputs of the actor, in order */
  protected void processActorOutputs(ActorContext pActorContext, ModelMap pModelMap)
    throws ActorException
  {
    for (Output output : getOutputs())
      output.act(pActorContext, pModelMap);
  }

  /**
   * Returns true if form submissions must carry the session confirmation
   * number: the setting of the DropletEventServlet, true if there is none.
   */
  protected boolean isEnforceSessionConfirmation() {
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    Object des = (request == null) ? null : request.resolveName(ServletUtil.DROPLET_EVENT_SERVLET_NAME);
    // With no current request, or no DropletEventServlet resolved, confirmation is enforced, so
    // the check is never switched off by default.
    return !(des instanceof DropletEventServlet) || ((DropletEventServlet)des).isEnforceSessionConfirmation();
  }

  public String toString() {
    StringBuilder sb = new StringBuilder(super.toString());
    // "Empty" is printed only while the list was never created; an empty list created by the
    // getter prints as [].
    sb.append(", Inputs: ").append(inputs == null ? "Empty" : inputs.toString());
    sb.append(", Outputs: ").append(outputs == null ? "Empty" : outputs.toString());
    return sb.toString();
  }
}
