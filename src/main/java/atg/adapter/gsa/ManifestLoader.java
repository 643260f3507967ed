package atg.adapter.gsa;

import atg.adapter.gsa.xml.TemplateParser;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.service.scheduler.SchedulableService;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.xml.XMLFile;
import atg.xml.XMLFileEntityResolver;
import atg.xml.tools.DefaultXMLToolsFactory;
import atg.xml.tools.XMLToDOMParser;
import atg.xml.tools.XMLToolsFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import javax.transaction.TransactionManager;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Loads a manifest into a SQL repository: the manifest is a gsa-template
 * document of data tags (add-item, update-item, remove-item), run in
 * transactions of <code>batchSize</code> tags each (0: all in one), so
 * that a large manifest does not hold one huge transaction; a failing
 * batch is rolled back and the load stops. The manifest is parsed with
 * the parser of <code>XMLToolsFactory</code>; its parse errors are kept in
 * <code>parseErrors</code>. As a Nucleus service it loads on its
 * schedule; from the command line:
 * <pre>
 *   java atg.adapter.gsa.ManifestLoader manifest.xml [TemplateParser arguments] template ...
 * </pre>
 * builds the repository of the templates (TemplateParser) and loads the
 * manifest into it.
 */
public class ManifestLoader
  extends SchedulableService
{
  static final String RESOURCE_BUNDLE_NAME = "atg.adapter.gsa.GSAResources";
  /** The data tags a manifest may hold */
  static final List DATA_TAGS = java.util.Arrays.asList(new String[] { "add-item", "update-item", "remove-item", "print-item" });
  /** The manifest of the command line */
  static String sManifestPath;

  XMLFile mManifestFile;
  /**
   * By default 100 data tags run per transaction.
   */
  int mBatchSize = 100;
  GSARepository mRepository;
  TransactionManager mTransactionManager;
  XMLToolsFactory mXMLToolsFactory = DefaultXMLToolsFactory.getInstance();
  List mParseErrors = new ArrayList();

  public void setManifestFile(XMLFile pManifestFile) { mManifestFile = pManifestFile; }
  public XMLFile getManifestFile() { return mManifestFile; }
  /** Sets how many data tags run in one transaction (0: all) */
  public void setBatchSize(int pBatchSize) { mBatchSize = pBatchSize; }
  public int getBatchSize() { return mBatchSize; }
  public void setRepository(GSARepository pRepository) { mRepository = pRepository; }
  public GSARepository getRepository() { return mRepository; }
  /** Sets the transaction manager of the batches (default: the repository's) */
  public void setTransactionManager(TransactionManager pTransactionManager) { mTransactionManager = pTransactionManager; }
  public TransactionManager getTransactionManager()
  {
    // The repository's manager is looked up at each call, so the order in which the properties are
    // set does not matter.
    return (mTransactionManager == null && mRepository != null) ? mRepository.getTransactionManager() : mTransactionManager;
  }
  public void setXMLToolsFactory(XMLToolsFactory pFactory) { mXMLToolsFactory = pFactory; }
  public XMLToolsFactory getXMLToolsFactory() { return mXMLToolsFactory; }
  /** Returns a parser of the XML tools factory */
  public XMLToDOMParser getParser() { return mXMLToolsFactory.createXMLToDOMParser(); }
  /** Returns the errors of the last parse of the manifest (messages) */
  public List getParseErrors() { return mParseErrors; }
  public String getResourceBundleName() { return RESOURCE_BUNDLE_NAME; }

  /** Loads the manifest on the schedule */
  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
  {
    try {
      load();
    }
    catch (RepositoryException e) {
      // A scheduled load that fails is logged, not thrown, so the schedule goes on.
      if (isLoggingError()) logError(format("ERR_MANIFEST_LOAD", mManifestFile), e);
    }
  }

  /**
   * Loads the manifest file into the repository; returns the number of
   * data tags run.
   * @exception RepositoryException if the manifest cannot be read or is
   *   not valid, or a batch fails (the batches before it stay loaded)
   */
  public int load() throws RepositoryException
  {
    if (mRepository == null || mManifestFile == null)
      throw new RepositoryException(getAbsoluteName() + ": repository and manifestFile must be set");
    try {
      InputStream in = mManifestFile.getAsStream();
      try {
        return load(in, mManifestFile.getXMLFileName());
      }
      finally {
        // The stream is closed even when the load fails.
        in.close();
      }
    }
    catch (java.io.IOException | atg.xml.XMLFileException e) {
      throw new RepositoryException(format("ERR_MANIFEST_LOAD", mManifestFile), e);
    }
  }

  /** Loads the manifest read from pIn (named pName) into the repository */
  int load(InputStream pIn, String pName) throws RepositoryException
  {
    // Errors of the previous load are cleared, so getParseErrors reflects only this parse.
    mParseErrors.clear();
    Document doc;
    try {
      XMLToDOMParser parser = getParser();
      parser.setEntityResolver(new XMLFileEntityResolver());
      doc = parser.parse(pIn, true, new ErrorHandler() {
        public void warning(SAXParseException e) { }
        // Errors are collected rather than thrown, so every error of the document is reported
        // together; fatal ones are included.
        public void error(SAXParseException e) { mParseErrors.add(pName + ":" + e.getLineNumber() + ": " + e.getMessage()); }
        public void fatalError(SAXParseException e) { error(e); }
      });
    }
    catch (Exception e) {
      // A parse that failed without an error callback still leaves one message.
      if (mParseErrors.isEmpty()) mParseErrors.add(pName + ": " + e.getMessage());
      throw new RepositoryException(format("ERR_MANIFEST_PARSE", pName, mParseErrors), e);
    }
    // A document with errors is refused as a whole, so no batch runs.
    if (!mParseErrors.isEmpty()) throw new RepositoryException(format("ERR_MANIFEST_PARSE", pName, mParseErrors));
    List tags = new ArrayList();
    NodeList children = doc.getDocumentElement().getChildNodes();
    // Only children of the root are read. Elements inside a transaction element join the same
    // sequence, so that element does not make a transaction of its own, and any element in it
    // counts. Other top-level elements are skipped.
    for (int i = 0; i < children.getLength(); i++) {
      Node n = children.item(i);
      if (n instanceof Element && DATA_TAGS.contains(n.getNodeName())) tags.add(n);
      else if (n instanceof Element && "transaction".equals(n.getNodeName())) {
        NodeList inner = n.getChildNodes();
        for (int j = 0; j < inner.getLength(); j++)
          if (inner.item(j) instanceof Element) tags.add(inner.item(j));
      }
    }
    // A batch size of 0 or less puts all tags in one batch. For example, 250 tags with size 100
    // run as 100, 100 and 50.
    int size = (mBatchSize > 0) ? mBatchSize : Math.max(1, tags.size());
    for (int start = 0; start < tags.size(); start += size)
      runBatch(doc, tags.subList(start, Math.min(tags.size(), start + size)), pName);
    return tags.size();
  }

  /** Runs pTags (elements of pManifest) in one transaction */
  void runBatch(Document pManifest, List pTags, String pName) throws RepositoryException
  {
    byte[] batch;
    try {
      // The batch document keeps the root element and its attributes, but only the tags of this
      // batch.
      Document doc = (Document) pManifest.cloneNode(false);
      doc.appendChild(doc.importNode(pManifest.getDocumentElement(), false));
      for (int i = 0; i < pTags.size(); i++) doc.getDocumentElement().appendChild(doc.importNode((Node) pTags.get(i), true));
      Transformer t = TransformerFactory.newInstance().newTransformer();
      // The system id is carried over so the batch is read against the same DTD as the manifest.
      if (pManifest.getDoctype() != null) t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, pManifest.getDoctype().getSystemId());
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      t.transform(new DOMSource(doc), new StreamResult(out));
      batch = out.toByteArray();
    }
    catch (Exception e) {
      throw new RepositoryException(format("ERR_MANIFEST_LOAD", pName), e);
    }
    TransactionDemarcation td = new TransactionDemarcation();
    // This stays true unless addToTemplate returns normally, so any exception ends the transaction
    // rolled back.
    boolean rollback = true;
    try {
      // REQUIRES_NEW gives each batch its own transaction, apart from any the caller holds.
      td.begin(getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
      TemplateParser.addToTemplate(new ByteArrayInputStream(batch), pName, null, mRepository, 0,
                                   new PrintWriter(System.out, true));
      rollback = false;
    }
    catch (TransactionDemarcationException e) {
      throw new RepositoryException(e);
    }
    finally {
      try {
        td.end(rollback);
      }
      catch (TransactionDemarcationException e) {
        // A failure to end after a rollback is dropped, so the first exception propagates. After a
        // good batch it means the commit failed, and it is thrown.
        if (!rollback) throw new RepositoryException(e);
      }
    }
  }

  //-------------------------------------
  // Command line

  /** Loads the manifest of the command line into pRepository (called by TemplateParser's -invoke) */
  public void run(Repository pRepository) throws RepositoryException, java.io.IOException
  {
    setRepository((GSARepository) pRepository);
    InputStream in = new FileInputStream(sManifestPath);
    try {
      int n = load(in, sManifestPath);
      System.out.println(format("MANIFEST_LOADED", sManifestPath, Integer.valueOf(n)));
    }
    finally {
      in.close();
    }
  }

  /** Builds the repository of the templates and loads the manifest (the first argument) into it */
  public static void main(String[] pArgs)
  {
    if (pArgs.length < 2) {
      System.err.println("usage: java atg.adapter.gsa.ManifestLoader manifest.xml [TemplateParser arguments] template ...");
      System.exit(1);
    }
    // Kept in a static field because run gets only the repository.
    sManifestPath = pArgs[0];
    // For example, [m.xml, t.xml] becomes [-invoke, atg.adapter.gsa.ManifestLoader.run, t.xml].
    String[] args = new String[pArgs.length + 1];
    args[0] = "-invoke";
    args[1] = ManifestLoader.class.getName() + ".run";
    System.arraycopy(pArgs, 1, args, 2, pArgs.length - 1);
    PrintWriter out = new PrintWriter(System.out, true);
    // The exit status is the parser's return value.
    System.exit(TemplateParser.runParser(args, out));
  }

  //-------------------------------------
  // Messages

  public String format(String pMsgKey) { return format(pMsgKey, new Object[0]); }
  public String format(String pMsgKey, Object pArg) { return format(pMsgKey, new Object[] { pArg }); }
  public String format(String pMsgKey, Object pArg1, Object pArg2) { return format(pMsgKey, new Object[] { pArg1, pArg2 }); }

  /** Returns the message of key pMsgKey of the repository's messages with pArgs */
  public String format(String pMsgKey, Object[] pArgs)
  {
    try {
      return MessageFormat.format(ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME).getString(pMsgKey), pArgs);
    }
    catch (MissingResourceException e) {
      // A missing bundle or key yields the key and its arguments rather than an exception, e.g.
      // "ERR_MANIFEST_LOAD [manifest]".
      return pMsgKey + " " + java.util.Arrays.asList(pArgs);
    }
  }
}
