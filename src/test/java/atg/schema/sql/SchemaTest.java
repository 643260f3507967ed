package atg.schema.sql;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Schema main writes DDL for a dialect read from a properties
 * file; columns that cannot be written as DDL are refused.
 */
public class SchemaTest
{
  @Rule
  public TemporaryFolder mFolder = new TemporaryFolder();

  @Test
  public void mainWritesDDLForTheDialectFile() throws Throwable
  {
    // The dialect file gives only a name and a varchar type name.
    File props = mFolder.newFile("dialect.properties");
    FileWriter w = new FileWriter(props);
    w.write("name=pgtest\nvarcharTypeName=varchar\n");
    w.close();
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    PrintStream saved = System.out;
    // Output goes to a buffer until the finally block puts the saved stream back.
    System.setOut(new PrintStream(bout, true));
    try {
      Schema.main(new String[] { props.getPath() });
    }
    finally {
      System.setOut(saved);
    }
    String ddl = bout.toString();
    assertTrue(ddl, ddl.contains("create table barrel"));
    // varchar(20) shows that the dialect file's varcharTypeName is used in the DDL.
    assertTrue(ddl, ddl.contains("varchar(20)"));
    assertTrue(ddl, ddl.contains("create table bottle"));
  }

  @Test
  public void aNumericColumnOfADialectWithoutItsTypeNameIsNumeric() throws Exception
  {
    Schema s = new Schema("s");
    Table t = new Table("t");
    Column c = new Column("price");
    c.setType(Types.NUMERIC);
    c.setPrecision(10);
    c.setScale(2);
    t.add(c);
    s.add(t);
    Map map = new HashMap();
    // This dialect has only a name, so no type name is given for NUMERIC.
    map.put("name", "plain");
    String ddl = s.generate(Dialect.createDialect(map), false);
    // Precision 10 and scale 2 are written as numeric(10,2).
    assertTrue(ddl, ddl.contains("price   numeric(10,2)"));
  }

  @Test
  public void varcharWithoutSizeIsRefusedWithTheResourceMessage() throws Exception
  {
    Schema s = new Schema("s");
    Table t = new Table("t");
    Column c = new Column("name");
    c.setType(Types.VARCHAR);
    // No size is set, so this VARCHAR column cannot be written as DDL.
    t.add(c);
    s.add(t);
    Map map = new HashMap();
    map.put("name", "plain");
    try {
      s.generate(Dialect.createDialect(map), false);
      fail("no size accepted");
    }
    catch (SchemaException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("needs a size"));
    }
  }
}
