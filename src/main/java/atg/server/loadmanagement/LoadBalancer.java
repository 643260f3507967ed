package atg.server.loadmanagement;

import atg.nucleus.GenericService;

import java.util.Vector;

/**
 * Turns the load figures of the servers eligible for new sessions into
 * the probabilities that a new session goes to each. Each server gets a
 * SimpleLoadDataCollector (makeLoadDataCollector); a server's weight is
 * 1 / (1 + its valid session count), so the probabilities favour the
 * servers holding fewest sessions and are equal while no counts are
 * known. Subclasses may weigh by other figures.
 */
public class LoadBalancer
  extends GenericService
{
  /**
   * Makes the collector for one managed server; it logs through this
   * component.
   */
  public LoadDataCollector makeLoadDataCollector() {
    SimpleLoadDataCollector collector = new SimpleLoadDataCollector();
    collector.setApplicationLog(this);
    return collector;
  }

  /**
   * Returns the session probabilities of the servers whose collectors
   * are given, in the same order; they add up to 1 unless no collector
   * is given.
   * @param pCollectors the LoadDataCollectors of the eligible servers
   */
  public double[] balance(Vector pCollectors) {
    double[] probs = new double[pCollectors.size()];
    double total = 0;
    for (int i = 0; i < probs.length; i++) {
      probs[i] = weight((LoadDataCollector) pCollectors.elementAt(i));
      total += probs[i];
    }
    for (int i = 0; i < probs.length; i++)
      probs[i] = (total > 0) ? probs[i] / total : 1.0 / probs.length;
    return probs;
  }

  /**
   * Returns the weight of a server: 1 / (1 + valid sessions), or 1 if
   * its session count is not known.
   */
  protected double weight(LoadDataCollector pCollector) {
    if (pCollector instanceof SimpleLoadDataCollector) {
      long sessions = ((SimpleLoadDataCollector) pCollector).getSessions();
      // A negative count means unknown and weighs the same as 0 sessions.
      if (sessions >= 0)
        return 1.0 / (1 + sessions);
    }
    return 1.0;
  }
}
