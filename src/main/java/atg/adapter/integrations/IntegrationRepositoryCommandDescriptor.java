package atg.adapter.integrations;

import atg.integrations.Command;
import atg.repository.databinding.ItemMappingElement;

import java.io.Serializable;

/**
 * This class contains the unique information for define a command item.
 * All information on this class is available during the configuration
 * phase or by calculation from the information in the configuration
 * phase, so it doesn't need to be transaction sensitive.
 */
public class IntegrationRepositoryCommandDescriptor implements Serializable 
{
    //---------------------------------------------------------------------
    // CLASS PROPERTIES:
    //---------------------------------------------------------------------

    /**
     * Class version string
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/adapter/integrations/IntegrationRepositoryCommandDescriptor.java#2 $$Change: 878943 $";

    /**
     * This is the command to run for this action
     */
    private transient Command mCommand;
    /**
     * Transient: the command is not serialized, so a deserialized descriptor has a null command
     * until it is set again.
     */
    public void setCommand(Command pCommand) { mCommand = pCommand; }
    public Command getCommand() { return mCommand; }

    /**
     * This contains the value to return if the command times out
     */
    private String mTimeoutResponse = "UNKNOWN";
    /**
     * The default response when no value is configured is "UNKNOWN".
     */
    public void setTimeoutResponse(String pTimeoutResponse) { mTimeoutResponse = pTimeoutResponse; }
    public String getTimeoutResponse() { return mTimeoutResponse; }

    /**
     * This contains the mappingfile to use for this item descriptor
     */
    private String mMappingFile;
    public void setMappingFile(String pMappingFile) { mMappingFile = pMappingFile; }
    public String getMappingFile() { return mMappingFile; }

    /**
     * This contains the itemMappingElement element for this command
     */
    private transient ItemMappingElement mItemMappingElement;
    /**
     * Transient, like the command, so it is null after deserialization.
     */
    public void setItemMappingElement(ItemMappingElement pItemMappingElement) { mItemMappingElement = pItemMappingElement; }
    public ItemMappingElement getItemMappingElement() { return mItemMappingElement; }

    /**
     * Simple constructor
     */
    public IntegrationRepositoryCommandDescriptor (Command pCommand)
    {
        // The command can be null here. Callers such as the admin page treat a null command on an
        // existing descriptor as a configuration error.
        setCommand(pCommand);
    } // end constructor
} // end of IntegrationRepositoryCommandDescriptor CLASS
