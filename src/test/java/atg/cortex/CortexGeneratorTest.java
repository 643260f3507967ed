package atg.cortex;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import javax.tools.ToolProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CortexGenerator main writes a bean class and a schema
 * manipulator from a schema file, and the generated Java compiles.
 */
public class CortexGeneratorTest {
  @Rule public TemporaryFolder mTmp = new TemporaryFolder();

  @Test
  public void generatesCompilableBeanAndSchema() throws Exception {
    File schema = mTmp.newFile("schema.properties");
    try (FileWriter w = new FileWriter(schema)) {
      w.write("packageName=gen\nschemaManipulator=ShopSchema\n" +
              "tables.item.tableName=shop_item\ntables.item.className=Item\n" +
              "tables.item.columns.id.sqlType=INTEGER\ntables.item.columns.id.primaryKey=true\n" +
              "tables.item.columns.title.sqlType=VARCHAR(40)\n" +
              "tables.item.columns.title.constraints=NOT NULL\n");
    }
    File out = new File(mTmp.getRoot(), "out");
    // The first argument is the schema properties file, the second the output directory.
    CortexGenerator.main(new String[] { schema.getPath(), out.getPath() });

    String item = new String(Files.readAllBytes(new File(out, "Item.java").toPath()));
    assertTrue(item.contains("c.addKey (\"id\");"));
    // file order is kept: id is declared before title
    assertTrue(item.indexOf("\"id\",") < item.indexOf("\"title\","));
    // VARCHAR(40) in the schema becomes a column size of 40.
    assertTrue(item.contains("withSize (40)"));
    assertTrue(new File(out, "ShopSchema.java").isFile());

    // Null streams let the compiler use the standard ones, and 0 means success. The test classpath
    // lets the generated code resolve the cortex classes. On a runtime without a compiler,
    // getSystemJavaCompiler returns null.
    int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn",
        "-d", out.getPath(), "-cp", System.getProperty("java.class.path"),
        new File(out, "Item.java").getPath(), new File(out, "ShopSchema.java").getPath());
    assertEquals(0, rc);
  }
}
