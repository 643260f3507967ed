package atg.service.configuration.db.config;

import java.util.List;

/**
 * The component templates read from a definition file.
 */
public class TemplateConfiguration {

  ComponentTemplate[] mComponentTemplates;

  /** @param pComponentTemplates the templates in file order */
  public TemplateConfiguration(List<ComponentTemplate> pComponentTemplates) {
    // Copies the list into a new array, so later changes to the list do not reach it. The getter
    // returns that array itself.
    mComponentTemplates = pComponentTemplates.toArray(new ComponentTemplate[pComponentTemplates.size()]);
  }

  /** @return the templates in file order */
  public ComponentTemplate[] getComponentTemplates() {
    return mComponentTemplates;
  }
}
