package atg.server.loadmanagement;

/**
 * Derives the load figures of one managed server from the values the
 * load manager has polled into a LoadDistStats; a LoadBalancer weighs
 * servers by them.
 */
public interface LoadDataCollector {

  /**
   * Records the load figures of a server from the stats.
   * @param pIndex the index of the server in pStats
   * @param pStats the polled values
   */
  public void record(int pIndex, LoadDistStats pStats);
}
