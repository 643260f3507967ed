/*
 * Binds an XML element that has an optional ID attribute and an ordered list of element-name
 * children to a Java object, and converts it both to and from XML. For output, serializeAttributes
 * writes the ID and serializeElements writes each list entry in order. For input, the inner
 * Unmarshaller is a state machine driven by enter, leave and text callbacks. It adds
 * ElementNameTypeImpl children to the same _ElementName list and stores the ID through the
 * context's ID table. Validation wraps the static grammar, which is loaded once when the class
 * initializes.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.ConstructorParameterOrderType;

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
import com.sun.xml.bind.util.ListImpl;
import atg.xml.descriptors.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConstructorParameterOrderTypeImpl implements ConstructorParameterOrderType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * The ID value; when it is null, serializeAttributes writes no attribute.
     */
    protected String _Id;
    /**
     * The list that getElementName hands out; callers and the unmarshaller both add to it, and
     * serialization writes it in list order.
     */
    protected ListImpl _ElementName;
    /**
     * A grammar shared by all instances, set once in the static initializer and read by
     * createRawValidator.
     */
    private final static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS()
    {
        return ConstructorParameterOrderType.class;
    }

    public String getId()
    {
        return _Id;
    }

    public void setId(String value)
    {
        _Id = value;
    }

    /**
     * Returns the backing list itself, so entries added through it are the ones serialized.
     */
    public List getElementName()
    {
        return _ElementName;
    }

    /**
     * Each call builds a new state machine bound to this instance.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // The loop returns once idx reaches total, so an empty list writes nothing.
        int idx = 0;
        int total = _ElementName.size();
        do
        {
            if(idx == total)
                return;
            // Entries that are Element instances write their own enclosing tag, so only their
            // content is delegated here.
            if(_ElementName.get(idx) instanceof Element)
                context.childAsElements((XMLSerializable)_ElementName.get(idx++));
            else
            {
                // Other entries get the wrapper tag here: the child's attributes must come before
                // endAttributes and its content before endElement. For example, two plain entries
                // produce two element-name elements in list order.
                context.startElement("", "element-name");
                int idx_0 = idx;
                context.childAsAttributes((XMLSerializable)_ElementName.get(idx_0++));
                context.endAttributes();
                // Only this line advances idx; idx_0 is a separate copy, so the attribute pass
                // reads the same entry without moving the loop on.
                context.childAsElements((XMLSerializable)_ElementName.get(idx++));
                context.endElement();
            }
        } while(true);
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int total = _ElementName.size();
        // Conversion errors from onID go to Util.handlePrintConversionException instead of being
        // thrown from here.
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                context.text(context.onID(_Id));
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int total = _ElementName.size();
    }

    /**
     * Returns the same value as getId, under the name required by IdentifiableObject.
     */
    public String ____jaxb____getId()
    {
        return _Id;
    }

    public Class getPrimaryInterface()
    {
        return ConstructorParameterOrderType.class;
    }

    /**
     * Each call wraps the shared grammar in a new declaration.
     */
    public DocumentDeclaration createRawValidator()
    {
        return new REDocumentDeclaration(schemaFragment);
    }

    static 
    {
        schemaFragment = SchemaDeserializer.deserialize("");
    }

    /**
     * Starts with an empty list, so serialization and unmarshalling never meet a null list.
     */
    public ConstructorParameterOrderTypeImpl()
    {
        _ElementName = new ListImpl(new ArrayList());
    }

    /**
     * States as this class uses them: 0 is before content, 4 is reading the ID text, 5 is after
     * the ID text, 1 is inside a new element-name, 2 is after that child returns, and 3 is after
     * at least one element-name has closed. In state 3, events it does not match are handed back
     * to the parent.
     */
    public class Unmarshaller extends ContentHandlerEx
    {

        protected UnmarshallableObject owner()
        {
            return ConstructorParameterOrderTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // In state 0 or 3, an element-name start opens a new entry; in state 3, any other
            // element ends this object.
            switch(state)
            {
            case 3: // '\003'
                if("" == ___uri && "element-name" == ___local)
                {
                    // The attributes are pushed so that goto1 and the child can consume them;
                    // leaveElement pops them in state 2.
                    context.pushAttributes(__atts);
                    goto1();
                    return;
                }
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return;

            case 0: // '\0'
                if("" == ___uri && "element-name" == ___local)
                {
                    context.pushAttributes(__atts);
                    goto1();
                    return;
                }
                break;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 2: // '\002'
                if("" == ___uri && "element-name" == ___local)
                {
                    // Pops what enterElement pushed, then moves to state 3, where another
                    // element-name or the parent's next event is accepted.
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;

            case 3: // '\003'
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
            case 0: // '\0'
                // In state 0, the ID attribute start moves to state 4 so that the next text is
                // read as the ID.
                if("" == ___uri && "" == ___local)
                {
                    state = 4;
                    return;
                }
                break;

            case 1: // '\001'
                if("" == ___uri && "" == ___local)
                {
                    // Creates the child unmarshaller for the element-name content; when it
                    // finishes, leaveChild receives 2.
                    _ElementName.add((ElementNameTypeImpl)spawnChildFromEnterAttribute(ElementNameTypeImpl.class, 2, ___uri, ___local));
                    return;
                }
                break;

            case 3: // '\003'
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
            case 3: // '\003'
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;

            case 5: // '\005'
                if("" == ___uri && "" == ___local)
                {
                    // The ID attribute is complete, so the machine goes back to state 0 and checks
                    // again for a pending attribute.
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
                case 1: // '\001'
                    // Text that arrives first starts the child in the same way, also with return
                    // state 2.
                    _ElementName.add((ElementNameTypeImpl)spawnChildFromText(ElementNameTypeImpl.class, 2, value));
                    break;

                case 3: // '\003'
                    revertToParentFromText(value);
                    return;

                case 4: // '\004'
                    try
                    {
                        // Whitespace is collapsed before the value goes into the ID table; _Id
                        // keeps whatever addToIdTable returns.
                        _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    // The state moves to 5 even after a conversion error, so the closing attribute
                    // event still matches.
                    state = 5;
                    break;
                }
                return;
            }
            catch(RuntimeException e)
            {
                // A RuntimeException from any branch, including child creation, is reported as
                // unexpected text.
                handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch(nextState)
            {
            // Only return state 2 is handled here; any other value goes to the superclass.
            case 2: // '\002'
                state = 2;
                return;
            }
            super.leaveChild(nextState);
        }

        /**
         * Sets the state first, so that if the matching attribute is found (index 0 or more) it is
         * consumed under state 0; if it is absent, nothing else happens.
         */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int attIdx = context.getAttribute("", "");
            if(attIdx >= 0)
            {
                context.consumeAttribute(attIdx);
                return;
            }
        }

        /**
         * Same lookup as goto0, but under state 1 a found attribute makes enterAttribute create
         * the element-name child.
         */
        private void goto1()
            throws UnreportedException
        {
            state = 1;
            int attIdx = context.getAttribute("", "");
            if(attIdx >= 0)
            {
                context.consumeAttribute(attIdx);
                return;
            }
        }

        /**
         * Passes the context to ContentHandlerEx, which holds it as the context field used by
         * every callback above.
         */
        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "------");
        }
    }

}
