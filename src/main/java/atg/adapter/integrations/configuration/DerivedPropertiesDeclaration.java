package atg.adapter.integrations.configuration;

import atg.adapter.integrations.IntegrationRepositoryConstants;

import java.text.MessageFormat;
import java.util.Arrays;

/**
 * The derived properties of an update item command.
 */
public class DerivedPropertiesDeclaration {

  /**
   * Starts as an empty array, so toString prints "[]" until a setter supplies another array.
   */
  private DerivedPropertyDeclaration[] mDerivedProperties = new DerivedPropertyDeclaration[0];

  public void setDerivedProperties(DerivedPropertyDeclaration[] pDerivedProperties) { mDerivedProperties = pDerivedProperties; }
  public DerivedPropertyDeclaration[] getDerivedProperties() { return mDerivedProperties; }

  @Override
  public String toString() { return Arrays.asList(mDerivedProperties).toString(); }

  /** Checks the buffer of a print and returns the indent of pIndent spaces */
  static String indent(StringBuffer pBuf, int pIndent) {
    // This check runs first in every print method, so a null buffer fails before any line is
    // written.
    if (pBuf == null)
      throw new IllegalArgumentException(MessageFormat.format(IntegrationRepositoryConstants.PBUF_NULL, (Object[]) null));
    StringBuffer indent = new StringBuffer();
    // For example, pIndent 2 gives "  ", and zero or a negative count gives "".
    for (int i = 0; i < pIndent; ++i)
      indent.append(' ');
    return indent.toString();
  }
}
