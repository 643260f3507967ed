package atg.xml.j2ee14.application;

import javax.xml.bind.annotation.XmlType;

/**
 * A relative path within the application: a string restricted to path syntax.
 */
@XmlType(name = "pathType")
public class PathType extends String {
}
