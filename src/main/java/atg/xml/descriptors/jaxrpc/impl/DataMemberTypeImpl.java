/*
 * Binds an XML element whose only data is an ID attribute to an object and back again.
 * Unmarshalling runs through the inner Unmarshaller, a small state machine. In state 0, the
 * matching attribute moves it to state 1. The attribute's text is then whitespace-collapsed,
 * registered in the context's ID table and stored in _Id (state 2), and leaving the attribute
 * returns it to state 0, where any other event is handed back to the parent handler. Serialization
 * writes that one attribute only when _Id is set and writes no child content.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.DataMemberType;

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

public class DataMemberTypeImpl implements DataMemberType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {


    /**
     * Holds the value returned by the context's ID table during unmarshalling; null means no
     * attribute is written on serialization.
     */
    protected String _Id;

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return (PRIMARY_INTERFACE_CLASS());
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // Skipping a null ID means an unset object produces no attribute at all, not an empty one.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The ID passes through the serializer's onID before being written as text; a
                // conversion exception goes to Util.handlePrintConversionException instead of
                // propagating.
                context.text(context.onID(_Id));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            // Reached even after a handled conversion error, so every startAttribute stays paired
            // with an endAttribute.
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same _Id as getId, as the IdentifiableObject contract requires.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return DataMemberType.class;
    }


    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return DataMemberType.class;
    }

    /**
     * Parsed once at class load and shared by every validator that createRawValidator builds.
     */
    private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");
    public class Unmarshaller
        extends ContentHandlerEx
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---");
        }

        protected UnmarshallableObject owner() {
            return DataMemberTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // In state 0 this element has nothing left to read, so an element start belongs to the
            // parent; other states use the base class handling.
            switch (state) {
                case  0 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                default:
                    super.enterElement(___uri, ___local, __atts);
                    return ;
            }
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                default:
                    super.leaveElement(___uri, ___local);
                    return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // Only this one attribute pair leads to state 1; any other attribute seen in
                    // state 0 is returned to the parent.
                    if ("" == ___uri) {
                        if ("" == ___local) {
                            state = 1;
                            return ;
                        }
                    }
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local);
                    return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                // State 2 means the ID text has been read, so the matching attribute end closes
                // it; a non-matching end breaks out to the base class.
                case  2 :
                    if ("" == ___uri) {
                        if ("" == ___local) {
                            goto0();
                            return ;
                        }
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String $value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  0 :
                        revertToParentFromText($value);
                        return ;
                    case  1 :
                        try {
                            // Example: text "  a1 " is collapsed to "a1" before being added to the
                            // ID table, and the table's result becomes _Id; on a conversion error
                            // the state still advances to 2.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse($value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 2;
                        return ;
                    default:
                        // Text in state 2 (after the ID value) is ignored.
                        return ;
                }
            } catch (RuntimeException e) {
                // Runtime exceptions from reverting or from the ID table are reported as
                // unexpected text instead of escaping the handler.
                handleUnexpectedTextException($value, e);
                return ;
            }
        }

        // Back to the initial state, consuming the pending attribute if present.
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            // A negative index means the context has no such attribute pending, so nothing is
            // consumed.
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

    }
}
