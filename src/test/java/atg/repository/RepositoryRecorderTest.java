package atg.repository;

import static org.junit.Assert.*;

import atg.dtm.TransactionManagerImpl;
import atg.repository.rql.RqlStatement;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** R1: a recorder logs a repository's queries and item changes, holding a transaction's until it ends. */
public class RepositoryRecorderTest {

  @Test
  public void recordsQueriesAndTransactions() throws Exception {
    ItemDescriptorImpl desc = new ItemDescriptorImpl();
    desc.setItemDescriptorName("user");
    desc.addPropertyDescriptor(new RepositoryPropertyDescriptor("name", String.class, "Name"));
    // The view has no items, so the logged query reports "0 items".
    RepositoryViewImpl view = new RepositoryViewImpl(null, desc, "user") {
      protected RepositoryItem[] getAllItems() { return new RepositoryItem[0]; }
    };
    desc.setRepositoryView(view);
    RepositoryImpl repository = new RepositoryImpl() {
      public RepositoryItem getItem(String pId, String pDescriptor) { return null; }
    };
    repository.addItemDescriptor(desc);
    repository.addView(view);
    TransactionManagerImpl tm = new TransactionManagerImpl();
    repository.setTransactionManager(tm);
    File dir = Files.createTempDirectory("recorder").toFile();
    RepositoryRecorder recorder = new RepositoryRecorder();
    recorder.setRepository(repository);
    recorder.setLogFilePath(dir);
    recorder.startRecording();

    // A query outside a transaction is logged at once.
    RqlStatement.parseRqlStatement("name = \"a\"").executeQuery(view, null);
    tm.begin();
    // An update logs only the names of the changed properties, here [name].
    desc.sendPropertiesChangedEvent("u1", PropertiesChangedEvent.UPDATE, Collections.singletonMap("name", "b"));
    desc.sendPropertiesChangedEvent("u2", PropertiesChangedEvent.INSERT, null);
    tm.commit();
    tm.begin();
    desc.sendPropertiesChangedEvent("u3", PropertiesChangedEvent.DELETE, null);
    // Lines held for a rolled back transaction are still written, closed by "transaction rollback"
    // instead of "transaction end".
    tm.rollback();
    recorder.stopRecording();
    // After stopRecording nothing more is logged, so this delete must not appear.
    desc.sendPropertiesChangedEvent("u4", PropertiesChangedEvent.DELETE, null);

    File log = new File(dir, "repository.log");
    List<String> lines = new ArrayList<>();
    // Everything up to and including the first tab is dropped from each line; a line with no tab
    // is kept whole, since indexOf gives -1 and the cut starts at 0.
    for (String line : Files.readAllLines(log.toPath()))
      lines.add(line.substring(line.indexOf('\t') + 1));
    assertEquals(java.util.Arrays.asList("query\tuser\tname = \"a\"\t0 items",
      "transaction start", "update\tuser\tu1\t[name]", "insert\tuser\tu2", "transaction end",
      "transaction start", "delete\tuser\tu3", "transaction rollback"), lines);
    log.delete();
    dir.delete();
  }
}
