package atg.adapter.integrations;

import atg.integrations.BaseCommand;
import atg.integrations.CommandInvocationException;
import atg.integrations.CommandResult;
import atg.integrations.InvalidInputException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a back-office system that an integration repository talks
 * to (no such system runs here): the system, named by the property system,
 * keeps records in memory, shared by name within the JVM; each command does
 * one operation on them, in the record form of IntegrationRepositoryTools:
 * get-item (input a record holding the id; result the record or null),
 * query (result every record), add-item (the record is kept, under its id or
 * a new one; result a record holding the id), update-item (the record's
 * values are kept) and remove-item. A delay in milliseconds makes the system
 * slow to answer.
 */
public class BackOfficeCommand extends BaseCommand
{
  static final Map<String, Map<String, Map>> sSystems = new ConcurrentHashMap<String, Map<String, Map>>();
  static int sNextId;

  String mSystem = "default";
  String mOperation;
  String mIdKey = "id";
  long mDelay;

  public void setSystem(String pSystem) { mSystem = pSystem; }
  public String getSystem() { return mSystem; }

  /** get-item, query, add-item, update-item or remove-item */
  public void setOperation(String pOperation) { mOperation = pOperation; }
  public String getOperation() { return mOperation; }

  public void setIdKey(String pIdKey) { mIdKey = pIdKey; }
  public String getIdKey() { return mIdKey; }

  public void setDelay(long pDelay) { mDelay = pDelay; }
  public long getDelay() { return mDelay; }

  /** The records of a system, by id */
  public static Map<String, Map> getRecords(String pSystem) {
    Map<String, Map> records = sSystems.get(pSystem);
    if (records == null) {
      sSystems.putIfAbsent(pSystem, new ConcurrentHashMap<String, Map>());
      records = sSystems.get(pSystem);
    }
    return records;
  }

  public CommandResult invokeRPC(Object pInput) throws CommandInvocationException {
    if (mDelay > 0) {
      try {
        Thread.sleep(mDelay);
      }
      catch (InterruptedException exc) {
        throw new CommandInvocationException(exc);
      }
    }
    Map<String, Map> records = getRecords(mSystem);
    if ("query".equals(mOperation)) {
      List result = new ArrayList();
      for (Map record : records.values())
        result.add(new LinkedHashMap(record));
      return new CommandResult(result);
    }
    if (!(pInput instanceof Map))
      throw new InvalidInputException(mOperation + " takes a record, not " + pInput);
    Map input = (Map) pInput;
    Object id = input.get(mIdKey);
    if ("add-item".equals(mOperation)) {
      if (id == null) {
        synchronized (BackOfficeCommand.class) {
          id = "bo" + (++sNextId);
        }
      }
      if (records.containsKey(id.toString()))
        throw new CommandInvocationException("There is a record " + id + " already");
      Map record = new LinkedHashMap(input);
      record.put(mIdKey, id);
      records.put(id.toString(), record);
      Map result = new LinkedHashMap();
      result.put(mIdKey, id);
      return new CommandResult(result);
    }
    Map record = (id == null) ? null : records.get(id.toString());
    if ("get-item".equals(mOperation))
      return new CommandResult((record == null) ? null : new LinkedHashMap(record));
    if (record == null)
      throw new CommandInvocationException("There is no record " + id);
    if ("update-item".equals(mOperation))
      record.putAll(input);
    else if ("remove-item".equals(mOperation))
      records.remove(id.toString());
    else
      throw new CommandInvocationException("Unknown operation " + mOperation);
    return new CommandResult();
  }
}
