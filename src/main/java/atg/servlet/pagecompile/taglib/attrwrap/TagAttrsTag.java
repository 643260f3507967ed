package atg.servlet.pagecompile.taglib.attrwrap;

import com.sun.javadoc.SourcePosition;
import com.sun.javadoc.Tag;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * This class maps to the @tagattrs class tag, which drives the creation
 * of generated subclasses.
 *
 * Example:
 *
 * <pre>
 * // @tagattrs attribute: attrName1 attribute: attrName2
 * public class MyClass {
 * }
 * </pre>
 **/
public class TagAttrsTag implements TagAttrsKeywords {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/attrwrap/TagAttrsTag.java#2 $$Change: 878943 $"; //$NON-NLS-1$

    ///////////////////////////////////////////////////
    //
    // instance variables
    //
    ///////////////////////////////////////////////////
    ArrayList mAttrList;  // list of strings that are the attributes

    String mSubClassName;

    String mContextName;

    boolean mEmitIsSpecified;

    SourcePosition mSourcePosition;

    /**
     * Returns null if not specified.
     **/
    public String getSubClassName() { return mSubClassName; }

    /**
     * Returns true if we get an emitisspecified attribute.
     **/
    public boolean getEmitIsSpecified() { return mEmitIsSpecified; }

    /**
     * @return a list of String of the attrs specified in the class's javadoc
     * tags. If none specified, null is returned.
     **/
    public ArrayList getAttributeList()
    {
        return mAttrList;
    } // getAttributeList

    /**
     * Add an attribute name.
     **/
    public void addAttribute(String pAttribute)
    {
        if (mAttrList == null)
        {
            mAttrList = new ArrayList();
        }
        mAttrList.add(pAttribute);
    } // addAttribute


    /**
     * The SourcePosition is set from the input to the doclet.
     **/
    public void setSourcePosition(SourcePosition pSourcePosition)
    {
        mSourcePosition = pSourcePosition;
    } // setSourcePosition

    /**
     * @returns null if not set.
     **/
    public SourcePosition getSourcePosition()
    {
        return mSourcePosition;
    } // getSourcePosition

    /**
     * Parse the @tagattrs string and initialize the TagAttrsTag object.
     * @param tag - the javadoc Tag object.
     * @param pContextName - the context for error messages.
     **/
    void addPropertiesFromTag(Tag tag,String pContextName)
    {
        // Each tag overwrites the position, so only the last tag's position is kept.
        setSourcePosition(tag.position());
        TagAttrsTokenizer tokenizer = new TagAttrsTokenizer(tag.text());
        while (tokenizer.hasMoreTokens())
        {
            try
            {
                switch (tokenizer.nextKeyword())
                {
                    // Only reached at the end of the text, where the loop then stops.
                    case NO_KEYWORD:
                        break;
                    case ATTRIBUTE:
                        {
                        String name = tokenizer.nextNonKeyword().trim();
                        addAttribute(name);
                        }
                        break;

                    case SUBCLASSNAME:
                        {
                        // A repeated subclassname keyword replaces the earlier value.
                        mSubClassName = tokenizer.nextClassName();
                        }
                        break;

                    case EMITISSPECIFIED:
                        {
                            String strBoolean = tokenizer.nextNonKeyword().trim();
                            // Any value other than "true" is ignored rather than reported, and a
                            // later "false" does not clear an earlier "true".
                            if ("true".equalsIgnoreCase(strBoolean)) //$NON-NLS-1$
                            {
                                mEmitIsSpecified = true;
                            }
                        }
                        break;
                }
            }
            catch (NoSuchElementException e)
            {
                // Any parse error drops the rest of this tag, but attributes already added remain.
                System.err.println(pContextName + ": Unexpected end of @attrwrap tag."); //$NON-NLS-1$
                return;
            }
            catch (TagAttrsTokenizerException e)
            {
                System.err.println(pContextName + ": " + e.getMessage()); //$NON-NLS-1$
                return;
            }
            catch (Throwable t)
            {
                System.err.println(pContextName + ": Internal error: " + t); //$NON-NLS-1$
                t.printStackTrace();
                return;
            }
        }
    } // addPropertiesFromTag()

    /**
     * Parse the @tagattrs strings and initialize the TagAttrsTag object.
     * @param tags - an array of javadoc Tag objects.
     * @param contextName - the context for error messages.
     **/
    void addPropertiesFromTags(Tag [] tags,String contextName)
    {
        if (tags != null)
        {
            int length = tags.length;
            for (int i=0; i < length; i++) {
                addPropertiesFromTag(tags[i],contextName);
            }
        }
    } // addPropertiesFromTags

} // end of class TagAttrsTag
