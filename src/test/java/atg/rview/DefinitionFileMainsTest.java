package atg.rview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.rview.xsqlparser.ColumnSubstitution;
import atg.rview.xsqlparser.ColumnsSubstitution;
import atg.rview.xsqlparser.ExtendedSqlParser;
import atg.rview.xsqlparser.NamedParameterSubstitution;
import atg.rview.xsqlparser.NumericParameterSubstitution;
import atg.rview.xsqlparser.ParseException;
import atg.rview.xsqlparser.ParsedStatement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Types;

import org.junit.Test;

/**
 * The definition-file mains: text to XML and back, text to text, and the
 * verifier; and the extended SQL syntax the verifier checks.
 */
public class DefinitionFileMainsTest {

  /**
   * These definitions cover a left outer join, an allow with its own SQL, nested subviews, a
   * numeric parameter :1, a colon inside a quoted literal, escaped quotes in function SQL and a
   * skipcolumn.
   */
  static final String DEFS =
    "// a view and a processor\n" +
    "relationalview people {\n" +
    "  rowmap = {\n" +
    "    table p = rv_person;\n" +
    "    table a = rv_address;\n" +
    "    join p.id = a.person_id jointype = leftouter;\n" +
    "    generate class {\n" +
    "      unique id = INTEGER p.id;\n" +
    "      name = VARCHAR p.name allow(insert,update sql=\"upper(?)\",select);\n" +
    "      city = VARCHAR a.city allow(select);\n" +
    "    }\n" +
    "  }\n" +
    "  subview byName (String name) {\n" +
    "    where = \":this.name = :name\";\n" +
    "    distinct = true;\n" +
    "    subview inCity (String city) { where = \":this.city = :1 AND x = 'a:b'\"; }\n" +
    "  }\n" +
    "  query function count (Integer min) {\n" +
    "    sql = \"SELECT count(*) AS \\\"n\\\" FROM :this.tables() WHERE :this.id > :min{INTEGER}\";\n" +
    "    return [0, ] Integer;\n" +
    "  }\n" +
    "}\n" +
    "resultsetprocessor counts {\n" +
    "  generate class { n = INTEGER; skipcolumn; label = VARCHAR; }\n" +
    "}\n";

  /** Runs a main with the given standard input, returning its standard output */
  static String run(String pMain, String pIn) throws Exception {
    // The real streams are saved so the finally block can restore them even when the main throws.
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // ISO-8859-1 maps every byte to one char and back, so the text survives both directions
    // unchanged.
    System.setIn(new ByteArrayInputStream(pIn.getBytes("ISO-8859-1")));
    System.setOut(new PrintStream(buf, true, "ISO-8859-1"));
    try {
      // The cast makes the empty array the single String[] argument of main, instead of being
      // spread as the varargs of invoke.
      Class.forName(pMain).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
    }
    finally {
      System.setIn(in);
      System.setOut(out);
    }
    return buf.toString("ISO-8859-1");
  }

  @Test
  public void testTextXmlTextRoundTrip() throws Exception {
    // The text printed from the definitions is the reference form that the other outputs are
    // compared with.
    String text = run("atg.rview.DefinitionFileHandler", DEFS);
    String xml = run("atg.rview.Rview2XML", DEFS);
    assertTrue(xml, xml.contains("dynamosystemresource:/atg/rview/DefinitionFile.dtd"));
    assertTrue(xml, xml.contains("<skipcolumn/>"));
    // The XML names its DTD, which is read back from the class path.
    assertEquals(text, run("atg.rview.XML2Rview", xml));
    // The printed text parses to the same definitions.
    assertEquals(text, run("atg.rview.DefinitionFileHandler", text));
  }

  @Test
  public void testVerifierReportsErrorsAndExitStatus() throws Exception {
    File dir = Files.createTempDirectory("rviewverify").toFile();
    File good = new File(dir, "good.rview");
    File bad = new File(dir, "bad.xml");
    try {
      Files.write(good.toPath(), DEFS.getBytes("ISO-8859-1"));
      // Misspelling both names gives the verifier two separate errors to report.
      String xml = run("atg.rview.Rview2XML", DEFS.replace(":this.name = :name", ":this.nme = :nam"));
      Files.write(bad.toPath(), xml.getBytes("ISO-8859-1"));
      assertEquals("", verify(0, good));
      String report = verify(1, bad);
      assertTrue(report, report.contains("error 1: ") && report.contains(":this.nme"));
      assertTrue(report, report.contains("error 2: ") && report.contains(":nam"));
      assertTrue(report, report.contains("where clause of subview people.byName"));
    }
    finally {
      // The files are deleted before the folder, because a folder that still holds files is not
      // deleted.
      good.delete();
      bad.delete();
      dir.delete();
    }
  }

  /** Runs the verifier on the files in its own VM, as its exit status is its result */
  static String verify(int pStatus, File... pFiles) throws Exception {
    // Four fixed slots (java, -cp, class path, main class) come before the file arguments.
    String[] cmd = new String[4 + pFiles.length];
    cmd[0] = System.getProperty("java.home") + "/bin/java";
    cmd[1] = "-cp";
    cmd[2] = System.getProperty("java.class.path");
    cmd[3] = "atg.rview.DefinitionFileVerifier";
    for (int i = 0; i < pFiles.length; i++)
      cmd[4 + i] = pFiles[i].getPath();
    // Standard error is merged into standard output, and all of it is read before waitFor, so a
    // full pipe cannot block the child process.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), "ISO-8859-1");
    assertEquals(out, pStatus, p.waitFor());
    return out;
  }

  @Test
  public void testSyntaxErrorsNameTheirPlace() throws Exception {
    try {
      DefinitionFileHandler.parseDefinitionFile(new ByteArrayInputStream(
        "relationalview x {\n  rowmap = { table p = t;\n  bogus }\n}".getBytes()));
      fail();
    }
    catch (RelationalViewException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().startsWith("Unable to parse the relational view definition")
                 && exc.getMessage().contains("found \"bogus\" at line 3, column 3"));
    }
    try {
      DefinitionFileHandler.parseDefinitionFile(new ByteArrayInputStream(
        "resultsetprocessor r { class no.such.Bean { } }".getBytes()));
      fail();
    }
    catch (RelationalViewException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("no.such.Bean"));
    }
  }

  @Test
  public void testExtendedSqlSubstitutions() throws Exception {
    ParsedStatement st = parse("SELECT :this.columns() FROM :p.tables() WHERE x::int = :0{BIGINT}"
                               + " AND t = '10:30' AND :this.name = :who");
    // Each substitution is cut from the text. The "::int" cast and the colon in '10:30' are left
    // as they are.
    assertEquals("SELECT  FROM  WHERE x::int =  AND t = '10:30' AND  = ", st.getText());
    assertEquals(5, st.getSubstitutionCount());
    assertTrue(st.getSubstitution(0) instanceof ColumnsSubstitution);
    // Position 7 is the offset just after "SELECT ", where the column list was cut out.
    assertEquals(7, st.getSubstitution(0).getPosition());
    NumericParameterSubstitution num = (NumericParameterSubstitution) st.getSubstitution(2);
    assertEquals(0, num.getParameterIndex());
    assertEquals(Types.BIGINT, num.getSqlType());
    ColumnSubstitution col = (ColumnSubstitution) st.getSubstitution(3);
    assertEquals("this.name", col.getRelationalViewName() + "." + col.getPropertyName());
    NamedParameterSubstitution named = (NamedParameterSubstitution) st.getSubstitution(4);
    assertEquals("who", named.getParameterName());
    assertTrue(!named.getSqlTypeSpecified());
    // These are, in order: a colon with no name, an unknown method, an unknown SQL type and an
    // unterminated quote.
    for (String bad : new String[] { "a = :", "a = :x.rows()", "a = :x{NOTYPE}", "a = 'open" }) {
      try {
        parse(bad);
        fail(bad);
      }
      catch (ParseException exc) {
        // expected
      }
    }
  }

  static ParsedStatement parse(String pSql) throws ParseException {
    return new ExtendedSqlParser(new ByteArrayInputStream(pSql.getBytes())).ParsedStatement();
  }
}
