/*
 * Builds small config trees on disk and reads them through virtual file systems. These are a
 * wrapper, local folders, zip and zip-output files, mounted folders, in-memory trees with links,
 * and a remote client over RMI. Further tests cover a journal of changes, owner and checksum
 * caches, syncing one tree into another, and removing emptied folders. The journal tests check
 * counts, failed writes and reads during concurrent writes. All files live in a JUnit temporary
 * folder. dirWithProperties supplies a folder named config that holds atg/dynamo/Foo.properties
 * with a=1.
 */
package atg.vfs;

import static org.junit.Assert.*;

import atg.nucleus.logging.ApplicationLoggingImpl;
import atg.service.scheduler.Scheduler;
import atg.vfs.file.LocalFileSystem;
import atg.vfs.file.MountedLocalFileSystem;
import atg.vfs.journal.Journal;
import atg.vfs.journal.JournalingFileSystemService;
import atg.vfs.mem.MemFileSystem;
import atg.vfs.mem.MemVirtualFile;
import atg.vfs.owner.OwnerCache;
import atg.vfs.owner.OwnerContext;
import atg.vfs.zip.MoreVirtualFileUtils;
import atg.vfs.zip.ZipFileSystem;
import atg.vfs.zipout.ZipOutFileSystem;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Config-style layers read through local, zip, mounted and in-memory file
 * systems; journaling, owner and checksum caches; tree sync.
 */
public class VirtualFileSystemTest {
  @Rule public TemporaryFolder mTmp = new TemporaryFolder();

  /**
   * newFolder refuses an existing name, so this can be called at most once per test.
   */
  File dirWithProperties () throws Exception {
    File dir = mTmp.newFolder("config");
    new File(dir, "atg/dynamo").mkdirs();
    Files.write(new File(dir, "atg/dynamo/Foo.properties").toPath(), "a=1\n".getBytes());
    return dir;
  }

  @Test
  public void wrapperReadsAsEmptyUntilItsFileSystemIsSet () throws Exception {
    // a config path layer "vfs=/x" is read before the component that fills the wrapper starts
    VirtualFileSystemWrapperImpl wrapper = new VirtualFileSystemWrapperImpl();
    // Before setVFS, the wrapper still answers, and the file simply does not exist.
    assertFalse(wrapper.getFile("atg/dynamo/Foo.properties").exists());
    wrapper.setVFS(new LocalFileSystem(dirWithProperties()));
    assertTrue(wrapper.getFile("atg/dynamo/Foo.properties").exists());
  }

  @Test
  public void localAndZipLayersReadTheSameTree () throws Exception {
    File dir = dirWithProperties();
    VirtualFileSystem local = new LocalFileSystem(dir);
    VirtualFile foo = local.getFile("atg/dynamo/Foo.properties");
    assertTrue(foo.exists() && foo.isFile());
    assertEquals("a=1\n", new String(VirtualFileUtils.readBytes(foo)));
    // getParent returns the parent path as a string, without a leading slash.
    assertEquals("atg/dynamo", foo.getParent());
    // A leading slash reaches the same folder as a path without one, and list returns bare names.
    assertEquals("[dynamo]", Arrays.toString(local.getFile("/atg").list()));

    File jar = new File(mTmp.getRoot(), "config.jar");
    ZipOutFileSystem out = new ZipOutFileSystem(jar, true, null);
    // copyDirectory writes the whole local tree into the zip, and the output is closed before
    // ZipFileSystem opens the same file.
    VirtualFileUtils.copyDirectory(local.getFile(VirtualPath.ROOT_PATH), out.getFile("/"));
    out.close();
    ZipFileSystem zip = new ZipFileSystem(jar);
    // A VirtualPath with separator / names the same file as the plain string paths used elsewhere.
    VirtualFile zfoo = zip.getFile(new VirtualPath("/atg/dynamo/Foo.properties", "/"));
    assertEquals("a=1\n", new String(VirtualFileUtils.readBytes(zfoo)));
    assertTrue(zip.getFile("atg").isDirectory());
    assertFalse(zip.getFile("atg/Bar.properties").exists());
    assertTrue(zip.getDescriptor().isReadOnly());
    assertFalse(local.getDescriptor().isReadOnly());

    MoreVirtualFileUtils.CompareOnlySyncOptions same = new MoreVirtualFileUtils.CompareOnlySyncOptions(null);
    // A 2000 ms slop allows for zip entry times, which the zip format stores only to two-second
    // precision.
    same.setSlopMillis(2000);
    assertTrue(MoreVirtualFileUtils.directoriesEqual(same, local.getFile("/"), zip.getFile("/")));
    Files.write(new File(dir, "atg/New.properties").toPath(), "b=2\n".getBytes());
    // A file added on disk after zipping makes the two trees unequal.
    assertFalse(MoreVirtualFileUtils.directoriesEqual(same, local.getFile("/"), zip.getFile("/")));
    zip.close();
  }

  @Test
  public void mountedAndMemoryFileSystems () throws Exception {
    File dir = dirWithProperties();
    MountedLocalFileSystem mounted = new MountedLocalFileSystem(null, false, false, new VirtualPath("/docroot", "/"));
    // Mounted at /docroot with no root directory yet, so the mount point does not exist.
    assertFalse(mounted.getFile("/docroot").exists());
    mounted.setRootDirectory(dir);
    // Once the root directory is set, the file system's root lists just the mount point.
    assertEquals("[docroot]", Arrays.toString(mounted.getFile("/").list()));
    // The empty path is the root, which is a readable directory.
    assertTrue(mounted.getFile("").canRead() && mounted.getFile("").isDirectory());
    assertTrue(mounted.getFile("/docroot/atg/dynamo/Foo.properties").exists());
    // Names beside the mount point do not exist.
    assertFalse(mounted.getFile("/other").exists());

    MemFileSystem mem = new MemFileSystem("mem");
    mem.addFile(new VirtualPath("x/y/z.txt", "/"), true, "zed".getBytes());
    // Adding x/y/z.txt makes x/y a folder that lists only z.txt.
    assertEquals("[z.txt]", Arrays.toString(mem.getFile("x/y").list()));
    assertEquals("zed", new String(VirtualFileUtils.readBytes(mem.getFile("x/y/z.txt"))));
    // Writing to a memory file that does not yet exist creates it.
    VirtualFileUtils.writeBytes(mem.getFile("x/w.txt"), "w".getBytes());
    assertEquals("w", new String(VirtualFileUtils.readBytes(mem.getFile("x/w.txt"))));
    // a file two levels below a linked directory is reached through the link
    ((MemVirtualFile) mem.getFile("cfg")).linkTo(new LocalFileSystem(dir).getFile("atg"));
    assertEquals("a=1\n", new String(VirtualFileUtils.readBytes(mem.getFile("cfg/dynamo/Foo.properties"))));
    assertFalse(mem.getFile("cfg/dynamo/Bar.properties").exists());

    // main merges zips through memory links, the first zip winning for a top-level name
    File[] zips = { new File(mTmp.getRoot(), "1.zip"), new File(mTmp.getRoot(), "2.zip"), new File(mTmp.getRoot(), "out.zip") };
    ZipOutFileSystem z1 = new ZipOutFileSystem(zips[0]);
    VirtualFileUtils.copyDirectory(new LocalFileSystem(dir).getFile("/"), z1.getFile("/"));
    z1.close();
    ZipOutFileSystem z2 = new ZipOutFileSystem(zips[1]);
    VirtualFileUtils.writeBytes(z2.getFile("atg/Other.properties"), "o".getBytes());
    VirtualFileUtils.writeBytes(z2.getFile("top.txt"), "t".getBytes());
    z2.close();
    // The arguments are the two input zips, then the output zip.
    MemFileSystem.main(new String[] { zips[0].getPath(), zips[1].getPath(), zips[2].getPath() });
    ZipFileSystem merged = new ZipFileSystem(zips[2]);
    assertEquals("a=1\n", new String(VirtualFileUtils.readBytes(merged.getFile("atg/dynamo/Foo.properties"))));
    assertEquals("t", new String(VirtualFileUtils.readBytes(merged.getFile("top.txt"))));
    assertFalse(merged.getFile("atg/Other.properties").exists());
    merged.close();
    try {
      // A missing input zip makes main throw IOException.
      MemFileSystem.main(new String[] { zips[0].getPath(), "missing.zip", zips[2].getPath() });
      fail();
    }
    catch (java.io.IOException expected) {
    }
  }

  @Test
  public void journalRecordsChangesMadeThroughTheService () throws Exception {
    JournalingFileSystemService jfs = new JournalingFileSystemService();
    jfs.setVirtualFileSystem(new LocalFileSystem(mTmp.newFolder("data")));
    jfs.setJournalDirectory(new File(mTmp.getRoot(), "journal"));
    // With file content journaling on, each written file is also copied under journal/files.
    jfs.setJournalFileContent(true);
    // Started by hand, since no container starts the service.
    jfs.doStartService();
    VirtualFileUtils.writeBytes(jfs.getFile("a/b.txt"), "b".getBytes());
    assertEquals("b", Files.readString(new File(mTmp.getRoot(), "journal/files/a/b.txt").toPath()));
    assertTrue(jfs.getFile("a/b.txt").delete());
    Journal journal = jfs.getJournal();
    // Writing and then deleting a/b.txt leaves three entries, the last being a delete.
    assertEquals(3, journal.getCount());
    assertEquals(Journal.Entry.OP_DELETE, journal.getLastEntry().getOperation());
    jfs.doStopService();
  }

  @Test
  public void journalWithWrongStoredCountIsNotLeftOpen () throws Exception {
    File dir = mTmp.newFolder("badjournal");
    Journal journal = new Journal(dir);
    journal.open();
    journal.addFile(new LocalFileSystem(dir).getFile("x"));
    // One entry is written and the journal closed, so the index file exists with its stored count.
    journal.close();
    try (java.io.RandomAccessFile index = new java.io.RandomAccessFile(new File(dir, Journal.INDEX_FILE_NAME), "rw")) {
      // The first eight bytes of the index are overwritten with 5, which disagrees with the single
      // entry written.
      index.writeLong(5);
    }
    // Two attempts show that a failed open leaves the journal closed, so the second attempt fails
    // the same way.
    for (int i = 0; i < 2; i++) {
      try {
        journal.open();
        fail();
      }
      catch (java.io.IOException expected) {
      }
      assertFalse(journal.isOpen());
    }
  }

  @Test
  public void journalIteratedWhileAnotherThreadWritesStaysWhole () throws Exception {
    File dir = mTmp.newFolder("busyjournal");
    Journal journal = new Journal(dir);
    journal.open();
    LocalFileSystem fs = new LocalFileSystem(dir);
    // The writer's exception is handed back through an array, since the lambda cannot assign a
    // local variable.
    Exception[] failed = new Exception[1];
    Thread writer = new Thread(() -> {
      try {
        for (int i = 0; i < 2000; i++) journal.addFile(fs.getFile("f" + i));
      }
      catch (Exception e) {
        failed[0] = e;
      }
    });
    writer.start();
    // The reader walks every entry again and again while the writer lives, so reads overlap
    // appends.
    while (writer.isAlive())
      for (Journal.EntryIterator i = journal.getEntryIterator(); i.hasNext();) i.nextEntry();
    writer.join();
    assertNull(failed[0]);
    journal.close();
    // Reopening reads the count back from the files, which must show all 2000 entries.
    journal.open();
    assertEquals(2000, journal.getCount());
  }

  @Test
  public void journalStaysReadableAfterAWriteFails () throws Exception {
    for (int part = 0; part < 2; part++) {
      // first the entry's bytes fail halfway, then the header after a whole entry
      boolean header = part == 1;
      File dir = mTmp.newFolder("failjournal" + part);
      Journal journal = new Journal(dir);
      journal.open();
      // The index file handle is swapped by reflection for one whose writes fail, and the original
      // is restored afterwards.
      java.lang.reflect.Field field = Journal.class.getDeclaredField("mIndexFile");
      field.setAccessible(true);
      Object index = field.get(journal);
      java.io.RandomAccessFile failing = new java.io.RandomAccessFile(new File(dir, Journal.INDEX_FILE_NAME), "rw") {
        @Override public void write (byte[] b) throws java.io.IOException {
          // In the first pass only half of each byte array is written before an IOException; in
          // the second pass whole arrays are written.
          super.write(b, 0, header ? b.length : b.length / 2);
          if (!header) throw new java.io.IOException("disk full");
        }
        @Override public void seek (long p) throws java.io.IOException {
          // In the second pass, seeking to position 0 to rewrite the header fails.
          if (header && p == 0) throw new java.io.IOException("disk full");
          super.seek(p);
        }
      };
      field.set(journal, failing);
      LocalFileSystem fs = new LocalFileSystem(dir);
      try {
        // A 300-character name makes the entry large enough for half of it to be written.
        journal.addFile(fs.getFile("x".repeat(300)));
        fail();
      }
      catch (java.io.IOException expected) {
      }
      failing.close();
      field.set(journal, index);
      // After the original handle is restored, a normal entry must still append cleanly.
      journal.addFile(fs.getFile("y"));
      journal.close();
      journal.open();
      // A torn entry is not counted, so only y remains; when just the header failed, x was written
      // whole and counts too, giving 2.
      assertEquals(header ? 2 : 1, journal.getCount());
    }
  }

  @Test
  public void ownerAndChecksumCaches () throws Exception {
    File dir = mTmp.newFolder("owned");
    LocalFileSystem fs = new LocalFileSystem(dir);
    ApplicationLoggingImpl log = new ApplicationLoggingImpl("test");
    fs.setOwnerCache(new OwnerCache(new File(mTmp.getRoot(), "owners.txt"), log, new Scheduler(), null, null, null));
    fs.setChecksumCache(new ChecksumCache(new File(mTmp.getRoot(), "sums.txt"), log, 10, 10, null, null));
    VirtualFile file = fs.getFile("f.txt");
    try {
      OwnerContext.setOwnerId("deployA");
      VirtualFileUtils.writeBytes(file, "abc".getBytes());
      // The first getChecksum fills the cache under the file's absolute path, and the second
      // returns the same value.
      long sum = file.getChecksum();
      assertNotNull(fs.getChecksumCache().get(file.getAbsolutePath()));
      assertEquals(sum, file.getChecksum());
      OwnerContext.setOwnerId("deployB");
      // Under RESOLVE_ERROR, a write by a different owner throws VirtualFileSystemException and
      // the file keeps its old contents.
      OwnerContext.setOwnerStrategy(OwnerContext.RESOLVE_ERROR);
      try {
        VirtualFileUtils.writeBytes(file, "xyz".getBytes());
        fail("owner conflict not detected");
      }
      catch (VirtualFileSystemException expected) {
      }
      assertEquals("abc", new String(VirtualFileUtils.readBytes(file)));
    }
    finally {
      // Owner id and strategy are cleared so later tests do not inherit them.
      OwnerContext.setOwnerId(null);
      OwnerContext.setOwnerStrategy(null);
    }
  }

  @Test
  public void checksumCacheWritesItsFileAtTheChangeThreshold () throws Exception {
    File sums = new File(mTmp.getRoot(), "sums.txt");
    ChecksumCache cache = new ChecksumCache(sums, new ApplicationLoggingImpl("test"), 3, 100, null, null);
    for (int i = 0; i < 3; i++)
      cache.put("/f" + i + ".txt", new ChecksumCacheData(1000L, 3, 42L + i));
    // After three puts the cache file already holds three lines, one per entry, without any
    // explicit save.
    assertEquals(3, Files.readAllLines(sums.toPath()).size());
  }

  @Test
  public void ownerCacheSavesALongPath () throws Exception {
    File owners = new File(mTmp.getRoot(), "owners.txt");
    ApplicationLoggingImpl log = new ApplicationLoggingImpl("test");
    OwnerCache cache = new OwnerCache(owners, log, new Scheduler(), null, null, null);
    // A 1200-character file name gives a long path that must survive a save and a reload.
    char[] name = new char[1200];
    Arrays.fill(name, 'a');
    String path = "/deep/" + new String(name) + ".txt";
    assertTrue(cache.addOwner(path, "deployA"));
    // The reload below finds the owner, so cleanup leaves the owner written to the file.
    cache.cleanup();
    OwnerCache reread = new OwnerCache(owners, log, new Scheduler(), null, null, null);
    assertEquals("deployA", reread.getOwner(path));
    reread.cleanup();
  }

  @Test
  public void remoteClientReadsAndWritesOverRmi () throws Exception {
    int port;
    // Binding port 0 picks a free port, which is released when the socket closes and then given to
    // the registry.
    try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) { port = socket.getLocalPort(); }
    java.rmi.registry.Registry registry = java.rmi.registry.LocateRegistry.createRegistry(port);
    atg.vfs.remote.RemoteVirtualFileSystemServer server =
      new atg.vfs.remote.RemoteVirtualFileSystemServer(new LocalFileSystem(dirWithProperties()));
    try {
      server.bind(registry, "cfg");
      atg.vfs.remote.RemoteVirtualFileSystemClient client = new atg.vfs.remote.RemoteVirtualFileSystemClient();
      client.setHost("127.0.0.1");
      client.setPort(port);
      client.setName("cfg");
      client.connect();
      assertEquals("a=1\n", new String(VirtualFileUtils.readBytes(client.getFile("atg/dynamo/Foo.properties"))));
      VirtualFileUtils.writeBytes(client.getFile("new/B.properties"), "b=2\n".getBytes());
      assertEquals("[B.properties]", Arrays.toString(client.getFile("new").list()));
    }
    finally {
      server.unexport();
      // Both the server and the registry are unexported, so the RMI listeners end with the test.
      java.rmi.server.UnicastRemoteObject.unexportObject(registry, true);
    }
  }

  @Test
  public void syncAndEmptyFolderCleanup () throws Exception {
    LocalFileSystem src = new LocalFileSystem(dirWithProperties());
    LocalFileSystem dest = new LocalFileSystem(mTmp.newFolder("copy"));
    dest.getFile("stale/old").mkdirs();
    VirtualFileUtils.syncVFS(src, dest, 2, true, true, "sync", null);
    // The sync removes the stale folder from dest and copies the source file over.
    assertFalse(dest.getFile("stale").exists());
    assertEquals("a=1\n", new String(VirtualFileUtils.readBytes(dest.getFile("atg/dynamo/Foo.properties"))));

    dest.getFile("empty/inner").mkdirs();
    EmptyFolderCleanupService cleanup = new EmptyFolderCleanupService();
    cleanup.setVirtualFileSystem(dest);
    // With a folder age of -1000, the folders made just above already qualify for deletion.
    cleanup.setFolderAge(-1000);
    cleanup.runDeletion();
    assertFalse(dest.getFile("empty").exists());
    // empty/inner is removed as a whole, while atg/dynamo, which holds a file, stays.
    assertTrue(dest.getFile("atg/dynamo").exists());
  }

  @Test
  public void deleteAllBeforeDateRemovesTheFoldersItEmpties () throws Exception {
    File dir = mTmp.newFolder("purge");
    File old = new File(dir, "old");
    old.mkdirs();
    File file = new File(old, "a.txt");
    Files.write(file.toPath(), "a".getBytes());
    long hourAgo = System.currentTimeMillis() - 60L * 60 * 1000;
    file.setLastModified(hourAgo);
    old.setLastModified(hourAgo);
    // The file and its folder are dated an hour back and the cut-off is one second later, so both
    // fall before it and the emptied folder goes too.
    assertTrue(VirtualFileUtils.deleteAllBeforeDate(new LocalFileSystem(dir).getFile("/"), hourAgo + 1000));
    assertFalse(old.exists());
  }

  @Test
  public void newMemoryFileInAFolderCanBeWritten () throws Exception {
    MemFileSystem mem = new MemFileSystem("mem");
    mem.getFile("x").mkdirs();
    // A file not yet created, inside an existing memory folder, reports that it can be written.
    assertTrue(mem.getFile("x/new.txt").canWrite());
  }
}
