package atg.servlet.pagecompile.jsp11;

/**
 * HTML character entities: which characters must or can be written as an
 * entity in HTML text, and under what name.
 */
public class HTMLStringUtils
{
  /** The entity names of the Latin-1 characters 160 to 255, in order. */
  static final String[] LATIN1_ENTITIES = {
    "nbsp", "iexcl", "cent", "pound", "curren", "yen", "brvbar", "sect",
    "uml", "copy", "ordf", "laquo", "not", "shy", "reg", "macr",
    "deg", "plusmn", "sup2", "sup3", "acute", "micro", "para", "middot",
    "cedil", "sup1", "ordm", "raquo", "frac14", "frac12", "frac34", "iquest",
    "Agrave", "Aacute", "Acirc", "Atilde", "Auml", "Aring", "AElig", "Ccedil",
    "Egrave", "Eacute", "Ecirc", "Euml", "Igrave", "Iacute", "Icirc", "Iuml",
    "ETH", "Ntilde", "Ograve", "Oacute", "Ocirc", "Otilde", "Ouml", "times",
    "Oslash", "Ugrave", "Uacute", "Ucirc", "Uuml", "Yacute", "THORN", "szlig",
    "agrave", "aacute", "acirc", "atilde", "auml", "aring", "aelig", "ccedil",
    "egrave", "eacute", "ecirc", "euml", "igrave", "iacute", "icirc", "iuml",
    "eth", "ntilde", "ograve", "oacute", "ocirc", "otilde", "ouml", "divide",
    "oslash", "ugrave", "uacute", "ucirc", "uuml", "yacute", "thorn", "yuml",
  };

  /**
   * Returns the name of the HTML entity for a character (without the
   * leading '&amp;' and trailing ';'), or null if the character is written
   * as it is. The markup characters &lt; &gt; &amp; and &quot; and the
   * Latin-1 characters from 160 (no-break space) to 255 have entities.
   */
  public static String getEntityForCharacter(char pChar)
  {
    switch (pChar) {
      case '<': return "lt";
      case '>': return "gt";
      case '&': return "amp";
      case '"': return "quot";
    }
    if (pChar >= 160 && pChar <= 255)
      return LATIN1_ENTITIES[pChar - 160];
    return null;
  }
}
