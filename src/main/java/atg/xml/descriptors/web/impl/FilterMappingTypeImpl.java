/*
 * Holds one filter mapping (a filter name plus either a URL pattern or a servlet name, with an
 * optional id) and converts it to and from XML. The setters and the nested Unmarshaller both fill
 * the same four fields. serializeAttributes writes the id as an attribute, and serializeElements
 * writes the child elements. The Unmarshaller is a numbered state machine. It expects filter-name
 * first, then one of url-pattern or servlet-name. It spawns a child object for each and hands
 * control back to its parent when finished. Validation builds a declaration over one grammar
 * shared by every instance.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.FilterMappingType;
import atg.xml.descriptors.web.FilterNameType;
import atg.xml.descriptors.web.ServletNameType;
import atg.xml.descriptors.web.UrlPatternType;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.marshaller.Util;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import atg.xml.descriptors.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FilterMappingTypeImpl implements FilterMappingType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Written only when servletName is null; otherwise serializeElements leaves it out.
     */
    protected UrlPatternType urlPattern;
    protected FilterNameType filterName;
    protected String id;
    /**
     * Mutually exclusive with urlPattern on output: if both are set, or both are null,
     * serializeElements writes neither.
     */
    protected ServletNameType servletName;
    /**
     * Built once when the class loads and reused by every validator that createRawValidator
     * returns.
     */
    private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");

	public UrlPatternType getUrlPattern() {
		return urlPattern;
	}//getUrlPattern


	public void setUrlPattern(UrlPatternType value) {
		urlPattern = value;
	}//setUrlPattern


	public FilterNameType getFilterName() {
		return filterName;
	}//getFilterName

	public void setFilterName(FilterNameType value) {
		filterName = value;
	}//setFilterName


	public String getId() {
		return id;
	}//getId

	public void setId(String value) {
		id = value;
	}//setId


	public ServletNameType getServletName() {
		return servletName;
	}//getServletName

	public void setServletName(ServletNameType value) {
		servletName = value;
	}//setServletName


    /**
     * Each call returns a fresh state machine bound to this instance, so parsed values land in
     * this object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return (new Unmarshaller(context));
    }

    public Class getPrimaryInterfaceClass() {
        return (PRIMARY_INTERFACE_CLASS());
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (FilterMappingType.class);
    }


    /**
     * Emits filter-name unconditionally, then at most one of url-pattern or servlet-name. A child
     * that is itself an Element writes its own wrapper tag; otherwise this method opens and closes
     * the tag around the child's attributes and content.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        if (filterName instanceof Element) {
            context.childAsElements(((XMLSerializable) filterName));
        } else {
            context.startElement("", "filter-name");
            context.childAsAttributes(((XMLSerializable) filterName));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) filterName));
            context.endElement();
        }
        // Example: urlPattern set and servletName null writes url-pattern. Both set fails this
        // test and also the next one, so nothing follows filter-name.
        if ((urlPattern != null)&&(servletName == null)) {
            if (urlPattern instanceof Element) {
                context.childAsElements(((XMLSerializable) urlPattern));
            } else {
                context.startElement("", "url-pattern");
                context.childAsAttributes(((XMLSerializable) urlPattern));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) urlPattern));
                context.endElement();
            }
        } else {
            if ((urlPattern == null)&&(servletName != null)) {
                if (servletName instanceof Element) {
                    context.childAsElements(((XMLSerializable) servletName));
                } else {
                    context.startElement("", "servlet-name");
                    context.childAsAttributes(((XMLSerializable) servletName));
                    context.endAttributes();
                    context.childAsElements(((XMLSerializable) servletName));
                    context.endElement();
                }
            }
        }
    }

    /**
     * Writes the id only when it is non-null, passing it through context.onID. A conversion
     * failure is reported through Util, and endAttribute still runs so start and end stay paired.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(id));
            } catch (Exception ex) {
                Util.handlePrintConversionException(this, ex, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    { }

    public Class getPrimaryInterface() {
        return (FilterMappingType.class);
    }

    /**
     * A new declaration is created on every call, but all of them wrap the same static grammar.
     */
    public DocumentDeclaration createRawValidator() {
        return (new REDocumentDeclaration(schemaFragment));
    }

    /**
     * Returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return (id);
    }


    // State machine reading filter-name followed by either url-pattern or servlet-name.
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------");
        }

        protected UnmarshallableObject owner() {
            return (FilterMappingTypeImpl.this);
        }

        /**
         * Element names are compared with ==, so this relies on the caller passing interned
         * strings. State 0 accepts only filter-name. State 3 accepts url-pattern or servlet-name.
         * State 6 means the mapping is complete, so any further element is returned to the parent.
         * Anything unmatched falls to the superclass.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    if (("" == ___uri)&&("filter-name" == ___local)) {
                        // Attributes are pushed here and popped in leaveElement, so each matched
                        // enter needs its matching leave.
                        context.pushAttributes(__atts);
                        goto1();
                        return;
                    }
                    break;
                case  3 :
                    if (("" == ___uri)&&("url-pattern" == ___local)) {
                        context.pushAttributes(__atts);
                        goto7();
                        return;
                    }
                    if (("" == ___uri)&&("servlet-name" == ___local)) {
                        context.pushAttributes(__atts);
                        goto4();
                        return;
                    }
                    break;
                case  6 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Closing tags move the machine forward: 2 to 3 after filter-name, and 5 or 8 to 6 after
         * servlet-name or url-pattern. A close seen in state 6 belongs to the parent.
         */
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2 :
                    if (("" == ___uri)&&("filter-name" == ___local)) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                case  5 :
                    if (("" == ___uri)&&("servlet-name" == ___local)) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                case  8 :
                    if (("" == ___uri)&&("url-pattern" == ___local)) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * In states 1, 4 and 7 an attribute starts the matching child object. The second argument
         * to spawnChildFromEnterAttribute is the state that leaveChild restores when that child
         * finishes. In state 0 the attribute moves to state 9, where its text becomes the id.
         */
        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
                case  7 :
                    if (("" == ___uri)&&("" == ___local)) {
                        UrlPatternTypeImpl child = ((UrlPatternTypeImpl) spawnChildFromEnterAttribute(UrlPatternTypeImpl.class, 8, ___uri, ___local));
                        urlPattern = child;
                        return;
                    }
                    break;
                case  0 :
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 9;
                        return;
                    }
                    break;
                case  1 :
                    if (("" == ___uri)&&("" == ___local)) {
                        FilterNameTypeImpl child = ((FilterNameTypeImpl) spawnChildFromEnterAttribute(FilterNameTypeImpl.class, 2, ___uri, ___local));
                        filterName = child;
                        return;
                    }
                    break;
                case  4 :
                    if (("" == ___uri)&&("" == ___local)) {
                        ServletNameTypeImpl child = ((ServletNameTypeImpl) spawnChildFromEnterAttribute(ServletNameTypeImpl.class, 5, ___uri, ___local));
                        servletName = child;
                        return;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  10 :
                    if (("" == ___uri)&&("" == ___local)) {
                        goto0();
                        return;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Text in states 1, 4 and 7 creates the child directly. For example, filter-name content
         * in state 1 builds a FilterNameTypeImpl that later returns to state 2. Any
         * RuntimeException from these steps is passed to handleUnexpectedTextException.
         */
        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  6 :
                        revertToParentFromText(value);
                        return;
                    case  7 :
                        FilterMappingTypeImpl.this.urlPattern = ((UrlPatternTypeImpl) spawnChildFromText(UrlPatternTypeImpl.class, 8, value));
                        return;
                    case  1 :
                        FilterMappingTypeImpl.this.filterName = ((FilterNameTypeImpl) spawnChildFromText(FilterNameTypeImpl.class, 2, value));
                        return;
                    case  4 :
                        FilterMappingTypeImpl.this.servletName = ((ServletNameTypeImpl) spawnChildFromText(ServletNameTypeImpl.class, 5, value));
                        return;
                    case  9 :
                        try {
                            // The value is whitespace-collapsed, and the result of addToIdTable is
                            // what is stored in id.
                            id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        // Set even after a conversion failure, so the following leaveAttribute
                        // still finds state 10 and returns to state 0.
                        state = 10;
                        return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Called when a spawned child finishes. Only the return states 2, 5 and 8 are handled
         * here; any other value goes to the superclass.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                case  2 :
                    state = 2;
                    return;
                case  5 :
                    state = 5;
                    return;
                case  8 :
                    state = 8;
                    return;
            }
            super.leaveChild(nextState);
        }

        /**
         * Sets the state before looking for a pending attribute, so that consumeAttribute is
         * handled in state 1. When no attribute is found, the machine simply waits in that state
         * for text or more events.
         */
        private void goto1()
            throws UnreportedException
        {
            state = 1;
            int attIdx;
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
            } else {
                return;
            }
        }

        private void goto4()
            throws UnreportedException
        {
            state = 4;
            int attIdx;
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
            } else {
                return;
            }
        }

        private void goto7()
            throws UnreportedException
        {
            state = 7;
            int attIdx;
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
            } else {
                return;
            }
        }

        /**
         * Reached after the id attribute closes. It checks once more for another pending attribute
         * before expecting filter-name.
         */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int attIdx;
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
            } else {
                return;
            }
        }

    }

}
