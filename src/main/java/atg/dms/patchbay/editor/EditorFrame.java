/*
 * Builds and runs the main window for one definition file, backed by the EditorModel and
 * EditorPanel passed to the constructor. initialize sets up the File menu and shows the window, so
 * it must follow construction. It also links the model's change events to the Save item and sends
 * the window close button to the same exit handler as File/Exit. handleSave writes the model's
 * definition file back under the original name and marks the model saved only if the write
 * reported no error. handleExit quits at once when nothing changed; otherwise it first asks for a
 * yes/no confirmation.
 */
package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.PatchBayTagProcessor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.xml.sax.SAXException;

public class EditorFrame
    extends JFrame {
    
    //---------------------------------------------------------------------------
    /**
     *
     * The class version string.
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/EditorFrame.java#2 $$Change: 878943 $";
    
    //---------------------------------------------------------------------------
    /**
     * Constructs an <CODE>EditorFrame</CODE>.
     */
    public EditorFrame(
            String pFileName,
            EditorPanel pEditorPanel,
            EditorModel pEditorModel) {
        // The file name serves both as window title and as the path Save overwrites.
        mFileName = pFileName;
        mEditorPanel = pEditorPanel;
        mEditorModel = pEditorModel;
    }
        
    //---------------------------------------------------------------------------
    String mFileName;
        
    EditorPanel mEditorPanel;
    EditorModel mEditorModel;
    JMenuItem mSaveMenuItem;
    JMenuItem mExitMenuItem;
        
    //---------------------------------------------------------------------------
    /**
     * The method to create the frame for the <CODE>EditorFrame</CODE>.
     */
    public void initialize() {
    
        setTitle(mFileName);
        setContentPane(mEditorPanel);
    
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu(Constants.FILE);
            mSaveMenuItem = new JMenuItem(Constants.SAVE);
            // Reflects the model's state at build time; the listener registered below keeps it in
            // step afterwards.
            mSaveMenuItem.setEnabled(mEditorModel.getModelChanged());
            mSaveMenuItem.addActionListener(new ActionListener() {
                public static final String CLASS_VERSION =
                    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/EditorFrame.java#2 $$Change: 878943 $";
                public void actionPerformed(ActionEvent pEvent) {
                handleSave();
                }
            });
            fileMenu.add(mSaveMenuItem);
            fileMenu.addSeparator();
            mExitMenuItem = new JMenuItem(Constants.EXIT);
            mExitMenuItem.addActionListener(new ActionListener() {
                public static final String CLASS_VERSION =
                    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/EditorFrame.java#2 $$Change: 878943 $";
                public void actionPerformed(ActionEvent pEvent) {
                handleExit();
                }
            });
            fileMenu.add(mExitMenuItem);
            
            menuBar.add(fileMenu);
        setJMenuBar(menuBar);
        
        mEditorModel.addModelChangedListener(new ModelChangedListener() {
            public static final String CLASS_VERSION =
                "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/EditorFrame.java#2 $$Change: 878943 $";
            public void modelChanged(ModelChangedEvent pEvent) {
                // Enablement follows the event's flag, so Save is clickable exactly while the
                // model reports unsaved changes.
                mSaveMenuItem.setEnabled(pEvent.getModelChanged());
            }
        });
        
        // The title-bar close goes the way of File/Exit, which asks before unsaved changes are lost.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent pEvent) {
                handleExit();
            }
        });
        
        // Packing sizes the frame to the panel and menu bar before it is shown.
        pack();
        
        show();
    }
    
    //---------------------------------------------------------------------------
    void handleSave() {
        OutputStream out = null;
        try {
            PatchBayTagProcessor processor = new PatchBayTagProcessor();
            // Opening the stream truncates the existing file before the definition is printed into
            // it.
            out = new FileOutputStream(mFileName);
            PrintStream pout = new PrintStream(out);
            processor.print(
                mEditorModel.getDefinitionFile(),
                2,
                null,
                Constants.DTD_URL,
                true,
                pout);
            // The model counts as saved only once the whole file is written; PrintStream keeps a
            // write error to itself until checkError asks for it.
            if (!pout.checkError())
                mEditorModel.notifyModelSaved();
        } catch (IOException exc) {
            // On failure the error is only printed; notifyModelSaved is not called, so Save stays
            // enabled and exit still asks for confirmation.
            exc.printStackTrace();
        } catch (SAXException exc) {
            exc.printStackTrace();
        } finally {
            // Closing the underlying stream after either outcome; close errors are ignored.
            try { if (out != null) out.close(); } catch (IOException exc) {}
        }
    }
    
    //---------------------------------------------------------------------------
    void handleExit() {
        if (mEditorModel.getModelChanged()) {
            JOptionPane optionPane = new JOptionPane(
                Constants.CONFIRM_EXIT_NO_SAVE,
                JOptionPane.QUESTION_MESSAGE,
                JOptionPane.YES_NO_OPTION);

            // The dialog from createDialog is modal, so show blocks until the user answers or
            // closes it.
            JDialog dialog = optionPane.createDialog(this, Constants.CONFIRM_EXIT_NO_SAVE_TITLE);
            dialog.show();
            
            // Holds the chosen option as an Integer; closing the dialog without choosing leaves a
            // value that is not an Integer, which counts as No.
            Object optionValue = optionPane.getValue();
            if (optionValue instanceof Integer && ((Integer) optionValue).intValue() == JOptionPane.YES_OPTION) {
                // Exits without saving; the changes in the model are discarded.
                System.exit(0);
            }
        } else {
            // With no unsaved changes the program ends without asking.
            System.exit(0);
        }
    }
}
