/*
 * Supplies a new ImportParserImpl on each call, so parsers never share state such as the
 * reserve-ids flag.
 */
package atg.adapter.gsa.sqlimport;

public class ParserFactoryImpl implements ParserFactory {

	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/sqlimport/ParserFactoryImpl.java#2 $$Change: 878943 $";

	public ImportParser createImportParser() {
		
		return new ImportParserImpl();
	}

}
