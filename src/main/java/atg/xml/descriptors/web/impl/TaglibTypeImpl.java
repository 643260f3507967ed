/*
 * Binds one taglib entry of a web descriptor to a Java object holding a URI child, a location
 * child and an optional ID string, and converts it between that object and XML through the binding
 * runtime. Marshalling goes through serializeAttributes for the ID and serializeElements for the
 * two children, always URI first and then location. Unmarshalling goes through the inner
 * Unmarshaller, a state machine driven by SAX-style events. It stores the ID, then spawns a child
 * object for the URI element and then one for the location element, and finally hands control back
 * to the parent handler. The outer fields are the only state the two directions share.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.TaglibType;

public class TaglibTypeImpl implements com.sun.xml.bind.unmarshaller.UnmarshallableObject, com.sun.xml.bind.serializer.XMLSerializable, TaglibType, com.sun.xml.bind.marshaller.IdentifiableObject, com.sun.xml.bind.validator.ValidatableObject 
{

    protected atg.xml.descriptors.web.TaglibUriType _TaglibUri;
    protected java.lang.String _Id;
    protected atg.xml.descriptors.web.TaglibLocationType _TaglibLocation;
    /**
     * Built once when the class loads and shared by every instance; createRawValidator wraps it on
     * each call.
     */
    private static final com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize(
        "" );
    
    /**
     * Static form of the primary interface lookup, so that getPrimaryInterfaceClass and the fixed
     * value agree.
     */
    private static final java.lang.Class primaryInterfaceClass()
    {
        return TaglibType.class;
    }
    
    public atg.xml.descriptors.web.TaglibUriType getTaglibUri()
    {
        return _TaglibUri;
    }
    
    public void setTaglibUri( final atg.xml.descriptors.web.TaglibUriType value )
    {
        _TaglibUri = value;
    }
    
    public java.lang.String getId()
    {
        return _Id;
    }
    
    public void setId( final java.lang.String value )
    {
        _Id = value;
    }
    
    public atg.xml.descriptors.web.TaglibLocationType getTaglibLocation()
    {
        return _TaglibLocation;
    }
    
    public void setTaglibLocation( final atg.xml.descriptors.web.TaglibLocationType value )
    {
        _TaglibLocation = value;
    }
    
    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller( final com.sun.xml.bind.unmarshaller.UnmarshallingContext context )
    {
        return new Unmarshaller( context );
    }
    
    public java.lang.Class getPrimaryInterfaceClass()
    {
        return primaryInterfaceClass();
    }
    
    /**
     * The URI is written before the location, matching the order the Unmarshaller accepts (state 0
     * to 5 to 8). A child that is itself an Element writes its own tag, so only its content is
     * emitted. Any other child is wrapped in a tag named here. Its attributes must come between
     * startElement and endAttributes, and its content after.
     */
    public void serializeElements( final com.sun.xml.bind.serializer.XMLSerializer context )
        throws org.xml.sax.SAXException
    {
        if ( _TaglibUri instanceof javax.xml.bind.Element )
        {
            context.childAsElements( (com.sun.xml.bind.serializer.XMLSerializable)_TaglibUri );
        }
        else
        {
            context.startElement( "", "taglib-uri" );
            context.childAsAttributes( (com.sun.xml.bind.serializer.XMLSerializable)_TaglibUri );
            context.endAttributes();
            context.childAsElements( (com.sun.xml.bind.serializer.XMLSerializable)_TaglibUri );
            context.endElement();
        }
        if ( _TaglibLocation instanceof javax.xml.bind.Element )
        {
            context.childAsElements( (com.sun.xml.bind.serializer.XMLSerializable)_TaglibLocation );
        }
        else
        {
            context.startElement( "", "taglib-location" );
            context.childAsAttributes( (com.sun.xml.bind.serializer.XMLSerializable)_TaglibLocation );
            context.endAttributes();
            context.childAsElements( (com.sun.xml.bind.serializer.XMLSerializable)_TaglibLocation );
            context.endElement();
        }
    }
    
    /**
     * The ID attribute is written only when _Id is non-null, so an object unmarshalled without an
     * ID marshals without one.
     */
    public void serializeAttributes( final com.sun.xml.bind.serializer.XMLSerializer context )
        throws org.xml.sax.SAXException
    {
        if ( _Id != null )
        {
            context.startAttribute( "", "" );
            {
                try
                {
                    // The value goes through context.onID before it is written. A conversion
                    // failure goes to the shared print-conversion handler instead of escaping this
                    // method.
                    context.text( context.onID( _Id ) );
                }
                catch ( java.lang.Exception e )
                {
                    com.sun.xml.bind.marshaller.Util.handlePrintConversionException( this, e, context );
                }
            }
            context.endAttribute();
        }
    }
    
    /**
     * No attribute bodies are written here; the ID body is emitted inside serializeAttributes.
     */
    public void serializeAttributeBodies( final com.sun.xml.bind.serializer.XMLSerializer context )
        throws org.xml.sax.SAXException
    {
    }
    
    /**
     * Returns the same field as getId.
     */
    public java.lang.String ____jaxb____getId()
    {
        return _Id;
    }
    
    public java.lang.Class getPrimaryInterface()
    {
        return TaglibType.class;
    }
    
    /**
     * Creates a new declaration over the shared grammar on every call, so callers do not share
     * validator state.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator()
    {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration( schemaFragment );
    }
    
    /**
     * Non-static inner class, so every assignment it makes lands in the enclosing TaglibTypeImpl.
     * States run 0 (start, ID allowed) through 1 and 2 (inside the ID), then 3 and 4 (inside
     * taglib-uri), 5 (between children), 6 and 7 (inside taglib-location), and 8 (done).
     */
    public class Unmarshaller extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
    {
        
        public Unmarshaller( final com.sun.xml.bind.unmarshaller.UnmarshallingContext context )
        {
            super( context, "---------" );
        }
        
        /**
         * Lets the runtime link this handler to the object it fills in.
         */
        protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner()
        {
            return TaglibTypeImpl.this;
        }
        
        /**
         * Element names are compared with == against literals. A match therefore needs the caller
         * to pass the same interned String instances. Any unmatched event falls through to the
         * superclass handler.
         */
        public void enterElement( final java.lang.String ___uri, final java.lang.String ___local, final org.xml.sax.Attributes __atts )
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch( state )
            {
                case 0:
                    if ( (("" == ___uri)&&("taglib-uri" == ___local)) )
                    {
                        // Attributes are pushed before the state changes, so that gotoState3 can
                        // look them up in the context. The matching pop happens in leaveElement.
                        context.pushAttributes( __atts );
                        gotoState3();
                        return ;
                    }
                    
                    break;
                case 5:
                    if ( (("" == ___uri)&&("taglib-location" == ___local)) )
                    {
                        context.pushAttributes( __atts );
                        gotoState6();
                        return ;
                    }
                    
                    break;
                // Both children are complete, so the event belongs to the parent and control is
                // returned to it.
                case 8:
                    revertToParentFromEnterElement( ___uri, ___local, __atts );
                    return;
            }
            super.enterElement( ___uri, ___local, __atts );
        }
        
        public void leaveElement( final java.lang.String ___uri, final java.lang.String ___local )
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch( state )
            {
                // State 4 is reached only through leaveChild after the URI child finishes, so the
                // closing tag is accepted only once that child exists.
                case 4:
                    if ( (("" == ___uri)&&("taglib-uri" == ___local)) )
                    {
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
                    
                    break;
                case 7:
                    if ( (("" == ___uri)&&("taglib-location" == ___local)) )
                    {
                        context.popAttributes();
                        state = 8;
                        return ;
                    }
                    
                    break;
                case 8:
                    revertToParentFromLeaveElement( ___uri, ___local );
                    return;
            }
            super.leaveElement( ___uri, ___local );
        }
        
        /**
         * In states 3 and 6 an attribute event creates the child object. The number passed (4 or
         * 7) is the state leaveChild receives when that child returns control.
         */
        public void enterAttribute( final java.lang.String ___uri, final java.lang.String ___local )
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch( state )
            {
                // Entering the ID attribute moves to state 1, where text supplies its value.
                case 0:
                    if ( (("" == ___uri)&&("" == ___local)) )
                    {
                        state = 1;
                        return ;
                    }
                    
                    break;
                case 3:
                    if ( (("" == ___uri)&&("" == ___local)) )
                    {
                        _TaglibUri = ((TaglibUriTypeImpl) spawnChildFromEnterAttribute(TaglibUriTypeImpl.class,4, ___uri, ___local) );
                        return ;
                    }
                    
                    break;
                case 6:
                    if ( (("" == ___uri)&&("" == ___local)) )
                    {
                        _TaglibLocation = ((TaglibLocationTypeImpl) spawnChildFromEnterAttribute(TaglibLocationTypeImpl.class,7, ___uri, ___local) );
                        return ;
                    }
                    
                    break;
                case 8:
                    revertToParentFromEnterAttribute( ___uri, ___local );
                    return;
            }
            super.enterAttribute( ___uri, ___local );
        }
        
        public void leaveAttribute( final java.lang.String ___uri, final java.lang.String ___local )
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch( state )
            {
                case 2:
                    if ( (("" == ___uri)&&("" == ___local)) )
                    {
                        gotoState0();
                        return ;
                    }
                    
                    break;
                case 8:
                    revertToParentFromLeaveAttribute( ___uri, ___local );
                    return;
            }
            super.leaveAttribute( ___uri, ___local );
        }
        
        /**
         * Runtime exceptions thrown while handling text are passed to
         * handleUnexpectedTextException rather than propagated.
         */
        public void text( java.lang.String value )
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            try
            {
                switch( state )
                {
                    // The child can also be spawned from text when no attribute started it first.
                    // The resulting state is the same 4 as the attribute path.
                    case 3:
                        _TaglibUri = ((TaglibUriTypeImpl) spawnChildFromText(TaglibUriTypeImpl.class,4, value) );
                        return ;
                    case 1:
                    {
                        try
                        {
                            // The text is whitespace-collapsed before it is registered in the ID
                            // table. For example, "  a   b " becomes "a b". The value stored in
                            // _Id is what addToIdTable returns.
                            _Id = ((java.lang.String) context.addToIdTable((com.sun.xml.bind.WhiteSpaceProcessor.collapse( value))) );
                        }
                        catch ( java.lang.Exception e )
                        {
                            handleParseConversionException( e );
                        }
                    }
                    // State 2 is set even when conversion failed, so the closing attribute event
                    // in leaveAttribute still matches.
                    state = 2;
                    return ;
                    case 6:
                        _TaglibLocation = ((TaglibLocationTypeImpl) spawnChildFromText(TaglibLocationTypeImpl.class,7, value) );
                        break;
                    case 8:
                        revertToParentFromText( value );
                        return;
                }
            }
            catch ( java.lang.RuntimeException e )
            {
                handleUnexpectedTextException( value, e );
            }
        }
        
        /**
         * Called when a spawned child hands control back. Only the two child return states are
         * known here; any other value goes to the superclass.
         */
        public void leaveChild( final int nextState )
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch( nextState )
            {
                case 4:
                    state = 4;
                    return ;
                case 7:
                    state = 7;
                    return ;
            }
            super.leaveChild( nextState );
        }
        
        /**
         * Returning to state 0 re-checks the pushed attributes, so a further matching attribute is
         * consumed right away. With none, the handler waits for the next event.
         */
        private void gotoState0()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 0;
            {
                int idx = context.getAttribute( "", "" );
                if ( idx >= 0 )
                {
                    context.consumeAttribute( idx );
                    return ;
                }
            }
        }
        
        /**
         * Entering state 3 looks for a matching attribute of the taglib-uri element. If one
         * exists, it is handed to the context to be consumed here, before any text arrives.
         */
        private void gotoState3()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 3;
            {
                int idx = context.getAttribute( "", "" );
                if ( idx >= 0 )
                {
                    context.consumeAttribute( idx );
                    return ;
                }
            }
        }
        
        /**
         * Same lookup as gotoState3, done for the taglib-location element on entering state 6.
         */
        private void gotoState6()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 6;
            {
                int idx = context.getAttribute( "", "" );
                if ( idx >= 0 )
                {
                    context.consumeAttribute( idx );
                    return ;
                }
            }
        }
    }
    
}
