package atg.service.configurationreporter;

import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;

/**
 * Creates the PropertyContainer for one token of a component list. A token
 * is a line such as <code>&lt;component&gt;/atg/x/Foo&lt;/component&gt;</code>
 * or <code>&lt;directory&gt;/atg/x&lt;/directory&gt;</code>, as written by
 * the HierarchyWalker.
 */
public abstract class ContainerFactory {

  /** The Nucleus the components are resolved in; null if they are not read from a running Nucleus */
  Nucleus mNucleus;

  /** Where the containers log */
  ApplicationLogging mLogging;

  /**
   * @param pNucleus the Nucleus the components are resolved in, or null
   * @param pLogging where to log, or null
   */
  public ContainerFactory(Nucleus pNucleus, ApplicationLogging pLogging) {
    // A null Nucleus makes every BeanPropertiesContainer from this factory come out as not found.
    mNucleus = pNucleus;
    mLogging = pLogging;
  }

  /** @return the Nucleus the components are resolved in */
  public Nucleus getNucleus() {
    return mNucleus;
  }

  /** @return where the containers log */
  public ApplicationLogging getLogging() {
    return mLogging;
  }

  /**
   * Creates the container named by a token.
   * @param pToken one line of a component list
   * @return the container, or null if the token names nothing
   */
  public abstract PropertyContainer create(String pToken);
}
