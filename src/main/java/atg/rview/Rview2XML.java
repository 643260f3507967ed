package atg.rview;

import atg.rview.definitionfile.DefinitionFile;

/**
 * Parse a definition file from <b>stdin</b> and write it out
 * in XML.
 */
public class Rview2XML {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/Rview2XML.java#2 $$Change: 878943 $";
  
  //----------------------------------------
  public static void main (String[] pArgs) throws RelationalViewException { 

    // Parses all of stdin before writing anything to stdout.
    DefinitionFile file = DefinitionFileHandler.parseDefinitionFile(System.in);
    DefinitionFileHandler.printXMLDefinitionFile(file, System.out);
  }

};
