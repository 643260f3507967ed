package atg.service.actor;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Checks the actor chains of the configured actor chain services, at
 * start (validateOnStartup) or when validate() is called: chains with
 * the same id, a default chain id that names no chain, actors with the
 * same id or depending on actors the chain lacks, nested actors naming no
 * component. The messages are logged and passed to the callbacks.
 */
public class ActorChainValidationService extends GenericService
{
  /** How bad a validation message is */
  public enum Level { ERROR, WARNING, INFO }

  /** One finding of the validation */
  public static class ActorChainValidationMessage
  {
    final Level mLevel;
    final String mComponentPath;
    final String mMessage;

    public ActorChainValidationMessage(Level pLevel, String pComponentPath, String pMessage) {
      mLevel = pLevel;
      mComponentPath = pComponentPath;
      mMessage = pMessage;
    }

    public Level getLevel() { return mLevel; }
    public String getComponentPath() { return mComponentPath; }
    public String getMessage() { return mMessage; }

    public String toString() { return mLevel + " " + mComponentPath + ": " + mMessage; }
  }

  ActorChainService[] mActorChainServices;
  ActorChainValidationServiceCallback[] mCallbacks;
  /**
   * At start only an ActorException fails the service. Findings of any level are just logged and
   * returned.
   */
  boolean mValidateOnStartup = true;

  public void setActorChainServices(ActorChainService[] pServices) { mActorChainServices = pServices; }
  public ActorChainService[] getActorChainServices() { return mActorChainServices; }
  public void setCallbacks(ActorChainValidationServiceCallback[] pCallbacks) { mCallbacks = pCallbacks; }
  public ActorChainValidationServiceCallback[] getCallbacks() { return mCallbacks; }
  public void setValidateOnStartup(boolean pValidate) { mValidateOnStartup = pValidate; }
  public boolean isValidateOnStartup() { return mValidateOnStartup; }

  public void doStartService() throws ServiceException {
    if (mValidateOnStartup) {
      try {
        validate();
      }
      catch (ActorException exc) {
        throw new ServiceException(exc.getMessage(), exc);
      }
    }
  }

  /**
   * Validates the services.
   * @return the messages by component path
   */
  public Map<String, List<ActorChainValidationMessage>> validate() throws ActorException {
    Map<String, List<ActorChainValidationMessage>> results =
      new LinkedHashMap<String, List<ActorChainValidationMessage>>();
    // A missing callback array is treated as empty, so the loops below need no null checks.
    ActorChainValidationServiceCallback[] callbacks =
      mCallbacks == null ? new ActorChainValidationServiceCallback[0] : mCallbacks;
    // The states array is indexed in step with the callbacks, so each postValidate gets what its
    // own preValidate returned.
    Object[] states = new Object[callbacks.length];
    for (int i = 0; i < callbacks.length; i++)
      states[i] = callbacks[i].preValidate(results);
    if (mActorChainServices != null) {
      // The built-in checks of a service run before the callbacks for it, so the callbacks see
      // those messages.
      for (ActorChainService s : mActorChainServices) {
        validateActorChainService(results, s);
        for (ActorChainValidationServiceCallback c : callbacks)
          c.validateActorChainService(results, s);
      }
    }
    for (ActorChainValidationServiceCallback c : callbacks)
      c.validate(results);
    for (int i = 0; i < callbacks.length; i++)
      callbacks[i].postValidate(results, states[i]);
    // Logging waits until every callback has run, so messages the callbacks added are logged too.
    // The map keeps paths in order of their first message.
    for (List<ActorChainValidationMessage> l : results.values())
      for (ActorChainValidationMessage m : l)
        log(m);
    return results;
  }

  void log(ActorChainValidationMessage pMessage) {
    switch (pMessage.getLevel()) {
      case ERROR: if (isLoggingError()) logError(pMessage.toString()); break;
      case WARNING: if (isLoggingWarning()) logWarning(pMessage.toString()); break;
      // Any level other than ERROR or WARNING, that is INFO, is logged as info.
      default: if (isLoggingInfo()) logInfo(pMessage.toString());
    }
  }

  static void add(Map<String, List<ActorChainValidationMessage>> pResults, Level pLevel,
                  String pPath, String pMessage) {
    List<ActorChainValidationMessage> l = pResults.get(pPath);
    if (l == null)
      pResults.put(pPath, l = new ArrayList<ActorChainValidationMessage>());
    l.add(new ActorChainValidationMessage(pLevel, pPath, pMessage));
  }

  /** Checks the chains of one service */
  protected void validateActorChainService(Map<String, List<ActorChainValidationMessage>> pResults,
                                           ActorChainService pService) {
    String path = pService.getAbsoluteName();
    ActorTemplate template = pService.getActorTemplate();
    if (template == null || template.getActorChains().isEmpty()) {
      add(pResults, Level.WARNING, path, "has no actor chains");
      return;
    }
    Set<String> chainIds = new HashSet<String>();
    for (ActorChain chain : template.getActorChains()) {
      // Chain ids are compared ignoring case. A chain without an id still has its actors checked,
      // and its messages name the chain as null.
      if (chain.getId() == null)
        add(pResults, Level.ERROR, path, "a chain has no id");
      else if (!chainIds.add(chain.getId().toLowerCase()))
        add(pResults, Level.ERROR, path, "two chains have the id " + chain.getId());
      validateActors(pResults, path, chain.getId(), chain.getActors());
    }
    String def = template.getDefaultChainId();
    // An empty default id is not checked.
    if (def != null && def.length() > 0 && !chainIds.contains(def.toLowerCase()))
      add(pResults, Level.WARNING, path, "the default chain " + def + " does not exist; the first chain is used");
  }

  void validateActors(Map<String, List<ActorChainValidationMessage>> pResults, String pPath,
                      String pChainId, List<Actor> pActors) {
    // All ids are collected before dependencies are checked, so depending on a later actor is not
    // reported. Actor ids, unlike chain ids, are case-sensitive, as in sortActors.
    Set<String> ids = new HashSet<String>();
    for (Actor a : pActors) {
      String id = ActorChainService.idOf(a);
      if (id != null && !ids.add(id))
        add(pResults, Level.ERROR, pPath, "chain " + pChainId + ": two actors have the id " + id);
    }
    for (Actor a : pActors) {
      if (a instanceof BaseAbstractActor) {
        BaseAbstractActor b = (BaseAbstractActor)a;
        for (Depends d : b.getDepends())
          if (!ids.contains(d.getId()))
            add(pResults, Level.ERROR, pPath, "chain " + pChainId + ": actor " + b.getId() +
                " depends on " + d.getId() + ", which the chain does not have");
        for (DependsIfPresent d : b.getDependsIfPresent())
          if (!ids.contains(d.getId()))
            add(pResults, Level.INFO, pPath, "chain " + pChainId + ": actor " + b.getId() +
                " depends if present on " + d.getId() + ", which the chain does not have");
      }
      if (a instanceof NestedActor) {
        String name = ((NestedActor)a).getName();
        // The name is checked only when a Nucleus is available to resolve it.
        if (name != null && getNucleus() != null && !(getNucleus().resolveName(name) instanceof Actor))
          add(pResults, Level.ERROR, pPath, "chain " + pChainId + ": nested actor " + name + " is not an actor component");
      }
      // Each oparam's actors are checked as their own set, so an oparam actor depending on an
      // actor outside that oparam is reported as missing.
      if (a instanceof DropletActor)
        for (Oparam o : ((DropletActor)a).getOparams())
          validateActors(pResults, pPath, pChainId, o.getActors());
    }
  }
}
