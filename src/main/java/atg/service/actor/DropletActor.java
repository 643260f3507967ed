package atg.service.actor;

import atg.nucleus.Nucleus;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.GenericServlet;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Runs a droplet (a servlet component, such as ForEach) as a page would:
 * its inputs become the droplet's parameters and its oparams the open
 * parameters it renders, whose actors then run with the parameters the
 * droplet set (seen as param.element, param.index, ...).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "droplet", propOrder = { "oparams" })
public class DropletActor extends AbstractActor
{
  @XmlAttribute(required = true)
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String name;

  @XmlAttribute
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String var;

  @XmlElement(name = "oparam")
  protected List<Oparam> oparams;

  public String getName() { return name; }
  public void setName(String pName) { name = pName; }
  public String getVar() { return var; }
  public void setVar(String pVar) { var = pVar; }

  public List<Oparam> getOparams() {
    if (oparams == null)
      oparams = new ArrayList<Oparam>();
    return oparams;
  }

  /** An open parameter: rendering it runs the oparam's actors */
  static class OparamServlet extends GenericServlet {
    final Oparam mOparam;
    final ActorContext mContext;
    final ModelMap mModel;
    OparamServlet(Oparam pOparam, ActorContext pContext, ModelMap pModel) {
      mOparam = pOparam;
      mContext = pContext;
      mModel = pModel;
    }
    public void service(ServletRequest pRequest, ServletResponse pResponse) throws ServletException {
      try {
        mOparam.act(mContext, mModel);
      }
      catch (ActorException exc) {
        // The ActorException is wrapped so it can pass through the servlet's service; act unwraps
        // it again.
        throw new ServletException(exc.getMessage(), exc);
      }
    }
  }

  public void act(ActorContext pActorContext, ModelMap pModelMap) throws ActorException {
    if (pActorContext == null || pModelMap == null)
      throw new ActorException(ResourceMessages.getString("atg.service.actor.actorContextOrModelMapNull"));
    if (getName() == null)
      throw new ActorException(ResourceMessages.getString("atg.service.actor.ActorChainService.actorNameNull",
                                                          new Object[] { getId() }));
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    // A droplet needs a current request; unlike ComponentActor, there is no fallback to the global
    // Nucleus.
    if (request == null)
      throw new ActorException(ResourceMessages.getString("atg.service.actor.requestNull"));
    Object droplet = request.resolveName(getName());
    // A name that resolves to null or to a non-Servlet is refused here.
    if (!(droplet instanceof Servlet))
      throw new ActorException("Actor " + getId() + ": " + getName() + " is not a droplet");
    if (var != null && var.length() > 0)
      pActorContext.putAttribute(var, droplet);
    // The frame scopes the parameters set below to this droplet; the finally block pops it even on
    // failure, which restores the page's parameters.
    request.pushFrame();
    try {
      for (Input input : sortInputsByPriority(pActorContext)) {
        input.act(pActorContext, pModelMap);
        Input.ELInputValues v = (Input.ELInputValues)pActorContext.getAttribute(Input.__ATG_ACTOR_CHAIN_INPUT_DATA__);
        // An input with no name still runs but is not passed to the droplet.
        if (v != null && v.getName() != null)
          request.setParameter(v.getName(), v.getValue());
      }
      pActorContext.removeAttribute(Input.__ATG_ACTOR_CHAIN_INPUT_DATA__);
      for (Oparam o : getOparams())
        request.setParameter(o.getName(), new OparamServlet(o, pActorContext, pModelMap));
      DynamoHttpServletResponse response = request.getResponse();
      if (droplet instanceof atg.servlet.DynamoServlet)
        ((atg.servlet.DynamoServlet)droplet).service(request, response);
      else
        ((Servlet)droplet).service(request, response);
    }
    catch (ServletException exc) {
      // An ActorException raised by an oparam's actors is rethrown as is rather than wrapped a
      // second time.
      Throwable cause = exc.getRootCause() != null ? exc.getRootCause() : exc;
      if (cause instanceof ActorException)
        throw (ActorException)cause;
      throw new ActorException("Actor " + getId() + ": droplet " + getName() + " failed: " + exc.getMessage(), cause);
    }
    catch (IOException exc) {
      throw new ActorException("Actor " + getId() + ": droplet " + getName() + " failed", exc);
    }
    finally {
      request.popFrame();
    }
    // The outputs run after the frame is popped, so they no longer see the parameters the droplet
    // set.
    processActorOutputs(pActorContext, pModelMap);
  }

  public String toString() {
    return "Name: " + name + ", Var: " + var + ", Oparams: " + oparams + ", " + super.toString();
  }
}
