package atg.adapter.gsa.xml;

import atg.adapter.gsa.DefinitionParser;
import atg.adapter.gsa.GSARepository;
import atg.core.util.ResourceUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.LogEvent;
import atg.nucleus.logging.LogListener;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.service.idgen.IdGenerator;
import atg.xml.XMLFileEntityResolver;
import atg.xml.tools.XMLToDOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import javax.sql.DataSource;
import javax.transaction.TransactionManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The template tool of the SQL repository. It builds a repository from
 * template files (gsa-template documents) and runs the data tags of the
 * templates and of import files on it: <code>add-item</code>,
 * <code>update-item</code>, <code>remove-item</code> and
 * <code>print-item</code>, each with its <code>set-property</code> values
 * given as strings and converted to the type of the property. The data
 * tags of one file run in one transaction: a failing tag rolls back the
 * whole file.
 * <p>
 * Command line (<code>runParser</code>):
 * <pre>
 *   [-configPath path] [-repository nucleusPath] [-import file ...]
 *   [-invoke class.method] template ...
 * </pre>
 * Without <code>-repository</code> a new repository is made from the
 * templates, on the data source, transaction manager and id generator
 * components of Nucleus (started on the config path when no Nucleus
 * runs, and stopped again at the end). <code>-invoke</code> makes an
 * instance of the class and calls the method with the repository, after
 * the templates and imports are done.
 *
 * @see ParserContext
 */
public class TemplateParser
{
  /** The line separator of the output */
  public static final String NEW_LINE = System.getProperty("line.separator");

  /** The resource bundle of the messages */
  public static final String RESOURCE_BUNDLE = "atg.adapter.gsa.xml.ParserResources";

  /** The components a new repository uses */
  public static final String DATA_SOURCE_PATH = "/atg/dynamo/service/jdbc/DataSource";
  public static final String TRANSACTION_MANAGER_PATH = "/atg/dynamo/transaction/TransactionManager";
  public static final String ID_GENERATOR_PATH = "/atg/dynamo/service/IdGenerator";

  /** The date formats of date and timestamp values, tried in turn */
  static final String[] DATE_PATTERNS = { "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy HH:mm", "MM/dd/yyyy",
                                          "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };

  //-------------------------------------
  // Messages and logging

  /** Returns the message pKey of the parser's bundle, formatted with pArgs */
  public static String formatResourceString(String pKey, Object... pArgs)
  {
    try {
      return ResourceUtils.getMsgResource(pKey, RESOURCE_BUNDLE, null, pArgs);
    }
    catch (MissingResourceException e) {
      // A missing message falls back to its key, so reporting never fails on the bundle.
      return pKey;
    }
  }

  /**
   * Returns a log listener printing each log event to pOut, prefixed by
   * pPrefix and the event kind (and the stack of its throwable).
   */
  public static LogListener getLogListener(final String pPrefix, final PrintWriter pOut)
  {
    return new LogListener() {
      public void logEvent(LogEvent pEvent) {
        // Locks the writer so lines of concurrent events do not interleave.
        synchronized (pOut) {
          pOut.println(pPrefix + pEvent.getIdentifier() + " " + pEvent.getMessage());
          if (pEvent.getThrowable() != null) pEvent.getThrowable().printStackTrace(pOut);
          pOut.flush();
        }
      }
    };
  }

  //-------------------------------------
  // Command line

  /**
   * Runs the parser on the command line pArgs, writing results and errors
   * to pOut.
   * @return 0 on success, 1 on a usage error, 2 when a template, import or
   *   the invoked method failed
   */
  public static int runParser(String[] pArgs, PrintWriter pOut)
  {
    String configPath = null, repositoryPath = null, invoke = null;
    List templates = new ArrayList(), imports = new ArrayList();
    for (int i = 0; i < pArgs.length; i++) {
      String a = pArgs[i];
      boolean hasNext = i + 1 < pArgs.length;
      // An option given as the last argument falls through to the unknown-option check.
      if (a.equals("-configPath") && hasNext) configPath = pArgs[++i];
      else if (a.equals("-repository") && hasNext) repositoryPath = pArgs[++i];
      else if (a.equals("-invoke") && hasNext) invoke = pArgs[++i];
      else if (a.equals("-import")) {
        while (i + 1 < pArgs.length && !pArgs[i + 1].startsWith("-")) imports.add(pArgs[++i]);
      }
      else if (a.startsWith("-")) return usage(pOut, formatResourceString("unknownOption", a));
      else templates.add(a);
    }
    // Templates are optional only when an existing repository is named.
    if (templates.isEmpty() && repositoryPath == null)
      return usage(pOut, formatResourceString("noTemplate"));
    // Requires a class part before the last dot: "a.b" passes, while "b" and ".b" are rejected.
    if (invoke != null && invoke.lastIndexOf('.') < 1)
      return usage(pOut, formatResourceString("badInvoke", invoke));

    Nucleus started = null;
    try {
      Nucleus nucleus = Nucleus.getGlobalNucleus();
      if (nucleus == null) {
        // started is set only when Nucleus was started here, so only that Nucleus is stopped at
        // the end.
        started = Nucleus.startNucleus(new String[] { (configPath != null) ? configPath : defaultConfigPath() });
        nucleus = started;
      }
      GSARepository repository;
      if (repositoryPath != null) {
        repository = (GSARepository) nucleus.resolveName(repositoryPath);
        if (repository == null) throw new RepositoryException(formatResourceString("noRepository", repositoryPath));
      }
      else
        repository = createRepository(nucleus, (String) templates.get(0), pOut);
      for (int i = 0; i < templates.size(); i++) {
        String file = (String) templates.get(i);
        // The first template was already read by createRepository, so it is not read again unless
        // the repository came from Nucleus.
        if (i > 0 || repositoryPath != null) readDefinition(repository, file);
        // Templates also carry data tags. Each file runs in its own transaction, so with no
        // running transaction earlier files stay committed when a later one fails.
        importFile(repository, file, pOut);
      }
      for (int i = 0; i < imports.size(); i++)
        importFile(repository, (String) imports.get(i), pOut);
      if (invoke != null) invoke(invoke, repository);
      pOut.flush();
      return 0;
    }
    catch (Throwable t) {
      while (t instanceof java.lang.reflect.InvocationTargetException && t.getCause() != null) t = t.getCause();
      pOut.println(formatResourceString("failed", t.toString()));
      t.printStackTrace(pOut);
      pOut.flush();
      return 2;
    }
    finally {
      if (started != null) {
        try {
          started.stopService();
        }
        catch (Exception e) {
          e.printStackTrace(pOut);
        }
      }
    }
  }

  /** The config path of a Nucleus the parser starts: localconfig in the home directory */
  static String defaultConfigPath()
  {
    String home = atg.nucleus.DynamoEnv.getProperty("atg.dynamo.home");
    return (home == null) ? "localconfig" : home + File.separator + "localconfig";
  }

  static int usage(PrintWriter pOut, String pMessage)
  {
    pOut.println(pMessage);
    pOut.println(formatResourceString("usage"));
    pOut.flush();
    return 1;
  }

  /** Makes a repository from the item descriptors of the template pFile */
  static GSARepository createRepository(Nucleus pNucleus, String pFile, PrintWriter pOut)
    throws Exception
  {
    GSARepository repository = new GSARepository();
    String name = new File(pFile).getName();
    // "user.xml" gives the repository name "user".
    repository.setRepositoryName(name.endsWith(".xml") ? name.substring(0, name.length() - 4) : name);
    repository.setDataSource((DataSource) resolve(pNucleus, DATA_SOURCE_PATH));
    repository.setTransactionManager((TransactionManager) resolve(pNucleus, TRANSACTION_MANAGER_PATH));
    repository.setIdGenerator((IdGenerator) resolve(pNucleus, ID_GENERATOR_PATH));
    // Added before the definition is read, so definition messages are printed too.
    repository.addLogListener(getLogListener("-- repository: ", pOut));
    readDefinition(repository, pFile);
    return repository;
  }

  static Object resolve(Nucleus pNucleus, String pPath)
    throws RepositoryException
  {
    Object o = pNucleus.resolveName(pPath);
    if (o == null) throw new RepositoryException(formatResourceString("noComponent", pPath));
    return o;
  }

  /** Adds the item descriptors of the template pFile to pRepository */
  static void readDefinition(GSARepository pRepository, String pFile)
    throws Exception
  {
    try (InputStream in = new FileInputStream(pFile)) {
      new DefinitionParser(pRepository).parse(in, new File(pFile).toURI().toString());
    }
  }

  static void importFile(GSARepository pRepository, String pFile, PrintWriter pOut)
    throws RepositoryException
  {
    try (InputStream in = new FileInputStream(pFile)) {
      addToTemplate(in, pFile, null, pRepository, 0, pOut);
    }
    catch (java.io.IOException e) {
      throw new RepositoryException(formatResourceString("cannotRead", pFile, e.getMessage()), e);
    }
  }

  /** Makes an instance of the class of pInvoke (class.method) and calls the method with pRepository */
  static void invoke(String pInvoke, Repository pRepository)
    throws Exception
  {
    int dot = pInvoke.lastIndexOf('.');
    Class c = Class.forName(pInvoke.substring(0, dot));
    // Finds only a public method whose single parameter type is exactly Repository.
    Method m = c.getMethod(pInvoke.substring(dot + 1), new Class[] { Repository.class });
    // Static methods get no instance. Otherwise the class needs a no-argument constructor.
    m.invoke(java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : c.getDeclaredConstructor().newInstance(),
             new Object[] { pRepository });
  }

  //-------------------------------------
  // Data tags

  /**
   * Runs the data tags of the gsa-template document read from pIn on
   * pRepository, in one transaction (joining the current one), and prints
   * the results to pOut. Item descriptors in the document are skipped.
   * @param pFileName the name of the document for messages and relative
   *   DTD references, or null
   * @param pParser the parser of the document, or null for the JDK's
   * @param pDebugLevel above 0, each tag is also printed before it runs
   * @exception RepositoryException if the document is not valid or a tag
   *   fails; the transaction is then marked for rollback
   */
  public static void addToTemplate(InputStream pIn, String pFileName, XMLToDOMParser pParser,
                                   GSARepository pRepository, int pDebugLevel, PrintWriter pOut)
    throws RepositoryException
  {
    GSAErrorHandler errors = new GSAErrorHandler(pRepository, (pFileName == null) ? "-" : pFileName);
    Document doc;
    try {
      InputSource source = new InputSource(pIn);
      // The system id lets relative DTD references resolve against the file's directory.
      if (pFileName != null) source.setSystemId(new File(pFileName).toURI().toString());
      if (pParser != null) {
        pParser.setEntityResolver(new XMLFileEntityResolver());
        doc = pParser.parse(source, true, errors);
      }
      else {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setValidating(true);
        f.setIgnoringComments(true);
        DocumentBuilder b = f.newDocumentBuilder();
        b.setEntityResolver(new XMLFileEntityResolver());
        b.setErrorHandler(errors);
        doc = b.parse(source);
      }
    }
    catch (Exception e) {
      throw new RepositoryException(formatResourceString("cannotParse", pFileName, e.getMessage()), e);
    }
    // The error handler records validation errors instead of throwing, so an invalid document is
    // only detected here, after parsing.
    if (doc == null || errors.getHasErrors())
      throw new RepositoryException(formatResourceString("cannotParse", pFileName, "not valid"));

    ParserContext context = new ParserContext();
    context.out = pOut;
    TransactionDemarcation td = new TransactionDemarcation();
    boolean ok = false;
    try {
      // REQUIRED joins a running transaction. A rollback then also undoes the caller's work, and
      // no commit happens here until the outer transaction ends.
      td.begin(pRepository.getTransactionManager(), TransactionDemarcation.REQUIRED);
      runTags(doc.getDocumentElement(), pRepository, context, pDebugLevel);
      ok = true;
    }
    catch (TransactionDemarcationException e) {
      throw new RepositoryException(e.getMessage(), e);
    }
    finally {
      try {
        // Marks the joined transaction, possibly one begun by the caller, for rollback on any
        // failure. This includes runtime errors that leave ok false.
        if (!ok && pRepository.getTransactionManager().getTransaction() != null)
          pRepository.getTransactionManager().setRollbackOnly();
        td.end();
      }
      catch (Exception e) {
        // Only a failure of end() after successful tags is thrown. If the tags already failed,
        // their exception propagates, and throwing here would replace it.
        if (ok) throw new RepositoryException(e.getMessage(), e);
      }
      pOut.flush();
    }
  }

  static void runTags(Element pParent, GSARepository pRepository, ParserContext pContext, int pDebugLevel)
    throws RepositoryException
  {
    for (Node n = pParent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element)) continue;
      Element e = (Element) n;
      String tag = e.getTagName();
      // Tags nested in transaction elements run in the one transaction of the file, not in a
      // transaction of their own.
      if (tag.equals("transaction")) {
        runTags(e, pRepository, pContext, pDebugLevel);
        continue;
      }
      // Item descriptors are read separately by readDefinition, and headers carry no data, so only
      // data tags run here.
      if (tag.equals("item-descriptor") || tag.equals("header")) continue;
      String desc = e.getAttribute("item-descriptor");
      String id = e.hasAttribute("id") ? e.getAttribute("id") : null;
      if (pDebugLevel > 0) pContext.out.println("<" + tag + " item-descriptor=\"" + desc + "\" id=\"" + id + "\">");
      try {
        if (tag.equals("add-item")) {
          // Without an id attribute the repository picks the id.
          MutableRepositoryItem item = (id == null) ? pRepository.createItem(desc) : pRepository.createItem(id, desc);
          setProperties(e, pRepository, pContext, desc, item);
          RepositoryItem added = pRepository.addItem(item);
          // A tag names the new item for later tags of the same file. The context is made per
          // document, so a tag never reaches across files.
          if (e.hasAttribute("tag")) pContext.newItems.put(e.getAttribute("tag"), added.getRepositoryId());
          pContext.out.println(formatResourceString("added", desc, added.getRepositoryId()));
        }
        else if (tag.equals("update-item")) {
          MutableRepositoryItem item = pRepository.getItemForUpdate(resolveId(pContext, id), desc);
          if (item == null) throw new RepositoryException(formatResourceString("noItem", desc, id));
          setProperties(e, pRepository, pContext, desc, item);
          pRepository.updateItem(item);
          pContext.out.println(formatResourceString("updated", desc, item.getRepositoryId()));
        }
        else if (tag.equals("remove-item")) {
          pRepository.removeItem(resolveId(pContext, id), desc);
          // Prints the id as written, which may be a tag name rather than the resolved id.
          pContext.out.println(formatResourceString("removed", desc, id));
        }
        else if (tag.equals("print-item")) {
          printItem(pRepository.getItem(resolveId(pContext, id), desc), desc, id, pContext.out);
        }
      }
      catch (RepositoryException | RuntimeException x) {
        pContext.addError("tagFailed", tag, desc, String.valueOf(id));
        pContext.errors.add(x);
        pContext.args.add(null);
        // Throwing stops the remaining tags of the file. Runtime errors such as bad casts are
        // wrapped too, so they also end in the rollback.
        throw new RepositoryException(pContext.getErrorString(), x);
      }
    }
  }

  /** The id of an item named by the tag of an earlier add-item, else pId itself */
  static String resolveId(ParserContext pContext, String pId)
  {
    // Tag names and ids share one namespace: an id equal to an earlier tag is taken as that tag.
    Object id = (pId == null) ? null : pContext.newItems.get(pId);
    return (id == null) ? pId : (String) id;
  }

  static void setProperties(Element pTag, GSARepository pRepository, ParserContext pContext, String pDesc,
                            MutableRepositoryItem pItem)
    throws RepositoryException
  {
    for (Node n = pTag.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element)) continue;
      Element p = (Element) n;
      String name = p.getAttribute("name");
      // A value attribute wins over the text content. Only the text is trimmed.
      String text = p.hasAttribute("value") ? p.getAttribute("value") : p.getTextContent().trim();
      Object value = convertStringToValue(pRepository, pContext, pDesc, name, text, pItem);
      boolean add = "true".equals(p.getAttribute("add")), remove = "true".equals(p.getAttribute("remove"));
      // add and remove merge only collection values. For maps, arrays or an empty value the new
      // value replaces the old one.
      if ((add || remove) && value instanceof Collection) {
        Object old = pItem.getPropertyValue(name);
        // The merge keeps the kind of the old value, a set or a list. removeAll drops every
        // occurrence of a removed element from a list.
        Collection merged = (old instanceof Set) ? new HashSet() : new ArrayList();
        if (old instanceof Collection) merged.addAll((Collection) old);
        if (add) merged.addAll((Collection) value);
        else merged.removeAll((Collection) value);
        value = merged;
      }
      pItem.setPropertyValue(name, value);
    }
  }

  static void printItem(RepositoryItem pItem, String pDesc, String pId, PrintWriter pOut)
    throws RepositoryException
  {
    if (pItem == null) {
      pOut.println(formatResourceString("noItem", pDesc, pId));
      return;
    }
    pOut.println("<add-item item-descriptor=\"" + pDesc + "\" id=\"" + pItem.getRepositoryId() + "\">");
    RepositoryItemDescriptor d = pItem.getItemDescriptor();
    String[] names = d.getPropertyNames();
    for (int i = 0; i < names.length; i++) {
      Object v = pItem.getPropertyValue(names[i]);
      // Null properties are left out. CDATA keeps markup characters in values literal.
      if (v != null) pOut.println("  <set-property name=\"" + names[i] + "\"><![CDATA[" + valueToString(v) + "]]></set-property>");
    }
    pOut.println("</add-item>");
  }

  /** The string form of a value in a data tag: ids for items, comma-separated elements */
  static String valueToString(Object pValue)
  {
    if (pValue instanceof RepositoryItem) return ((RepositoryItem) pValue).getRepositoryId();
    // Dates print with the first pattern so the output parses back, to the second: milliseconds
    // are not kept.
    if (pValue instanceof java.util.Date) return new SimpleDateFormat(DATE_PATTERNS[0]).format((java.util.Date) pValue);
    if (pValue instanceof Map) {
      StringBuilder b = new StringBuilder();
      for (Object o : ((Map) pValue).entrySet()) {
        Map.Entry e = (Map.Entry) o;
        if (b.length() > 0) b.append(',');
        b.append(e.getKey()).append('=').append(valueToString(e.getValue()));
      }
      return b.toString();
    }
    if (pValue instanceof Collection || pValue.getClass().isArray()) {
      Collection c = (pValue instanceof Collection) ? (Collection) pValue : arrayToList(pValue);
      StringBuilder b = new StringBuilder();
      for (Object o : c) {
        if (b.length() > 0) b.append(',');
        b.append(valueToString(o));
      }
      return b.toString();
    }
    return pValue.toString();
  }

  static List arrayToList(Object pArray)
  {
    List l = new ArrayList();
    for (int i = 0; i < Array.getLength(pArray); i++) l.add(Array.get(pArray, i));
    return l;
  }

  //-------------------------------------
  // Values

  /**
   * Converts the string pValue of a data tag to a value of property
   * pPropertyName of item descriptor pItemDescriptorName: an item (by id,
   * or by the tag of an item added earlier) for an item property, a
   * number, boolean, date (MM/dd/yyyy[ HH:mm[:ss]], yyyy-MM-dd[ HH:mm:ss]
   * or milliseconds) or string by the property type, and for a list, set,
   * array or map the comma-separated elements (map entries key=value).
   * @param pFilter the item the value is for, or null; only named in
   *   error messages
   * @exception RepositoryException if the item descriptor or property is
   *   unknown, a referenced item does not exist or the value cannot be
   *   converted
   */
  public static Object convertStringToValue(GSARepository pRepository, ParserContext pContext,
                                            String pItemDescriptorName, String pPropertyName,
                                            String pValue, Object pFilter)
    throws RepositoryException
  {
    RepositoryItemDescriptor d = pRepository.getItemDescriptor(pItemDescriptorName);
    if (d == null) throw new RepositoryException(formatResourceString("noItemDescriptor", pItemDescriptorName));
    RepositoryPropertyDescriptor pd = (RepositoryPropertyDescriptor) d.getPropertyDescriptor(pPropertyName);
    if (pd == null)
      throw new RepositoryException(formatResourceString("noProperty", pPropertyName, pItemDescriptorName));
    // Checked after the descriptor and property lookups, so an unknown property is reported even
    // for an empty value. "null" in any case means no value.
    if (pValue == null || pValue.length() == 0 || pValue.equalsIgnoreCase("null")) return null;
    Class type = pd.getPropertyType();
    try {
      if (!pd.isMultiValued())
        return convert(pRepository, pContext, pd.getPropertyItemDescriptor(), type, pValue);
      // Parts are trimmed and empty parts dropped, so "a,,b" gives two elements. No escape exists,
      // so an element cannot contain a comma.
      List parts = split(pValue);
      Class component = pd.getComponentPropertyType();
      if (Map.class.isAssignableFrom(type)) {
        Map m = new LinkedHashMap();
        for (Object o : parts) {
          String s = (String) o;
          int eq = s.indexOf('=');
          // Split at the first '=', so a map value may itself contain '='.
          if (eq < 0) throw new IllegalArgumentException(formatResourceString("badMapEntry", s));
          m.put(s.substring(0, eq).trim(), convert(pRepository, pContext, pd.getComponentItemDescriptor(),
                                                   component, s.substring(eq + 1).trim()));
        }
        return m;
      }
      // A set property yields a HashSet, which drops duplicates and order. Lists and arrays keep
      // both.
      Collection c = Set.class.isAssignableFrom(type) ? (Collection) new HashSet() : new ArrayList();
      for (Object o : parts)
        c.add(convert(pRepository, pContext, pd.getComponentItemDescriptor(), component, (String) o));
      if (!type.isArray()) return c;
      Object array = Array.newInstance(type.getComponentType(), c.size());
      int i = 0;
      // A component type that does not match the converted element makes Array.set throw
      // IllegalArgumentException, reported as a bad value.
      for (Object o : c) Array.set(array, i++, o);
      return array;
    }
    catch (IllegalArgumentException | ParseException e) {
      throw new RepositoryException(formatResourceString("badValue", pValue, pPropertyName, pItemDescriptorName,
                                                         (pFilter instanceof RepositoryItem)
                                                         ? ((RepositoryItem) pFilter).getRepositoryId() : "-"), e);
    }
  }

  static List split(String pValue)
  {
    List l = new ArrayList();
    for (String s : pValue.split(","))
      if (s.trim().length() > 0) l.add(s.trim());
    return l;
  }

  static Object convert(GSARepository pRepository, ParserContext pContext, RepositoryItemDescriptor pItemType,
                        Class pType, String pValue)
    throws RepositoryException, ParseException
  {
    if (pItemType != null) {
      // The value may be the tag of an item added earlier in the same file.
      String id = resolveId(pContext, pValue);
      // ids left unresolved (a bulk import): the item need not exist yet
      if (!pContext.isResolveRepositoryIds())
        return new atg.adapter.gsa.sqlimport.ReferencedStubItem((atg.repository.MutableRepository) pItemType.getRepository(),
                                                                pItemType.getItemDescriptorName(), id);
      RepositoryItem item = pItemType.getRepository().getItem(id, pItemType.getItemDescriptorName());
      if (item == null)
        throw new RepositoryException(formatResourceString("noItem", pItemType.getItemDescriptorName(), pValue));
      return item;
    }
    // A property with no known type keeps the raw string.
    if (pType == null || pType == String.class || pType == Object.class) return pValue;
    if (pType == Integer.class || pType == Integer.TYPE) return Integer.valueOf(pValue);
    if (pType == Long.class || pType == Long.TYPE) return Long.valueOf(pValue);
    if (pType == Short.class || pType == Short.TYPE) return Short.valueOf(pValue);
    if (pType == Byte.class || pType == Byte.TYPE) return Byte.valueOf(pValue);
    if (pType == Double.class || pType == Double.TYPE) return Double.valueOf(pValue);
    if (pType == Float.class || pType == Float.TYPE) return Float.valueOf(pValue);
    if (pType == BigDecimal.class) return new BigDecimal(pValue);
    if (pType == Boolean.class || pType == Boolean.TYPE) {
      // Strict check, because Boolean.valueOf turns any other text into false.
      if (!pValue.equalsIgnoreCase("true") && !pValue.equalsIgnoreCase("false"))
        throw new IllegalArgumentException(pValue);
      return Boolean.valueOf(pValue);
    }
    if (java.util.Date.class.isAssignableFrom(pType)) {
      long time = parseTime(pValue);
      if (pType == java.sql.Timestamp.class) return new java.sql.Timestamp(time);
      if (pType == java.sql.Date.class) return new java.sql.Date(time);
      return new java.util.Date(time);
    }
    // Byte arrays hold the UTF-8 bytes of the text.
    if (pType == byte[].class) return pValue.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    // Unsupported property types are reported as bad values by the caller.
    throw new IllegalArgumentException(pType.getName());
  }

  static long parseTime(String pValue)
    throws ParseException
  {
    // Five or more digits, optionally negative, are read as milliseconds since the epoch, so
    // "12345" is 12345 ms. Shorter numbers go to the patterns below.
    if (pValue.matches("-?\\d{5,}")) return Long.parseLong(pValue);
    for (int i = 0; i < DATE_PATTERNS.length; i++) {
      SimpleDateFormat f = new SimpleDateFormat(DATE_PATTERNS[i]);
      f.setLenient(false);
      java.text.ParsePosition pos = new java.text.ParsePosition(0);
      java.util.Date d = f.parse(pValue, pos);
      // The whole string must be consumed. Without this check a shorter pattern could accept the
      // leading part of a value and drop the rest. With lenient parsing off, out-of-range fields
      // such as month 13 are rejected.
      if (d != null && pos.getIndex() == pValue.length()) return d.getTime();
    }
    throw new ParseException(pValue, 0);
  }
}
