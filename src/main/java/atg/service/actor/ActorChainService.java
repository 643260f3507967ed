package atg.service.actor;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * A Nucleus component that runs the actor chains of an actor template
 * (definitionFile: an XML file with an actor-template root, found in the
 * configuration path, on the class path or as a file). The chain to run
 * is the one whose id the ActorContext carries, else the template's
 * default chain. The result of a run is the ModelMap the actors filled.
 * Other chains name it in nested actors (name="/path/of/this", chain-id).
 */
public class ActorChainService extends GenericService implements VariantActor
{
  String mDefinitionFile;
  ActorTemplate mActorTemplate;
  /**
   * These defaults apply unless configured; act puts the factories into the context so nested
   * actors build their contexts and models with them.
   */
  ActorContextFactory mActorContextFactory = DefaultActorContextFactory.getInstance();
  ModelMapFactory mModelMapFactory = DefaultModelMapFactory.getInstance();

  /** The actor template XML, as a configuration path name such as /atg/foo/Chains.xml */
  public void setDefinitionFile(String pFile) { mDefinitionFile = pFile; }
  public String getDefinitionFile() { return mDefinitionFile; }

  public void setActorContextFactory(ActorContextFactory pFactory) { mActorContextFactory = pFactory; }
  public ActorContextFactory getActorContextFactory() { return mActorContextFactory; }
  public void setModelMapFactory(ModelMapFactory pFactory) { mModelMapFactory = pFactory; }
  public ModelMapFactory getModelMapFactory() { return mModelMapFactory; }

  /** The parsed template (set directly, or read from definitionFile at start) */
  public void setActorTemplate(ActorTemplate pTemplate) { mActorTemplate = pTemplate; }
  public ActorTemplate getActorTemplate() { return mActorTemplate; }

  public void doStartService() throws ServiceException {
    // A template set directly wins over definitionFile. A parse failure becomes a
    // ServiceException, so the component fails to start rather than run without chains.
    if (mActorTemplate == null && mDefinitionFile != null) {
      try {
        mActorTemplate = parseTemplate(mDefinitionFile);
      }
      catch (ActorException exc) {
        throw new ServiceException(exc.getMessage(), exc);
      }
    }
  }

  //-------------------------------------
  /** The JAXB context of actor templates */
  static JAXBContext sContext;

  /** The system property that keeps the JAXB runtime from generating accessor classes */
  static final String NO_OPTIMIZE = "com.sun.xml.bind.v2.bytecode.ClassTailor.noOptimize";

  /**
   * One context serves every service in the process; a JAXBContext may be shared across threads,
   * but an unmarshaller may not, so parseTemplate creates a new one per call.
   */
  static synchronized JAXBContext getJAXBContext() throws JAXBException {
    if (sContext == null) {
      // the accessor classes the runtime generates need java.lang opened to it, which a
      // Java 9+ VM refuses; reflection works everywhere
      if (System.getProperty(NO_OPTIMIZE) == null)
        System.setProperty(NO_OPTIMIZE, "true");
      // The property has to be set before the first context is created, since the runtime reads it
      // then. A value already set by the user is left alone.
      sContext = JAXBContext.newInstance(ObjectFactory.class);
    }
    return sContext;
  }

  /**
   * Reads the actor template named pName: the last layer of the
   * configuration path that has it, else a class path resource, else a
   * file.
   */
  public ActorTemplate parseTemplate(String pName) throws ActorException {
    URL url = null;
    // The leading slash is stripped because each name is resolved below a layer directory or as a
    // class loader resource, and those names have no leading slash.
    String relative = pName.startsWith("/") ? pName.substring(1) : pName;
    File[] layers = (getNucleus() == null) ? null : getNucleus().getConfigPath();
    if (layers != null) {
      // The search runs from the last layer back, so a later layer overrides earlier ones, and it
      // stops at the first layer that has the file.
      for (int i = layers.length - 1; i >= 0 && url == null; i--) {
        File f = new File(layers[i], relative);
        if (f.isFile())
          url = toURL(f);
      }
    }
    if (url == null)
      url = getClass().getClassLoader().getResource(relative);
    // The file fallback uses the name unchanged, so an absolute file system path also works.
    if (url == null && new File(pName).isFile())
      url = toURL(new File(pName));
    if (url == null)
      throw new ActorException("Can't find the actor template " + pName);
    // The stream is closed on every path. Only JAXB and I/O failures are wrapped here; the
    // not-a-template ActorException passes through as thrown.
    try (InputStream in = url.openStream()) {
      Object o = getJAXBContext().createUnmarshaller().unmarshal(in);
      if (!(o instanceof ActorTemplate))
        throw new ActorException(pName + " is not an actor-template");
      return (ActorTemplate)o;
    }
    catch (JAXBException | java.io.IOException exc) {
      throw new ActorException("Can't read the actor template " + pName + ": " + exc, exc);
    }
  }

  static URL toURL(File pFile) throws ActorException {
    try {
      return pFile.toURI().toURL();
    }
    catch (java.net.MalformedURLException exc) {
      throw new ActorException(exc);
    }
  }

  //-------------------------------------
  public String getDefaultActorChainId() throws ActorException {
    return mActorTemplate == null ? null : mActorTemplate.computeDefaultActorChainId();
  }

  /** Returns the chain of the id, or null */
  public ActorChain getActorChain(String pChainId) throws ActorException {
    return mActorTemplate == null ? null : mActorTemplate.getActorChain(pChainId);
  }

  /**
   * Runs the chain the context names (or the default chain) into pModelMap.
   * @exception ActorException if there is no such chain, or an actor fails
   */
  public void act(ActorContext pActorContext, ModelMap pModelMap) throws ActorException {
    if (pActorContext == null || pModelMap == null)
      throw new ActorException(ResourceMessages.getString("atg.service.actor.actorContextOrModelMapNull"));
    if (mActorTemplate == null)
      throw new ActorException("Actor chain service " + getAbsoluteName() + " has no actor template");
    ActorChain chain = mActorTemplate.determineActorChain(pActorContext);
    if (chain == null)
      throw new ActorException("Actor chain service " + getAbsoluteName() + " has no chain " +
                               ActorUtils.getActorChainId(pActorContext));
    // These must be in the context before the chain runs, since ActorChain.act and nested actors
    // look them up there.
    ActorUtils.putActorChainService(pActorContext, this);
    ActorUtils.putActorContextFactory(pActorContext, mActorContextFactory);
    ActorUtils.putActorModelMapFactory(pActorContext, mModelMapFactory);
    if (isLoggingDebug())
      logDebug("running chain " + chain.getId());
    chain.act(pActorContext, pModelMap);
  }

  /**
   * Runs a chain with the given inputs as context attributes.
   * @param pChainId the chain, or null for the default one
   * @return the model the chain filled
   */
  public ModelMap execute(String pChainId, Map<String, ?> pInputs) throws ActorException {
    // Each call gets a new context and model. Because putAttribute removes on null, inputs with
    // null values end up unset. A null chain id falls back to the default chain.
    ActorContext context = mActorContextFactory.createActorContext();
    if (pInputs != null)
      for (Map.Entry<String, ?> e : pInputs.entrySet())
        context.putAttribute(e.getKey(), e.getValue());
    if (pChainId != null)
      ActorUtils.putActorChainId(context, pChainId);
    ModelMap model = mModelMapFactory.createModelMap();
    act(context, model);
    return model;
  }

  //-------------------------------------
  /**
   * Returns the actors in the order they run: document order, but each
   * after the actors it depends on.
   * @exception ActorException if an actor depends on an id the list does
   *   not hold, or the dependencies form a cycle
   */
  public List<Actor> getSortedActors(ActorContext pActorContext, List<Actor> pActors)
    throws ActorException
  {
    // This is an override point for subclasses; the context is not used here.
    return sortActors(pActors);
  }

  /**
   * A null list gives null. Duplicate actor ids and depends on missing ids fail at once, while
   * dependsIfPresent on a missing id is dropped.
   */
  static List<Actor> sortActors(List<Actor> pActors) throws ActorException {
    if (pActors == null)
      return null;
    Map<String, Actor> byId = new HashMap<String, Actor>();
    for (Actor a : pActors) {
      String id = idOf(a);
      if (id != null && byId.put(id, a) != null)
        throw new ActorException("Two actors of a chain have the id " + id);
    }
    // the ids each actor waits for
    Map<Actor, List<String>> waits = new LinkedHashMap<Actor, List<String>>();
    for (Actor a : pActors) {
      List<String> w = new ArrayList<String>();
      if (a instanceof BaseAbstractActor) {
        BaseAbstractActor b = (BaseAbstractActor)a;
        for (Depends d : b.getDepends()) {
          if (!byId.containsKey(d.getId()))
            throw new ActorException("Actor " + b.getId() + " depends on " + d.getId() +
                                     ", which the chain does not have");
          w.add(d.getId());
        }
        for (DependsIfPresent d : b.getDependsIfPresent())
          if (byId.containsKey(d.getId()))
            w.add(d.getId());
      }
      waits.put(a, w);
    }
    List<Actor> sorted = new ArrayList<Actor>(pActors.size());
    List<String> done = new ArrayList<String>();
    // Each pass places the first actor in document order whose awaited ids are all placed.
    // A(depends b), B, C gives B, A, C.
    while (sorted.size() < pActors.size()) {
      Actor next = null;
      for (Actor a : pActors) {
        if (!sorted.contains(a) && done.containsAll(waits.get(a))) {
          next = a;
          break;
        }
      }
      // No candidate while actors remain means a cycle: A depends on b and B on a, or an actor
      // depends on itself.
      if (next == null)
        throw new ActorException("The dependencies of the actors form a cycle");
      sorted.add(next);
      // Actors without an id cannot be waited for, so only ids are recorded.
      if (idOf(next) != null)
        done.add(idOf(next));
    }
    return sorted;
  }

  /**
   * Only BaseAbstractActor subclasses carry ids; other actors never take part in dependencies.
   */
  static String idOf(Actor pActor) {
    return (pActor instanceof BaseAbstractActor) ? ((BaseAbstractActor)pActor).getId() : null;
  }
}
