package atg.servlet;

/**
  An object that has a character encoding.
*/
public interface CharacterEncodable {

    /**
     * Version identifier string; no method of the interface reads it.
     */
    public final static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.1/Java/atg/servlet/CharacterEncodable.java#2 $$Change: 878943 $";


    /**
       Returns the character encoding of this object.
    */
    public String getCharacterEncoding();

}
