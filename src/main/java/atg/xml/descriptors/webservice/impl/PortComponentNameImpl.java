/*
 * Binds the port-component-name element, with no namespace, to a single string value for the JAXB
 * reference runtime. Marshalling writes the element with no attributes and the value as its text.
 * Unmarshalling runs the inner state machine: it matches the start tag, stores the first text
 * event into the value, and matches the end tag. After that it hands every later event back to the
 * parent handler. The schema grammar is loaded once per class and shared by each validator the
 * class creates.
 */
package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.PortComponentName;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.RIElement;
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

public class PortComponentNameImpl
    implements PortComponentName, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Element text, read and written directly by getValue, setValue, serializeElements and the
     * unmarshaller; with the no-argument constructor it stays null until set or parsed.
     */
    protected String _Value;
    /**
     * Loaded once when the class initializes and shared by every declaration built in
     * createRawValidator.
     */
    private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");

    public PortComponentNameImpl()
    {
    }

    public PortComponentNameImpl(String _Value)
    {
        this._Value = _Value;
    }

    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "port-component-name";
    }

    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return PortComponentName.class;
    }

    public String getValue()
    {
        return _Value;
    }

    public void setValue(String _Value)
    {
        this._Value = _Value;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    /**
     * Reports the same interface type as getPrimaryInterface, reached through the private static
     * helper.
     */
    public Class getPrimaryInterfaceClass()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // The tag is written with an empty namespace URI, the same pair the unmarshaller accepts;
        // endAttributes follows at once because the element carries no attributes.
        context.startElement("", "port-component-name");
        context.endAttributes();
        try
        {
            // A failure converting the value to text is not rethrown here but passed to
            // Util.handlePrintConversionException with this object, so unless that handler throws,
            // the end tag is still written.
            context.text(_Value);
        }
        catch(Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Left empty: the element has no attributes, and serializeElements closes the attribute list
     * itself.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface()
    {
        return PortComponentName.class;
    }

    public DocumentDeclaration createRawValidator()
    {
        // Each call builds a fresh declaration over the shared static grammar.
        return new REDocumentDeclaration(schemaFragment);
    }

    // States: 0 before the element, 1 awaiting its text, 2 after the text, 3 finished.
    public class Unmarshaller extends ContentHandlerEx
    {

        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "----");
        }

        protected UnmarshallableObject owner()
        {
            // Names the enclosing instance as the object this handler fills in.
            return PortComponentNameImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch(state)
            {
            // Once the element is finished, any further start tag belongs to the enclosing
            // element, so control goes back to the parent.
            case 3:
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return;

            case 0:
                // Only this element's start tag in state 0 is accepted; its attributes are pushed
                // so that the pop at the end tag keeps the context's attribute stack balanced.
                if("" == ___uri && "port-component-name" == ___local)
                {
                    context.pushAttributes(__atts);
                    state = 1;
                    return;
                }
                break;
            }
            // Other elements, or this one in any later state, go to the base handler.
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 3:
                revertToParentFromLeaveElement(___uri, ___local);
                return;

            case 2:
                // The end tag matches only after text was seen (state 2); an element with no text
                // event is still in state 1, and its end tag falls through to the base handler.
                if("" == ___uri && "port-component-name" == ___local)
                {
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 3:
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
            case 3:
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String text)
            throws UnreportedException
        {
            try
            {
                switch(state)
                {
                case 3:
                    revertToParentFromText(text);
                    return;

                case 1:
                    try
                    {
                        // The raw text is stored unchanged, and the move to state 2 means only the
                        // first text event is kept; text in states 0 and 2 is dropped by the
                        // default branch.
                        _Value = text;
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    state = 2;
                    break;

                default:
                    return;
                }
            }
            catch(RuntimeException e)
            {
                // Runtime failures raised while handling the text are reported through
                // handleUnexpectedTextException instead of propagating.
                handleUnexpectedTextException(text, e);
            }
        }
    }

}
