package atg.install;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A utility class for manipulating web.xml files
 */
public class WebXMLEditor {

  //-----------------------------------
  /**
   * Class version Id.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/install/WebXMLEditor.java#2 $$Change: 878943 $";

  //-----------------------------------
  /**
   * File to work with.
   */

  File mFile = null;

  //-----------------------------------
  /**
   * Document to work with.
   */

  Document mDocument = null;

  //-----------------------------------
  /**
   * Document type of the xml for this particular web.xml
   */

  DocumentType mDocType = null;
  //-----------------------------------
  /**
   * Constructor; parses the given file.
   * 
   * @param  pFile - File to use.
   * @param pBuilder - already made DocumentBuilder.
   */
  public WebXMLEditor(File pFile, DocumentBuilder pBuilder) 
  throws SAXException, IOException {
    mFile = pFile;
    mDocument = pBuilder.parse(pFile);
    mDocType = mDocument.getDoctype();
  }
  //-----------------------------------
  /**
   * Adds a servlet to this web.xml.  This will insert it
   * before the first servlet in the page (if any).  It will allow for
   * a page to contain 0 servlets.
   * 
   * @param  pServletDef - definition to add
   */
  public boolean addServlet(ServletDefinition pServletDef) {
    if (mFile == null) return false;
    if (mDocument == null) return false;
    if (pServletDef == null) return false;

	// find first servlet
	
	NodeList servlets = mDocument.getElementsByTagName("servlet");
	Node referenceNode = null;
	// The new servlet goes before the first existing one, so it ends up first among servlets.
	if (servlets.getLength() > 0)
	{
      referenceNode = servlets.item(0);
	}
	else
	{
	  // if there are no servlets, we will insert before the close
	  // element
      referenceNode = mDocument.getDocumentElement().getLastChild();
	} 

    Element newServlet = mDocument.createElement("servlet");
	
	// servlet-name
    Element servletName = mDocument.createElement("servlet-name");
	servletName.appendChild(mDocument.createTextNode(pServletDef.getServletName()));
	newServlet.appendChild(servletName);

	// display-name
    Element displayName = mDocument.createElement("display-name");
	displayName.appendChild(mDocument.createTextNode(pServletDef.getDisplayName()));
	newServlet.appendChild(displayName);
	// description
    Element description = mDocument.createElement("description");
	description.appendChild(mDocument.createTextNode(pServletDef.getDescription()));
	newServlet.appendChild(description);
	
	// servlet-class
    Element servletClass = mDocument.createElement("servlet-class");
	servletClass.appendChild(mDocument.createTextNode(pServletDef.getServletClass()));
	newServlet.appendChild(servletClass);
	
	// load on startup 
    Element loadOnStartup = mDocument.createElement("load-on-startup");
	loadOnStartup.appendChild(mDocument.createTextNode(pServletDef.getLoadOnStartup()));
	newServlet.appendChild(loadOnStartup);

	// This check comes after the servlet elements are built, so on failure they are created but
	// never attached to the document.
	if (referenceNode == null)
	{
	// shouldn't happen
      System.out.println("Cannot add servlet to " + mFile);
	  return false;  // fail 
	}

    mDocument.getDocumentElement().insertBefore(newServlet, referenceNode);

    // Adds a blank line between the new servlet and the node that follows it.
    mDocument.getDocumentElement().insertBefore(mDocument.createTextNode("\n\n  "), 
	                                            referenceNode);

	// add formatting:
	newServlet.appendChild(mDocument.createTextNode("\n  "));
	String formatString = "\n    ";

	// Each child gets its own indentation node inserted before it; the text is "\n" plus four
	// spaces.
	newServlet.insertBefore(mDocument.createTextNode(formatString), servletName);
	newServlet.insertBefore(mDocument.createTextNode(formatString), displayName);
	newServlet.insertBefore(mDocument.createTextNode(formatString), description);
	newServlet.insertBefore(mDocument.createTextNode(formatString), servletClass);
	newServlet.insertBefore(mDocument.createTextNode(formatString), loadOnStartup);
	  
	return true;
  }
  //-----------------------------------
  /**
   * Adds servlet mappings to this web.xml by calling addServletMapping for each.
   * 
   * @param  pServletMappings - array of servlet mappings to add.
   * 
   */
  public boolean addServletMappings(ServletMappingDefinition pServletMappings[]) {
    boolean success = true;

    // All mappings are attempted even after a failure; the result is false if any one failed. A
    // null array throws.
    for (int i = 0; i < pServletMappings.length; i++) {
      if (!addServletMapping(pServletMappings[i]))
        success = false;
    }
	return success;
  }
  //-----------------------------------
  /**
   * Adds a servlet mapping to this web.xml.  This will insert it
   * right after the last servlet in the page.  It is meant
   * to be called after one or more servlets have been added.
   * 
   * @param  pServletMappingDef - definition to add
   */
  public boolean addServletMapping(ServletMappingDefinition pServletMappingDef) {
    if (mFile == null) return false;
    if (mDocument == null) return false;

	// find last servlet
	
	NodeList servlets = mDocument.getElementsByTagName("servlet");
	if (servlets.getLength() == 0) return false;

	// The mapping is inserted right after the last servlet; if that servlet is the root's last
	// child there is no sibling and the method fails.
	Node referenceNode = servlets.item(servlets.getLength() - 1).getNextSibling();

    Element servletMapping = mDocument.createElement("servlet-mapping");

    Element servletName = mDocument.createElement("servlet-name");
	servletName.appendChild(mDocument.createTextNode(pServletMappingDef.getServletName()));
	servletMapping.appendChild(servletName);

	Element urlPattern = mDocument.createElement("url-pattern");
	urlPattern.appendChild(mDocument.createTextNode(pServletMappingDef.getUrlPattern()));
	servletMapping.appendChild(urlPattern);
	  
	if (referenceNode == null)
	{
	// shouldn't happen
	  System.out.println("Could not add servlet mapping to " + mFile);
	  return false;  // fail 
	}

    mDocument.getDocumentElement().insertBefore(servletMapping, referenceNode);

	// Whitespace on both sides separates the mapping from the last servlet and from whatever
	// followed it.
	mDocument.getDocumentElement().insertBefore(mDocument.createTextNode("\n  "), servletMapping);
	// add formatting:
	servletMapping.appendChild(mDocument.createTextNode("\n  "));
	String formatString = "\n    ";

	servletMapping.insertBefore(mDocument.createTextNode(formatString), servletName);
	servletMapping.insertBefore(mDocument.createTextNode(formatString), urlPattern);
	  
    mDocument.getDocumentElement().insertBefore(mDocument.createTextNode("\n\n  "), 
	                                            referenceNode);
    return true;
  }
  //-----------------------------------
  /**
   * Determines if this web.xml document has any servlets in it.
   * @return false on error
   */
  public boolean hasAnyServlets() {
    if (mFile == null) return false;
    if (mDocument == null) return false;

	NodeList list = mDocument.getElementsByTagName("servlet");

	return (list.getLength() != 0);
  }
  //-----------------------------------
  /**
   * Determines if this web.xml document has a specific servlet in it.
   * @return false on error
   */
  public boolean hasServlet(String pName) {
    if (mFile == null) return false;
    if (mDocument == null) return false;

	boolean hasServlet = false;
	NodeList list = mDocument.getElementsByTagName("servlet");
	for (int i = 0; i < list.getLength(); i++) {
	  // Only the first servlet-name is compared; an empty servlet-name element makes
	  // getFirstChild() return null and throws.
	  if (list.item(i).hasChildNodes()) {
	    NodeList list2 = ((Element)list.item(i)).getElementsByTagName("servlet-name");
	    if (list2.getLength() > 0) {
	      Element name = (Element)list2.item(0);
     	  if (name.getFirstChild().getNodeValue().equals(pName)) {
		    hasServlet = true;
			break;
          }
		}
	  }
	}

	return hasServlet;
  }
  //-----------------------------------
  public Document getDocument()
  {
    return mDocument;
  }
}
