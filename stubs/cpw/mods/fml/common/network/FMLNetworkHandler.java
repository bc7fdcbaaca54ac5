// Stand-in for FML's FMLNetworkHandler: finds a mod's network handler.
package cpw.mods.fml.common.network;

public class FMLNetworkHandler
{
    private static final FMLNetworkHandler INSTANCE = new FMLNetworkHandler();

    public static FMLNetworkHandler instance()
    {
        return INSTANCE;
    }

    public NetworkModHandler findNetworkModHandler(Object mod)
    {
        return NetworkModHandler.forMod(mod);
    }
}
