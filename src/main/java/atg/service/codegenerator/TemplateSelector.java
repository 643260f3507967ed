package atg.service.codegenerator;

import atg.nucleus.ConfigPathFile;
import atg.nucleus.GenericService;

import java.util.Properties;

/**
 * Chooses the template a wrapper class is generated from. The
 * <code>templates</code> map is searched for, in turn, the key
 * <code>nucleusPath.methodName</code>, the component's Nucleus path and the
 * component's class name; the value is the template's path in the config
 * path. If none matches, <code>defaultTemplate</code> is used.
 */
public class TemplateSelector extends GenericService {

  private ConfigPathFile mDefaultTemplate;
  private Properties mTemplates = new Properties();

  /** @param pDefaultTemplate the template used when no specific one matches */
  public void setDefaultTemplate(ConfigPathFile pDefaultTemplate) {
    mDefaultTemplate = pDefaultTemplate;
  }

  /** @return the template used when no specific one matches */
  public ConfigPathFile getDefaultTemplate() {
    return mDefaultTemplate;
  }

  /** @param pTemplates keys to template paths in the config path */
  public void setTemplates(Properties pTemplates) {
    mTemplates = pTemplates;
  }

  /** @return keys to template paths in the config path */
  public Properties getTemplates() {
    return mTemplates;
  }

  /**
   * Selects the template for a context.
   * @param pContext the generator context
   * @return the template, or null if there is none
   */
  public ConfigPathFile selectTemplate(WrapperClassGeneratorContext pContext) {
    if (mTemplates != null) {
      // Keys go from most to least specific, and the first one with a non-blank value wins.
      String[] keys = { pContext.getNucleusPath() + "." + pContext.getMethodName(),
                        pContext.getNucleusPath(),
                        pContext.getComponentClassName() };
      for (String key : keys) {
        // A null key, e.g. a missing class name, is skipped because Properties.getProperty throws
        // on null.
        String path = (key == null) ? null : mTemplates.getProperty(key);
        // A blank entry counts as unset, so lookup falls through to the next key.
        if (path != null && path.trim().length() > 0) {
          if (isLoggingDebug()) {
            logDebug("Template " + path + " selected by " + key);
          }
          return new ConfigPathFile(path.trim());
        }
      }
    }
    // Also reached when templates is null. The result is null if no default is set.
    return mDefaultTemplate;
  }
}
