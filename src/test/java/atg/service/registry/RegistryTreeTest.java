package atg.service.registry;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The registry API: tree objects and nodes made from descriptors, and the byte translator. */
public class RegistryTreeTest {

  /**
   * The title is put only when non-null, so a null title leaves the display name to come from the
   * path.
   */
  static RegistryTreeObject item(String pPath, String pTitle) {
    Map<String, Object> values = new HashMap<String, Object>();
    values.put(Descriptor.TYPE_KEY, "item");
    if (pTitle != null) values.put(Descriptor.TITLE_KEY, pTitle);
    return new RegistryTreeObject(new MapDescriptor(pPath, values));
  }

  @Test
  public void treeObjectsSortDirectoriesFirst() throws Exception {
    RegistryTreeObject dir = new RegistryTreeObject(new DirectoryDescriptor("/docs/z", "Z"));
    RegistryTreeObject b = item("/docs/B.txt", null), a = item("/docs/a.txt", "First");
    RegistryTreeObject[] all = { b, a, dir };
    Arrays.sort(all);
    // Directories come first; a.txt precedes B.txt, which case-sensitive String order of the paths
    // would reverse.
    assertArrayEquals(new RegistryTreeObject[] { dir, a, b }, all);
    assertEquals("First", a.getDisplayName());
    assertEquals("B", b.getDisplayName());                   // the name without its extension
    assertEquals("/docs", b.getParentPathname());
    assertEquals("/docs/z/c", dir.getChildPathname("c"));
    // The parent of a top-level path is the root "/", not an empty string.
    assertEquals("/", RegistryTreeObject.getParentPathname("/docs"));
    RegistryTreeNode dirNode = new RegistryTreeNode(dir), itemNode = new RegistryTreeNode(a);
    assertTrue(dirNode.getAllowsChildren());
    assertFalse(itemNode.getAllowsChildren());
    assertTrue(dirNode.compareTo(itemNode) < 0);

    ByteArrayTranslator t = new ByteArrayTranslator();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Round trip: bytes written by toStream must come back unchanged from fromStream.
    t.toStream(new byte[] { 1, 2, 3 }, out, null);
    assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) t.fromStream(new ByteArrayInputStream(out.toByteArray()), null));
  }
}
