package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.SessionConfigType;
import atg.xml.descriptors.web.SessionTimeoutType;
import atg.xml.descriptors.SchemaDeserializer;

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
import com.sun.xml.bind.validator.ValidatableObject;
import javax.xml.bind.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Java content class for SessionConfigType: the elements session-timeout in any order,
 * and an ID attribute.
 */
public class SessionConfigTypeImpl
    implements SessionConfigType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    protected String _Id;
    protected SessionTimeoutType _SessionTimeout;
    /**
     * This is built once when the class loads and shared by every validator from
     * createRawValidator.
     */
    private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return SessionConfigType.class;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public SessionTimeoutType getSessionTimeout() {
        return _SessionTimeout;
    }

    public void setSessionTimeout(SessionTimeoutType value) {
        _SessionTimeout = value;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // Session-timeout is optional and is omitted when null.
        if (_SessionTimeout != null) {
            // An Element child writes its own tag, so no session-timeout wrapper is emitted here.
            if (_SessionTimeout instanceof Element) {
                context.childAsElements(((XMLSerializable) _SessionTimeout));
            } else {
                context.startElement("", "session-timeout");
                context.childAsAttributes(((XMLSerializable) _SessionTimeout));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _SessionTimeout));
                context.endElement();
            }
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // The ID is written only when it is set, after going through the serializer's onID hook.
        if (_Id != null) {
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
     * This type has no text body, so there is nothing to write.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return SessionConfigType.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine that fills this object from SAX events.  State 0 is the
     * content; states 1 and 2 read the ID attribute; for the n-th element
     * (counting from 0) state 10+3n is inside its start tag and 11+3n waits
     * for its end tag.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        protected UnmarshallableObject owner() {
            return SessionConfigTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // Each session-timeout replaces the previous one, because the state returns to
                    // 0 after every end tag.
                    if (("" == ___uri)&&("session-timeout" == ___local)) {
                        context.pushAttributes(__atts);
                        gotoChild(10);
                        return ;
                    }
                    // Any other element in state 0 ends this object and goes straight to the
                    // parent without reaching super.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                case  10 :
                    // A nested element inside session-timeout makes the child object take over; it
                    // returns in state 11 via leaveChild.
                    _SessionTimeout = ((SessionTimeoutTypeImpl) spawnChildFromEnterElement((SessionTimeoutTypeImpl.class), 11, ___uri, ___local, __atts));
                    return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case  10 :
                    if (("" == ___uri)&&("session-timeout" == ___local)) {
                        // An empty session-timeout still creates the child from the end-tag event,
                        // so the field is set even without content.
                        _SessionTimeout = ((SessionTimeoutTypeImpl) spawnChildFromLeaveElement((SessionTimeoutTypeImpl.class), 11, ___uri, ___local));
                        return ;
                    }
                    break;
                case  11 :
                    if (("" == ___uri)&&("session-timeout" == ___local)) {
                        // Pops the attributes pushed at the start tag.
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 1;
                        return ;
                    }
                    // Any other attribute in state 0 ends this object instead of being passed to
                    // super.
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  10 :
                    _SessionTimeout = ((SessionTimeoutTypeImpl) spawnChildFromEnterAttribute((SessionTimeoutTypeImpl.class), 11, ___uri, ___local));
                    return ;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                case  2 :
                    if (("" == ___uri)&&("" == ___local)) {
                        // Returns to the content state directly, without checking again for a
                        // pending attribute.
                        state = 0;
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  0 :
                        revertToParentFromText(value);
                        return ;
                    case  1 :
                        try {
                            // The ID is collapsed before it is registered, so "  s1 " becomes
                            // "s1"; the state still moves to 2 on failure.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 2;
                        return ;
                    case  10 :
                        _SessionTimeout = ((SessionTimeoutTypeImpl) spawnChildFromText((SessionTimeoutTypeImpl.class), 11, value));
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            // Only 0 and 11 are accepted as return states; any other is passed to super.
            switch (nextState) {
                case  0 :
                case  11 :
                    state = nextState;
                    return ;
            }
            super.leaveChild(nextState);
        }

        /**
         * Moves into a start tag and consumes the unnamed attribute if present.
         */
        private void gotoChild(int pState)
            throws UnreportedException
        {
            // The state is set before consumeAttribute, so any events it raises are matched
            // against pState.
            state = pState;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
            }
        }
    }
}
