// Stand-in for FML's Loader: loads the mod class, fills its @Instance and @SidedProxy fields, registers its network handlers and calls its pre-init (with the suggested config file) and init.
package cpw.mods.fml.common;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.network.NetworkModHandler;

public class Loader
{
    /**
     * One mod class is fixed by name, where FML finds mods by scanning the mods folder and class
     * path.
     */
    public static final String MOD_CLASS = "slender.common.Slender";

    public static void loadMods(Side side, File gameDir) throws Exception
    {
        Class<?> c = Class.forName(MOD_CLASS);
        Mod info = c.getAnnotation(Mod.class);
        Object mod = c.getDeclaredConstructor().newInstance();
        for (Field f : c.getDeclaredFields())
        {
            if (f.isAnnotationPresent(Mod.Instance.class))
                f.set(mod, mod);
            SidedProxy proxy = f.getAnnotation(SidedProxy.class);
            if (proxy != null)
                f.set(mod, Class.forName(side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide()).getDeclaredConstructor().newInstance());
        }
        NetworkMod network = c.getAnnotation(NetworkMod.class);
        if (network != null)
            NetworkModHandler.register(mod, network, side);
        File config = new File(gameDir, "config/" + info.modid() + ".cfg");
        for (Method m : c.getDeclaredMethods())
            if (m.isAnnotationPresent(Mod.PreInit.class))
                m.invoke(mod, new FMLPreInitializationEvent(config));
        // Init is the last phase here; FML goes on to PostInit.
        for (Method m : c.getDeclaredMethods())
            if (m.isAnnotationPresent(Mod.Init.class))
                m.invoke(mod, new FMLInitializationEvent());
        System.out.println("[FML] Loaded " + info.name() + " " + info.version() + " (" + side + ")");
    }
}
