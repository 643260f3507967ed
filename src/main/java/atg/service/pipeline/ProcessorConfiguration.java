package atg.service.pipeline;

import java.io.Serializable;

/**
 * Where the processor of a link came from: a class that was instantiated,
 * or the JNDI (component) name it was looked up under.
 */
public class ProcessorConfiguration
  implements Serializable
{
  String mProcessorClass;
  /**
   * createProcessor checks the class first, so mJNDI is used only when mProcessorClass is null.
   * Both null means no processor.
   */
  String mJNDI;

  public ProcessorConfiguration(String pProcessorClass, String pJNDI)
  {
    mProcessorClass = pProcessorClass;
    mJNDI = pJNDI;
  }

  public String getProcessorClass() { return mProcessorClass; }
  public void setProcessorClass(String pProcessorClass) { mProcessorClass = pProcessorClass; }

  public String getJNDI() { return mJNDI; }
}
