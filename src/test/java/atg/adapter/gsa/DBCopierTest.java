package atg.adapter.gsa;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The DB copiers drive the vendor tools (stand-in scripts here) in order: export, clear, import. */
public class DBCopierTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;
  File mLog;

  /** A stand-in tool that logs its name and arguments (and the script it is given) and exits with pStatus */
  String tool(String pName, int pStatus) throws IOException {
    File f = new File(tmp.getRoot(), pName);
    Files.write(f.toPath(), ("#!/bin/sh\necho \"" + pName + " $*\" >> " + mLog + "\n" +
      "for a in \"$@\"; do case \"$a\" in @*) cat \"${a#@}\" >> " + mLog + ";; *.sql) cat \"$a\" >> " + mLog + ";; FILE=*) touch \"${a#FILE=}\";; esac; done\n" +
      "echo \"" + pName + " says hello\"\nexit " + pStatus + "\n").getBytes());
    // Without the execute bit the copier could not run the script as a command.
    f.setExecutable(true);
    return f.getPath();
  }

  DBCopier start(String pClass, String pCommands) throws Exception {
    mLog = new File(tmp.getRoot(), "log");
    // Both connections and the table list A,B are the same for every copier class.
    String[] files = ServiceTestSupport.base(
      "test/Src.properties", "$class=atg.adapter.gsa.DBConnectionInfo\nuser=scott\npassword=tiger\nserver=src\n",
      "test/Dst.properties", "$class=atg.adapter.gsa.DBConnectionInfo\nuser=dst\npassword=pw\nserver=dst\n",
      "test/Copier.properties", "$class=" + pClass + "\nsource=Src\ndestination=Dst\ntables=A,B\n" + pCommands);
    mNucleus = ServiceTestSupport.start(tmp.newFolder("home"), ServiceTestSupport.dir(tmp.newFolder("config"), files));
    return (DBCopier) mNucleus.resolveName("/test/Copier");
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
  }

  @Test
  public void theOracleCopierExportsClearsAndImportsThenCleansUp() throws Exception {
    // mLog must be set before tool() is called, because tool writes the log path into each script,
    // and the tool() arguments are evaluated before start runs.
    mLog = new File(tmp.getRoot(), "log");
    DBCopier copier = start("atg.adapter.gsa.OracleDBCopier", "exportCommand=" + tool("exp", 0) + "\nimportCommand="
      + tool("imp", 0) + "\nsqlCommand=" + tool("sqlplus", 0) + "\n");
    copier.copy();
    List<String> log = Files.readAllLines(mLog.toPath());
    assertTrue(log.get(0), log.get(0).matches("exp scott/tiger@src DIRECT=N FILE=\\S*data.dmp TABLES=\\(A,B\\)"));
    assertTrue(log.get(1), log.get(1).matches("sqlplus dst/pw@dst @\\S*delete_data.sql"));
    // The destination is cleared in the reverse of the table order (B then A) and committed before
    // the import.
    assertEquals(List.of("TRUNCATE TABLE B;", "TRUNCATE TABLE A;", "COMMIT;", "exit;"), log.subList(2, 6));
    assertTrue(log.get(6), log.get(6).matches("imp dst/pw@dst FILE=\\S*data.dmp FULL=Y IGNORE=Y"));
    // The directory of the dump file is deleted once the copy ends.
    assertFalse(new File(log.get(0).replaceAll(".*FILE=(\\S*) .*", "$1")).getParentFile().exists());
    // The command output collected includes the stdout of the import.
    assertTrue(copier.getCommandOutput().contains("imp says hello"));
  }

  @Test
  public void aFailingExportStopsTheBcpCopyBeforeTheDestinationIsTouched() throws Exception {
    mLog = new File(tmp.getRoot(), "log");
    DBCopier copier = start("atg.adapter.gsa.BcpDBCopier", "exportCommand=" + tool("bcp-out", 3) + "\nimportCommand="
      + tool("bcp-in", 0) + "\nsqlCommand=" + tool("isql", 0) + "\n");
    try {
      copier.copy();
      fail("copied despite a failed export");
    }
    catch (IOException e) {
      // The failure message carries both the exit status and the tool's output.
      assertTrue(e.getMessage(), e.getMessage().contains("status 3") && e.getMessage().contains("bcp-out says hello"));
    }
    List<String> log = Files.readAllLines(mLog.toPath());
    // The export of A fails, so B is never exported and no command runs against the destination.
    assertEquals(1, log.size());
    assertTrue(log.get(0), log.get(0).matches("bcp-out A out \\S*A.dat -Uscott -Ptiger -Ssrc -n -T 1048576"));
  }

  @Test
  public void theInformixCopierRunsUnloadDeleteAndLoadScripts() throws Exception {
    mLog = new File(tmp.getRoot(), "log");
    DBCopier copier = start("atg.adapter.gsa.InformixDBCopier", "exportCommand=" + tool("dbaccess", 0) + "\nimportCommand="
      + tool("dbaccess", 0) + "\nsqlCommand=" + tool("dbaccess", 0) + "\nverbose=true\n");
    copier.copy();
    // Directory parts are stripped so that the temporary paths do not matter to the assert.
    String log = String.join("\n", Files.readAllLines(mLog.toPath())).replaceAll("/\\S*/", "");
    assertEquals("dbaccess -e src unload_data.sql\nUNLOAD TO 'A.dat' SELECT * FROM A;\nUNLOAD TO 'B.dat' SELECT * FROM B;\n" +
      "dbaccess -e dst delete_data.sql\nDELETE FROM B;\nDELETE FROM A;\n" +
      "dbaccess -e dst load_data.sql\nLOAD FROM 'A.dat' INSERT INTO A;\nLOAD FROM 'B.dat' INSERT INTO B;", log);
  }
}
