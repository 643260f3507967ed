/*
 * Runs the given JmdnsService's startJmDns on a separate thread; any ServiceException it throws is
 * logged through that service instead of propagating.
 */
package atg.service.jmdns;

import atg.nucleus.ServiceException;

/**
 * Thread that starts JmDNS for the given JmdnsService.
 */
class JmdnsServiceClosure extends Thread {
  final JmdnsService jmdnsService;

  JmdnsServiceClosure(JmdnsService pJmdnsService) {
    super();
    jmdnsService = pJmdnsService;
  }

  public void run() {
    try {
      jmdnsService.startJmDns();
    }
    catch (ServiceException exc) {
      jmdnsService.logError(exc);
    }
  }
}
