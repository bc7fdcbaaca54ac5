// Stand-in for FML's FMLPreInitializationEvent.
package cpw.mods.fml.common.event;

import java.io.File;

/**
 * Only the config file here; FML's event also gives the config directory.
 */
public class FMLPreInitializationEvent
{
    private final File config;

    public FMLPreInitializationEvent(File config)
    {
        this.config = config;
    }

    public File getSuggestedConfigurationFile()
    {
        return config;
    }
}
