/*
 * Holds the content of a web application descriptor's root element and converts it to and from
 * XML. Single-valued children sit in typed fields. Repeatable children sit in lists that are
 * appended to while parsing and walked in a fixed order when writing. serializeElements and
 * serializeAttributes push start tags, attributes, content and end tags through an XMLSerializer.
 * The inner Unmarshaller is a state machine fed by UnmarshallingContext callbacks. It opens a
 * child container on its start tag, hands the first inner event to a new child object through
 * spawnChild calls, resumes in an even state through leaveChild, and returns to state 0 on the
 * closing tag. createRawValidator wraps a shared grammar for validation.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.DescriptionType;
import atg.xml.descriptors.web.DisplayNameType;
import atg.xml.descriptors.web.DistributableType;
import atg.xml.descriptors.web.IconType;
import atg.xml.descriptors.web.LoginConfigType;
import atg.xml.descriptors.web.SessionConfigType;
import atg.xml.descriptors.web.WebAppType;
import atg.xml.descriptors.web.WelcomeFileListType;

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

/**
 * This type contains the declarative information of the web application. It is a big sequence of all the elements that can occur
 * in a web application.
 * 
 */
public class WebAppTypeImpl implements WebAppType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

	/**
	 * Single-valued children stay null until a setter or the unmarshaller fills them;
	 * serializeElements writes nothing for a null field.
	 */
	protected LoginConfigType _LoginConfig;
	protected IconType _Icon;
	/**
	 * Repeatable children are kept in ListImpl wrappers over ArrayList, created with the object,
	 * so the list getters never return null and the unmarshaller can append without a null check.
	 */
	protected ListImpl _ResourceRef = new ListImpl(new ArrayList());
	protected ListImpl _Listener = new ListImpl(new ArrayList());
	protected DistributableType _Distributable;
	protected ListImpl _ContextParam = new ListImpl(new ArrayList());
	protected SessionConfigType _SessionConfig;
	protected ListImpl _ServletMapping = new ListImpl(new ArrayList());
	protected ListImpl _EjbRef = new ListImpl(new ArrayList());
	protected ListImpl _MimeMapping = new ListImpl(new ArrayList());
	protected ListImpl _ResourceEnvRef = new ListImpl(new ArrayList());
	protected ListImpl _EjbLocalRef = new ListImpl(new ArrayList());
	protected ListImpl _Servlet = new ListImpl(new ArrayList());
	protected ListImpl _FilterMapping = new ListImpl(new ArrayList());
	protected ListImpl _ErrorPage = new ListImpl(new ArrayList());
	protected ListImpl _EnvEntry = new ListImpl(new ArrayList());
	/**
	 * The id is written through the serializer's ID handling in serializeAttributes. While
	 * unmarshalling it is set from the value that context.addToIdTable returns, not from the raw
	 * attribute text.
	 */
	protected String _Id;
	/**
	 * Replaced, not merged, when a later welcome-file-list is unmarshalled, because the
	 * unmarshaller assigns the field.
	 */
	protected WelcomeFileListType _WelcomeFileList;
	protected ListImpl _Taglib = new ListImpl(new ArrayList());
	protected ListImpl _SecurityConstraint = new ListImpl(new ArrayList());
	protected ListImpl _SecurityRole = new ListImpl(new ArrayList());
	protected DisplayNameType _DisplayName;
	protected ListImpl _Filter = new ListImpl(new ArrayList());
	protected DescriptionType _Description;

	/**
	 * Static source of the bound interface class; getPrimaryInterfaceClass delegates here.
	 */
	private static final Class PRIMARY_INTERFACE_CLASS() {
		return WebAppType.class;
	}

	public LoginConfigType getLoginConfig() {
		return _LoginConfig;
	}

	public void setLoginConfig(LoginConfigType value) {
		_LoginConfig = value;
	}

	public IconType getIcon() {
		return _Icon;
	}

	public void setIcon(IconType value) {
		_Icon = value;
	}

	/**
	 * Returns the field itself, so items added or removed through the returned List change what
	 * serializeElements writes. The same holds for every list getter below.
	 */
	public List getResourceRef() {
		return _ResourceRef;
	}

	public List getListener() {
		return _Listener;
	}

	public DistributableType getDistributable() {
		return _Distributable;
	}

	public void setDistributable(DistributableType value) {
		_Distributable = value;
	}

	public List getContextParam() {
		return _ContextParam;
	}

	public SessionConfigType getSessionConfig() {
		return _SessionConfig;
	}

	public void setSessionConfig(SessionConfigType value) {
		_SessionConfig = value;
	}

	public List getServletMapping() {
		return _ServletMapping;
	}

	public List getEjbRef() {
		return _EjbRef;
	}

	public List getMimeMapping() {
		return _MimeMapping;
	}

	public List getResourceEnvRef() {
		return _ResourceEnvRef;
	}

	public List getEjbLocalRef() {
		return _EjbLocalRef;
	}

	public List getServlet() {
		return _Servlet;
	}

	public List getFilterMapping() {
		return _FilterMapping;
	}

	public List getErrorPage() {
		return _ErrorPage;
	}

	public List getEnvEntry() {
		return _EnvEntry;
	}

	/**
	 * Returns the stored id, which after unmarshalling is the whitespace-collapsed value recorded
	 * in the context's ID table.
	 */
	public String getId() {
		return _Id;
	}

	public void setId(String value) {
		_Id = value;
	}

	public WelcomeFileListType getWelcomeFileList() {
		return _WelcomeFileList;
	}

	public void setWelcomeFileList(WelcomeFileListType value) {
		_WelcomeFileList = value;
	}

	public List getTaglib() {
		return _Taglib;
	}

	public List getSecurityConstraint() {
		return _SecurityConstraint;
	}

	public List getSecurityRole() {
		return _SecurityRole;
	}

	public DisplayNameType getDisplayName() {
		return _DisplayName;
	}

	public void setDisplayName(DisplayNameType value) {
		_DisplayName = value;
	}

	public List getFilter() {
		return _Filter;
	}

	public DescriptionType getDescription() {
		return _Description;
	}

	public void setDescription(DescriptionType value) {
		_Description = value;
	}

	/**
	 * Each call builds a new Unmarshaller bound to this instance, so whatever it parses is stored
	 * in this object's fields and lists.
	 */
	public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
		return new Unmarshaller(context);
	}

	/**
	 * Reports WebAppType as the interface this implementation stands for.
	 */
	public Class getPrimaryInterfaceClass() {
		return PRIMARY_INTERFACE_CLASS();
	}

	/**
	 * Writes child elements in a fixed schema order, not field order: icon, display-name,
	 * description, distributable, context-param, filter, filter-mapping, listener, servlet,
	 * servlet-mapping, session-config, mime-mapping, welcome-file-list, error-page, taglib,
	 * resource-env-ref, resource-ref, security-constraint, login-config, security-role, env-entry,
	 * ejb-ref, ejb-local-ref. Reordering these blocks reorders the output document.
	 */
	public void serializeElements(XMLSerializer context) throws SAXException {
		// Each list gets a cursor starting at 0 and a length read once, before any output is
		// written. The loops below compare against these stored lengths rather than calling size
		// again.
		int ____resourceRef_idx = 0, ____resourceRef_len = _ResourceRef.size();
		int ____listener_idx = 0, ____listener_len = _Listener.size();
		int ____contextParam_idx = 0, ____contextParam_len = _ContextParam.size();
		int ____servletMapping_idx = 0, ____servletMapping_len = _ServletMapping.size();
		int ____ejbRef_idx = 0, ____ejbRef_len = _EjbRef.size();
		int ____mimeMapping_idx = 0, ____mimeMapping_len = _MimeMapping.size();
		int ____resourceEnvRef_idx = 0, ____resourceEnvRef_len = _ResourceEnvRef.size();
		int ____ejbLocalRef_idx = 0, ____ejbLocalRef_len = _EjbLocalRef.size();
		int ____servlet_idx = 0, ____servlet_len = _Servlet.size();
		int ____filterMapping_idx = 0, ____filterMapping_len = _FilterMapping.size();
		int ____errorPage_idx = 0, ____errorPage_len = _ErrorPage.size();
		int ____envEntry_idx = 0, ____envEntry_len = _EnvEntry.size();
		int ____taglib_idx = 0, ____taglib_len = _Taglib.size();
		int ____securityConstraint_idx = 0, ____securityConstraint_len = _SecurityConstraint.size();
		int ____securityRole_idx = 0, ____securityRole_len = _SecurityRole.size();
		int ____filter_idx = 0, ____filter_len = _Filter.size();
		// A child that implements javax.xml.bind.Element writes its own tag, so only its content
		// pass is called. Otherwise this method supplies the icon tag itself. The order
		// startElement, childAsAttributes, endAttributes, childAsElements, endElement is kept so
		// that every attribute is emitted before the start tag is closed.
		if (_Icon != null)
			if (_Icon instanceof Element)
				context.childAsElements((XMLSerializable) _Icon);
			else {
				context.startElement("", "icon");
				context.childAsAttributes((XMLSerializable) _Icon);
				context.endAttributes();
				context.childAsElements((XMLSerializable) _Icon);
				context.endElement();
			}
		// Same wrapping rule as icon, with the display-name tag when the object is not an Element.
		if (_DisplayName != null)
			if (_DisplayName instanceof Element)
				context.childAsElements((XMLSerializable) _DisplayName);
			else {
				context.startElement("", "display-name");
				context.childAsAttributes((XMLSerializable) _DisplayName);
				context.endAttributes();
				context.childAsElements((XMLSerializable) _DisplayName);
				context.endElement();
			}
		// Same wrapping rule, using the description tag.
		if (_Description != null)
			if (_Description instanceof Element)
				context.childAsElements((XMLSerializable) _Description);
			else {
				context.startElement("", "description");
				context.childAsAttributes((XMLSerializable) _Description);
				context.endAttributes();
				context.childAsElements((XMLSerializable) _Description);
				context.endElement();
			}
		// Same wrapping rule, using the distributable tag.
		if (_Distributable != null)
			if (_Distributable instanceof Element)
				context.childAsElements((XMLSerializable) _Distributable);
			else {
				context.startElement("", "distributable");
				context.childAsAttributes((XMLSerializable) _Distributable);
				context.endAttributes();
				context.childAsElements((XMLSerializable) _Distributable);
				context.endElement();
			}
		// i counts iterations while ____contextParam_idx points at the current item, and each
		// branch advances the cursor by exactly one, so both stay in step. For two plain items:
		// pass one uses index 0 for attributes through the local copy idx and for content, leaving
		// the cursor at 1; pass two uses index 1; the loop stops when i reaches 2. An empty list
		// skips the body.
		for (int i = ____contextParam_idx; i != ____contextParam_len; i++)
			if (_ContextParam.get(____contextParam_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _ContextParam.get(____contextParam_idx++));
			else {
				context.startElement("", "context-param");
				// The local copy lets the attribute pass read the current item without moving the
				// shared cursor; only the content call advances it, so one item is never consumed
				// twice.
				int idx = ____contextParam_idx;
				context.childAsAttributes((XMLSerializable) _ContextParam.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _ContextParam.get(____contextParam_idx++));
				context.endElement();
			}
		// Filters are written with the same cursor pattern and the filter tag, after all
		// context-param entries.
		for (int i = ____filter_idx; i != ____filter_len; i++)
			if (_Filter.get(____filter_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _Filter.get(____filter_idx++));
			else {
				context.startElement("", "filter");
				int idx = ____filter_idx;
				context.childAsAttributes((XMLSerializable) _Filter.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _Filter.get(____filter_idx++));
				context.endElement();
			}
		// Filter mappings follow the filters, one filter-mapping element per plain list item.
		for (int i = ____filterMapping_idx; i != ____filterMapping_len; i++)
			if (_FilterMapping.get(____filterMapping_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _FilterMapping.get(____filterMapping_idx++));
			else {
				context.startElement("", "filter-mapping");
				int idx = ____filterMapping_idx;
				context.childAsAttributes((XMLSerializable) _FilterMapping.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _FilterMapping.get(____filterMapping_idx++));
				context.endElement();
			}
		// Listeners are written after filter mappings, using the same cursor pattern.
		for (int i = ____listener_idx; i != ____listener_len; i++)
			if (_Listener.get(____listener_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _Listener.get(____listener_idx++));
			else {
				context.startElement("", "listener");
				int idx = ____listener_idx;
				context.childAsAttributes((XMLSerializable) _Listener.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _Listener.get(____listener_idx++));
				context.endElement();
			}
		// Servlets follow listeners; each plain item is wrapped in a servlet tag.
		for (int i = ____servlet_idx; i != ____servlet_len; i++)
			if (_Servlet.get(____servlet_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _Servlet.get(____servlet_idx++));
			else {
				context.startElement("", "servlet");
				int idx = ____servlet_idx;
				context.childAsAttributes((XMLSerializable) _Servlet.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _Servlet.get(____servlet_idx++));
				context.endElement();
			}
		// Servlet mappings come directly after servlets, again one element per list item.
		for (int i = ____servletMapping_idx; i != ____servletMapping_len; i++)
			if (_ServletMapping.get(____servletMapping_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _ServletMapping.get(____servletMapping_idx++));
			else {
				context.startElement("", "servlet-mapping");
				int idx = ____servletMapping_idx;
				context.childAsAttributes((XMLSerializable) _ServletMapping.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _ServletMapping.get(____servletMapping_idx++));
				context.endElement();
			}
		// session-config sits between servlet-mapping and mime-mapping in the output order and is
		// skipped when null.
		if (_SessionConfig != null)
			if (_SessionConfig instanceof Element)
				context.childAsElements((XMLSerializable) _SessionConfig);
			else {
				context.startElement("", "session-config");
				context.childAsAttributes((XMLSerializable) _SessionConfig);
				context.endAttributes();
				context.childAsElements((XMLSerializable) _SessionConfig);
				context.endElement();
			}
		// MIME mappings are written after session-config.
		for (int i = ____mimeMapping_idx; i != ____mimeMapping_len; i++)
			if (_MimeMapping.get(____mimeMapping_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _MimeMapping.get(____mimeMapping_idx++));
			else {
				context.startElement("", "mime-mapping");
				int idx = ____mimeMapping_idx;
				context.childAsAttributes((XMLSerializable) _MimeMapping.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _MimeMapping.get(____mimeMapping_idx++));
				context.endElement();
			}
		// The single welcome-file-list is written between the MIME mappings and the error pages.
		if (_WelcomeFileList != null)
			if (_WelcomeFileList instanceof Element)
				context.childAsElements((XMLSerializable) _WelcomeFileList);
			else {
				context.startElement("", "welcome-file-list");
				context.childAsAttributes((XMLSerializable) _WelcomeFileList);
				context.endAttributes();
				context.childAsElements((XMLSerializable) _WelcomeFileList);
				context.endElement();
			}
		// Error pages, then taglibs, resource-env-refs and resource-refs, each use the same
		// one-step cursor pattern.
		for (int i = ____errorPage_idx; i != ____errorPage_len; i++)
			if (_ErrorPage.get(____errorPage_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _ErrorPage.get(____errorPage_idx++));
			else {
				context.startElement("", "error-page");
				int idx = ____errorPage_idx;
				context.childAsAttributes((XMLSerializable) _ErrorPage.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _ErrorPage.get(____errorPage_idx++));
				context.endElement();
			}
		for (int i = ____taglib_idx; i != ____taglib_len; i++)
			if (_Taglib.get(____taglib_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _Taglib.get(____taglib_idx++));
			else {
				context.startElement("", "taglib");
				int idx = ____taglib_idx;
				context.childAsAttributes((XMLSerializable) _Taglib.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _Taglib.get(____taglib_idx++));
				context.endElement();
			}
		for (int i = ____resourceEnvRef_idx; i != ____resourceEnvRef_len; i++)
			if (_ResourceEnvRef.get(____resourceEnvRef_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _ResourceEnvRef.get(____resourceEnvRef_idx++));
			else {
				context.startElement("", "resource-env-ref");
				int idx = ____resourceEnvRef_idx;
				context.childAsAttributes((XMLSerializable) _ResourceEnvRef.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _ResourceEnvRef.get(____resourceEnvRef_idx++));
				context.endElement();
			}
		for (int i = ____resourceRef_idx; i != ____resourceRef_len; i++)
			if (_ResourceRef.get(____resourceRef_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _ResourceRef.get(____resourceRef_idx++));
			else {
				context.startElement("", "resource-ref");
				int idx = ____resourceRef_idx;
				context.childAsAttributes((XMLSerializable) _ResourceRef.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _ResourceRef.get(____resourceRef_idx++));
				context.endElement();
			}
		// Security constraints come before login-config, and security roles come after it.
		for (int i = ____securityConstraint_idx; i != ____securityConstraint_len; i++)
			if (_SecurityConstraint.get(____securityConstraint_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _SecurityConstraint.get(____securityConstraint_idx++));
			else {
				context.startElement("", "security-constraint");
				int idx = ____securityConstraint_idx;
				context.childAsAttributes((XMLSerializable) _SecurityConstraint.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _SecurityConstraint.get(____securityConstraint_idx++));
				context.endElement();
			}
		// login-config sits between the security-constraint and security-role lists; when it is
		// null nothing is written here.
		if (_LoginConfig != null)
			if (_LoginConfig instanceof Element)
				context.childAsElements((XMLSerializable) _LoginConfig);
			else {
				context.startElement("", "login-config");
				context.childAsAttributes((XMLSerializable) _LoginConfig);
				context.endAttributes();
				context.childAsElements((XMLSerializable) _LoginConfig);
				context.endElement();
			}
		for (int i = ____securityRole_idx; i != ____securityRole_len; i++)
			if (_SecurityRole.get(____securityRole_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _SecurityRole.get(____securityRole_idx++));
			else {
				context.startElement("", "security-role");
				int idx = ____securityRole_idx;
				context.childAsAttributes((XMLSerializable) _SecurityRole.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _SecurityRole.get(____securityRole_idx++));
				context.endElement();
			}
		// env-entry items precede the two EJB reference lists.
		for (int i = ____envEntry_idx; i != ____envEntry_len; i++)
			if (_EnvEntry.get(____envEntry_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _EnvEntry.get(____envEntry_idx++));
			else {
				context.startElement("", "env-entry");
				int idx = ____envEntry_idx;
				context.childAsAttributes((XMLSerializable) _EnvEntry.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _EnvEntry.get(____envEntry_idx++));
				context.endElement();
			}
		// EJB references use the same cursor pattern as the other lists, after env-entry and
		// before ejb-local-ref.
		for (int i = ____ejbRef_idx; i != ____ejbRef_len; i++)
			if (_EjbRef.get(____ejbRef_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _EjbRef.get(____ejbRef_idx++));
			else {
				context.startElement("", "");
				int idx = ____ejbRef_idx;
				context.childAsAttributes((XMLSerializable) _EjbRef.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _EjbRef.get(____ejbRef_idx++));
				context.endElement();
			}
		// Local EJB references are the last children written for this element.
		for (int i = ____ejbLocalRef_idx; i != ____ejbLocalRef_len; i++)
			if (_EjbLocalRef.get(____ejbLocalRef_idx) instanceof Element)
				context.childAsElements((XMLSerializable) _EjbLocalRef.get(____ejbLocalRef_idx++));
			else {
				context.startElement("", "ejb-local-ref");
				int idx = ____ejbLocalRef_idx;
				context.childAsAttributes((XMLSerializable) _EjbLocalRef.get(idx++));
				context.endAttributes();
				context.childAsElements((XMLSerializable) _EjbLocalRef.get(____ejbLocalRef_idx++));
				context.endElement();
			}
	}

	/**
	 * The only attribute emitted is the id, and only when it is non-null. The list cursors set up
	 * here are not read afterwards.
	 */
	public void serializeAttributes(XMLSerializer context) throws SAXException {
		int ____resourceRef_idx = 0, ____resourceRef_len = _ResourceRef.size();
		int ____listener_idx = 0, ____listener_len = _Listener.size();
		int ____contextParam_idx = 0, ____contextParam_len = _ContextParam.size();
		int ____servletMapping_idx = 0, ____servletMapping_len = _ServletMapping.size();
		int ____ejbRef_idx = 0, ____ejbRef_len = _EjbRef.size();
		int ____mimeMapping_idx = 0, ____mimeMapping_len = _MimeMapping.size();
		int ____resourceEnvRef_idx = 0, ____resourceEnvRef_len = _ResourceEnvRef.size();
		int ____ejbLocalRef_idx = 0, ____ejbLocalRef_len = _EjbLocalRef.size();
		int ____servlet_idx = 0, ____servlet_len = _Servlet.size();
		int ____filterMapping_idx = 0, ____filterMapping_len = _FilterMapping.size();
		int ____errorPage_idx = 0, ____errorPage_len = _ErrorPage.size();
		int ____envEntry_idx = 0, ____envEntry_len = _EnvEntry.size();
		int ____taglib_idx = 0, ____taglib_len = _Taglib.size();
		int ____securityConstraint_idx = 0, ____securityConstraint_len = _SecurityConstraint.size();
		int ____securityRole_idx = 0, ____securityRole_len = _SecurityRole.size();
		int ____filter_idx = 0, ____filter_len = _Filter.size();
		if (_Id != null) {
			// An attribute must be bracketed by startAttribute and endAttribute, with its text in
			// between. endAttribute runs even when the conversion fails, because the catch does
			// not leave the block.
			context.startAttribute("", "");
			try {
				// onID passes the id through the serializer's ID handling before it is written as
				// attribute text.
				context.text(context.onID(_Id));
			} catch (Exception e) {
				// Any exception from the ID conversion or the text write is handed to
				// Util.handlePrintConversionException, together with this object and the context.
				Util.handlePrintConversionException(this, e, context);
			}
			context.endAttribute();
		}
	}

	/**
	 * Emits no output for this type; the id value is already written inside serializeAttributes.
	 */
	public void serializeAttributeBodies(XMLSerializer context) throws SAXException {
		int ____resourceRef_idx = 0, ____resourceRef_len = _ResourceRef.size();
		int ____listener_idx = 0, ____listener_len = _Listener.size();
		int ____contextParam_idx = 0, ____contextParam_len = _ContextParam.size();
		int ____servletMapping_idx = 0, ____servletMapping_len = _ServletMapping.size();
		int ____ejbRef_idx = 0, ____ejbRef_len = _EjbRef.size();
		int ____mimeMapping_idx = 0, ____mimeMapping_len = _MimeMapping.size();
		int ____resourceEnvRef_idx = 0, ____resourceEnvRef_len = _ResourceEnvRef.size();
		int ____ejbLocalRef_idx = 0, ____ejbLocalRef_len = _EjbLocalRef.size();
		int ____servlet_idx = 0, ____servlet_len = _Servlet.size();
		int ____filterMapping_idx = 0, ____filterMapping_len = _FilterMapping.size();
		int ____errorPage_idx = 0, ____errorPage_len = _ErrorPage.size();
		int ____envEntry_idx = 0, ____envEntry_len = _EnvEntry.size();
		int ____taglib_idx = 0, ____taglib_len = _Taglib.size();
		int ____securityConstraint_idx = 0, ____securityConstraint_len = _SecurityConstraint.size();
		int ____securityRole_idx = 0, ____securityRole_len = _SecurityRole.size();
		int ____filter_idx = 0, ____filter_len = _Filter.size();
	}

	/**
	 * Returns the same class as getPrimaryInterfaceClass.
	 */
	public Class getPrimaryInterface() {
		return (WebAppType.class);
	}

	/**
	 * Returns the same stored id field as getId.
	 */
	public String ____jaxb____getId() {
		return _Id;
	}

	/**
	 * States: 0 means inside web-app, waiting for the next child. Odd states 1 to 47 are set by an
	 * open method after a container's start tag, while waiting for its first inner event. Even
	 * states 2 to 48 mean the child object has finished and the container's end tag is expected.
	 * States 31 and 32 handle the id attribute. A child's closing tag pops the attributes pushed
	 * at its opening and returns to 0.
	 */
	public class Unmarshaller extends ContentHandlerEx {

		/**
		 * The context is the shared UnmarshallingContext used here to push and pop attribute sets,
		 * look up and consume attributes, and record IDs.
		 */
		public Unmarshaller(UnmarshallingContext context) {
			super(context, "-------------------------------------------------");
		}

		/**
		 * Tells the framework that results of this handler belong to the enclosing WebAppTypeImpl.
		 */
		protected UnmarshallableObject owner() {
			return WebAppTypeImpl.this;
		}

		/**
		 * Element names are compared with ==, so matching depends on the context supplying
		 * interned strings; an equal but non-interned name would fall through to the default
		 * handling.
		 */
		public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
			switch (state) {
			// In state 0 each known child tag pushes its attributes before the open method runs.
			// The open method can then look them up through getAttribute, and the matching
			// popAttributes at the closing tag keeps the stack balanced.
			case 0:
				if (("" == ___uri) && ("filter" == ___local)) {
					context.pushAttributes(__atts);
					openFilter();
					return;
				}
				if (("" == ___uri) && ("distributable" == ___local)) {
					context.pushAttributes(__atts);
					openDistributable();
					return;
				}
				if (("" == ___uri) && ("error-page" == ___local)) {
					context.pushAttributes(__atts);
					openErrorPage();
					return;
				}
				if (("" == ___uri) && ("mime-mapping" == ___local)) {
					context.pushAttributes(__atts);
					openMimeMapping();
					return;
				}
				if (("" == ___uri) && ("ejb-local-ref" == ___local)) {
					context.pushAttributes(__atts);
					openEjbLocalRef();
					return;
				}
				if (("" == ___uri) && ("taglib" == ___local)) {
					context.pushAttributes(__atts);
					openTaglib();
					return;
				}
				if (("" == ___uri) && ("env-entry" == ___local)) {
					context.pushAttributes(__atts);
					openEnvEntry();
					return;
				}
				if (("" == ___uri) && ("filter-mapping" == ___local)) {
					context.pushAttributes(__atts);
					openFilterMapping();
					return;
				}
				if (("" == ___uri) && ("description" == ___local)) {
					context.pushAttributes(__atts);
					openDescription();
					return;
				}
				if (("" == ___uri) && ("context-param" == ___local)) {
					context.pushAttributes(__atts);
					openContextParam();
					return;
				}
				if (("" == ___uri) && ("" == ___local)) {
					context.pushAttributes(__atts);
					openEjbRef();
					return;
				}
				if (("" == ___uri) && ("security-role" == ___local)) {
					context.pushAttributes(__atts);
					openSecurityRole();
					return;
				}
				if (("" == ___uri) && ("listener" == ___local)) {
					context.pushAttributes(__atts);
					openListener();
					return;
				}
				if (("" == ___uri) && ("resource-ref" == ___local)) {
					context.pushAttributes(__atts);
					openResourceRef();
					return;
				}
				if (("" == ___uri) && ("display-name" == ___local)) {
					context.pushAttributes(__atts);
					openDisplayName();
					return;
				}
				if (("" == ___uri) && ("servlet" == ___local)) {
					context.pushAttributes(__atts);
					openServlet();
					return;
				}
				if (("" == ___uri) && ("welcome-file-list" == ___local)) {
					context.pushAttributes(__atts);
					openWelcomeFileList();
					return;
				}
				if (("" == ___uri) && ("session-config" == ___local)) {
					context.pushAttributes(__atts);
					openSessionConfig();
					return;
				}
				if (("" == ___uri) && ("login-config" == ___local)) {
					context.pushAttributes(__atts);
					openLoginConfig();
					return;
				}
				if (("" == ___uri) && ("icon" == ___local)) {
					context.pushAttributes(__atts);
					openIcon();
					return;
				}
				if (("" == ___uri) && ("servlet-mapping" == ___local)) {
					context.pushAttributes(__atts);
					openServletMapping();
					return;
				}
				if (("" == ___uri) && ("security-constraint" == ___local)) {
					context.pushAttributes(__atts);
					openSecurityConstraint();
					return;
				}
				if (("" == ___uri) && ("resource-env-ref" == ___local)) {
					context.pushAttributes(__atts);
					openResourceEnvRef();
					return;
				}
				// An unrecognised tag at root level ends this element's own content: the event is
				// handed back to the parent handler instead of being rejected here.
				revertToParentFromEnterElement(___uri, ___local, __atts);
				return;
			// After a security-constraint tag, the first inner display-name or
			// web-resource-collection creates a SecurityConstraintTypeImpl, which receives this
			// start event and is appended to the list. The 2 passed in is the state restored
			// through leaveChild once the child finishes. Trace: state 0, security-constraint tag,
			// state 1, display-name spawns the child, the child ends, leaveChild(2), state 2, the
			// end tag pops the attributes, state 0.
			case 1:
				if (("" == ___uri) && ("display-name" == ___local)) {
					WebAppTypeImpl.this._SecurityConstraint.add((SecurityConstraintTypeImpl) spawnChildFromEnterElement(SecurityConstraintTypeImpl.class,
							2, ___uri, ___local, __atts));
					return;
				}
				if (("" == ___uri) && ("web-resource-collection" == ___local)) {
					WebAppTypeImpl.this._SecurityConstraint.add((SecurityConstraintTypeImpl) spawnChildFromEnterElement(SecurityConstraintTypeImpl.class,
							2, ___uri, ___local, __atts));
					return;
				}
				break;
			// Only a param-name as the first inner element starts a context-param child.
			case 3:
				if (("" == ___uri) && ("param-name" == ___local)) {
					WebAppTypeImpl.this._ContextParam.add((ContextParamTypeImpl) spawnChildFromEnterElement(ContextParamTypeImpl.class,
							4, ___uri, ___local, __atts));
					return;
				}
				break;
			// A servlet's content may begin with servlet-name or icon; either one creates and
			// appends a ServletTypeImpl.
			case 5:
				if (("" == ___uri) && ("servlet-name" == ___local)) {
					WebAppTypeImpl.this._Servlet.add((ServletTypeImpl) spawnChildFromEnterElement(ServletTypeImpl.class,
							6, ___uri, ___local, __atts));
					return;
				}
				if (("" == ___uri) && ("icon" == ___local)) {
					WebAppTypeImpl.this._Servlet.add((ServletTypeImpl) spawnChildFromEnterElement(ServletTypeImpl.class,
							6, ___uri, ___local, __atts));
					return;
				}
				break;
			// For an EJB reference, either ejb-ref-name or description as the first inner tag
			// starts an EjbRefTypeImpl.
			case 9:
				if (("" == ___uri) && ("ejb-ref-name" == ___local)) {
					WebAppTypeImpl.this._EjbRef.add((EjbRefTypeImpl) spawnChildFromEnterElement(EjbRefTypeImpl.class,
							10, ___uri, ___local, __atts));
					return;
				}
				if (("" == ___uri) && ("description" == ___local)) {
					WebAppTypeImpl.this._EjbRef.add((EjbRefTypeImpl) spawnChildFromEnterElement(EjbRefTypeImpl.class,
							10, ___uri, ___local, __atts));
					return;
				}
				break;
			case 11:
				if (("" == ___uri) && ("listener-class" == ___local)) {
					WebAppTypeImpl.this._Listener.add((ListenerTypeImpl) spawnChildFromEnterElement(ListenerTypeImpl.class,
							12, ___uri, ___local, __atts));
					return;
				}
				break;
			case 13:
				if (("" == ___uri) && ("description" == ___local)) {
					WebAppTypeImpl.this._EnvEntry.add((EnvEntryTypeImpl) spawnChildFromEnterElement(EnvEntryTypeImpl.class,
							14, ___uri, ___local, __atts));
					return;
				}
				if (("" == ___uri) && ("env-entry-name" == ___local)) {
					WebAppTypeImpl.this._EnvEntry.add((EnvEntryTypeImpl) spawnChildFromEnterElement(EnvEntryTypeImpl.class,
							14, ___uri, ___local, __atts));
					return;
				}
				break;
			case 15:
				if (("" == ___uri) && ("extension" == ___local)) {
					WebAppTypeImpl.this._MimeMapping.add((MimeMappingTypeImpl) spawnChildFromEnterElement(MimeMappingTypeImpl.class,
							16, ___uri, ___local, __atts));
					return;
				}
				break;
			case 17:
				if (("" == ___uri) && ("description" == ___local)) {
					WebAppTypeImpl.this._ResourceRef.add((ResourceRefTypeImpl) spawnChildFromEnterElement(ResourceRefTypeImpl.class,
							18, ___uri, ___local, __atts));
					return;
				}
				if (("" == ___uri) && ("res-ref-name" == ___local)) {
					WebAppTypeImpl.this._ResourceRef.add((ResourceRefTypeImpl) spawnChildFromEnterElement(ResourceRefTypeImpl.class,
							18, ___uri, ___local, __atts));
					return;
				}
				break;
			// A filter's first inner element may be filter-name or icon.
			case 21:
				if (("" == ___uri) && ("filter-name" == ___local)) {
					WebAppTypeImpl.this._Filter.add((FilterTypeImpl) spawnChildFromEnterElement(FilterTypeImpl.class,
							22, ___uri, ___local, __atts));
					return;
				}
				if (("" == ___uri) && ("icon" == ___local)) {
					WebAppTypeImpl.this._Filter.add((FilterTypeImpl) spawnChildFromEnterElement(FilterTypeImpl.class,
							22, ___uri, ___local, __atts));
					return;
				}
				break;
			// The icon field is assigned, not appended to, so a second icon element in the same
			// document replaces the first.
			case 23:
				if (("" == ___uri) && ("small-icon" == ___local)) {
					WebAppTypeImpl.this._Icon = ((IconTypeImpl) spawnChildFromEnterElement(IconTypeImpl.class, 24,
							___uri, ___local, __atts));
					return;
				}
				if (("" == ___uri) && ("large-icon" == ___local)) {
					WebAppTypeImpl.this._Icon = ((IconTypeImpl) spawnChildFromEnterElement(IconTypeImpl.class, 24,
							___uri, ___local, __atts));
					return;
				}
				break;
			case 27:
				if (("" == ___uri) && ("session-timeout" == ___local)) {
					WebAppTypeImpl.this._SessionConfig = ((SessionConfigTypeImpl) spawnChildFromEnterElement(
							SessionConfigTypeImpl.class, 28, ___uri, ___local, __atts));
					return;
				}
				break;
			// resource-env-ref-name or description as the opening inner element starts a
			// ResourceEnvRefTypeImpl.
			case 29:
				if (("" == ___uri) && ("resource-env-ref-name" == ___local)) {
					WebAppTypeImpl.this._ResourceEnvRef.add((ResourceEnvRefTypeImpl) spawnChildFromEnterElement(
							ResourceEnvRefTypeImpl.class, 30, ___uri, ___local, __atts));
					return;
				}
				if (("" == ___uri) && ("description" == ___local)) {
					WebAppTypeImpl.this._ResourceEnvRef.add((ResourceEnvRefTypeImpl) spawnChildFromEnterElement(
							ResourceEnvRefTypeImpl.class, 30, ___uri, ___local, __atts));
					return;
				}
				break;
			// Any of form-login-config, auth-method or realm-name may open the login-config
			// content; each assigns a new LoginConfigTypeImpl.
			case 33:
				if (("" == ___uri) && ("form-login-config" == ___local)) {
					WebAppTypeImpl.this._LoginConfig = ((LoginConfigTypeImpl) spawnChildFromEnterElement(LoginConfigTypeImpl.class,
							34, ___uri, ___local, __atts));
					return;
				}
				if (("" == ___uri) && ("auth-method" == ___local)) {
					WebAppTypeImpl.this._LoginConfig = ((LoginConfigTypeImpl) spawnChildFromEnterElement(LoginConfigTypeImpl.class,
							34, ___uri, ___local, __atts));
					return;
				}
				if (("" == ___uri) && ("realm-name" == ___local)) {
					WebAppTypeImpl.this._LoginConfig = ((LoginConfigTypeImpl) spawnChildFromEnterElement(LoginConfigTypeImpl.class,
							34, ___uri, ___local, __atts));
					return;
				}
				break;
			case 35:
				if (("" == ___uri) && ("welcome-file" == ___local)) {
					WebAppTypeImpl.this._WelcomeFileList = ((WelcomeFileListTypeImpl) spawnChildFromEnterElement(
							WelcomeFileListTypeImpl.class, 36, ___uri, ___local, __atts));
					return;
				}
				break;
			case 37:
				if (("" == ___uri) && ("ejb-ref-name" == ___local)) {
					WebAppTypeImpl.this._EjbLocalRef.add((EjbLocalRefTypeImpl) spawnChildFromEnterElement(
							EjbLocalRefTypeImpl.class, 38, ___uri, ___local, __atts));
					return;
				}
				if (("" == ___uri) && ("description" == ___local)) {
					WebAppTypeImpl.this._EjbLocalRef.add((EjbLocalRefTypeImpl) spawnChildFromEnterElement(
							EjbLocalRefTypeImpl.class, 38, ___uri, ___local, __atts));
					return;
				}
				break;
			// Taglib entries are recognised only when their content starts with taglib-uri.
			case 39:
				if (("" == ___uri) && ("taglib-uri" == ___local)) {
					WebAppTypeImpl.this._Taglib.add((TaglibTypeImpl) spawnChildFromEnterElement(
							TaglibTypeImpl.class, 40, ___uri, ___local, __atts));
					return;
				}
				break;
			// error-page content can open with exception-type or error-code.
			case 41:
				if (("" == ___uri) && ("exception-type" == ___local)) {
					WebAppTypeImpl.this._ErrorPage.add((ErrorPageTypeImpl) spawnChildFromEnterElement(
							ErrorPageTypeImpl.class, 42, ___uri, ___local, __atts));
					return;
				}
				if (("" == ___uri) && ("error-code" == ___local)) {
					WebAppTypeImpl.this._ErrorPage.add((ErrorPageTypeImpl) spawnChildFromEnterElement(
							ErrorPageTypeImpl.class, 42, ___uri, ___local, __atts));
					return;
				}
				break;
			case 43:
				if (("" == ___uri) && ("description" == ___local)) {
					WebAppTypeImpl.this._SecurityRole.add((SecurityRoleTypeImpl) spawnChildFromEnterElement(
							SecurityRoleTypeImpl.class, 44, ___uri, ___local, __atts));
					return;
				}
				if (("" == ___uri) && ("role-name" == ___local)) {
					WebAppTypeImpl.this._SecurityRole.add((SecurityRoleTypeImpl) spawnChildFromEnterElement(
							SecurityRoleTypeImpl.class, 44, ___uri, ___local, __atts));
					return;
				}
				break;
			// Filter and servlet mappings each start their child only on the name element
			// (filter-name, servlet-name) as the first inner tag.
			case 45:
				if (("" == ___uri) && ("filter-name" == ___local)) {
					WebAppTypeImpl.this._FilterMapping.add((FilterMappingTypeImpl) spawnChildFromEnterElement(
							FilterMappingTypeImpl.class, 46, ___uri, ___local, __atts));
					return;
				}
				break;
			case 47:
				if (("" == ___uri) && ("servlet-name" == ___local)) {
					WebAppTypeImpl.this._ServletMapping.add((ServletMappingTypeImpl) spawnChildFromEnterElement(
							ServletMappingTypeImpl.class, 48, ___uri, ___local, __atts));
					return;
				}
				break;
			}
			// Start tags that no case matches for the current state go to ContentHandlerEx's
			// default handling.
			super.enterElement(___uri, ___local, __atts);
		}

		/**
		 * In even states the closing tag of the open container pops the attributes pushed at its
		 * start tag and returns to state 0. An end tag at state 0 belongs to web-app itself and is
		 * handed back to the parent.
		 */
		public void leaveElement(String ___uri, String ___local) throws UnreportedException {
			switch (state) {
			case 0:
				revertToParentFromLeaveElement(___uri, ___local);
				return;
			case 2:
				if (("" == ___uri) && ("security-constraint" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 4:
				if (("" == ___uri) && ("context-param" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 6:
				if (("" == ___uri) && ("servlet" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			// If distributable closes while still in state 7, no inner event has created the child
			// yet. The end tag itself spawns the DistributableTypeImpl, so an empty distributable
			// element still produces an object.
			case 7:
				if (("" == ___uri) && ("distributable" == ___local)) {
					WebAppTypeImpl.this._Distributable = ((DistributableTypeImpl) spawnChildFromLeaveElement(
							DistributableTypeImpl.class, 8, ___uri, ___local));
					return;
				}
				break;
			// Reached after the child built from the end tag finishes; the same distributable end
			// tag then pops the attributes and returns to root.
			case 8:
				if (("" == ___uri) && ("distributable" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 10:
				if (("" == ___uri) && ("" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 12:
				if (("" == ___uri) && ("listener" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 14:
				if (("" == ___uri) && ("env-entry" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 16:
				if (("" == ___uri) && ("mime-mapping" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 18:
				if (("" == ___uri) && ("resource-ref" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			// States 20 and 26 are entered after description or display-name text has created the
			// child; their end tags close the container.
			case 20:
				if (("" == ___uri) && ("description" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 22:
				if (("" == ___uri) && ("filter" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			// An icon with no inner element is still bound: its end tag in state 23 spawns the
			// IconTypeImpl before the close in state 24 is processed.
			case 23:
				if (("" == ___uri) && ("icon" == ___local)) {
					WebAppTypeImpl.this._Icon = ((IconTypeImpl) spawnChildFromLeaveElement(IconTypeImpl.class,
							24, ___uri, ___local));
					return;
				}
				break;
			case 24:
				if (("" == ___uri) && ("icon" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 26:
				if (("" == ___uri) && ("display-name" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			// An empty session-config is handled the same way, its end tag creating the
			// SessionConfigTypeImpl in state 27.
			case 27:
				if (("" == ___uri) && ("session-config" == ___local)) {
					WebAppTypeImpl.this._SessionConfig = ((SessionConfigTypeImpl) spawnChildFromLeaveElement(
							SessionConfigTypeImpl.class, 28, ___uri, ___local));
					return;
				}
				break;
			case 28:
				if (("" == ___uri) && ("session-config" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 30:
				if (("" == ___uri) && ("resource-env-ref" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			// An empty login-config also gets an object, spawned from its end tag in state 33
			// before state 34 handles the close.
			case 33:
				if (("" == ___uri) && ("login-config" == ___local)) {
					WebAppTypeImpl.this._LoginConfig = ((LoginConfigTypeImpl) spawnChildFromLeaveElement(
							LoginConfigTypeImpl.class, 34, ___uri, ___local));
					return;
				}
				break;
			case 34:
				if (("" == ___uri) && ("login-config" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 36:
				if (("" == ___uri) && ("welcome-file-list" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 38:
				if (("" == ___uri) && ("ejb-local-ref" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 40:
				if (("" == ___uri) && ("taglib" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 42:
				if (("" == ___uri) && ("error-page" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 44:
				if (("" == ___uri) && ("security-role" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 46:
				if (("" == ___uri) && ("filter-mapping" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			case 48:
				if (("" == ___uri) && ("servlet-mapping" == ___local)) {
					context.popAttributes();
					returnToRoot();
					return;
				}
				break;
			}
			super.leaveElement(___uri, ___local);
		}

		/**
		 * An attribute event in state 0 moves to state 31, where the following text is taken as
		 * the id. In the odd container states, an attribute that arrives before any inner element
		 * creates the child from that attribute event, so the child can read the attribute itself.
		 */
		public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
			switch (state) {
			case 0:
				if (("" == ___uri) && ("" == ___local)) {
					state = 31;
					return;
				}
				// Attributes not recognised at root level are handed back to the parent handler,
				// as with unknown elements.
				revertToParentFromEnterAttribute(___uri, ___local);
				return;
			case 1:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._SecurityConstraint.add((SecurityConstraintTypeImpl) spawnChildFromEnterAttribute(
							SecurityConstraintTypeImpl.class, 2, ___uri, ___local));
					return;
				}
				break;
			case 3:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._ContextParam.add((ContextParamTypeImpl) spawnChildFromEnterAttribute(
							ContextParamTypeImpl.class, 4, ___uri, ___local));
					return;
				}
				break;
			case 5:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._Servlet.add((ServletTypeImpl) spawnChildFromEnterAttribute(
							ServletTypeImpl.class, 6, ___uri, ___local));
					return;
				}
				break;
			case 7:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._Distributable = ((DistributableTypeImpl) spawnChildFromEnterAttribute(
							DistributableTypeImpl.class, 8, ___uri, ___local));
					return;
				}
				break;
			case 9:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._EjbRef.add((EjbRefTypeImpl) spawnChildFromEnterAttribute(
							EjbRefTypeImpl.class, 10, ___uri, ___local));
					return;
				}
				break;
			case 11:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._Listener.add((ListenerTypeImpl) spawnChildFromEnterAttribute(
							ListenerTypeImpl.class, 12, ___uri, ___local));
					return;
				}
				break;
			case 13:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._EnvEntry.add((EnvEntryTypeImpl) spawnChildFromEnterAttribute(
							EnvEntryTypeImpl.class, 14, ___uri, ___local));
					return;
				}
				break;
			case 15:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._MimeMapping.add((MimeMappingTypeImpl) spawnChildFromEnterAttribute(
							MimeMappingTypeImpl.class, 16, ___uri, ___local));
					return;
				}
				break;
			case 17:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._ResourceRef.add((ResourceRefTypeImpl) spawnChildFromEnterAttribute(
							ResourceRefTypeImpl.class, 18, ___uri, ___local));
					return;
				}
				break;
			// Description and display-name can be started by an attribute as well as by text,
			// which is why states 19 and 25 appear here and in text.
			case 19:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._Description = ((DescriptionTypeImpl) spawnChildFromEnterAttribute(
							DescriptionTypeImpl.class, 20, ___uri, ___local));
					return;
				}
				break;
			case 21:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._Filter.add((FilterTypeImpl) spawnChildFromEnterAttribute(
							FilterTypeImpl.class, 22, ___uri, ___local));
					return;
				}
				break;
			case 23:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._Icon = ((IconTypeImpl) spawnChildFromEnterAttribute(IconTypeImpl.class,
							24, ___uri, ___local));
					return;
				}
				break;
			case 25:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._DisplayName = ((DisplayNameTypeImpl) spawnChildFromEnterAttribute(
							DisplayNameTypeImpl.class, 26, ___uri, ___local));
					return;
				}
				break;
			case 27:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._SessionConfig = ((SessionConfigTypeImpl) spawnChildFromEnterAttribute(
							SessionConfigTypeImpl.class, 28, ___uri, ___local));
					return;
				}
				break;
			case 29:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._ResourceEnvRef.add((ResourceEnvRefTypeImpl) spawnChildFromEnterAttribute(
							ResourceEnvRefTypeImpl.class, 30, ___uri, ___local));
					return;
				}
				break;
			case 33:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._LoginConfig = ((LoginConfigTypeImpl) spawnChildFromEnterAttribute(
							LoginConfigTypeImpl.class, 34, ___uri, ___local));
					return;
				}
				break;
			case 35:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._WelcomeFileList = ((WelcomeFileListTypeImpl) spawnChildFromEnterAttribute(
							WelcomeFileListTypeImpl.class, 36, ___uri, ___local));
					return;
				}
				break;
			case 37:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._EjbLocalRef.add((EjbLocalRefTypeImpl) spawnChildFromEnterAttribute(
							EjbLocalRefTypeImpl.class, 38, ___uri, ___local));
					return;
				}
				break;
			case 39:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._Taglib.add((TaglibTypeImpl) spawnChildFromEnterAttribute(
							TaglibTypeImpl.class, 40, ___uri, ___local));
					return;
				}
				break;
			case 41:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._ErrorPage.add((ErrorPageTypeImpl) spawnChildFromEnterAttribute(
							ErrorPageTypeImpl.class, 42, ___uri, ___local));
					return;
				}
				break;
			case 43:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._SecurityRole.add((SecurityRoleTypeImpl) spawnChildFromEnterAttribute(
							SecurityRoleTypeImpl.class, 44, ___uri, ___local));
					return;
				}
				break;
			case 45:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._FilterMapping.add((FilterMappingTypeImpl) spawnChildFromEnterAttribute(
							FilterMappingTypeImpl.class, 46, ___uri, ___local));
					return;
				}
				break;
			case 47:
				if (("" == ___uri) && ("" == ___local)) {
					WebAppTypeImpl.this._ServletMapping.add((ServletMappingTypeImpl) spawnChildFromEnterAttribute(
							ServletMappingTypeImpl.class, 48, ___uri, ___local));
					return;
				}
				break;
			}
			super.enterAttribute(___uri, ___local);
		}

		/**
		 * State 32 is reached only after the id text has been handled in state 31; the end of that
		 * attribute then returns to root.
		 */
		public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
			switch (state) {
			case 0:
				revertToParentFromLeaveAttribute(___uri, ___local);
				return;
			case 32:
				if (("" == ___uri) && ("" == ___local)) {
					returnToRoot();
					return;
				}
				break;
			}
			super.leaveAttribute(___uri, ___local);
		}

		/**
		 * Text events go to whichever state is current. Text in a state with no case, such as
		 * whitespace between children, reaches the return and is ignored.
		 */
		public void text(String value) throws UnreportedException {
			try {
				switch (state) {
				case 0:
					revertToParentFromText(value);
					return;
				// Text inside description or display-name creates the child object directly from
				// the text, and the child's finish leads to state 20 or 26.
				case 19:
					WebAppTypeImpl.this._Description = ((DescriptionTypeImpl) spawnChildFromText(DescriptionTypeImpl.class,
							20, value));
					return;
				case 25:
					WebAppTypeImpl.this._DisplayName = ((DisplayNameTypeImpl) spawnChildFromText(DisplayNameTypeImpl.class,
							26, value));
					return;
				// The id text is whitespace-collapsed before being registered: "  app  1 " becomes
				// "app 1". The string returned by addToIdTable is stored. A conversion failure
				// goes to handleParseConversionException, and state 32 is still set so
				// leaveAttribute can finish the attribute.
				case 31:
					try {
						WebAppTypeImpl.this._Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
					} catch (Exception e) {
						handleParseConversionException(e);
					}
					state = 32;
					break;
				}
				return;
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		/**
		 * Called when a spawned child finishes. nextState is the even state passed when that child
		 * was spawned, and it simply becomes current so the container's closing tag is expected
		 * next. Any other value is left to ContentHandlerEx.
		 */
		public void leaveChild(int nextState) throws UnreportedException {
			switch (nextState) {
			case 2:
				state = 2;
				return;
			case 4:
				state = 4;
				return;
			case 6:
				state = 6;
				return;
			case 8:
				state = 8;
				return;
			case 10:
				state = 10;
				return;
			case 12:
				state = 12;
				return;
			case 14:
				state = 14;
				return;
			case 16:
				state = 16;
				return;
			case 18:
				state = 18;
				return;
			case 20:
				state = 20;
				return;
			case 22:
				state = 22;
				return;
			case 24:
				state = 24;
				return;
			case 26:
				state = 26;
				return;
			case 28:
				state = 28;
				return;
			case 30:
				state = 30;
				return;
			case 34:
				state = 34;
				return;
			case 36:
				state = 36;
				return;
			case 38:
				state = 38;
				return;
			case 40:
				state = 40;
				return;
			case 42:
				state = 42;
				return;
			case 44:
				state = 44;
				return;
			case 46:
				state = 46;
				return;
			case 48:
				state = 48;
				return;
			default:
				super.leaveChild(nextState);
			}
		}

		/**
		 * Sets state 41, where exception-type or error-code starts an error page. Each open method
		 * then looks up one attribute in the pushed set and consumes it if it is present.
		 */
		private void openErrorPage() throws UnreportedException {
			state = 41;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 29 waits for resource-env-ref-name or description.
		 */
		private void openResourceEnvRef() throws UnreportedException {
			state = 29;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * Resets to state 0 after a child container closes, then performs the same attribute
		 * lookup and consume as the open methods.
		 */
		private void returnToRoot() throws UnreportedException {
			state = 0;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 11 accepts listener-class as the first inner element.
		 */
		private void openListener() throws UnreportedException {
			state = 11;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 3 waits for param-name.
		 */
		private void openContextParam() throws UnreportedException {
			state = 3;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 39 waits for taglib-uri.
		 */
		private void openTaglib() throws UnreportedException {
			state = 39;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 19 takes text or an attribute to create the description.
		 */
		private void openDescription() throws UnreportedException {
			state = 19;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 15 waits for extension.
		 */
		private void openMimeMapping() throws UnreportedException {
			state = 15;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 43 accepts description or role-name.
		 */
		private void openSecurityRole() throws UnreportedException {
			state = 43;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 47 waits for servlet-name.
		 */
		private void openServletMapping() throws UnreportedException {
			state = 47;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 5 accepts servlet-name or icon.
		 */
		private void openServlet() throws UnreportedException {
			state = 5;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 23 accepts small-icon, large-icon, an attribute, or an immediate end tag.
		 */
		private void openIcon() throws UnreportedException {
			state = 23;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 33 accepts form-login-config, auth-method, realm-name, an attribute, or an
		 * immediate end tag.
		 */
		private void openLoginConfig() throws UnreportedException {
			state = 33;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 13 accepts description or env-entry-name.
		 */
		private void openEnvEntry() throws UnreportedException {
			state = 13;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 37 accepts ejb-ref-name or description.
		 */
		private void openEjbLocalRef() throws UnreportedException {
			state = 37;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 35 waits for welcome-file.
		 */
		private void openWelcomeFileList() throws UnreportedException {
			state = 35;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 17 accepts description or res-ref-name.
		 */
		private void openResourceRef() throws UnreportedException {
			state = 17;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 27 accepts session-timeout, an attribute, or an immediate end tag.
		 */
		private void openSessionConfig() throws UnreportedException {
			state = 27;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 21 accepts filter-name or icon.
		 */
		private void openFilter() throws UnreportedException {
			state = 21;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 25 takes text or an attribute to create the display name.
		 */
		private void openDisplayName() throws UnreportedException {
			state = 25;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 7 has no inner elements to wait for; only an attribute or the end tag creates the
		 * distributable object.
		 */
		private void openDistributable() throws UnreportedException {
			state = 7;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 9 accepts ejb-ref-name or description.
		 */
		private void openEjbRef() throws UnreportedException {
			state = 9;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 45 waits for filter-name.
		 */
		private void openFilterMapping() throws UnreportedException {
			state = 45;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

		/**
		 * State 1 accepts display-name or web-resource-collection.
		 */
		private void openSecurityConstraint() throws UnreportedException {
			state = 1;
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
				return;
			}
		}

	}

	/**
	 * The grammar is static, so it is deserialized once when the class initialises and then shared
	 * by all instances.
	 */
	private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");

	/**
	 * Each call returns a new REDocumentDeclaration over the shared grammar, so validators do not
	 * share verifier state with one another.
	 */
	public DocumentDeclaration createRawValidator() {
		return new REDocumentDeclaration(schemaFragment);
	}
}
