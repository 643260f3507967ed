/*
 * Binds a schema type that carries only an optional identifier to a Java object. Parsing fills _Id
 * through the inner Unmarshaller, serializing writes it back as an attribute, and validation uses
 * a grammar built once when the class loads. The Unmarshaller is a small state machine driven by
 * callbacks: 0 waits, 1 is inside the attribute, 2 has stored its value, and leaving the attribute
 * returns to 0. Any other event in state 0 is handed back to the parent handler, so this object's
 * content ends where its enclosing content resumes.
 */
package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.PortNameType;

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

public class PortNameTypeImpl
    implements PortNameType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Holds the whitespace-collapsed identifier registered in the ID table during parsing, or
     * whatever setId stored; null means serializeAttributes writes nothing.
     */
    protected String _Id;
    /**
     * Set once in the static initializer and shared by all instances; each createRawValidator call
     * wraps it in a new REDocumentDeclaration.
     */
    private static final Grammar schemaFragment;
    private static final Class _cls;

    private static final Class primaryInterfaceClass()
    {
        return _cls;
    }

    public String getId()
    {
        return _Id;
    }

    public void setId(String value)
    {
        _Id = value;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass()
    {
        return primaryInterfaceClass();
    }

    /**
     * Nothing is written here; serializeAttributes produces this type's only output.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // A null identifier produces no attribute at all, rather than an empty one.
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                // The identifier passes through the serializer's onID hook before it is emitted as
                // the attribute text.
                context.text(context.onID(_Id));
            }
            catch(Exception e)
            {
                // A conversion failure goes to Util instead of propagating, and endAttribute below
                // still runs, so start and end stay paired.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public String ____jaxb____getId()
    {
        return _Id;
    }

    public Class getPrimaryInterface()
    {
        return atg.xml.descriptors.webservice.PortNameType.class;
    }

    public DocumentDeclaration createRawValidator()
    {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Runs when the class loads, so both static fields are set before any instance method reads
     * them.
     */
    static 
    {
        _cls = atg.xml.descriptors.webservice.PortNameType.class;
        schemaFragment = SchemaDeserializer.deserialize("");
    }





    /**
     * Handles parse events for the enclosing instance, writing its _Id and moving the inherited
     * state field between 0, 1 and 2.
     */
    public class Unmarshaller extends ContentHandlerEx
    {

        protected UnmarshallableObject owner()
        {
            return PortNameTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // Only state 0 treats an element start as the end of this object's content; in the
            // other states the event goes to the superclass.
            switch(state)
            {
            case 0:
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 0:
                revertToParentFromLeaveElement(___uri, ___local);
                return;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 0:
                // A matching attribute moves to state 1 so the next text callback is read as its
                // value; any other attribute in state 0 is returned to the parent.
                if("" == ___uri && "" == ___local)
                {
                    state = 1;
                    return;
                }
                revertToParentFromEnterAttribute(___uri, ___local);
                return;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 0:
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;

            // State 2 means the value is stored, so leaving the matching attribute closes it and
            // goes back to state 0.
            case 2:
                if("" == ___uri && "" == ___local)
                {
                    goto0();
                    return;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try
            {
                switch(state)
                {
                case 1:
                    try
                    {
                        // The text is whitespace-collapsed before it is registered, so "  a   b "
                        // becomes "a b", and the value returned by addToIdTable is what gets
                        // stored.
                        _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    // The state advances even when conversion failed, so the closing attribute
                    // event is still accepted.
                    state = 2;
                    return;

                case 0:
                    revertToParentFromText(value);
                    break;
                }
                return;
            }
            catch(RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }

        // Returns to the initial state and consumes the id attribute if it is still pending.
        private void goto0()
            throws UnreportedException
        {
            // The reset comes first, so later events are judged from state 0 again.
            state = 0;
            int idx;
            // A negative index from getAttribute means nothing is pending, and only the state
            // changes.
            if((idx = context.getAttribute("", "")) >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            else
                return;
        }

        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "---");
        }
    }

}
