/*
 * Binds an element whose only content is an optional identifier attribute, held in _Id, both to
 * and from XML. Serialization writes _Id as that attribute when it is set and emits no child
 * content. Unmarshalling runs the inner handler as a small state machine: it reads the attribute's
 * text into _Id and returns every other event to the parent handler. The grammar fragment is built
 * once at class load and backs createRawValidator.
 */
package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.ServiceRefNameType;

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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ServiceRefNameTypeImpl implements ServiceRefNameType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Null means the attribute is absent: serializeAttributes then writes nothing, and text sets
     * the field while unmarshalling.
     */
    protected String _Id;

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new ServiceRefNameTypeImpl.Unmarshaller(context);
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ServiceRefNameType.class;
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
// An unset id produces no attribute at all, not an empty one.
if(_Id!= null) {
    context.startAttribute("", "");
    try {
        // onID passes the value through the serializer's id handling before it is written. A
        // conversion failure goes to handlePrintConversionException instead of escaping, and
        // endAttribute still runs to close the attribute.
        context.text(context.onID(_Id));
    } catch (Exception e) {
        Util.handlePrintConversionException(this, e, context);
    }
    context.endAttribute();
}
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return ServiceRefNameType.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Assigned once in the static initializer, so every raw validator shares this grammar.
     */
    private final static Grammar schemaFragment;

    static {
        schemaFragment = SchemaDeserializer.deserialize("");
    }

    /**
     * State 0 waits for the id attribute, state 1 expects its text, and state 2 expects its end.
     * Non-matching events in state 0 revert to the parent, and events left unhandled in other
     * states fall through to the base handler.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---");
        }

        protected UnmarshallableObject owner() {
            return ServiceRefNameTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (this.state) {
                case  0 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, __atts);
            return ;
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (this.state) {
                case  0 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
            }
            super.leaveElement(___uri, ___local);
            return ;
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (this.state) {
                case  0 :
                    // Only the attribute mapped to _Id moves the handler to state 1. Any other
                    // attribute seen in state 0 ends this object and reverts to the parent.
                    if ((("" == ___uri)&&("" == ___local))) {
                        state = 1;
                        return ;
                    }
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
            }
            super.enterAttribute(___uri, ___local);
            return ;
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (this.state) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                case  2 :
                    // Closing the id attribute returns to state 0 through resetToStart, ready for
                    // the enclosing element's remaining events.
                    if ((("" == ___uri)&&("" == ___local))) {
                        resetToStart();
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
            return ;
        }

        public void text(String $value)
            throws UnreportedException
        {
            try {
                switch (this.state) {
                    case  1 :
                        try {
                            // Whitespace is collapsed before registering, so text "  a1  b2 "
                            // becomes "a1 b2" both in the id table and in _Id.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse($value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        // The state advances even after a conversion failure, so the closing
                        // attribute event is still matched in state 2.
                        state = 2;
                        return ;
                    case  0 :
                        revertToParentFromText($value);
                        break;
                }
            } catch (RuntimeException e) {
                // Runtime failures from either branch are reported as unexpected text and not
                // propagated.
                handleUnexpectedTextException($value, e);
            }
        }

        private void resetToStart()
            throws UnreportedException
        {
            state = 0;
            // A negative index means the context holds no such attribute, so nothing is consumed
            // and the handler simply stays in state 0.
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

    }

}
