// Stand-in for FML's PacketDispatcher: routes packets over the stand-in's in-process connections.
package cpw.mods.fml.common.network;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.DimensionManager;

import unnamed.cr;
import unnamed.dx;
import unnamed.ih;

public class PacketDispatcher
{
    public static void sendPacketToServer(dx packet)
    {
        Minecraft.getMinecraft().getSendQueue().addToSendQueue(packet);
    }

    public static void sendPacketToPlayer(dx packet, Player player)
    {
        ((ih) player).a.sendPacket(packet);
    }

    public static void sendPacketToAllInDimension(dx packet, int dimension)
    {
        for (Object player : DimensionManager.getWorld(dimension).h)
            sendPacketToPlayer(packet, (Player) player);
    }

    public static cr getTinyPacket(Object mod, short tag, byte[] data)
    {
        return new cr((short) NetworkModHandler.forMod(mod).getNetworkId(), tag, data);
    }
}
