package atg.eai.framework.toolkit;

import atg.eai.framework.EAIException;
import atg.eai.framework.EAIParser;
import atg.eai.framework.routing.EAIRoutingContext;
import atg.nucleus.GenericService;
import atg.service.resourcepool.ResourceObject;
import atg.service.resourcepool.ResourcePoolException;
import atg.xml.tools.pools.DocumentBuilderPool;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;

/********************************************************************************
 *
 *   Parser, all this does is call the DocumentBuilder.parse method on the
 *   input stream.   Note that you still have to set up the real parser you
 *   want to use in Nucleus.  You can configure one or more pools of parsers.
 *
 ********************************************************************************/

public class DomParser extends GenericService implements EAIParser
{
  // class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/DomParser.java#2 $$Change: 878943 $";

  public DomParser(){}


    DocumentBuilderPool mPool;

    public void setDocumentBuilderPool (DocumentBuilderPool pool) { mPool = pool;}
    public DocumentBuilderPool getDocumentBuilderPool () { return mPool; }


    /**
     * Returns null on any failure after reporting it to the routing context; IOException from
     * parsing is reported too, not thrown.
     */
    public Object parse (InputStream is, EAIRoutingContext context) throws IOException, EAIException
    {
  	ResourceObject ro = null;
  	Document doc = null;
  	try
  	    {
  		try {
  		  // The pool is keyed by this service's name; a missing pool property gives a
  		  // NullPointerException, which is reported through the generic catch.
  		  ro = getDocumentBuilderPool ().checkOut (getName());
  		  DocumentBuilder parser = (DocumentBuilder)ro.getResource ();
  		  doc = parser.parse (is);
  		}
  		catch (ResourcePoolException e) {
  		  context.reportError ("Failure to obtain doc builder from pool: ", this);
  		}
  		catch (Exception e2) { context.reportError (e2, this); }
  	    }
  	finally
  	    {
  		// always hand the builder back to the pool
  		try {
  		    // Checking in inside finally keeps the pool from running out when a parse fails; ro is
  		    // null only when check-out itself failed.
  		    if (ro!=null) getDocumentBuilderPool ().checkIn (ro);
  		} catch (ResourcePoolException e) { logError(e); }
  	    }
  	return doc;
      }

}
