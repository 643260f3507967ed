/*
 * Reports the character encoding declared in an XML document by handing the input, as a buffered
 * stream, to the configured declaration parser and returning the Java encoding name from its
 * result. The parser property must be set before getCharSet is called, since it is used without a
 * null check. The scanner never asks for a fallback to the page encoding typer.
 */
package atg.service.charsettyper.scanner;

import atg.nucleus.GenericService;
import atg.service.charsettyper.CharSetScanner;
import atg.xml.service.XMLDeclarationParser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class XmlCharSetScanner extends GenericService implements CharSetScanner {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/charsettyper/scanner/XmlCharSetScanner.java#2 $$Change: 878943 $";

    XMLDeclarationParser mXMLDeclarationParser;

    /**
     * setXMLDeclarationParser
     *
     * @param pXMLDeclarationParser XMLDeclarationParser a parser that looks
     *                              inside the xml declaration of a file and returns its character set.
     */
    public void setXMLDeclarationParser(XMLDeclarationParser pXMLDeclarationParser) {
        mXMLDeclarationParser = pXMLDeclarationParser;
    }

    /**
     * getXMLDeclarationParser
     *
     * @return XMLDeclarationParser
     */
    public XMLDeclarationParser getXMLDeclarationParser() {
        return mXMLDeclarationParser;
    }

    public String getCharSet(InputStream pInputStream, String pMimeType, String pPath)
            throws IOException {
        BufferedInputStream bistrm;

        // The declaration parser takes a BufferedInputStream, so a stream that already is one is
        // passed through as is and any other is wrapped.
        if (pInputStream instanceof BufferedInputStream)
            bistrm = (BufferedInputStream) pInputStream;
        else
            bistrm = new BufferedInputStream(pInputStream);

        return (getXMLDeclarationParser().parseXMLDeclaration(bistrm).getJavaEncoding());
    }

    /**
     * Always false, so the page encoding typer is never requested as a fallback.
     */
    public boolean getFallbackToPageEncodingTyper() {
        return false;
    }
}
