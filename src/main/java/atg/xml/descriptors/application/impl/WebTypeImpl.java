package atg.xml.descriptors.application.impl;

import atg.xml.descriptors.application.ContextRootType;
import atg.xml.descriptors.application.WebType;
import atg.xml.descriptors.application.WebUriType;

import com.sun.msv.verifier.DocumentDeclaration;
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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Fixed sequence of web-uri, then context-root, plus an optional id. The parser accepts the
 * children only in that order. States are: 0 before web-uri, 3 and 4 inside it, 5 before
 * context-root, 6 and 7 inside it, and 8 done. States 1 and 2 read the id.
 */
public class WebTypeImpl
  implements WebType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

  protected java.lang.String _Id;
  protected ContextRootType _ContextRoot;
  protected WebUriType _WebUri;
  
  private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
    return WebType.class;
  }
  
	public java.lang.String getId() {
		return _Id;
	}
	
	public void setId(java.lang.String _Id) {
		this._Id = _Id;
	}
	
	public ContextRootType getContextRoot() {
		return _ContextRoot;
	}
	
	public void setContextRoot(ContextRootType _ContextRoot) {
		this._ContextRoot = _ContextRoot;
	}
	
	public WebUriType getWebUri() {
		return _WebUri;
	}
	
	public void setWebUri(WebUriType _WebUri) {
		this._WebUri = _WebUri;
	}
	
	public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
		return new Unmarshaller(context);
	}
	
	public Class getPrimaryInterfaceClass() {
		return PRIMARY_INTERFACE_CLASS();
	}
	
	/**
	 * Both children are written in schema order and, unlike the id, without a null check. A child
	 * that is an Element writes its own tags.
	 */
	public void serializeElements(XMLSerializer context)
		throws SAXException {
		  if (_WebUri instanceof javax.xml.bind.Element)
		    context.childAsElements(((XMLSerializable) _WebUri));
		  else {
		    context.startElement("", "web-uri");
		    context.childAsAttributes( ((XMLSerializable)_WebUri) );
		    context.endAttributes();
		    context.childAsElements( ((XMLSerializable)_WebUri) );
		    context.endElement();
		  }
		  if (_ContextRoot instanceof javax.xml.bind.Element)
		    context.childAsElements(((XMLSerializable) _ContextRoot));
		  else {
		    context.startElement("", "context-root");
		    context.childAsAttributes( ((XMLSerializable)_ContextRoot) );
		    context.endAttributes();
		    context.childAsElements( ((XMLSerializable)_ContextRoot) );
		    context.endElement();
		  }
	}
	
	public void serializeAttributes(XMLSerializer context)
		throws SAXException {
		  if (_Id != null) {
		    context.startAttribute("", "");
		    try { context.text( context.onID( _Id ) ); }
		    catch (java.lang.Exception e) { Util.handlePrintConversionException(this,e,context); }
		    context.endAttribute();
		  }
	}
	
	public void serializeAttributeBodies(XMLSerializer context)
		throws SAXException {
	}
	
	public java.lang.String ____jaxb____getId() {
		return _Id;
	}
	
	public Class getPrimaryInterface() {
		return WebType.class;
	}
	
	public DocumentDeclaration createRawValidator() {
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
	}
	
	private final static com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize("");
	
	public class Unmarshaller
		extends ContentHandlerEx
	{
    
		
		public Unmarshaller(UnmarshallingContext context) {
			super(context, "---------");
		}
		
		protected UnmarshallableObject owner() {
			return WebTypeImpl.this;
		}
		
		public void enterElement(final String ___uri, final String ___local, final Attributes __atts)
			throws UnreportedException
		{
			switch(state) {
			// In state 5 only context-root is accepted. Any other element falls through to the
			// base class.
			case  (5) :
				if (("" == ___uri)&&("context-root" == ___local)) {
					context.pushAttributes(__atts);
					goto6();
					return ;
				}
				break;
			// Compared with ==, so only String instances identical to these literals match.
			case  (0) :
				if (("" == ___uri)&&("web-uri" == ___local)) {
					context.pushAttributes(__atts);
					goto3();
					return ;
				}
				break;
			// Content goes back to the parent only after both children have been read.
			case  (8) :
				revertToParentFromEnterElement(___uri, ___local, __atts);
				return ;
			}
			super.enterElement(___uri, ___local, __atts);
		}
		
		public void leaveElement(final String ___uri, final String ___local)
			throws UnreportedException
		{
			switch(state) {
			case  (7) :
				if (("" == ___uri)&&("context-root" == ___local)) {
					context.popAttributes();
					// State 8 is final. Every later event goes to the parent.
					state = 8;
					return ;
				}
				break;
			case  (4) :
				if (("" == ___uri)&&("web-uri" == ___local)) {
					context.popAttributes();
					// web-uri is finished, and context-root must come next.
					state = 5;
					return ;
				}
				break;
			case  (8) :
				revertToParentFromLeaveElement(___uri, ___local);
				return ;
			}
			super.leaveElement(___uri, ___local);
		}
		
		public void enterAttribute(final String ___uri, final String ___local)
			throws UnreportedException
		{
			switch(state) {
			case  (6) :
				if (("" == ___uri)&&("" == ___local)) {
					// The attribute starts the ContextRootTypeImpl child, which resumes this
					// handler at 7 through leaveChild.
					_ContextRoot = ((ContextRootTypeImpl) spawnChildFromEnterAttribute((ContextRootTypeImpl.class), 7, ___uri, ___local));
					return ;
				}
				break;
			case  (0) :
				// The id attribute is read only in state 0, before web-uri starts.
				if (("" == ___uri)&&("" == ___local)) {
					state = 1;
					return ;
				}
				break;
			case  (3) :
				if (("" == ___uri)&&("" == ___local)) {
					_WebUri = ((WebUriTypeImpl) spawnChildFromEnterAttribute((WebUriTypeImpl.class), 4, ___uri, ___local));
					return ;
				}
				break;
			case  (8) :
				revertToParentFromEnterAttribute(___uri, ___local);
				return ;
			}
			super.enterAttribute(___uri, ___local);
		}
		
		public void leaveAttribute(final String ___uri, final String ___local)
			throws UnreportedException
		{
			switch(state) {
			case  (8) :
				revertToParentFromLeaveAttribute(___uri, ___local);
				return ;
			case  (2) :
				if (("" == ___uri)&&("" == ___local)) {
					goto0();
					return ;
				}
				break;
			}
			super.leaveAttribute(___uri, ___local);
		}
		
		public void text(final String $value)
			throws UnreportedException
		{
			final String value = $value;
			try {
				switch(state) {
				case  (6) :
					_ContextRoot = ((ContextRootTypeImpl) spawnChildFromText((ContextRootTypeImpl.class), 7, value));
					break;
				case  (3) :
					_WebUri = ((WebUriTypeImpl) spawnChildFromText((WebUriTypeImpl.class), 4, value));
					break;
				case  (1) :
					try {
						_Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
					}
					catch (java.lang.Exception e) { handleParseConversionException(e); }
					// Moves on even after a conversion error, so leaveAttribute in state 2 still
					// matches.
					state = 2;
					return ;
				case  (8) :
					revertToParentFromText(value);
					break;
				}
			}
			catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}
		
		public void leaveChild(int nextState)
			throws UnreportedException
		{
			// Only 7 and 4 are resume points for spawned children. Any other state goes to the
			// base class.
			switch(nextState) {
			case  (7) :
				state = 7;
				return ;
			case  (4) :
				state = 4;
				return ;
			}
			super.leaveChild(nextState);
		}
		
		private final void goto3()
			throws UnreportedException
		{
			state = 3;
			// A negative index means nothing to consume. The child is then spawned from the first
			// text event instead.
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return ;
			}
		}
		
		private final void goto0()
			throws UnreportedException
		{
			state = 0;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return ;
			}
		}
		
		private final void goto6()
			throws UnreportedException
		{
			state = 6;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return ;
			}
		}
	}
}
