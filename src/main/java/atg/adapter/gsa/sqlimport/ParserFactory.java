/*
 * Creates the ImportParser for an import; each implementation picks the concrete parser.
 */
package atg.adapter.gsa.sqlimport;

public interface ParserFactory {

	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/sqlimport/ParserFactory.java#2 $$Change: 878943 $";

	public ImportParser createImportParser();
	
}
