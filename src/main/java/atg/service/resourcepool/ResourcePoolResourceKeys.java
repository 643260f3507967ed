package atg.service.resourcepool;

/**
 * The keys of the messages of ResourcePool in
 * atg.service.resourcepool.ResourcePoolResources.
 */
public interface ResourcePoolResourceKeys
{
  /**
   * Each value must match a key in the bundle exactly, case included. Two of them are upper case.
   */
  public static final String MISCONFIGURATION_KEY = "misconfiguration";
  public static final String FAILED_INITIAL_POPULATION_KEY = "failedInitialPopulation";
  public static final String CO_NON_RUNNING_KEY = "CO_NON_RUNNING";
  public static final String CI_FOREIGN_RESOURCE_KEY = "ciForeignResource";
  public static final String CI_WRONG_RESOURCE_KEY = "ciWrongResource";
  public static final String MAX_RESOURCE_PER_THREAD_KEY = "maxResourcePerThread";
  public static final String POOL_DISABLED_KEY = "poolDisabled";
  public static final String BLOCK_TIMEOUT_KEY = "blockTimeout";
  public static final String HIT_POOL_MAX_KEY = "hitPoolMax";
  public static final String MAX_THREADS_KEY = "maxThreads";
  public static final String NESTED_CHECKOUT_KEY = "nestedCheckout";
  public static final String CREATION_TIMEOUT_KEY = "creationTimeout";
  public static final String CREATION_LIMIT_KEY = "creationLimit";
  public static final String USING_CLOSED_CONNECTION_KEY = "USING_CLOSED_CONNECTION";
}
