package atg.service.actor;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A named sequence of actors (element actor-chain of an actor template).
 * Its actors run in document order, except that an actor runs after the
 * actors it depends on; the chain stops when an actor commits the
 * response (a form handler that redirected).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "actor-chain", propOrder = { "actors" })
public class ActorChain implements Actor
{
  // The element name picks the Actor class, and mixed elements stay in one list in document order,
  // which is the order the sorter starts from.
  @XmlElements({
    @XmlElement(name = "output", type = Output.class),
    @XmlElement(name = "actor", type = NestedActor.class),
    @XmlElement(name = "droplet", type = DropletActor.class),
    @XmlElement(name = "component", type = ComponentActor.class),
    @XmlElement(name = "jsp", type = JspActor.class),
    @XmlElement(name = "set-var", type = VarActor.class),
    @XmlElement(name = "form", type = FormActor.class)
  })
  protected List<Actor> actors;

  @XmlAttribute(required = true)
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String id;

  public String getId() { return id; }
  public void setId(String pId) { id = pId; }

  public List<Actor> getActors() {
    if (actors == null)
      actors = new ArrayList<Actor>();
    return actors;
  }

  public void act(ActorContext pActorContext, ModelMap pModelMap) throws ActorException {
    if (pActorContext == null || pModelMap == null)
      throw new ActorException(ResourceMessages.getString("atg.service.actor.actorContextOrModelMapNull"));
    // Outside a chain service run (no service in the context), the static sorter is used, so
    // dependencies are still honoured. The actors are sorted again on every run.
    ActorChainService service = ActorUtils.getActorChainService(pActorContext);
    List<Actor> sorted = (service != null)
      ? service.getSortedActors(pActorContext, getActors())
      : ActorChainService.sortActors(getActors());
    for (Actor actor : sorted) {
      actor.act(pActorContext, pModelMap);
      // The response is checked after each actor. Once it is committed, for example by a redirect,
      // the remaining actors are skipped. Without a current request every actor runs.
      DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
      DynamoHttpServletResponse response = (request == null) ? null : request.getResponse();
      // A response that wraps no underlying response is not asked whether it is committed.
      if (response != null && response.getResponse() != null && response.isCommitted())
        break;
    }
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("Id: ").append(id).append(", Actors: ");
    if (actors == null || actors.isEmpty())
      sb.append("Empty");
    else {
      sb.append("[");
      for (int i = 0; i < actors.size(); i++)
        sb.append(i == 0 ? "" : "; ").append(actors.get(i));
      sb.append("]");
    }
    return sb.toString();
  }
}
