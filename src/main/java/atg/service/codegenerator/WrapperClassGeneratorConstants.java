package atg.service.codegenerator;

/**
 * Messages and labels of the wrapper-class generator. Texts with {0} are
 * MessageFormat patterns.
 */
public interface WrapperClassGeneratorConstants {

  /** No template was found for the context. */
  public static final String INVALID_TEMPLATE =
    "No template could be selected for the given component and method";

  /** A template variable has no value in the context; {0} is its name. */
  public static final String NO_VARIABLE_IN_CONTEXT =
    "The template variable {0} has no value in the generator context; it is left as it is";

  /** Comment put above the imports the generator adds. */
  public static final String ADDED_IMPORTS = "Imports added by the wrapper class generator";

  /** An import statement spans lines; {0} is the line. */
  public static final String NO_IMPORT_SPAN_LINE =
    "An import statement must end on its own line: {0}";

  /** Heading of the generated source on the admin page. */
  public static final String GENERATED_CLASS = "Generated class";

  /** Heading of an error on the admin page. */
  public static final String ERROR_GEN_CLASS = "Error while generating the class:";

  /** Prompt of the admin page form. */
  public static final String NUCLEUS_PATH_REQUEST =
    "Enter a Nucleus component and one of its methods to generate and compile a wrapper class";

  /** Label of the component field. */
  public static final String NUCLEUS_COMPONENT = "Nucleus component";

  /** Label of the method field. */
  public static final String METHOD = "Method";
}
