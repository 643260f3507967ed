package atg.repository.test;

import org.w3c.dom.Node;

/**
 * &lt;gsa-fragment [repository="..."]&gt; holding, as text, tags of a SQL
 * repository template (add-item, update-item, query-items, ...): runs them
 * on the repository; their output is reported.
 */
public class GsaTagSnippet implements Test.Action
{
  final String mRepository;
  final String mXml;

  public GsaTagSnippet(Node pNode, Test pTest) {
    mRepository = ValidatedTestParser.getAttribute(pNode.getAttributes(), "repository", pTest.getRepository());
    // The tags are kept as text and not parsed when the file is read.
    mXml = ValidatedTestParser.getNodeTextValue(pNode);
  }

  public Object execute(Object pRuntimeArgs) throws Exception {
    // Trimmed so surrounding whitespace in the output does not count in the report.
    return GsaUtils.processXML(mXml, mRepository, true).trim();
  }

  public String toString() {
    return "<gsa-fragment> in " + mRepository;
  }
}
