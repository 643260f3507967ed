package atg.crypto;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The SecretKeyTool main makes a secret key store with its default provider and lists it. */
public class SecretKeyToolTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** Runs the main in its own JVM (it exits), answering the password prompts with empty lines. */
  String run(String... pArgs) throws Exception {
    String[] command = new String[pArgs.length + 4];
    // The java launcher of the running JVM is used, so the child gets the same runtime as the
    // test.
    command[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    command[1] = "-cp";
    command[2] = System.getProperty("java.class.path");
    command[3] = SecretKeyTool.class.getName();
    System.arraycopy(pArgs, 0, command, 4, pArgs.length);
    Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
    // The two empty lines answer the password prompts. Closing stdin tells the child no more input
    // follows.
    p.getOutputStream().write("\n\n".getBytes(StandardCharsets.US_ASCII));
    p.getOutputStream().close();
    // Errors are merged into this stream. Reading all output before waitFor keeps the child from
    // blocking on a full pipe.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    // The output is the failure message, so a nonzero exit shows what the tool printed.
    assertEquals(out, 0, p.waitFor());
    return out;
  }

  @Test
  public void genkeyThenList() throws Exception {
    String store = new File(tmp.getRoot(), "keys").getPath();
    run("-genkey", "-keystore", store, "-keyalg", "AES", "-alias", "k1");
    String out = run("-list", "-keystore", store);
    assertTrue(out, out.contains("1 entry") && out.contains("alias=k1"));
  }
}
