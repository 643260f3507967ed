package atg.ui.common.model;

import atg.nucleus.Nucleus;
import atg.ui.component.model.ComponentClient;

/**
 * The project the console works on: the components of a Nucleus, reached
 * through its component client.
 */
public class ProjectModel {
  ComponentClient mComponentClient;

  /** A project over the components of the Nucleus. */
  public ProjectModel(Nucleus pNucleus) {
    // Made once here; every caller of getComponentClient gets this one client.
    mComponentClient = new ComponentClient(pNucleus);
  }

  public ComponentClient getComponentClient() {
    return mComponentClient;
  }
}
