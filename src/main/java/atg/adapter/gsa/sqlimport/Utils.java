package atg.adapter.gsa.sqlimport;

import atg.adapter.gsa.GSAId;
import atg.adapter.version.VersionItemDescriptor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * A collection of static Utility methods designed for use during 
 * the DB Importer process.   Since they do not conform to specific Object oriented
 * principles, they are in a separate class here.
 */
public class Utils {
  
  /**
   * Class Version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/sqlimport/Utils.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Time in milliseconds to sleep between queue polling attempts.
   */
  private static int sPollingIntervalMillis = 1;
  
  /**
   * Given a map, from VersionItemDescriptors to Collections of GSAIds,
   * go through the Collection, pull out the version number, then
   * use each item descriptor to convert each GSAID to a historyID
   * Does not verify that pVersionIDsInLine is in fact a map of VersionItemDescriptors to Collections of GSAIds
   * @param pVersionIDsInLine map of VersionItemDescriptors to Collections of GSAIds
   * @return Map of itemDescriptor names to Maps, that is from HistoryIds to versionNumbers
   */
  static Map<String, Map<String,Integer>> separateHistoryIDAndVersionNumber(Map pVersionIDsInLine) {
    Map<String, Map<String,Integer>> newMap = new HashMap<>();
    // Raw types: each key must be a VersionItemDescriptor and each value a Collection of GSAId, or
    // a ClassCastException is thrown.
    for (Iterator iterator = pVersionIDsInLine.keySet().iterator(); iterator.hasNext();) {
      VersionItemDescriptor key = (VersionItemDescriptor) iterator.next();
      Collection IDs = (Collection) pVersionIDsInLine.get(key);
      // Sized to the id count to avoid rehashing while it fills.
      Map idToVersionMap = new HashMap(IDs.size());
      for (Iterator iterator2 = IDs.iterator(); iterator2.hasNext();) {
        GSAId id = (GSAId) iterator2.next();
        
        GSAId toHistoryId = key.convertVersionIdToHistoryId(id);
        int versionNumber = key.getVersionFromGSAId(id);
        // A history id seen twice keeps only the last version number read.
        idToVersionMap.put(toHistoryId.toString(), versionNumber);
      }
      // Keyed by descriptor name, so two descriptors with the same name overwrite each other.
      newMap.put(key.getItemDescriptorName(), idToVersionMap);
    }
    return newMap;
  }

  /**
   * Similar to BlockingQueue's take method.
   *
   * This method gets an object from the queue. If there is nothing on the queue then
   * put the thread to sleep, as long as the import is still running.
   *
   * @return the object on the queue, or null if the import stopped running.
   * @exception InterruptedException if the thread is in an interrupted state.
   */
  static IndependentImportUnit takeFromQueue(ImportStatus pStatus, 
      BlockingQueue<IndependentImportUnit> pQueue) throws InterruptedException {
    IndependentImportUnit obj = null;
    
    // Polls in place of a blocking take so the loop can stop once the import leaves RUNNING; then
    // it returns null, or an item if one arrived during the final poll.
    while ((obj = pQueue.poll()) == null &&
      pStatus.getState() == ImportState.RUNNING)
    {                
      // Sleeps for a millisecond between polls instead of spinning; an interrupt during the sleep
      // ends the wait with InterruptedException.
      Thread.sleep(sPollingIntervalMillis);
    }           
    return obj;
  }
  
  /**
   *
   * Like BlockingQueue's put method.
   *
   * This method puts an object on the queue.
   * If there is no room on the queue then sleep this thread.
   * Once there is room on the queue the object will be added,
   * unless the import stops running first.
   *
   * @param pUnit the object to put on the queue.
   * @exception InterruptedException if the thread is in an interrupted state.
   */
  static void putIntoQueue(
      ImportStatus pStatus,
      BlockingQueue<IndependentImportUnit> pQueue,
      IndependentImportUnit pUnit) throws InterruptedException {
    // Uses offer in place of put so the wait can stop; if the import stops first, pUnit is dropped
    // without notice and the caller cannot tell.
    while (!pQueue.offer(pUnit) &&
            pStatus.getState() == ImportState.RUNNING)
    {
      Thread.sleep(sPollingIntervalMillis);
    }             
  }
}
