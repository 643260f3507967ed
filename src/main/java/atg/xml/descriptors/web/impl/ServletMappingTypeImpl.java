/*
 * Binds a servlet-mapping XML element to a Java object that holds a servlet name, a URL pattern
 * and an optional id string. Writing goes through serializeElements, which emits the servlet name
 * and then the URL pattern, and serializeAttributes, which emits the id. Reading goes through the
 * inner Unmarshaller, a state machine driven by parser events. It expects servlet-name and then
 * url-pattern, spawns a child unmarshaller for each and stores the results in the same fields the
 * setters use. The validator from createRawValidator wraps a grammar loaded once into a static
 * field.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.ServletMappingType;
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

/**
 * Implementation of <CODE>ServletMappingType</CODE> that is responsible for marshalling and unmarshalling back and forth between XML
 * and Java.
 */
public class ServletMappingTypeImpl implements ServletMappingType, UnmarshallableObject, XMLSerializable, IdentifiableObject,
        ValidatableObject {


    /**
     * Filled either by the setters or by the Unmarshaller during parsing; serializeElements casts
     * both element properties to XMLSerializable, so they are expected to be generated binding
     * objects.
     */
    protected UrlPatternType _UrlPattern;
    /**
     * On input the parsed value is registered in the unmarshalling context's ID table; on output
     * it is passed through the serializer's onID before being written.
     */
    protected java.lang.String _Id;
    protected ServletNameType _ServletName;

    /**
     * Supplies the interface returned by getPrimaryInterfaceClass.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return ServletMappingType.class;
    }

    /** 
     * Gets the value of the urlPattern property.
     * 
     * @return possible object is {@link UrlPatternType }
     */
    public UrlPatternType getUrlPattern() {
        return _UrlPattern;
    }

    /** 
     * Sets the value of the urlPattern property.
     * 
     * @param value
     *        allowed object is {@link UrlPatternType }
     */
    public void setUrlPattern(UrlPatternType value) {
        _UrlPattern = value;
    }

    /** 
     * Gets the value of the id property.
     * 
     * @return possible object is {@link java.lang.String }
     */
    public java.lang.String getId() {
        return _Id;
    }

    /** 
     * Sets the value of the id property.
     * 
     * @param value
     *        allowed object is {@link java.lang.String }
     */
    public void setId(java.lang.String value) {
        _Id = value;
    }

    /** 
     * Gets the value of the servletName property.
     * 
     * @return possible object is {@link ServletNameType }
     */
    public ServletNameType getServletName() {
        return _ServletName;
    }

    /** 
     * Sets the value of the servletName property.
     * 
     * @param value
     *        allowed object is {@link ServletNameType }
     */
    public void setServletName(ServletNameType value) {
        _ServletName = value;
    }

    /**
     * Each call creates a fresh Unmarshaller bound to this instance, so parsed values land in this
     * object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public java.lang.Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Emits servlet-name before url-pattern, the same order the Unmarshaller accepts (state 0,
     * then state 5). A property that is itself an Element writes its own wrapper tag; otherwise
     * this method opens the wrapper and lets the child fill it.
     */
    public void serializeElements(XMLSerializer context) throws SAXException {
        if (_ServletName instanceof Element) {
            // export this object as an element.
            context.childAsElements(((XMLSerializable)(_ServletName)));
        }
        else {
            // we have to export this object as a sequence of element.
            // so the property must be bound to a class.
            context.startElement("", "servlet-name");
            // The child's attributes must be written and closed with endAttributes before its
            // content, because the serializer takes attributes and content in that order.
            context.childAsAttributes(((XMLSerializable)(_ServletName)));
            context.endAttributes();
            context.childAsElements(((XMLSerializable)(_ServletName)));
            context.endElement();
        }
        if (_UrlPattern instanceof Element) {
            // export this object as an element.
            context.childAsElements(((XMLSerializable)(_UrlPattern)));
        }
        else {
            // we have to export this object as a sequence of element.
            // so the property must be bound to a class.
            context.startElement("", "url-pattern");
            context.childAsAttributes(((XMLSerializable)(_UrlPattern)));
            context.endAttributes();
            context.childAsElements(((XMLSerializable)(_UrlPattern)));
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context) throws SAXException {
        // With a null id no attribute is written at all.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(_Id));
            }
            catch (Exception e) {
                // A failed conversion is reported through Util with this object as the source, and
                // endAttribute still runs to close the attribute.
                Util.handlePrintConversionException(this, e, context);;
            }
            context.endAttribute();
        }
    }

    /**
     * All attribute output is done in serializeAttributes, so there is nothing to write here.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same raw id as getId.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return ServletMappingType.class;
    }

    /**
     * Builds a new validator on each call, all sharing the one static grammar.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 start, 1 reading id text, 2 id text read, 3 inside servlet-name, 4 servlet-name
     * child done, 5 after servlet-name, 6 inside url-pattern, 7 url-pattern child done, 8
     * complete.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        protected UnmarshallableObject owner() {
            return ServletMappingTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // For a mapping with both children, the path is: 0, entering servlet-name goes to 3,
            // its child returns at 4, leaving servlet-name goes to 5, entering url-pattern goes to
            // 6, its child returns at 7, and leaving url-pattern goes to 8.
            switch (state) {
                case  0 :
                    // Names are compared with ==, so a match needs the exact String instances, as
                    // interned strings would be, not merely equal text.
                    if ((("") == ___uri)&&("servlet-name" == ___local)) {
                        // The pushed attributes stay on the context until the matching
                        // leaveElement pops them, so goto3 can look them up.
                        context.pushAttributes(__atts);
                        goto3();
                        return ;
                    }
                    break;
                case  5 :
                    if ((("") == ___uri)&&("url-pattern" == ___local)) {
                        context.pushAttributes(__atts);
                        goto6();
                        return ;
                    }
                    break;
                case  8 :
                    // Once both children are read, every further event belongs to the enclosing
                    // element and is handed back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            // Events not matched above fall through to the base class.
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  4 :
                    if ((("") == ___uri)&&("servlet-name" == ___local)) {
                        // Pops the attributes pushed when servlet-name was entered, keeping the
                        // context's stack balanced.
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
                    break;
                case  7 :
                    if ((("") == ___uri)&&("url-pattern" == ___local)) {
                        context.popAttributes();
                        state = 8;
                        return ;
                    }
                    break;
                case  8 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // An attribute seen before any child element is taken as the id, and state 1
                    // waits for its text.
                    if ((("") == ___uri)&&(("") == ___local)) {
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    if ((("") == ___uri)&&(("") == ___local)) {
                        // An attribute inside servlet-name belongs to the servlet name's own
                        // content, so a child unmarshaller is spawned and told to resume this
                        // handler at state 4.
                        _ServletName = ((ServletNameTypeImpl) spawnChildFromEnterAttribute((ServletNameTypeImpl.class), 4, ___uri, ___local));
                        return ;
                    }
                    break;
                case  6 :
                    if ((("") == ___uri)&&(("") == ___local)) {
                        _UrlPattern = ((UrlPatternTypeImpl) spawnChildFromEnterAttribute((UrlPatternTypeImpl.class), 7, ___uri, ___local));
                        return ;
                    }
                    break;
                case  8 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2 :
                    if ((("") == ___uri)&&(("") == ___local)) {
                        // After the id attribute closes, goto0 returns to state 0 and checks the
                        // context for another matching attribute.
                        goto0();
                        return ;
                    }
                    break;
                case  8 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            java.lang.String collapsedValue = null;
            try {
                switch (state) {
                    case  1 :
                        try {
                            // Collapsing trims the value and shrinks inner whitespace runs, so "
                            // a   b " becomes "a b" before it is registered.
                            collapsedValue = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
                            _Id = (java.lang.String) context.addToIdTable(collapsedValue);
                        }
                        catch (Exception e) {
                            handleParseConversionException(e);;
                        }
                        // The state advances to 2 even if conversion failed, so the closing
                        // leaveAttribute still matches.
                        state = 2;
                        return ;
                    case  3 :
                        // Text inside servlet-name starts the child unmarshaller, which returns
                        // control at state 4.
                        _ServletName = ((ServletNameTypeImpl) spawnChildFromText((ServletNameTypeImpl.class), 4, value));
                        return ;
                    case  6 :
                        _UrlPattern = ((UrlPatternTypeImpl) spawnChildFromText((UrlPatternTypeImpl.class), 7, value));
                        return ;
                    case  8 :
                        revertToParentFromText(value);
                        return ;
                }
            }
            catch (java.lang.RuntimeException e) {
                // A runtime failure while handling text is reported as unexpected text rather than
                // propagated.
                handleUnexpectedTextException(value, e);;
            }
        }

        /**
         * Called when a spawned child finishes; nextState is the value given at spawn time, 4 for
         * the servlet name and 7 for the URL pattern.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                case  4 :
                    state = 4;
                    return ;
                case  7 :
                    state = 7;
                    return ;
            }
            super.leaveChild(nextState);
        }

        /**
         * Sets the state first, so that an attribute handed to consumeAttribute is processed under
         * the new state.
         */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int i = context.getAttribute("", "");
            if (i >= 0) {
                context.consumeAttribute(i);
                return ;
            }
        }

        private void goto3()
            throws UnreportedException
        {
            // In state 3, a consumed attribute reaches enterAttribute case 3, which spawns the
            // servlet-name child.
            state = 3;
            int i = context.getAttribute("", "");
            if (i >= 0) {
                context.consumeAttribute(i);
                return ;
            }
        }

        private void goto6()
            throws UnreportedException
        {
            // In state 6, a consumed attribute reaches enterAttribute case 6, which spawns the
            // url-pattern child.
            state = 6;
            int i = context.getAttribute("", "");
            if (i >= 0) {
                context.consumeAttribute(i);
                return ;
            }
        }

    }

    /**
     * Loaded once at class initialization and shared by every validator that createRawValidator
     * returns.
     */
    private final static Grammar schemaFragment = SchemaDeserializer.deserialize("");

}
