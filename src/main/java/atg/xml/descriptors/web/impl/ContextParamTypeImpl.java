/*
 * Binds a context parameter entry between XML and Java objects. The nested Unmarshaller walks
 * enter, leave and text events through numbered states, filling the param-name, param-value and
 * optional description children plus an ID attribute. The serialize methods write the same pieces
 * back out in that fixed order. Reading must see param-name before param-value, and both before
 * any description; the ID is read first, in state 0, and registered in the unmarshalling context's
 * ID table. Validation builds a regular-expression document declaration from a grammar fragment
 * loaded once per class.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.ContextParamType;
import atg.xml.descriptors.web.DescriptionType;
import atg.xml.descriptors.web.ParamNameType;
import atg.xml.descriptors.web.ParamValueType;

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
 * Holds the four parsed values in protected fields that the inner Unmarshaller writes directly and
 * the accessors return or replace without any checks.
 */
public class ContextParamTypeImpl implements ContextParamType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    protected ParamNameType _ParamName;
    protected ParamValueType _ParamValue;
    protected DescriptionType _Description;
    protected String _Id;
    /**
     * Loaded once at class initialization and shared by every validator that createRawValidator
     * returns.
     */
    private final static Grammar schemaFragment = SchemaDeserializer.deserialize("");

    /**
     * Returns the same class as getPrimaryInterface; getPrimaryInterfaceClass delegates here.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ContextParamType.class;
    }

    // State machine reading param-name, param-value and an optional description
    public class Unmarshaller
        extends ContentHandlerEx
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------");
        }

        /**
         * Returns the enclosing instance, whose fields this handler fills.
         */
        protected UnmarshallableObject owner() {
            return ContextParamTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // States 0, 3 and 6 each accept only the next expected child tag. A match saves the
            // element's attributes with pushAttributes, moves to the matching inside state (1, 4
            // or 7) and consumes one attribute if the context finds it. Names are compared with
            // ==, so they match only when the caller passes the same String instances as these
            // literals.
            switch (state) {
                case  6 :
                    if (("" == ___uri) && ("description" == ___local)) {
                        context.pushAttributes(__atts);
                        state = 7;
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                        }
                        return;
                    }
                    // In state 6 the entry is complete, so an element other than description
                    // belongs to the parent and control is handed back to it.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
                case  0 :
                    if (("" == ___uri) && ("param-name" == ___local)) {
                        context.pushAttributes(__atts);
                        state = 1;
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                        }
                        return;
                    }
                    // Any other element in states 0 or 3 falls through to the base handler, as
                    // does every element in the remaining states.
                    break;
                case  3 :
                    if (("" == ___uri) && ("param-value" == ___local)) {
                        context.pushAttributes(__atts);
                        state = 4;
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                        }
                        return;
                    }
                    break;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            // Closing tags are accepted only after the child object has returned control through
            // leaveChild (states 2, 5, 8), and each pops the attributes pushed on entry. For
            // example, param-name closes in state 2 and moves to 3, where param-value is expected
            // next.
            switch (state) {
                case  8 :
                    if (("" == ___uri) && ("description" == ___local)) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
                case  2 :
                    if (("" == ___uri) && ("param-name" == ___local)) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                case  5 :
                    if (("" == ___uri) && ("param-value" == ___local)) {
                        context.popAttributes();
                        // After param-value the description is optional, so state 6 both waits for
                        // it and serves as the end state.
                        state = 6;
                        return;
                    }
                    break;
                case  6 :
                    // A closing tag seen in state 6 is not one of this entry's children, so it is
                    // passed up to the parent.
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            // State 0 matches the ID attribute and moves to 9 so its text can be read. States 1, 4
            // and 7 instead start a child object from the attribute, giving it the state (2, 5 or
            // 8) to resume at.
            switch (state) {
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
                case  7 :
                    if (("" == ___uri) && ("" == ___local)) {
                        _Description = ((DescriptionTypeImpl)spawnChildFromEnterAttribute((DescriptionTypeImpl.class), 8, ___uri, ___local));
                        return;
                    }
                    break;
                case  0 :
                    if (("" == ___uri) && ("" == ___local)) {
                        state = 9;
                        return;
                    }
                    break;
                case  1 :
                    if (("" == ___uri) && ("" == ___local)) {
                        _ParamName = ((ParamNameTypeImpl)spawnChildFromEnterAttribute((ParamNameTypeImpl.class), 2, ___uri, ___local));
                        return;
                    }
                    break;
                case  4 :
                    if (("" == ___uri) && ("" == ___local)) {
                        _ParamValue = ((ParamValueTypeImpl)spawnChildFromEnterAttribute((ParamValueTypeImpl.class), 5, ___uri, ___local));
                        return;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            // State 10 is reached only after the ID text was read in state 9; closing the
            // attribute returns to 0 so param-name can follow.
            switch (state) {
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
                case  10 :
                    if (("" == ___uri) && ("" == ___local)) {
                        state = 0;
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                        }
                        return;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                // Text inside param-name, param-value or description starts the corresponding
                // child object, which receives the text and later calls leaveChild with 2, 5 or 8.
                switch (state) {
                    case  1 :
                        _ParamName = ((ParamNameTypeImpl)spawnChildFromText((ParamNameTypeImpl.class), 2, value));
                        return;
                    case  6 :
                        revertToParentFromText(value);
                        return;
                    case  4 :
                        _ParamValue = ((ParamValueTypeImpl)spawnChildFromText((ParamValueTypeImpl.class), 5, value));
                        return;
                    case  7 :
                        _Description = ((DescriptionTypeImpl)spawnChildFromText((DescriptionTypeImpl.class), 8, value));
                        return;
                    case  9 :
                        try {
                            // Whitespace is collapsed before the value is registered, so " a  b "
                            // is stored as "a b"; the string the ID table returns becomes the ID.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        // The state advances even when conversion fails, so parsing continues
                        // after the error has been reported.
                        state = 10;
                        return;
                }
            } catch (RuntimeException e) {
                // Runtime failures while spawning a child are reported as unexpected text instead
                // of propagating.
                handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            // Accepts only the return states this handler gave out when spawning children; any
            // other value goes to the base handler.
            switch (nextState) {
                case  5 :
                    state = 5;
                    return;
                case  2 :
                    state = 2;
                    return;
                case  8 :
                    state = 8;
                    return;
            }
            super.leaveChild(nextState);
        }

    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public ParamValueType getParamValue() {
        return _ParamValue;
    }

    public void setParamValue(ParamValueType value) {
        _ParamValue = value;
    }

    public DescriptionType getDescription() {
        return _Description;
    }

    public void setDescription(DescriptionType value) {
        _Description = value;
    }

    public ParamNameType getParamName() {
        return _ParamName;
    }

    public void setParamName(ParamNameType value) {
        _ParamName = value;
    }

    /**
     * Each call makes a new handler bound to this instance, so parsing fills this object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new ContextParamTypeImpl.Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return (ContextParamTypeImpl.PRIMARY_INTERFACE_CLASS());
    }

    /**
     * Writes children in the order the Unmarshaller expects: param-name, param-value, then
     * description only when it is set. A child that is itself an Element writes its own tag.
     * Otherwise this method wraps it in the named start and end tags, emitting its attributes
     * before its content.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        if (_ParamName instanceof Element) {
            context.childAsElements(((XMLSerializable) _ParamName));
        } else {
            context.startElement("", "param-name");
            context.childAsAttributes(((XMLSerializable) _ParamName));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _ParamName));
            context.endElement();
        }
        if (_ParamValue instanceof Element) {
            context.childAsElements(((XMLSerializable) _ParamValue));
        } else {
            context.startElement("", "param-value");
            context.childAsAttributes(((XMLSerializable) _ParamValue));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _ParamValue));
            context.endElement();
        }
        if (_Description!= null) {
            if (_Description instanceof Element) {
                context.childAsElements(((XMLSerializable) _Description));
            } else {
                context.startElement("", "description");
                context.childAsAttributes(((XMLSerializable) _Description));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _Description));
                context.endElement();
            }
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // The ID attribute is written only when set. Its value goes through onID, and a conversion
        // failure is handed to Util.handlePrintConversionException rather than thrown.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(_Id));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Nothing is written here, since serializeAttributes already emits the ID's start, text and
     * end.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return ContextParamType.class;
    }

    /**
     * Returns a new declaration on each call, all sharing the static grammar fragment.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

}
