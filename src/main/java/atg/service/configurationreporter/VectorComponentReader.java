package atg.service.configurationreporter;

import atg.nucleus.logging.ApplicationLogging;

import java.util.Vector;

/**
 * Reads a list of component tokens: creates a container for each through
 * the factory, populates it and hands it to the builder.
 */
public class VectorComponentReader {

  Vector mComponentNames;
  ContainerFactory mContainerFactory;
  Builder mBuilder;
  ApplicationLogging mLogging;

  /**
   * @param pComponentNames tokens such as &lt;component&gt;/a/B&lt;/component&gt;
   * @param pContainerFactory makes the containers
   * @param pBuilder collects them
   * @param pLogging where to log, or null
   */
  public VectorComponentReader(Vector pComponentNames, ContainerFactory pContainerFactory,
                               Builder pBuilder, ApplicationLogging pLogging) {
    mComponentNames = pComponentNames;
    mContainerFactory = pContainerFactory;
    mBuilder = pBuilder;
    mLogging = pLogging;
  }

  /**
   * Builds a container for every token.
   * @throws BadEnvironmentException if there is no list, factory or builder
   */
  public void construct() throws BadEnvironmentException {
    // Checked before the loop, so a missing collaborator fails at once without reading any token.
    if (mComponentNames == null || mContainerFactory == null || mBuilder == null) {
      throw new BadEnvironmentException("No component list, container factory or builder to read with");
    }
    int count = 0;
    for (Object token : mComponentNames) {
      // Blank tokens are skipped, not turned into containers.
      if (token == null || token.toString().trim().length() == 0) {
        continue;
      }
      PropertyContainer container = mContainerFactory.create(token.toString());
      // The factory returns null for tokens it cannot make a container for; these are skipped.
      if (container == null) {
        continue;
      }
      // Logging is set before populate() so population problems can be logged.
      container.setLogging(mLogging);
      container.populate();
      mBuilder.addContainer(container);
      count++;
    }
    if (mLogging != null && mLogging.isLoggingDebug()) {
      // The difference between the two counts is the number of tokens skipped.
      mLogging.logDebug("Read " + count + " containers from " + mComponentNames.size() + " tokens");
    }
  }
}
