package atg.nucleus.logging;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Messages logged through an ApplicationLogging reach print-stream loggers
 * through a DispatchLogger that sorts them by event class.
 */
public class LoggingTest {

  static PrintStreamLogger logger (ByteArrayOutputStream pOut) {
    PrintStreamLogger logger = new PrintStreamLogger();
    logger.setPrintStream(new PrintStream(pOut, true));
    return logger;
  }

  @Test
  public void dispatchSortsEventsToPrintStreamLoggers () {
    ByteArrayOutputStream errors = new ByteArrayOutputStream();
    ByteArrayOutputStream others = new ByteArrayOutputStream();
    DispatchLogger dispatch = new DispatchLogger();
    // Only events of exactly these class names go to logDestinations; all others go to the default
    // destinations.
    dispatch.setLogEvents(new String[] { ErrorLogEvent.class.getName() });
    dispatch.setLogDestinations(new LogListener[] { logger(errors) });
    dispatch.setDefaultDestinations(new LogListener[] { logger(others) });

    // The name given here is the origin printed in every line.
    ApplicationLoggingImpl log = new ApplicationLoggingImpl("/shop/Cart");
    log.addLogListener(dispatch);
    log.vlogError("Item {0} isn't in stock", "sku1");
    log.vlogInfo("{0} items", 3);
    // Debug is off on a fresh ApplicationLoggingImpl, so the default stream gets just the info
    // line.
    log.vlogDebug("debug is off, so this is dropped");

    String err = errors.toString();
    assertTrue(err, err.startsWith("**** Error\t"));
    assertTrue(err, err.endsWith("\t/shop/Cart\tItem sku1 isn't in stock" + System.lineSeparator()));
    String out = others.toString();
    assertTrue(out, out.startsWith("**** info\t") && out.contains("\t/shop/Cart\t3 items"));
    assertEquals(1, out.split(System.lineSeparator()).length);
  }

  @Test
  public void everyLineOfMessageAndTraceIsPrefixed () {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStreamLogger logger = logger(out);
    // Without the timestamp, each line is identifier, origin and text, so lines can be compared
    // exactly.
    logger.setSuppressTimestamp(true);
    // A two-line message plus a stack trace still count as one event, yet every printed line
    // carries the full prefix.
    logger.logEvent(new WarningLogEvent("first\nsecond", "/a/B", new IllegalStateException("bad")));
    String[] lines = out.toString().split("\n");
    assertEquals("**** Warning\t/a/B\tfirst", lines[0]);
    assertEquals("**** Warning\t/a/B\tsecond", lines[1]);
    assertTrue(lines[2], lines[2].startsWith("**** Warning\t/a/B\tjava.lang.IllegalStateException: bad"));
    for (String line : lines)
      assertTrue(line, line.startsWith("**** Warning\t/a/B\t"));
    assertEquals(1, logger.getWrittenEventCount());
  }

  @Test
  public void formatReadsPropertyPathsAndKeepsOtherText () {
    VariableArgumentApplicationLoggingUtil util = VariableArgumentApplicationLoggingUtil.getInstance();
    java.util.Map<String, Object> map = new java.util.HashMap<String, Object>();
    map.put("name", "cart");
    // "{0.name}" reads the map key; "{1.name}" calls File.getName, giving "dir";
    // "{2.class.simpleName}" gives "String". Quoted 'x', "{5}" (past the three arguments) and
    // non-numeric "{a}" are copied unchanged.
    assertEquals("cart in dir, a String: 'x' {5} {a}",
                 util.format("{0.name} in {1.name}, a {2.class.simpleName}: 'x' {5} {a}",
                             map, new java.io.File("/tmp/dir"), "s"));
    // A missing step in a property path prints "null" instead of throwing.
    assertEquals("null", util.format("{0.missing.deeper}", "text"));
  }

  @Test
  public void traceFallsBackToDebugWithoutTraceLevel () {
    final StringBuilder got = new StringBuilder();
    // Debug is on but trace reports off, so vlogTrace has to log at debug level.
    LoggingSupport support = new LoggingSupport(new ApplicationLoggingImpl("x") {
      { setLoggingDebug(true); }
      @Override public boolean isLoggingTrace () { return false; }
    });
    ApplicationLoggingImpl target = (ApplicationLoggingImpl) support.getLogging();
    target.addLogListener(new LogListener() {
      public void logEvent (LogEvent pEvent) { got.append(pEvent.getIdentifier()).append(':').append(pEvent.getMessage()); }
    });
    support.vlogTrace("t{0}", 1);
    assertEquals("**** debug:t1", got.toString());
  }
}
