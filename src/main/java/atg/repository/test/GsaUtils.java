/*
 * Runs GSA template XML against a repository and returns the text the template parser writes back.
 * The caller names the repository by its Nucleus component path or passes the GSARepository
 * itself, and the path form resolves it and delegates. The second form can wrap the fragment in
 * the gsa-template header and footer. It parses inside a REQUIRED transaction when the repository
 * has a transaction manager, and collects the parser output in memory.
 */
package atg.repository.test;

import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.xml.TemplateParser;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.Nucleus;
import atg.repository.RepositoryException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public class GsaUtils
{
    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/" +
        "atg/repository/test/GsaUtils.java#2 $$Change: 878943 $";


    //---------------------------------------
    public final static String XML_HEADER = 
        "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?> " + 
        "<!DOCTYPE gsa-template " + 
        "SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">" +
        "<gsa-template>";
    public final static String XML_FOOTER = "</gsa-template>";
    
    
    //-----------------------------------
    public static String processXML(String pXml,
                                    String pRepository,
                                    boolean pAddHeaderAndFooter)
        throws RepositoryException
    {
        // The cast is outside any try, so a component of another type fails with
        // ClassCastException; a null lookup fails inside the try below and comes back as a
        // RepositoryException.
        GSARepository repository = (GSARepository)
            Nucleus.getGlobalNucleus().resolveName(pRepository);
        
        return processXML(pXml, repository, pAddHeaderAndFooter);
    }
    
    //-----------------------------------
    public static String processXML(String pXml,
                                    GSARepository pRepository,
                                    boolean pAddHeaderAndFooter)
        throws RepositoryException
    {
        if (pXml == null)
            return null;
        
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        
        try {
            // Callers passing a complete gsa-template document use false so the root element is
            // not doubled.
            if (pAddHeaderAndFooter)
                pXml = XML_HEADER + pXml + XML_FOOTER;
            
            TransactionDemarcation td = null;
            
            try {
                if (pRepository.getTransactionManager() != null) {
                    td = new TransactionDemarcation();
                    td.begin
                        (pRepository.getTransactionManager(),
                         TransactionDemarcation.REQUIRED);
                }
                
                ByteArrayInputStream in = 
                    new ByteArrayInputStream(pXml.getBytes());
                PrintWriter pw = new PrintWriter(out);
                TemplateParser.
                    addToTemplate(in, null, pRepository.getXMLToDOMParser(),
                                  pRepository, 0, pw);
                // PrintWriter buffers its output, so without this flush the byte stream could
                // still be empty when it is read at the end.
                pw.flush();
            }
            catch (TransactionDemarcationException exc) {
                // A failure to begin the transaction is only logged, not thrown, so the caller
                // gets back an empty string.
                if (pRepository.isLoggingError())
                    pRepository.logError(exc);
            }
            finally {
                try {
                    // td stays null when there is no transaction manager; errors while ending are
                    // ignored so they cannot replace the parse result.
                    if (td != null)
                        td.end();
                }
                catch (TransactionDemarcationException exc) {
                    // NOP
                }
            }
            
        }
        catch (RepositoryException re) {
           // Rethrown as is so the catch-all below does not wrap it a second time.
           throw re; 
        }
        
        catch (Throwable t) {
            throw new RepositoryException
                ("Failed to execute XML: " + t.getMessage(), t);
        }
        
        return out.toString();
    }
    
}
