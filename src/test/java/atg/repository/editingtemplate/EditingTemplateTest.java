package atg.repository.editingtemplate;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/** The template parser and placeholder service as configured components. */
public class EditingTemplateTest {
  static File sDir;
  static Nucleus sNucleus;
  static RepositoryItemEditingTemplateParser sParser;

  /**
   * parts has two item-properties blocks; the second is empty and must give no entry, so parts has
   * size 1.
   */
  static final String TEMPLATE =
    "<template><ui-description><title placeholder-name=\"heading\">Edit</title></ui-description>" +
    "<item-properties>" +
    "<property name=\"displayName\">${name} (${size})</property>" +
    "<property name=\"colour\">${colour}</property>" +
    "<property name=\"parts\"><item-properties><property name=\"partName\">${name}-a</property></item-properties>" +
    "<item-properties/></property>" +
    "</item-properties></template>";

  @BeforeClass
  public static void start() throws Exception {
    sDir = Files.createTempDirectory("edtpl").toFile();
    // The parser names its placeholder service by a name relative to its own folder and has
    // replacement switched on.
    File config = ServiceTestSupport.dir(new File(sDir, "config"), ServiceTestSupport.base(
      "atg/repository/Placeholders.properties", "$class=atg.repository.editingtemplate.PlaceholderReplacementService\n",
      "atg/repository/TemplateParser.properties",
        "$class=atg.repository.editingtemplate.RepositoryItemEditingTemplateParser\n" +
        "placeholderReplacementService=Placeholders\nreplacingPlaceholders=true\n"));
    sNucleus = ServiceTestSupport.start(sDir, config);
    sParser = (RepositoryItemEditingTemplateParser) sNucleus.resolveName("/atg/repository/TemplateParser");
  }

  @AfterClass
  public static void stop() throws Exception {
    if (sNucleus != null) sNucleus.stopService();
    atg.core.io.FileUtils.deleteDir(sDir.getPath());
  }

  static Document doc(String pXml) throws Exception {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(pXml.getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  public void readsPropertiesWithPlaceholdersReplaced() throws Exception {
    Map<String, String> values = new HashMap<>();
    values.put("name", "Lamp");
    values.put("size", "L");
    // No value is given for colour, so that property must be dropped while the others are still
    // read.
    Map<String, Object> props = sParser.getAllProperties(doc(TEMPLATE), values);
    assertEquals("Lamp (L)", props.get("displayName"));
    // colour has no value: that property is left out, the others are read
    assertFalse(props.containsKey("colour"));
    List<?> parts = (List<?>) props.get("parts");
    assertEquals(1, parts.size());
    assertEquals("Lamp-a", ((Map<?, ?>) parts.get(0)).get("partName"));
  }

  @Test
  public void placeholderRules() throws Exception {
    PlaceholderReplacementService s = sParser.getPlaceholderReplacementService();
    // With no values and replacement allowed, an unknown placeholder becomes empty, leaving two
    // spaces between "a" and "b".
    assertEquals("a  b", s.replaceValues(null, "a ${x} b", true));
    try {
      // With replacement not allowed, a missing value throws, and the message names the
      // placeholder.
      s.replaceValues(new HashMap<>(), "a ${x} b", false);
      fail();
    }
    catch (TemplateException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("x"));
    }
    try {
      // An empty string is refused even when replacement is allowed.
      s.replaceValues(null, "", true);
      fail();
    }
    catch (TemplateException e) {
      assertEquals("No XML string was given.", e.getMessage());
    }
    // Only placeholders in the ui-description count, so the ${...} names in the item properties
    // are not listed.
    assertEquals("[heading]", s.getUIDescriptionPlaceholderNames(sParser.getTemplateUIDescription(doc(TEMPLATE))).toString());
  }
}
