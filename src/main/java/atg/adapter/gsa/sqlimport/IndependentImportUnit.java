package atg.adapter.gsa.sqlimport;

/**
 * One unit of work that can run apart from any other unit.
 */
public interface IndependentImportUnit {

	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/sqlimport/IndependentImportUnit.java#2 $$Change: 878943 $";
	
	/**
	 * Perform the DB operation for this import item
	 * @throws ImportException 
	 */
	int execute() throws ImportException;

}
