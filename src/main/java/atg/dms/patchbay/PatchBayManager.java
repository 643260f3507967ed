package atg.dms.patchbay;

import atg.dms.local.LocalDMSManager;
import atg.dms.local.LocalDMSRegistry;
import atg.dms.patchbay.definitionfile.DynamoMessageSystemElem;
import atg.dms.sql.SqlJmsRegistry;
import atg.dms.patchbay.definitionfile.InputDestinationElem;
import atg.dms.patchbay.definitionfile.InputPortElem;
import atg.dms.patchbay.definitionfile.LocalJmsElem;
import atg.dms.patchbay.definitionfile.MessageFamilyElem;
import atg.dms.patchbay.definitionfile.MessageFilterElem;
import atg.dms.patchbay.definitionfile.MessageRegistryElem;
import atg.dms.patchbay.definitionfile.MessageSinkElem;
import atg.dms.patchbay.definitionfile.MessageSourceElem;
import atg.dms.patchbay.definitionfile.MessageTypeElem;
import atg.dms.patchbay.definitionfile.OutputDestinationElem;
import atg.dms.patchbay.definitionfile.OutputPortElem;
import atg.dms.patchbay.definitionfile.PatchBayElem;
import atg.dms.patchbay.definitionfile.PatchBayTagProcessor;
import atg.dms.patchbay.definitionfile.ProviderElem;
import atg.dms.patchbay.definitionfile.RedeliveryElem;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.repository.MutableRepository;
import atg.service.ServerName;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.Scheduler;
import atg.xml.XMLFile;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.naming.NamingException;
import javax.transaction.TransactionManager;

/**
 * The Patch Bay: reads the messaging definition file from the config path
 * and wires the message sources, sinks and filters it names to the JMS
 * destinations of its providers.  A local-jms element declares the topics
 * and queues of the in-VM provider; a provider whose connection factory
 * names are "localdms:" plus the local JNDI prefix is that provider, and if
 * none is declared it is added under the name "local".
 */
public class PatchBayManager
  extends GenericService
{
  /** Name of the provider backed by the local JMS destinations */
  public static final String LOCAL_PROVIDER_NAME = "local";

  //-------------------------------------
  // Properties
  //-------------------------------------

  XMLFile mDefinitionFile;

  /** The messaging definition file, combined over the config path */
  public XMLFile getDefinitionFile() { return mDefinitionFile; }
  public void setDefinitionFile(XMLFile pDefinitionFile) { mDefinitionFile = pDefinitionFile; }

  /** The name of the definition file, for messages */
  public String getDefinitionResourceFile()
  {
    return (mDefinitionFile == null) ? null : mDefinitionFile.getXMLFileName();
  }

  TransactionManager mTransactionManager;
  public TransactionManager getTransactionManager() { return mTransactionManager; }
  public void setTransactionManager(TransactionManager pTransactionManager) { mTransactionManager = pTransactionManager; }

  Scheduler mScheduler;
  /** Schedules the polls of the message limbo */
  public Scheduler getScheduler() { return mScheduler; }
  public void setScheduler(Scheduler pScheduler) { mScheduler = pScheduler; }

  ServerName mServerNameService;
  /** Names this server in the message limbo */
  public ServerName getServerNameService() { return mServerNameService; }
  public void setServerNameService(ServerName pServerNameService) { mServerNameService = pServerNameService; }

  MutableRepository mMessageLimboRepository;
  /** The repository delayed messages are kept in; none disables delays */
  public MutableRepository getMessageLimboRepository() { return mMessageLimboRepository; }
  public void setMessageLimboRepository(MutableRepository pRepository) { mMessageLimboRepository = pRepository; }

  Schedule mLimboSchedule;
  /** When the message limbo polls for messages whose time has come */
  public Schedule getLimboSchedule() { return mLimboSchedule; }
  public void setLimboSchedule(Schedule pLimboSchedule) { mLimboSchedule = pLimboSchedule; }

  /**
   * Defaults to 2.
   */
  long mLimboDeliveryRetry = 2;
  /** How often the limbo tries to deliver a kept message */
  public long getLimboDeliveryRetry() { return mLimboDeliveryRetry; }
  public void setLimboDeliveryRetry(long pLimboDeliveryRetry) { mLimboDeliveryRetry = pLimboDeliveryRetry; }
  public Long getLimboDeliveryRetryLong() { return Long.valueOf(mLimboDeliveryRetry); }

  boolean mAllowMessageDelays;
  /**
   * True to keep messages with a future delivery date property, and messages
   * redelivered too soon, in the message limbo; needs the limbo repository.
   */
  public boolean getAllowMessageDelays() { return mAllowMessageDelays && mMessageLimboRepository != null; }
  public void setAllowMessageDelays(boolean pAllowMessageDelays) { mAllowMessageDelays = pAllowMessageDelays; }

  boolean mUsePatchBaySessionPooling = true;
  /** True to share one session per provider and transaction, from a pool */
  public boolean isUsePatchBaySessionPooling() { return mUsePatchBaySessionPooling; }
  public void setUsePatchBaySessionPooling(boolean pValue) { mUsePatchBaySessionPooling = pValue; }

  /**
   * Defaults to 1000 ms. Since JMS reads 0 as no timeout, a value of 0 would let a consumer thread
   * wait indefinitely and delay stopping.
   */
  long mReceiveTimeout = 1000;
  /** How long a consumer thread of a transactional provider waits for a message, in ms */
  public long getReceiveTimeout() { return mReceiveTimeout; }
  public void setReceiveTimeout(long pReceiveTimeout) { mReceiveTimeout = pReceiveTimeout; }

  boolean mLoggingLimboDebug;
  /**
   * Also needs general debug logging to be on.
   */
  public boolean isLoggingLimboDebug() { return mLoggingLimboDebug && isLoggingDebug(); }
  public void setLoggingLimboDebug(boolean pValue) { mLoggingLimboDebug = pValue; }

  //-------------------------------------
  // State
  //-------------------------------------

  DynamoMessageSystemElem mDefinition;
  LocalDMSManager mLocalDMSManager;
  /**
   * All maps are keyed by trimmed names. A repeated name replaces the earlier entry in the map, so
   * the last one wins.
   */
  Hashtable mProvidersByName = new Hashtable();
  Hashtable mMessageTypes = new Hashtable();
  Hashtable mElementManagersBySourceName = new Hashtable();
  Hashtable mElementManagersBySinkName = new Hashtable();
  /**
   * Kept in definition order: sources, then sinks, then filters. connect and disconnect walk them
   * in that order.
   */
  List mElementManagers = new ArrayList();
  MessageLimbo mLimbo;
  boolean mConnected;

  /** The definition read at start */
  public DynamoMessageSystemElem getDefinition() { return mDefinition; }

  /**
   * The message type of the JMS type in the message registry of the
   * definition file, or null.
   */
  public MessageTypeImpl getMessageType(String pJMSType)
  {
    return (MessageTypeImpl) mMessageTypes.get(pJMSType);
  }

  /** Collects the message types of a family and its nested families */
  void addMessageTypes(MessageFamilyElem pFamily)
  {
    MessageTypeElem[] types = pFamily.getMessageTypes();
    for (int i = 0; types != null && i < types.length; i++) {
      MessageTypeImpl t = new MessageTypeImpl(trim(pFamily.getMessageFamilyName()), types[i]);
      // A type without a JMS type is dropped. A repeated JMS type replaces the earlier one.
      if (t.getJMSType() != null)
        mMessageTypes.put(t.getJMSType(), t);
    }
    MessageFamilyElem[] families = pFamily.getMessageFamilies();
    // Nested families recurse, and their types carry the nested family's name.
    for (int i = 0; families != null && i < families.length; i++)
      addMessageTypes(families[i]);
  }

  /** The in-VM provider of the local-jms element, or null */
  public LocalDMSManager getLocalDMSManager() { return mLocalDMSManager; }

  //-------------------------------------
  // Start and stop
  //-------------------------------------

  public void doStartService()
    throws ServiceException
  {
    // The definition is read before any state is cleared, so a parse failure leaves the previous
    // maps untouched.
    mDefinition = readDefinition();
    mProvidersByName.clear();
    mElementManagers.clear();
    mElementManagersBySourceName.clear();
    mElementManagersBySinkName.clear();
    mMessageTypes.clear();
    MessageRegistryElem registry = mDefinition.getMessageRegistry();
    MessageFamilyElem[] families = (registry == null) ? null : registry.getMessageFamilies();
    for (int i = 0; families != null && i < families.length; i++)
      addMessageTypes(families[i]);
    // The limbo is created on every start, but connect only starts it when a repository is set.
    mLimbo = new MessageLimbo(this, mMessageLimboRepository, mLimboSchedule, 1);
    // Order matters. Local JMS comes first so that connectLocal sees mLocalDMSManager. Providers
    // come before element managers, because ports look providers up by name.
    createLocalJms();
    createProviders();
    createElementManagers();
    connect();
  }

  public void doStopService()
    throws ServiceException
  {
    disconnect();
  }

  /**
   * Called by a connection factory that shuts down: the Patch Bay stops
   * using its providers.
   */
  public void connectionFactoryShutdown(Object pConnectionFactory)
  {
    if (isLoggingInfo())
      logInfo("Connection factory " + pConnectionFactory + " shuts down; stopping messaging");
    // disconnect is synchronized and guarded by mConnected, so calls from here and from
    // doStopService stop the Patch Bay only once.
    disconnect();
  }

  DynamoMessageSystemElem readDefinition()
    throws ServiceException
  {
    // With no definition file, nothing is wired and no error is raised.
    if (mDefinitionFile == null)
      return new DynamoMessageSystemElem();
    try {
      InputStream in = mDefinitionFile.getAsStream();
      try {
        Object ret = PatchBayTagProcessor.SINGLETON.parse(in);
        // A parse result of any other type is treated as an empty definition.
        return (ret instanceof DynamoMessageSystemElem) ? (DynamoMessageSystemElem) ret
                                                        : new DynamoMessageSystemElem();
      }
      finally {
        // An exception from close is also reported as a parse failure.
        in.close();
      }
    }
    catch (Exception exc) {
      // Any failure, including I/O, is wrapped with the file name and the exception text.
      throw new ServiceException(MessageFormat.format(Constants.CANT_PARSE_DEFINITION_FILE,
                                                      "" + getDefinitionResourceFile(), "" + exc), exc);
    }
  }

  /** Creates the in-VM topics and queues of the local-jms element */
  void createLocalJms()
  {
    LocalJmsElem local = mDefinition.getLocalJms();
    if (local == null)
      return;
    // An absent prefix becomes empty; a given one is trimmed.
    String prefix = (local.getJndiPrefix() == null) ? "" : local.getJndiPrefix().trim();
    mLocalDMSManager = new LocalDMSManager(trim(local.getTopicNames()), trim(local.getQueueNames()),
                                           LOCAL_PROVIDER_NAME, prefix, this, true);
  }

  /**
   * Trims each name and keeps nulls and the array length.
   */
  static String[] trim(String[] pNames)
  {
    if (pNames == null)
      return null;
    String[] ret = new String[pNames.length];
    for (int i = 0; i < pNames.length; i++)
      ret[i] = (pNames[i] == null) ? null : pNames[i].trim();
    return ret;
  }

  static String trim(String pValue)
  {
    return (pValue == null) ? null : pValue.trim();
  }

  /** Creates a Provider for each provider element (and the local one) */
  void createProviders()
    throws ServiceException
  {
    PatchBayElem patchBay = mDefinition.getPatchBay();
    ProviderElem[] elems = (patchBay == null) ? null : patchBay.getProviders();
    for (int i = 0; elems != null && i < elems.length; i++) {
      ProviderElem e = elems[i];
      JMSInitialContextFactory contextFactory = null;
      String contextFactoryName = trim(e.getInitialContextFactory());
      if (contextFactoryName != null) {
        Object o = resolveName(contextFactoryName);
        // A name that resolves to nothing also fails here, since null is no instance.
        if (!(o instanceof JMSInitialContextFactory))
          throw new ServiceException(MessageFormat.format(Constants.NO_SUCH_COMPONENT, contextFactoryName,
                                                          "" + getDefinitionResourceFile()));
        contextFactory = (JMSInitialContextFactory) o;
      }
      // Only the exact text "true", after trimming, turns the two support flags on; "TRUE" or
      // "yes" count as false.
      Provider p = new Provider(this, e, trim(e.getUsername()), trim(e.getPassword()),
                                trim(e.getTopicConnectionFactoryName()), trim(e.getQueueConnectionFactoryName()),
                                trim(e.getXATopicConnectionFactoryName()), trim(e.getXAQueueConnectionFactoryName()),
                                "true".equals(trim(e.getSupportsXATransactions())),
                                "true".equals(trim(e.getSupportsTransactions())), contextFactory);
      connectLocal(p);
      // A repeated provider name replaces the earlier Provider in the map.
      mProvidersByName.put(trim(e.getProviderName()), p);
    }
    // The local provider is added only if no provider named "local" is declared; a declared one
    // keeps its own settings.
    if (mLocalDMSManager != null && mProvidersByName.get(LOCAL_PROVIDER_NAME) == null) {
      String name = LocalDMSRegistry.JNDI_PREFIX + mLocalDMSManager.getJNDIPrefix();
      // All four factory names are the local name, so connectLocal connects this provider to the
      // local manager.
      ProviderElem e = new ProviderElem(LOCAL_PROVIDER_NAME, name, name, name, name, "true", "true",
                                        null, null, null, null);
      Provider p = new Provider(this, e, null, null, name, name, name, name, true, true, null);
      connectLocal(p);
      mProvidersByName.put(LOCAL_PROVIDER_NAME, p);
    }
  }

  /**
   * Connects a provider whose factory names point at the local JMS
   * destinations straight to the local manager.
   */
  void connectLocal(Provider pProvider)
    throws ServiceException
  {
    if (mLocalDMSManager == null)
      return;
    String localName = LocalDMSRegistry.JNDI_PREFIX + mLocalDMSManager.getJNDIPrefix();
    try {
      // The XA connection wins when the provider supports XA. The plain connection is set only
      // otherwise, so each kind ends up with at most one of the two.
      if (localName.equals(pProvider.mXATopicConnectionFactoryName) && pProvider.getSupportsXATransactions())
        pProvider.mXATopicConnection = mLocalDMSManager.createXATopicConnection();
      else if (localName.equals(pProvider.mTopicConnectionFactoryName))
        pProvider.mTopicConnection = mLocalDMSManager.createTopicConnection();
      if (localName.equals(pProvider.mXAQueueConnectionFactoryName) && pProvider.getSupportsXATransactions())
        pProvider.mXAQueueConnection = mLocalDMSManager.createXAQueueConnection();
      else if (localName.equals(pProvider.mQueueConnectionFactoryName))
        pProvider.mQueueConnection = mLocalDMSManager.createQueueConnection();
    }
    catch (JMSException exc) {
      throw new ServiceException(exc);
    }
  }

  Provider getProvider(String pProviderName, String pDestinationName)
    throws ServiceException
  {
    String name = trim(pProviderName);
    // A destination with no provider name belongs to the local provider.
    if (name == null)
      name = LOCAL_PROVIDER_NAME;
    Provider p = (Provider) mProvidersByName.get(name);
    if (p == null)
      throw new ServiceException(MessageFormat.format(Constants.NO_SUCH_PROVIDER, "" + pDestinationName,
                                                      name, "" + getDefinitionResourceFile()));
    return p;
  }

  static int destinationType(String pType)
  {
    // Only "Queue", in any case and trimmed, gives a queue; null or any other text gives a topic.
    return "Queue".equalsIgnoreCase(trim(pType)) ? PooledSession.QUEUE : PooledSession.TOPIC;
  }

  //-------------------------------------
  // Element managers
  //-------------------------------------

  Object resolveNucleusComponent(String pName)
    throws ServiceException
  {
    Object ret = resolveName(trim(pName));
    if (ret == null)
      throw new ServiceException(MessageFormat.format(Constants.NO_SUCH_COMPONENT, "" + pName,
                                                      "" + getDefinitionResourceFile()));
    return ret;
  }

  Dictionary createOutputPorts(OutputPortElem[] pPorts)
    throws ServiceException
  {
    Hashtable ret = new Hashtable();
    for (int i = 0; pPorts != null && i < pPorts.length; i++) {
      OutputDestinationElem[] dests = pPorts[i].getOutputDestinations();
      List list = new ArrayList();
      for (int j = 0; dests != null && j < dests.length; j++) {
        OutputDestinationElem d = dests[j];
        String name = trim(d.getDestinationName());
        // -1 when absent, which OutputDestination maps to the default priority. A non-numeric
        // value throws NumberFormatException.
        int priority = (trim(d.getPriority()) == null) ? -1 : Integer.parseInt(trim(d.getPriority()));
        // Only the exact "NON_PERSISTENT" is non-persistent. Any other value, or none, ends up
        // persistent.
        int mode = (trim(d.getDeliveryMode()) == null) ? -1
          : ("NON_PERSISTENT".equals(trim(d.getDeliveryMode())) ? DeliveryMode.NON_PERSISTENT : DeliveryMode.PERSISTENT);
        list.add(new OutputPort.OutputDestination(getProvider(d.getProviderName(), name), name,
                                                  destinationType(d.getDestinationType()), priority, mode));
      }
      // A port without a name is "DEFAULT", the port MessageSourceContext uses when none is named.
      // A repeated port name replaces the earlier port.
      String portName = (trim(pPorts[i].getPortName()) == null) ? "DEFAULT" : trim(pPorts[i].getPortName());
      ret.put(portName, new OutputPort(this, (OutputPort.OutputDestination[])
                                       list.toArray(new OutputPort.OutputDestination[list.size()])));
    }
    return ret;
  }

  Dictionary createInputPorts(InputPortElem[] pPorts)
    throws ServiceException
  {
    Hashtable ret = new Hashtable();
    for (int i = 0; pPorts != null && i < pPorts.length; i++) {
      InputDestinationElem[] dests = pPorts[i].getInputDestinations();
      List list = new ArrayList();
      for (int j = 0; dests != null && j < dests.length; j++) {
        InputDestinationElem d = dests[j];
        String name = trim(d.getDestinationName());
        RedeliveryElem r = d.getRedelivery();
        // -1 when the redelivery element or its value is absent.
        int maxAttempts = (r == null || r.getMaxAttempts() == null) ? -1 : r.getMaxAttempts().intValue();
        long delay = (r == null || r.getDelay() == null) ? -1 : r.getDelay().longValue();
        String failurePort = (r == null) ? null : trim(r.getFailureOutputPort());
        // The destination object is left null here and is looked up in
        // InputPort.initializeConnections.
        list.add(new InputDestination(this, getProvider(d.getProviderName(), name), null, name,
                                      destinationType(d.getDestinationType()),
                                      trim(d.getDurableSubscriberName()), trim(d.getMessageSelector()),
                                      "true".equals(trim(d.getNoLocal())), maxAttempts, delay, failurePort));
      }
      String portName = (trim(pPorts[i].getPortName()) == null) ? "DEFAULT" : trim(pPorts[i].getPortName());
      ret.put(portName, new InputPort(this, (InputDestination[])
                                      list.toArray(new InputDestination[list.size()])));
    }
    return ret;
  }

  /** Creates the element manager of each source, sink and filter */
  void createElementManagers()
    throws ServiceException
  {
    PatchBayElem patchBay = mDefinition.getPatchBay();
    if (patchBay == null)
      return;
    MessageSourceElem[] sources = patchBay.getMessageSources();
    for (int i = 0; sources != null && i < sources.length; i++) {
      String name = trim(sources[i].getNucleusName());
      Object c = resolveNucleusComponent(name);
      if (!(c instanceof MessageSource))
        throw new ServiceException(MessageFormat.format(Constants.NOT_A_MESSAGE_SOURCE, name,
                                                        "" + getDefinitionResourceFile()));
      addElementManager(new ElementManager(this, (MessageSource) c, name, null, null,
                                           createOutputPorts(sources[i].getOutputPorts()), null, null));
    }
    MessageSinkElem[] sinks = patchBay.getMessageSinks();
    for (int i = 0; sinks != null && i < sinks.length; i++) {
      String name = trim(sinks[i].getNucleusName());
      Object c = resolveNucleusComponent(name);
      if (!(c instanceof MessageSink))
        throw new ServiceException(MessageFormat.format(Constants.NOT_A_MESSAGE_SINK, name,
                                                        "" + getDefinitionResourceFile()));
      // A sink's redelivery ports are built as output ports, so failure ports can send on.
      addElementManager(new ElementManager(this, null, null, (MessageSink) c, name, null,
                                           createInputPorts(sinks[i].getInputPorts()),
                                           createOutputPorts(sinks[i].getRedeliveryPorts())));
    }
    MessageFilterElem[] filters = patchBay.getMessageFilters();
    for (int i = 0; filters != null && i < filters.length; i++) {
      String name = trim(filters[i].getNucleusName());
      Object c = resolveNucleusComponent(name);
      // A filter must be both a source and a sink, and is registered under its name in both maps.
      if (!(c instanceof MessageSource))
        throw new ServiceException(MessageFormat.format(Constants.NOT_A_MESSAGE_SOURCE, name,
                                                        "" + getDefinitionResourceFile()));
      if (!(c instanceof MessageSink))
        throw new ServiceException(MessageFormat.format(Constants.NOT_A_MESSAGE_SINK, name,
                                                        "" + getDefinitionResourceFile()));
      addElementManager(new ElementManager(this, (MessageSource) c, name, (MessageSink) c, name,
                                           createOutputPorts(filters[i].getOutputPorts()),
                                           createInputPorts(filters[i].getInputPorts()),
                                           createOutputPorts(filters[i].getRedeliveryPorts())));
    }
  }

  void addElementManager(ElementManager pManager)
  {
    mElementManagers.add(pManager);
    // Only non-null names are mapped; a repeated name keeps the last manager in the map but all of
    // them in the list.
    if (pManager.getMessageSourceNucleusName() != null)
      mElementManagersBySourceName.put(pManager.getMessageSourceNucleusName(), pManager);
    if (pManager.getMessageSinkNucleusName() != null)
      mElementManagersBySinkName.put(pManager.getMessageSinkNucleusName(), pManager);
  }

  //-------------------------------------
  // Connecting
  //-------------------------------------

  /**
   * Opens the connections, creates the consumers, starts the connections
   * and then the message sources.
   */
  void connect()
    throws ServiceException
  {
    // All connections are opened and destinations looked up before any connection starts.
    // Consumers are made after the start.
    for (int i = 0; i < mElementManagers.size(); i++)
      ((ElementManager) mElementManagers.get(i)).initializeConnections();
    Enumeration e = mProvidersByName.elements();
    while (e.hasMoreElements())
      ((Provider) e.nextElement()).startConnections();
    for (int i = 0; i < mElementManagers.size(); i++)
      ((ElementManager) mElementManagers.get(i)).initializeInputs();
    // The limbo only runs with a repository.
    if (mMessageLimboRepository != null)
      mLimbo.startLimbo();
    // Set before sources start, so a failing source start still leaves disconnect able to run.
    mConnected = true;
    for (int i = 0; i < mElementManagers.size(); i++)
      ((ElementManager) mElementManagers.get(i)).startMessageSource();
  }

  /** Stops the sources, closes the consumers and the connections */
  synchronized void disconnect()
  {
    // Makes repeated calls harmless.
    if (!mConnected)
      return;
    mConnected = false;
    // Sources stop first, so nothing new is sent while sinks, the limbo and then the connections
    // are closed.
    for (int i = 0; i < mElementManagers.size(); i++)
      ((ElementManager) mElementManagers.get(i)).stopMessageSource();
    for (int i = 0; i < mElementManagers.size(); i++)
      ((ElementManager) mElementManagers.get(i)).disconnectSink();
    if (mLimbo != null)
      mLimbo.stopLimbo();
    if (mLocalDMSManager != null)
      mLocalDMSManager.unregisterDestinations();
    Enumeration e = mProvidersByName.elements();
    while (e.hasMoreElements()) {
      // A provider that fails to close is logged, and the rest are still closed.
      try {
        ((Provider) e.nextElement()).closeConnections();
      }
      catch (JMSException exc) {
        if (isLoggingError())
          logError(exc);
      }
    }
  }

  //-------------------------------------
  /**
   * Looks a destination up: local and SQL JMS destinations in their
   * registries, all others in the provider's initial context.
   */
  Destination lookupDestination(Provider pProvider, String pName)
    throws ServiceException
  {
    try {
      Object ret;
      // The name's prefix picks the local or SQL registry; a null name goes to the provider's
      // initial context.
      if (pName != null && pName.startsWith(LocalDMSRegistry.JNDI_PREFIX))
        ret = LocalDMSRegistry.REGISTRY.lookup(pName);
      else if (pName != null && pName.startsWith(SqlJmsRegistry.JNDI_PREFIX))
        ret = SqlJmsRegistry.REGISTRY.lookup(pName);
      else
        ret = pProvider.lookupInInitialContext(pName);
      // A result that is no Destination, including null, becomes a NamingException, so the one
      // catch reports it as CANT_FIND_DESTINATION.
      if (!(ret instanceof Destination))
        throw new NamingException("" + ret);
      return (Destination) ret;
    }
    catch (NamingException exc) {
      throw new ServiceException(MessageFormat.format(Constants.CANT_FIND_DESTINATION, "" + pName,
                                                      "" + pProvider.mProviderElem.getProviderName(),
                                                      "" + exc), exc);
    }
  }
}
