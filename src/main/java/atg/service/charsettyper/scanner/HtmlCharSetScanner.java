package atg.service.charsettyper.scanner;

import atg.nucleus.GenericService;
import atg.sgmlparser.Attributes;
import atg.sgmlparser.ParseError;
import atg.sgmlparser.SGMLTagsParser;
import atg.sgmlparser.SGMLTagsProcessor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HtmlCharSetScanner extends GenericService implements atg.service.charsettyper.CharSetScanner {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/charsettyper/scanner/HtmlCharSetScanner.java#2 $$Change: 878943 $";

    /**
     * getCharSet
     *
     * @param pInputStream InputStream The data to be analyzed.
     * @param pMimeType    String The MIME type of the data.
     * @param pPath        String The pathname of the data.
     * @return String the suggested character set of the file if it could be
     *         determined.
     * @throws FileNotFoundException
     * @throws IOException
     */
    public String getCharSet(InputStream pInputStream, String pMimeType, String pPath)
            throws java.io.FileNotFoundException, java.io.IOException {

        try {
            //***
            //*** The character set is identified by a Content-Type meta tag with a
            //*** charset parameter in the page, so to get to the character set of
            //*** the file we have to parse through the file.
            //***
            //*** The file is parsed as ISO-8859-1, which is enough to read the meta
            //*** tag. Parsing stops at the first charset declaration found, or at
            //*** the body tag if there is none.
            //***

            InputStreamReader latin1Reader =
                    new InputStreamReader(pInputStream, "ISO-8859-1");
            // This parser instance is built and dropped; only the static parse call below reads
            // the stream, so the extra construction must not consume input.
            new SGMLTagsParser(latin1Reader, new GetCharSetSGMLTagsProcessor());

            // The processor reports its result by throwing CharSetRuntimeException, which ends the
            // parse at the first charset or body tag instead of reading the whole file.
            SGMLTagsParser.parse(latin1Reader,
                    new GetCharSetSGMLTagsProcessor());
        } catch (ParseError pe) {
            //*** parse errors are ignored; no character set is returned.
        } catch (CharSetRuntimeException csre) {
            // The message is the charset found, or null when the body tag was reached first, so a
            // page with no declaration before its body returns null.
            return csre.getMessage();
        }

        // Reached only when the parse runs to the end without a body tag or a charset declaration.
        return null;
    }

    //-------------------------------------------------------------------------
    // CLASS: GetCharSetSGMLTagsProcessor
    //-------------------------------------------------------------------------

    static class GetCharSetSGMLTagsProcessor
            implements SGMLTagsProcessor {
        /**
         * Only start tags matter here; a meta tag is read only when http-equiv is content-type,
         * case-insensitively. For content "text/html; charset=UTF-8" the text after the first ';'
         * is "charset=UTF-8", which splits at '=' into name "charset" and value "UTF-8".
         */
        public boolean handleStartTag(String pTagName, int pOffset, int pLine, int pLine1, int pLine2,
                                      Attributes pAttrs) {
            if (pTagName.equalsIgnoreCase("body")) {
                // A null message means no charset; parsing stops because a declaration after the
                // body start is not looked for.
                throw new CharSetRuntimeException(null);
            } else if (pTagName.equalsIgnoreCase("meta")) {
                String strEquiv = pAttrs.getAttributeStringValue("http-equiv");

                if ("content-type".equalsIgnoreCase(strEquiv)) {
                    String strContentType =
                            pAttrs.getAttributeStringValue("content");

                    if (strContentType != null) {
                        // Only the first ';' is used, so only the first parameter after the media
                        // type is examined; a charset given as a later parameter is not found.
                        int idxSemi = strContentType.indexOf(";");

                        if (idxSemi != -1) {
                            String strPostSemi =
                                    strContentType.substring(idxSemi + 1).trim();
                            int idxEquals = strPostSemi.indexOf("=");

                            if (idxEquals != -1) {
                                String strName =
                                        strPostSemi.substring(0, idxEquals).trim();
                                String strCharSet =
                                        strPostSemi.substring(idxEquals + 1).trim();

                                if (strName.equalsIgnoreCase("charset")) {
                                    // An empty value such as "charset=" is skipped and scanning
                                    // goes on to later meta tags.
                                    if (strCharSet.length() != 0) {
                                        throw new CharSetRuntimeException(strCharSet);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return false;
        }

        public void handleEOF(int pOffset, int pLine) {
        }

        public void handleEndTag(String pImage, int pOffset, int pLine, int pLine1, int pLine2) {
        }

        public void handleSSI(String pImage, int pOffset, int pLine, int pLine1, int pLine2, Attributes pAttrs) {
        }

        public void handleComment(String pImage, int pOffset, int pLine, int pLine1, int pLine2) {
        }

        public void handleMarkup(String pImage, int pOffset, int pLine, int pLine1, int pLine2) {
        }

        public void handleStartJSP(String pJSPName, int pOffset, int pLine, int pLine1, int pLine2, Attributes pAtts) {
        }

        public void handleEndJSP(String pImage, int pOffset, int pLine, int pLine1, int pLine2) {
        }

        public void handleJSPComment(String pImage, int pOffset, int pLine, int pLine1, int pLine2) {
        }

        public boolean shouldEndForeignContent(String pEndTagName) {
            return true;
        }


        public void handleError(int pErrorType, int pOffset, String pFound, String[] pExpected) {
        }

        public boolean handleErrors() {
            // Returning true keeps parse errors with the processor so malformed markup does not
            // stop the scan early.
            return true;
        }

        public void handleContent(String pContent, int pOffset, int pLine, int pLine1, int pLine2) {
        }

        public Object getContext() {
            return null;
        }
    }

    //-------------------------------------------------------------------------
    // CLASS: CharSetRuntimeException
    //-------------------------------------------------------------------------

    static class CharSetRuntimeException
            extends RuntimeException {
        CharSetRuntimeException(String pCharSet) {
            super(pCharSet);
        }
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
        return false;
    }

    /**
     * Reads a page from standard input and prints the charset found, or "null" if none.
     */
    public static void main(String[] pArgs) throws java.io.FileNotFoundException, java.io.IOException {
        HtmlCharSetScanner scanner = new HtmlCharSetScanner();
        String strCharSet = scanner.getCharSet(System.in, "mime-type", "path");
        System.out.println("charset = " + strCharSet);
    }

}
