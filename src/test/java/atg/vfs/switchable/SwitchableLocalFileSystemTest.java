package atg.vfs.switchable;

import static org.junit.Assert.*;

import atg.vfs.EmptyFolderCleanupService;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileUtils;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Files deployed to the staging directory become live at the switch; the
 * switch survives a restart through the status file.
 */
public class SwitchableLocalFileSystemTest {
  @Rule public TemporaryFolder mTmp = new TemporaryFolder();

  SwitchableLocalFileSystem make (File pBase) {
    SwitchableLocalFileSystem s = new SwitchableLocalFileSystem();
    s.setDataDirectory(new File(pBase, "data"));
    s.setLiveDirectory(new File(pBase, "live"));
    s.setStagingDirectory(new File(pBase, "staging"));
    s.setName1("one");
    s.setName2("two");
    s.setTempPrefix("tmp");
    // Every case below checks files on disk right after the call that should change them.
    s.setDeleteInBackground(false);
    return s;
  }

  @Test
  public void stagedFilesGoLiveAtSwitch () throws Exception {
    File base = mTmp.getRoot();
    SwitchableLocalFileSystem s = make(base);
    s.initialize();
    assertEquals("one", s.getLiveDataStoreName());
    VirtualFileSystem staging = (VirtualFileSystem) s.getStagingDataStore();
    VirtualFileUtils.writeBytes(staging.getFile("web/index.html"), "v2".getBytes());
    // Before the switch, a file written to the staging store is not visible through the live view.
    assertFalse(s.getFile("web/index.html").exists());

    s.prepareSwitch();
    s.performSwitch();
    assertEquals("two", s.getLiveDataStoreName());
    assertEquals("v2", new String(VirtualFileUtils.readBytes(s.getFile("web/index.html"))));

    // Once the stores have swapped, staging is the old live directory; copying brings it up to
    // date with what is now live.
    s.copyLiveToStaging(true, true);
    assertTrue(((VirtualFileSystem) s.getStagingDataStore()).getFile("web/index.html").exists());
    s.shutdown();

    // A second instance on the same base reads the live name from the status file, so "two"
    // survives the restart.
    SwitchableLocalFileSystem again = make(base);
    again.initialize();
    assertEquals("two", again.getLiveDataStoreName());
    again.shutdown();
  }

  @Test
  public void dataStoresAreTheCurrentFileSystemsAfterASwitch () throws Exception {
    SwitchableLocalFileSystem s = make(mTmp.getRoot());
    s.initialize();
    // The stores are fetched once before the switch, so the later call must return the stores as
    // they stand after it.
    s.getDataStores();
    s.prepareSwitch();
    s.performSwitch();
    Object[] stores = s.getDataStores();
    assertSame(s.getLiveDataStore(), stores[0]);
    assertSame(s.getStagingDataStore(), stores[1]);
    s.shutdown();
  }

  @Test
  public void cleanupDeletesOldEmptyStagingFolders () throws Exception {
    File base = mTmp.getRoot();
    SwitchableLocalFileSystem s = make(base);
    s.initialize();
    File old = new File(base, "staging/old");
    new File(old, "inner").mkdirs();
    new File(base, "staging/new").mkdirs();
    // The 30L keeps this in long arithmetic: 30 days is 2,592,000,000 ms, which is past the int
    // maximum of 2,147,483,647.
    long monthAgo = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000;
    // Backdated after mkdirs, because creating inner updates old's modification time.
    new File(old, "inner").setLastModified(monthAgo);
    old.setLastModified(monthAgo);

    EmptyFolderCleanupService cleanup = new EmptyFolderCleanupService();
    cleanup.setVirtualFileSystem(s);
    cleanup.runDeletion();   // folders older than a week go
    assertFalse(old.exists());
    // A folder made just now is within the week and stays.
    assertTrue(new File(base, "staging/new").exists());
    s.shutdown();
  }
}
