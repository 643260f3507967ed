/*
 * Reads an XML import document of add-item, update-item and remove-item elements in two separate
 * passes over a StAX event stream. The first pass only checks each item's repository and records
 * its repository, item descriptor and id in a new manifest, failing on duplicates. The second pass
 * builds a ParsedRepositoryItem per item element and fills it from nested set-property elements.
 * On the item's end tag it asks the manifest for an IndependentImportUnit, which is put on the
 * operation queue. Both passes stop reading as soon as the shared ImportStatus leaves RUNNING, and
 * both configure their parser the same way.
 */
package atg.adapter.gsa.sqlimport;

import atg.adapter.gsa.GSAId;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.adapter.secure.GenericSecuredRepository;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepository;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.versionmanager.Workspace;
import atg.xml.XMLFileEntityResolver;

import java.io.InputStream;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class ImportParserImpl implements ImportParser {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/sqlimport/ImportParserImpl.java#2 $$Change: 878943 $";

	private static final String TAG_REMOVE_ITEM = "remove-item";
	private static final String TAG_UPDATE_ITEM = "update-item";
	private static final String TAG_ADD_ITEM = "add-item";

	private static final String ATTR_REPOSITORY = "repository";

	private static final String ATTR_ITEM_DESCRIPTOR = "item-descriptor";
	private static final String ATTR_ID = "id";

	/**
	 * Names the set-property element; these five constants are typed Object but still match,
	 * because they are passed to String.equals, which takes an Object.
	 */
	private static final Object ATTR_SET_PROPERTY = "set-property";
	private static final Object ATTR_NAME = "name";
	private static final Object ATTR_VALUE = "value";
	private static final Object ATTR_ADD = "add";
	private static final Object ATTR_REMOVE = "remove";
	/**
	 * When true, ids generated for items without an id attribute are reserved in the manifest (see
	 * createParsedItem); it defaults to true.
	 */
	boolean mReserveIdsFlag = true;
	
	public void setReserveIdsFlag(boolean pReserveIdsFlag) {
		mReserveIdsFlag = pReserveIdsFlag;
	}

	public boolean getReserveIdsFlag() {
		return mReserveIdsFlag;
	}
	
	/**
	 * Constructor
	 */
	public ImportParserImpl() {
	}

	/**
	 * Reads the input once and records every item that will be imported in
	 * a new manifest.
	 */
	public ImportManifest parseFirsPass(InputStream pIn, ImportStatus pStatus,
			String pDefaultRepositoryPath, Workspace pWorkspace) throws ImportException {
		// The manifest starts with the default repository path and workspace; addItemToManifest
		// falls back to that path when an item element has no repository attribute.
		ImportManifestImpl importManifestImpl = new ImportManifestImpl(
				pDefaultRepositoryPath, pWorkspace);

		try {
			XMLInputFactory f = XMLInputFactory.newInstance();
			setParserParameters(f);

			XMLStreamReader r = f.createXMLStreamReader(pIn);

			// The event reader wraps the stream reader made by the configured factory, so the
			// settings from setParserParameters apply to every event read here.
			XMLEventReader eventReader = f.createXMLEventReader(r);
			// Checking the status before each event lets another thread stop the pass by moving
			// the state away from RUNNING; the manifest built up to that point is still returned.
			while (eventReader.hasNext()
					&& pStatus.getState().equals(ImportState.RUNNING)) {
				XMLEvent event = eventReader.nextEvent();

				// Only start tags matter in this pass; all three item tags are recorded the same
				// way, and set-property and any other elements are skipped.
				if (event.getEventType() == XMLStreamConstants.START_ELEMENT) {

					StartElement startElement = event.asStartElement();

					// add_item
					if (startElement.getName().getLocalPart()
							.equals(TAG_ADD_ITEM)) {

						Iterator attributes = startElement.getAttributes();

						addItemToManifest(attributes, importManifestImpl);
					}

					// update_item
					else if (startElement.getName().getLocalPart()
							.equals(TAG_UPDATE_ITEM)) {

						Iterator attributes = startElement.getAttributes();

						addItemToManifest(attributes, importManifestImpl);
					}

					// remove_item
					else if (startElement.getName().getLocalPart()
							.equals(TAG_REMOVE_ITEM)) {

						Iterator attributes = startElement.getAttributes();

						addItemToManifest(attributes, importManifestImpl);
					}

				}

			}
		} catch (FactoryConfigurationError | XMLStreamException e) {
			// Parser setup and XML errors are rethrown as ImportException, while ImportExceptions
			// from addItemToManifest pass straight through.
			throw new ImportException(e);
		}

		return importManifestImpl;
	}

	/**
	 * Reads the document again and turns each item element into a queued unit, relying on
	 * pManifest for the workspace, id reservation and building each unit.
	 */
	public void parseSecondPass(InputStream pIn, ImportStatus pStatus,
			BlockingQueue<IndependentImportUnit> pOperationQueue,
			ImportManifest pManifest) throws ImportException {

		XMLInputFactory f = XMLInputFactory.newInstance();

		setParserParameters(f);

		try {
			XMLStreamReader r = f.createXMLStreamReader(pIn);

			XMLEventReader eventReader = f.createXMLEventReader(r);
			// Holds the item opened by the most recent add-item, update-item or remove-item start
			// tag; later set-property elements and the next item end tag both act on it.
			ParsedRepositoryItem currentItem = null;
			while (eventReader.hasNext()
					&& pStatus.getState().equals(ImportState.RUNNING)) {

				XMLEvent event = eventReader.nextEvent();

				if (event.getEventType() == XMLStreamConstants.START_ELEMENT) {

					StartElement startElement = event.asStartElement();

					// add_item
					if (startElement.getName().getLocalPart()
							.equals(TAG_ADD_ITEM)) {

						Iterator attributes = startElement.getAttributes();

						currentItem = createParsedItem(attributes, pManifest,
								OperationType.ADD, pManifest.getWorkspace());
					}

					// update_item
					else if (startElement.getName().getLocalPart()
							.equals(TAG_UPDATE_ITEM)) {

						Iterator attributes = startElement.getAttributes();

						currentItem = createParsedItem(attributes, pManifest,
								OperationType.UPDATE, pManifest.getWorkspace());
					}

					// remove_item
					else if (startElement.getName().getLocalPart()
							.equals(TAG_REMOVE_ITEM)) {

						Iterator attributes = startElement.getAttributes();

						// remove

						currentItem = createParsedItem(attributes, pManifest,
								OperationType.REMOVE, pManifest.getWorkspace());
					} else if (startElement.getName().getLocalPart()
							.equals(ATTR_SET_PROPERTY)) {

						// Picks out name, value, add and remove and ignores other attributes; add
						// and remove default to false, and Boolean.parseBoolean makes any text
						// except "true" in any case false.
						Iterator attributes = startElement.getAttributes();
						String propertyName = null;
						String valueString = null;
						boolean isAdd = false;
						boolean isRemove = false;
						while (attributes.hasNext()) {
							Attribute attr = (Attribute) attributes.next();

							if (attr.getName().getLocalPart()
									.equals(ATTR_NAME)) {
								propertyName = attr.getValue();
							} else if (attr.getName().getLocalPart()
									.equals(ATTR_VALUE)) {
								valueString = attr.getValue();
							} else if (attr.getName().getLocalPart()
									.equals(ATTR_ADD)) {
								isAdd = Boolean
										.parseBoolean(attr.getValue());
							} else if (attr.getName().getLocalPart()
									.equals(ATTR_REMOVE)) {
								isRemove = Boolean
										.parseBoolean(attr.getValue());
							}
						}

						// if there is no value attribute, then assume that this
						// property value is contained within the element between
						// the start and end tags.
						if (valueString == null) {
							// This inner loop does not check the import state; it stops at the
							// set-property end tag or at the first non-CDATA text. For
							// <set-property name="x">abc</set-property> it yields "abc" and leaves
							// the end tag unread, which the outer loop then reads and ignores
							// because it is not an item tag.
							while (eventReader.hasNext()) {
								XMLEvent event1 = eventReader.nextEvent();

								if (event1.isEndElement() && event1.asEndElement().getName()
										.getLocalPart().equals(ATTR_SET_PROPERTY)) {
									break;
								}

								if (event1.isCharacters()) {
									// CDATA sections are skipped; the first
									// other character data is the value
									Characters characters = event1
											.asCharacters();
									if (characters.isCData()) {
										continue;
									} else {
										valueString = event1.asCharacters()
												.getData();
										break;
									}

								}
							}
						}
						// If no character data is found before the property end tag, the value stays null.
						currentItem.setPropertyValue(propertyName, valueString,isAdd,isRemove);
					}
				} else if (event.getEventType() == XMLStreamConstants.END_ELEMENT) {
					EndElement endElement = event.asEndElement();
					// add_item
					if (endElement.getName().getLocalPart().equals(TAG_ADD_ITEM)) {
						 
						// By the item's end tag all of its set-property elements have been
						// applied, so the manifest can build the complete unit; putIntoQueue also
						// receives the status along with the queue.
						IndependentImportUnit SQL = pManifest.getSQL(
								currentItem, OperationType.ADD);
						Utils.putIntoQueue(pStatus, pOperationQueue, SQL);

					}
					// update
					else if (endElement.getName().getLocalPart()
							.equals(TAG_UPDATE_ITEM)) {
						IndependentImportUnit SQL = pManifest.getSQL(
								currentItem, OperationType.UPDATE);
						Utils.putIntoQueue(pStatus, pOperationQueue, SQL);
					}
					// remove
					else if (endElement.getName().getLocalPart()
							.equals(TAG_REMOVE_ITEM)) {
						IndependentImportUnit SQL = pManifest.getSQL(
								currentItem, OperationType.REMOVE);
						Utils.putIntoQueue(pStatus, pOperationQueue, SQL);
					}

				}
			}
		} catch (RepositoryException | XMLStreamException
				| InterruptedException e) {
			// InterruptedException from queueing is wrapped like parser and repository errors, so
			// callers see one exception type.
			throw new ImportException(e);
		}
	}

	/**
	 * Both passes get the same settings: coalescing merges adjacent text into one character event,
	 * so a text value arrives whole. DTDs are supported, external entities are not loaded, and
	 * entity lookups go through an XMLFileEntityResolver.
	 */
	private void setParserParameters(XMLInputFactory f) {
		f.setProperty("javax.xml.stream.isCoalescing", Boolean.TRUE);
		f.setProperty("javax.xml.stream.supportDTD", Boolean.TRUE);
		f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		f.setProperty("javax.xml.stream.resolver", new XMLFileEntityResolver());
	}

	/**
	 * Parse the XML attributes and create a ParsedRepositoryItem
	 */
	private ParsedRepositoryItem createParsedItem(Iterator attributes,
			ImportManifest pManifest, OperationType pOperationType, Workspace pWorkspace)
			throws ImportException, RepositoryException {

		ParsedRepositoryItem parsedItem = null;
		String id = null;
		String itemDescriptorName = null;
		// Starts from the manifest's default repository, which a repository attribute on the
		// element replaces. A path that resolves to nothing or to a non-mutable object throws, and
		// the message shows 'null' or the class that was found.
		String repositoryPath = pManifest.getDefaultRepositoryPath();
		MutableRepository repository = null;

		if (repositoryPath != null) {
			Object obj = Nucleus.getGlobalNucleus().resolveName(repositoryPath);
			if (obj instanceof MutableRepository) {
				repository = (MutableRepository) obj;
			} else {
				throw new ImportException(
						"Expected a MutableRepository but found '"
								+ (obj == null ? null : obj.getClass())
								+ "' for repository '" + repositoryPath + "'");
			}
		}

		// Picks out id, item-descriptor and repository; any other attribute is ignored.
		while (attributes.hasNext()) {
			Attribute attr = (Attribute) attributes.next();

			if (attr.getName().getLocalPart().equals(ATTR_ID)) {
				id = attr.getValue();
			} else if (attr.getName().getLocalPart()
					.equals(ATTR_ITEM_DESCRIPTOR)) {
				itemDescriptorName = attr.getValue();
			}
			// repository attribute
			else if (attr.getName().getLocalPart().equals(ATTR_REPOSITORY)) {
				repositoryPath = attr.getValue();

				Object obj = Nucleus.getGlobalNucleus().resolveName(
						attr.getValue());
				if (obj instanceof MutableRepository) {
					repository = (MutableRepository) obj;
				} else {
					throw new ImportException(
							"Expected a MutableRepository but found '"
									+ (obj == null ? null : obj.getClass())
									+ "' for repository '" + repositoryPath
									+ "'");
				}

			}


		}
		
		// Secured wrappers are unwrapped here, so the parsed item works on the underlying GSA
		// repository.
		GSARepository gsaRepository = getGSARepository(repository);
		
		// If id not specified, then generate one (GSAId)
		if (id == null) {
			// New ids come from the GSA item descriptor. If the descriptor is not a
			// GSAItemDescriptor, id stays null and the ParsedRepositoryItem constructor rejects it
			// with IllegalArgumentException.
			RepositoryItemDescriptor itemDescriptor = gsaRepository.getItemDescriptor(itemDescriptorName);
			if (itemDescriptor instanceof GSAItemDescriptor) {
				GSAItemDescriptor gsaItemDescriptor = (GSAItemDescriptor) itemDescriptor;
				GSAId newId = gsaItemDescriptor.getNewId();
				// With the flag off, the manifest is not told about the generated id.
				if (getReserveIdsFlag())
					pManifest.reserveId(gsaItemDescriptor, newId);
				id = newId.toString();
			}
		}

		parsedItem = new ParsedRepositoryItem(id, itemDescriptorName,
				gsaRepository, pOperationType, pWorkspace);

		return parsedItem;
	}

	/**
	 * Checks one item element for the first pass and records it. Unlike createParsedItem it
	 * generates no ids, so an item without an id attribute is recorded with a null id.
	 */
	private void addItemToManifest(Iterator attributes,
			ImportManifestImpl pImportManifest) throws ImportException {

		String id = null;
		String itemDescriptorName = null;

		String repositoryPath = pImportManifest.getDefaultRepositoryPath();
		Repository repository = null;
		// A default path that resolves to nothing is not rejected here; the check after the loop
		// catches it unless a repository attribute supplies a repository that resolves.
		if (repositoryPath != null) {
			repository = (MutableRepository) Nucleus.getGlobalNucleus()
					.resolveName(repositoryPath);
		}

		while (attributes.hasNext()) {
			Attribute attr = (Attribute) attributes.next();

			if (attr.getName().getLocalPart().equals(ATTR_ID)) {
				id = attr.getValue();
			} else if (attr.getName().getLocalPart()
					.equals(ATTR_ITEM_DESCRIPTOR)) {
				itemDescriptorName = attr.getValue();
			}

			// repository attribute
			else if (attr.getName().getLocalPart().equals(ATTR_REPOSITORY)) {
				String path = attr.getValue();
				repositoryPath = path;

				repository = (MutableRepository) Nucleus.getGlobalNucleus()
						.resolveName(path);
				if (repository == null) {
					throw new ImportException("Repository with path '" + path
							+ "' not found. This path was specified in the input data file.");
				}
			}
		}

		// There are three outcomes: a resolved repository goes on, a path that resolved to nothing
		// throws 'not found', and no path from either the manifest or the element throws the
		// missing-attribute error.
		if (repository == null && repositoryPath != null) {
			throw new ImportException("Repository with path '" + repositoryPath
					+ "' not found.");
		} else if (repositoryPath == null) {
			throw new ImportException("repository attribute was not found for item-descriptor='" + itemDescriptorName + "' id='" + id + "' and no default repository was specified.");
		}

		GSARepository gsaRepository = getGSARepository(repository);

		// the manifest reports an item that was already added
		if (pImportManifest.add(gsaRepository.getAbsoluteName(),
				itemDescriptorName, id)) {
			throw new ImportException("Duplicate item ID specified in import input file. item-descriptor='" + itemDescriptorName + "' id='" + id + "'");
		}
		
		
	}

	/**
	 * Unwraps GenericSecuredRepository layers recursively until it finds a GSARepository; any
	 * other type throws ImportException naming its class. For a secured repository that wraps a
	 * GSA repository, the call recurses once and returns the inner repository.
	 */
	static GSARepository getGSARepository(Object o) throws ImportException {
		if (o instanceof GSARepository) {
			return (GSARepository) o;
		}
		// secured repository: use the repository it wraps
		else if (o instanceof GenericSecuredRepository) {
			GenericSecuredRepository gsr = (GenericSecuredRepository) o;
			return getGSARepository(gsr.getRepository());
		}
		throw new ImportException("Non GSA repositories are not supported."+ o.getClass() );
	
	}
}
