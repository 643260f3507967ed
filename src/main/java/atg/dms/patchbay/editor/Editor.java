/*
 * Command-line entry point for editing one messaging definition file. main checks the argument
 * count and parses the named file into its root element through parseDefinitionFile. That element
 * is wrapped in an EditorModel, which is shared by a new EditorPanel and an EditorFrame. Each
 * initialize method is called in turn, and the frame's makes the window visible. Every parse
 * failure is printed to standard error as a null result, and main turns that into exit status 1.
 */
package atg.dms.patchbay.editor;

import atg.dms.patchbay.definitionfile.DynamoMessageSystemElem;
import atg.dms.patchbay.definitionfile.PatchBayTagProcessor;

import java.awt.Dimension;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;

import org.xml.sax.SAXException;

public class Editor {

    //---------------------------------------------------------------------------
    /**
     *
     * The class version string.
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/Editor.java#2 $$Change: 878943 $";

    //---------------------------------------------------------------------------
    /**
     * The main for Editor.
     * Expects exactly one argument, the definition file name. Parses that
     * file and opens an editor frame for it, or prints usage and exits.
     */
    public static void main(String[] pArgs) {
        
        if (pArgs.length != 1) {
            usage();
            System.exit(1);
        }
        
        final String fileName = pArgs[0];

        DynamoMessageSystemElem elem = parseDefinitionFile(fileName);
        if (elem == null)
            System.exit(1);
            
        EditorModel em = new EditorModel(elem);
        EditorPanel ep = new EditorPanel(fileName, em);
        // Keeps the panel from shrinking below 200 by 200 pixels when the frame is laid out.
        ep.setMinimumSize(new Dimension(200, 200));
        // The panel builds its contents before the frame installs it as content pane and packs
        // around it.
        ep.initialize();
        
        EditorFrame editorFrame = new EditorFrame(fileName, ep, em);
        editorFrame.initialize();
    }
    
    //---------------------------------------------------------------------------
    /** Print usage string to stderr. */
    static void usage() {
        // Formatted with no arguments so the constant goes through the same MessageFormat quoting
        // as the other messages.
        System.err.println(MessageFormat.format(Constants.USAGE, new Object[] {}));
    }
        
    //---------------------------------------------------------------------------
    /** Open and parse pFileName. Return the result. */
    static DynamoMessageSystemElem parseDefinitionFile(String pFileName) {
        InputStream fin = null;
        
        try {
            if (pFileName == null) {
                System.err.println(MessageFormat.format(Constants.NULL_DEFINITION_FILE, new Object[] {}));
                return null;
            }
            fin = new FileInputStream(pFileName);
            if (fin == null) {
                System.err.println(MessageFormat.format(Constants.CANT_FIND_DEFINITION_FILE,
                    new Object[] {"" + pFileName}));
                return null;
            }
            // The parser's result is cast to the root element type that the model expects.
            return (DynamoMessageSystemElem) PatchBayTagProcessor.SINGLETON.parse(fin);
        } catch (IOException exc) {
            System.err.println(MessageFormat.format(Constants.CANT_READ_DEFINITION_FILE,
                new Object[] {"" + pFileName, "" + exc.toString()}));
            return null;
        } catch (SAXException exc) {
            System.err.println(MessageFormat.format(Constants.CANT_PARSE_DEFINITION_FILE,
                new Object[] {"" + pFileName, "" + exc.toString()}));
            return null;
        } finally {
            // Closes the stream after success or failure alike; an error while closing is ignored,
            // so the parse result is still returned.
            try { if (fin != null) fin.close(); } catch (IOException exc) {}
        }
    }

}
