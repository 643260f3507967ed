/*
 * Drives the patch bay editor against definition files. EditorModel wraps the parsed definition as
 * a tree whose nodes edit it, and PatchBayTagProcessor writes it back for
 * Editor.parseDefinitionFile to read again. Other tests check that a failed save keeps the model
 * marked changed, that closing the frame with unsaved changes asks first, and that definitions
 * lacking topics, a registry or local JMS still open. Each test that matters sets
 * java.awt.headless itself before any window is made.
 */
package atg.dms.patchbay.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import atg.dms.patchbay.definitionfile.DynamoMessageSystemElem;
import atg.dms.patchbay.definitionfile.PatchBayTagProcessor;
import atg.dms.patchbay.definitionfile.ProviderElem;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The editor's tree over a definition file: edits made through the tree
 * nodes reach the definition file, which saves and reads back as the
 * editor's File/Save does.
 */
public class EditorModelTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void testTreeEditsAreSavedToTheDefinitionFile() throws Exception {
    // This test opens no window, so it can run without a display.
    System.setProperty("java.awt.headless", "true");
    File file = tmp.newFile("dms.xml");
    // The bundled dms.xml is copied to a temporary file so the save below can overwrite it.
    try (InputStream in = getClass().getResourceAsStream("dms.xml")) {
      Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    EditorModel model = new EditorModel(Editor.parseDefinitionFile(file.getPath()));
    List<Boolean> changes = new ArrayList<>();
    // Each change event records the model's changed flag at that moment, so the list shows both
    // how many events fired and what each saw.
    model.addModelChangedListener(e -> changes.add(model.getModelChanged()));

    // the filter's ports hang below the filter, so tree events for them carry the filter's path
    TreeNode filters = model.getChildAt(3).getChildAt(2);
    MessageFilterModel filter = (MessageFilterModel) filters.getChildAt(0);
    assertEquals("/test/Filter", filter.toString());
    OutputPortsModel outPorts = (OutputPortsModel) filter.getChildAt(1);
    // Ports report the filter as their parent, which lets getPathToRoot climb from a port back to
    // the root.
    assertSame(filter, filter.getChildAt(0).getParent());
    // The path runs from the root model down to the output-ports node, with the filter just above
    // it.
    assertArrayEquals(new Object[] { model, model.getChildAt(3), filters, filter, outPorts },
                      model.getTreeModel().getPathToRoot(outPorts));

    // Removes the filter's first output port; its input port is left alone and checked after the
    // save.
    outPorts.removeOutputPort((OutputPortModel) outPorts.getChildAt(0));
    ProvidersModel providers = (ProvidersModel) model.getChildAt(1);
    providers.addProvider(new ProviderElem("other", "jms/T2", "jms/Q2", null, null, "true", "false",
                                           null, null, null, null));
    // The orders family's first child is a nested family; its first message type is removed.
    MessageFamilyModel orders = (MessageFamilyModel) model.getChildAt(2).getChildAt(0);
    ((MessageFamilyModel) orders.getChildAt(0)).removeMessageType(
      (MessageTypeModel) orders.getChildAt(0).getChildAt(0));
    // the first edit marks the model changed; later ones fire nothing more
    assertEquals(Arrays.asList(true), changes);
    // The provider names list the new provider alongside the ones the file already had.
    assertTrue(Arrays.asList(model.getProviderNames()).containsAll(Arrays.asList("local", "remote", "other")));

    try (PrintStream out = new PrintStream(new FileOutputStream(file))) {
      // Writing to the same path replaces the copied original, so the file read below reflects
      // only the edited model.
      new PatchBayTagProcessor().print(model.getDefinitionFile(), 2, null, Constants.DTD_URL, true, out);
    }
    DynamoMessageSystemElem saved = Editor.parseDefinitionFile(file.getPath());
    // an emptied list is left out of the file, so it reads back empty
    assertEquals(0, saved.getPatchBay().getMessageFilters()[0].getOutputPorts().length);
    // The filter's single input port was not touched.
    assertEquals(1, saved.getPatchBay().getMessageFilters()[0].getInputPorts().length);
    // The added provider reads back second among the saved providers.
    assertEquals("other", saved.getPatchBay().getProviders()[1].getProviderName());
    assertEquals(0, saved.getMessageRegistry().getMessageFamilies()[0].getMessageFamilies()[0]
                 .getMessageTypes().length);
    // Only the nested family lost its type; the outer family still has its one.
    assertEquals(1, saved.getMessageRegistry().getMessageFamilies()[0].getMessageTypes().length);
  }

  @Test
  public void testFailedSaveLeavesTheModelUnsaved() {
    // the frame is a window, so it needs the display (xvfb) whatever the case above set
    System.setProperty("java.awt.headless", "false");
    // The shipped definition is read from the config tree under the working directory.
    EditorModel model = new EditorModel(Editor.parseDefinitionFile("config/atg/dynamo/messaging/dynamoMessagingSystem.xml"));
    // Marks the model as having unsaved changes before either save attempt.
    model.notifyModelChanged();
    // a file that can't be opened, then one that opens and takes no bytes
    for (String fileName : new String[] { tmp.getRoot().getPath(), "/dev/full" }) {
      // The frame has no panel and handleSave is called directly; each attempt fails, so the
      // changed flag must still be set afterwards.
      new EditorFrame(fileName, null, model).handleSave();
      assertTrue(fileName, model.getModelChanged());
    }
  }

  @Test
  public void testTitleBarCloseAsksBeforeUnsavedChangesAreLost() throws Exception {
    System.setProperty("java.awt.headless", "false");
    String fileName = "config/atg/dynamo/messaging/dynamoMessagingSystem.xml";
    EditorModel model = new EditorModel(Editor.parseDefinitionFile(fileName));
    EditorPanel panel = new EditorPanel(fileName, model);
    panel.initialize();
    EditorFrame frame = new EditorFrame(fileName, panel, model);
    frame.initialize();
    model.notifyModelChanged();
    try {
      // The close event is dispatched on the event thread through invokeLater, so the test thread
      // stays free to find the confirmation dialog the close opens.
      EventQueue.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
      JOptionPane[] ask = new JOptionPane[1];
      // Polls every 50 ms, at most 100 times (about five seconds), for a showing JDialog and takes
      // its first content component as the option pane.
      for (int i = 0; i < 100 && ask[0] == null; i++) {
        Thread.sleep(50);
        for (Window w : Window.getWindows())
          if (w instanceof JDialog && w.isShowing())
            ask[0] = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
      }
      assertNotNull("no confirmation asked", ask[0]);
      // "No" keeps the window open with its changes
      EventQueue.invokeAndWait(() -> ask[0].setValue(JOptionPane.NO_OPTION));
      // An empty task waits until the events queued by that answer have run, before the frame is
      // checked.
      EventQueue.invokeAndWait(() -> {});
      assertTrue(frame.isVisible());
    } finally {
      // Disposing in finally frees the window even when an assertion fails.
      frame.dispose();
    }
  }

  @Test
  public void testShippedDefinitionWithoutTopicsQueuesOrRegistryOpens() {
    EditorModel model = new EditorModel(Editor.parseDefinitionFile("config/atg/dynamo/messaging/dynamoMessagingSystem.xml"));
    assertEquals(0, model.getChildAt(0).getChildAt(0).getChildCount());   // local JMS: no topics
    assertEquals(0, model.getChildAt(2).getChildCount());   // an empty message registry
    // With no topics and no registry, the model names no destinations at all.
    assertEquals(0, model.getDestinationNames().length);
  }

  @Test
  public void testDefinitionWithoutLocalJmsOpens() throws Exception {
    File file = tmp.newFile("sink.xml");
    // The file has one message sink and no local-jms element, so the sink's input destination is
    // the only destination named.
    Files.write(file.toPath(), ("<dynamo-message-system><patchbay><message-sink>"
      + "<nucleus-name>/test/Receiver</nucleus-name><input-port><input-destination>"
      + "<destination-name>sqldms:/Orders</destination-name><destination-type>Topic</destination-type>"
      + "</input-destination></input-port></message-sink></patchbay></dynamo-message-system>").getBytes());
    EditorModel model = new EditorModel(Editor.parseDefinitionFile(file.getPath()));
    assertEquals(0, model.getChildAt(0).getChildAt(0).getChildCount());   // local JMS: no topics
    assertArrayEquals(new String[] { "sqldms:/Orders" }, model.getDestinationNames());
  }
}
