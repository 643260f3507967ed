/**
 * JAXB 2 binding of the Java EE 6 application schema (application_6.xsd): the types the
 * application assembler reads and writes.
 */
@XmlSchema(namespace = "http://java.sun.com/xml/ns/javaee",
           elementFormDefault = XmlNsForm.QUALIFIED,
           xmlns = @XmlNs(prefix = "", namespaceURI = "http://java.sun.com/xml/ns/javaee"))
package atg.xml.javaee6.application;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
