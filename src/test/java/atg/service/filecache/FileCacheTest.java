package atg.service.filecache;

import static org.junit.Assert.*;

import atg.service.bytecache.ByteCacheEntry;
import atg.service.bytecache.LRUByteCache;
import atg.service.bytecache.LRUByteCacheEntry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The file cache (bytes and characters, reread when changed) and the LRU byte cache. */
public class FileCacheTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void cachesFilesUntilTheyChange() throws Exception {
    File f = tmp.newFile("a.txt");
    // "héllo" is 6 bytes in UTF-8, as é takes two, but 5 characters.
    Files.write(f.toPath(), "h\u00e9llo".getBytes("UTF-8"));
    FileCache fc = new FileCache();
    fc.setTotalSize(100);
    ByteFileData bytes = (ByteFileData) fc.getFile(f.getPath(), null);
    assertEquals(6, bytes.getLength());
    CharFileData chars = (CharFileData) fc.getFile(f.getPath(), "UTF-8");
    StringWriter w = new StringWriter();
    // Offsets are in characters: from 1, four characters give "éllo".
    chars.writeChars(1, 4, w);
    assertEquals("\u00e9llo", w.toString());
    assertSame(bytes, fc.getFile(f.getPath(), null));
    // Only the third lookup hit, so the UTF-8 read was a separate entry: the encoding is part of
    // the key.
    assertEquals(1, fc.getCacheHitCount());
    // Moving the time back also counts as a change; any difference from the cached time forces a
    // reread.
    f.setLastModified(f.lastModified() - 5000);              // changed on disk: read again
    assertNotSame(bytes, fc.getFile(f.getPath(), null));
    assertNull(fc.getFile(new File(tmp.getRoot(), "none").getPath(), null));
    File big = tmp.newFile("big");
    Files.write(big.toPath(), new byte[50]);                 // above 10% of 100 bytes: not kept
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ((ByteFileData) fc.getFile(big.getPath(), null)).writeBytes(0, 50, out);
    assertEquals(50, out.size());
    assertEquals(1, fc.getOversizeRequestCount());
    // Two entries: the byte and the char data of a.txt; the missing file and the oversize file add
    // none.
    assertEquals(2, fc.getEntriesCount());
  }

  @Test
  public void byteCacheDropsLeastRecentlyUsed() {
    LRUByteCache bc = new LRUByteCache();
    bc.setTotalSize(10);
    // A total of 10 holds two 4-byte entries; a third evicts the least recently used.
    bc.putEntry("a", new LRUByteCacheEntry("a", new byte[4]));
    bc.putEntry("b", new LRUByteCacheEntry("b", new byte[4]));
    assertNotNull(bc.getEntry("a"));                       // a is now the most recent
    bc.putEntry("c", new LRUByteCacheEntry("c", new byte[4]));
    assertNull(bc.getEntry("b"));
    ByteCacheEntry a = bc.getEntry("a");
    assertEquals(4, a.getSize());
    // a and c remain: 4 + 4 = 8.
    assertEquals(8, bc.getUsedSize());
  }
}
