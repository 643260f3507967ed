/*
 * Holds an extension-to-mime-type mapping with an optional id, and converts it to and from XML.
 * Serialization writes the extension and then the mime-type as child elements, and the id as an
 * attribute. Unmarshalling runs through the inner Unmarshaller, a numbered state machine. It goes
 * from expecting the extension (0), through its content (1, 2), to the mime-type (3, 4, 5) and
 * then completion (6), and fills this object's fields with the child objects it spawns. Validators
 * are built over one grammar shared at class level.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.ExtensionType;
import atg.xml.descriptors.web.MimeMappingType;
import atg.xml.descriptors.web.MimeTypeType;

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
 * Contains the mapping of a mime type to an extension.
 */
public class MimeMappingTypeImpl implements MimeMappingType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Set through setId or by the unmarshaller's id text, which also registers it in the context's
     * id table; serialized only when non-null.
     */
    protected String _Id;
    /**
     * Filled by the unmarshaller when the mime-type child is spawned in state 4.
     */
    protected MimeTypeType _MimeType;
    /**
     * Filled by the unmarshaller when the extension child is spawned in state 1.
     */
    protected ExtensionType _Extension;
    /**
     * Deserialized once at class load and reused by every validator that createRawValidator
     * returns.
     */
    private final static Grammar schemaFragment = SchemaDeserializer.deserialize("");

    private final static Class PRIMARY_INTERFACE_CLASS()
    {
        return MimeMappingType.class;
    }

    public java.lang.String getId()
    {
        return _Id;
    }

    public void setId(java.lang.String value)
    {
        _Id = value;
    }

    public MimeTypeType getMimeType()
    {
        return _MimeType;
    }

    public void setMimeType(MimeTypeType value)
    {
        _MimeType = value;
    }

    public ExtensionType getExtension()
    {
        return _Extension;
    }

    public void setExtension(ExtensionType value)
    {
        _Extension = value;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Emits the extension before the mime-type, the same order the unmarshaller requires.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // A child that is itself an Element writes its own tag, so only its content is emitted
        // here.
        if(_Extension instanceof Element)
        {
            context.childAsElements((XMLSerializable) _Extension);
        } else
        {
            // Otherwise the wrapper tag is opened here, and the child's attributes are closed with
            // endAttributes before its elements are written.
            context.startElement("", "extension");
            context.childAsAttributes((XMLSerializable) _Extension);
            context.endAttributes();
            context.childAsElements((XMLSerializable) _Extension);
            context.endElement();
        }
        if(_MimeType instanceof Element)
        {
            context.childAsElements((XMLSerializable) _MimeType);
        } else
        {
            context.startElement("", "mime-type");
            context.childAsAttributes((XMLSerializable) _MimeType);
            context.endAttributes();
            context.childAsElements((XMLSerializable) _MimeType);
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // An unset id produces no attribute at all.
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                // The value passes through the serializer's onID handling; any conversion failure
                // goes to Util.handlePrintConversionException, and endAttribute still closes the
                // attribute.
                context.text(context.onID(_Id));
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * No attribute bodies are written beyond those in serializeAttributes.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same field as getId, for the IdentifiableObject contract.
     */
    public java.lang.String ____jaxb____getId()
    {
        return _Id;
    }

    public Class getPrimaryInterface()
    {
        return MimeMappingType.class;
    }

    /**
     * Each call builds a new validator over the shared static grammar.
     */
    public DocumentDeclaration createRawValidator()
    {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine reading an extension element followed by a mime-type element.
     */
    public class Unmarshaller extends ContentHandlerEx
    {

        /**
         * The handler's owner is the enclosing instance, so every child it spawns is stored in
         * that object's fields.
         */
        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "---------");
        }

        protected UnmarshallableObject owner()
        {
            return MimeMappingTypeImpl.this;
        }

        /**
         * Names are compared by reference with ==, so they match only when the context supplies
         * identical string instances. Unmatched input falls through to super.
         */
        public void enterElement(String ____jaxb_ns, String ____jaxb_local, Attributes ____jaxb_attrs)
            throws UnreportedException
        {
            switch(state)
            {
            default:
                break;

            case 0:
                // State 0 accepts only extension. Its attributes are pushed so the spawned child
                // can read them, and they are popped again in leaveElement.
                if("" == ____jaxb_ns && "extension" == ____jaxb_local)
                {
                    context.pushAttributes(____jaxb_attrs);
                    enterExtensionState();
                    return;
                }
                break;

            case 3:
                if("" == ____jaxb_ns && "mime-type" == ____jaxb_local)
                {
                    context.pushAttributes(____jaxb_attrs);
                    enterMimeTypeState();
                    return;
                }
                break;

            case 6:
                // Once both children are read, any further element belongs to the parent handler.
                revertToParentFromEnterElement(____jaxb_ns, ____jaxb_local, ____jaxb_attrs);
                return;
            }
            super.enterElement(____jaxb_ns, ____jaxb_local, ____jaxb_attrs);
        }

        /**
         * For example, <extension>txt</extension><mime-type>text/plain</mime-type> moves 0→1 on
         * entering extension, then 1→2 through the text and leaveChild, and 2→3 here. Next comes
         * 3→4, then 4→5, and 5→6 on closing mime-type.
         */
        public void leaveElement(String ____jaxb_ns, String ____jaxb_local)
            throws UnreportedException
        {
            switch(state)
            {
            default:
                break;

            case 2:
                if("" == ____jaxb_ns && "extension" == ____jaxb_local)
                {
                    // The pop matches the push made when the extension element was entered.
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;

            case 5:
                if("" == ____jaxb_ns && "mime-type" == ____jaxb_local)
                {
                    context.popAttributes();
                    state = 6;
                    return;
                }
                break;

            case 6:
                revertToParentFromLeaveElement(____jaxb_ns, ____jaxb_local);
                return;
            }
            super.leaveElement(____jaxb_ns, ____jaxb_local);
        }

        /**
         * In states 1 and 4, an attribute start creates the child object directly. The child
         * resumes this handler through leaveChild with state 2 or 5.
         */
        public void enterAttribute(String ____jaxb_ns, String ____jaxb_local)
            throws UnreportedException
        {
            switch(state)
            {
            default:
                break;

            case 1:
                if("" == ____jaxb_ns && "" == ____jaxb_local)
                {
                    // The value 2 is the state this handler returns to once the extension child
                    // finishes.
                    _Extension = (ExtensionTypeImpl) spawnChildFromEnterAttribute(atg.xml.descriptors.web.impl.ExtensionTypeImpl.class, 2, ____jaxb_ns, ____jaxb_local);
                    return;
                }
                break;

            case 4:
                if("" == ____jaxb_ns && "" == ____jaxb_local)
                {
                    _MimeType = (MimeTypeTypeImpl) spawnChildFromEnterAttribute(atg.xml.descriptors.web.impl.MimeTypeTypeImpl.class, 5, ____jaxb_ns, ____jaxb_local);
                    return;
                }
                break;

            case 6:
                revertToParentFromEnterAttribute(____jaxb_ns, ____jaxb_local);
                return;

            case 0:
                if("" == ____jaxb_ns && "" == ____jaxb_local)
                {
                    // In state 0, the attribute starts the id read: state 7 expects its text and
                    // state 8 its end.
                    state = 7;
                    return;
                }
                break;
            }
            super.enterAttribute(____jaxb_ns, ____jaxb_local);
        }

        /**
         * After the id text (state 8), leaving the attribute returns to state 0 through
         * resetToStartState.
         */
        public void leaveAttribute(String ____jaxb_ns, String ____jaxb_local)
            throws UnreportedException
        {
            switch(state)
            {
            default:
                break;

            case 6:
                revertToParentFromLeaveAttribute(____jaxb_ns, ____jaxb_local);
                return;

            case 8:
                if("" == ____jaxb_ns && "" == ____jaxb_local)
                {
                    resetToStartState();
                    return;
                }
                break;
            }
            super.leaveAttribute(____jaxb_ns, ____jaxb_local);
        }

        /**
         * Text in any state not listed below is ignored. Runtime errors while spawning or
         * converting are routed to handleUnexpectedTextException.
         */
        public void text(String ____jaxb_value)
            throws UnreportedException
        {
            try
            {
                switch(state)
                {
                default:
                    break;

                case 1:
                    _Extension = (ExtensionTypeImpl) spawnChildFromText(atg.xml.descriptors.web.impl.ExtensionTypeImpl.class, 2, ____jaxb_value);
                    return;

                case 4:
                    _MimeType = (MimeTypeTypeImpl) spawnChildFromText(atg.xml.descriptors.web.impl.MimeTypeTypeImpl.class, 5, ____jaxb_value);
                    break;

                case 6:
                    revertToParentFromText(____jaxb_value);
                    return;

                case 7:
                    try
                    {
                        // Whitespace is collapsed before the id is registered in the context's id
                        // table. A conversion failure is reported but does not stop the move to
                        // state 8.
                        _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(____jaxb_value));
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    // The move to state 8 always happens, so leaveAttribute can finish the id
                    // read.
                    state = 8;
                    return;
                }
                return;
            }
            catch(RuntimeException e)
            {
                handleUnexpectedTextException(____jaxb_value, e);
            }
        }

        /**
         * Children call this with the state fixed when they were spawned: 2 after the extension
         * and 5 after the mime-type. Other values go to super.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch(nextState)
            {
            default:
                break;

            case 2:
                state = 2;
                return;

            case 5:
                state = 5;
                return;
            }
            super.leaveChild(nextState);
        }

        /**
         * Sets state 1 first. A non-negative index means the context holds a matching pending
         * attribute, which is consumed while in this state. A negative index means there is none,
         * and the child will be spawned from text instead.
         */
        private void enterExtensionState()
            throws UnreportedException
        {
            state = 1;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }

        /**
         * Returns to state 0 after the id attribute and applies the same pending-attribute check
         * as when entering an element.
         */
        private void resetToStartState()
            throws UnreportedException
        {
            state = 0;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }

        /**
         * Mirrors enterExtensionState for the mime-type, using state 4, so that attribute or text
         * input spawns a MimeTypeTypeImpl.
         */
        private void enterMimeTypeState()
            throws UnreportedException
        {
            state = 4;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }
    }

}
