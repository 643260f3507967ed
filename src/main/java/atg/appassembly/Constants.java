package atg.appassembly;

/**
 * Fixed texts of the application assembler.
 */
public class Constants {

  /** Printed when the assembler is started without the atg.dynamo.root system property */
  public static final String ASSEMBLER_MAIN_MUST_DEFINE_DYNAMOROOT =
    "The system property atg.dynamo.root must name the directory that holds the Dynamo modules.";

  /** The description of the context-param that names the context root of the bootstrap war */
  public static final String BOOTSTRAP_CONTEXT_PARAM_DESCRIPTION =
    "The context root of the web application that starts Nucleus.";
}
