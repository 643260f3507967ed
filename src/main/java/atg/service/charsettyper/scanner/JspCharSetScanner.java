package atg.service.charsettyper.scanner;

import atg.jspparser.JspParser;
import atg.jspparser.ParseContext;
import atg.jspparser.ParserHandler;
import atg.nucleus.GenericService;
import atg.service.charsettyper.CharSetScanner;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class JspCharSetScanner extends GenericService implements CharSetScanner {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/charsettyper/scanner/JspCharSetScanner.java#2 $$Change: 878943 $";

    boolean mFallbackToPageEncodingTyper;

    /**
     * setFallbackToPageEncodingTyper
     *
     * @param pFallbackToPageEncodingTyper boolean If the typer was unable to
     *                                     succesfully identify the file, should we
     *                                     fall back to the page encoding typer? This is less accurate
     *                                     but often good enough.
     */
    public void setFallbackToPageEncodingTyper(boolean pFallbackToPageEncodingTyper) {
        mFallbackToPageEncodingTyper = pFallbackToPageEncodingTyper;
    }

    /**
     * getFallbackToPageEncodingTyper
     *
     * If the typer was unable to succesfully identify the file, should we
     * fall back to the page encoding typer? This is less accurate but often good
     * enough.
     *
     * @return boolean
     */
    public boolean getFallbackToPageEncodingTyper() {
        return mFallbackToPageEncodingTyper;
    }


    /**
     * getCharSet
     *
     * @param pInputStream InputStream The data to be analyzed.
     * @param pMimeType    String The MIME type of the data.
     * @param pPath        String The pathname of the data.
     * @return String the character set declared by the page, or ISO-8859-1
     *         if none was declared.
     * @throws FileNotFoundException
     * @throws IOException
     */
    public String getCharSet(InputStream pInputStream, String pMimeType, String pPath)
            throws FileNotFoundException, IOException {
        //***
        //*** The page is parsed as ISO-8859-1 and the character set found by
        //*** the parser is returned. If the page declares none, ISO-8859-1
        //*** is returned.
        //***

        ParseContext pc = new ParseContext();
        // Hands the parser only this one stream; any other URI it asks for, such as an included
        // file, reads as empty.
        ParserHandler ph =
                new SingleStreamParserHandler(pPath, pInputStream);
        // The URI is pushed before parsing so the context's current page is pPath, the same key
        // the handler matches.
        pc.pushURI(pPath);

        JspParser parser = new JspParser(ph, pPath, pc, null);
        // Reading as Latin-1 maps every byte to one char, so a page directive naming the charset
        // can be read whatever encoding follows.
        parser.parseAsLatin1(ph, pPath, pc);

        String strCharset = pc.getCharset();

        // A page with no declared charset is reported as ISO-8859-1, so this scanner never returns
        // null.
        if (strCharset == null)
            return "ISO-8859-1";
        else
            return strCharset;
    }

    //=========================================================================
    // CLASS: SingleStreamParserHandler
    //=========================================================================

    static class SingleStreamParserHandler
            implements ParserHandler {
        InputStream mInputStream;
        String mURI;

        SingleStreamParserHandler(String pURI, InputStream pInputStream) {
            mInputStream = pInputStream;
            mURI = pURI;
        }

        public InputStream
        getInputStreamForURI(String pURI)
                throws java.io.FileNotFoundException, java.io.IOException {
            // Exact string match; a differently spelled path for the same file gets the empty
            // stream.
            if (pURI.equals(mURI))
                return mInputStream;
            // An empty stream, not null or an exception, lets parsing go on with no content for
            // other URIs.
            return new ByteArrayInputStream(new byte[0]);
        }
    }

}
