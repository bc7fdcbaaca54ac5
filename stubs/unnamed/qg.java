// Stand-in for Minecraft's obfuscated EntityPlayer (qg): the same player as EntityPlayer under obfuscated names, and FML's Player; death gives the registered death message and a respawn.
package unnamed;

import cpw.mods.fml.common.network.Player;
import cpw.mods.fml.common.registry.LanguageRegistry;

public abstract class qg extends EntityPlayer implements Player
{
    public PlayerCapabilities cf = capabilities;
    public InventoryPlayer bK = inventory;

    public qg(xe world, String name)
    {
        super(world, name);
    }

    /** Out of the game: dead. */
    public boolean bt()
    {
        return health <= 0;
    }

    public boolean isSpectator()
    {
        return bt();
    }

    public boolean isPlayerActive()
    {
        return !bt();
    }

    public void a(String message)
    {
        addChatMessage(message);
    }

    public void b(String message)
    {
        addChatMessage(message);
    }

    public boolean a(ks source, int amount)
    {
        if (cf.d)
            return false;
        return super.a(source, amount);
    }

    /** Death: every player of the world hears the death message, then the player respawns at the spawn point. */
    protected void die(ks source)
    {
        String format = LanguageRegistry.instance().getStringLocalization("death." + source.q);
        String message = String.format(format.isEmpty() ? "%1$s died" : format, username);
        for (Object player : p.h)
            ((qg) player).a(message);
        health = aS();
        k spawn = p.G();
        b(spawn.a + 0.5D, spawn.b, spawn.c + 0.5D);
    }
}
