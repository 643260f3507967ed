/*
 * Reads an XML definition file from standard input, parses it into a DefinitionFile, and prints it
 * to standard output; parse and I/O exceptions escape main.
 */
package atg.rview;

import atg.rview.definitionfile.DefinitionFile;

import java.io.IOException;

public class XML2Rview {
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/rview/XML2Rview.java#2 $$Change: 878943 $";

    public static void main(String[] pArgs )
        throws RelationalViewException, IOException
    {
        DefinitionFile file = DefinitionFileHandler.parseXMLDefinitionFile(System.in);
        DefinitionFileHandler.printDefinitionFile(file,System.out);
    }

}
