// Stand-in for Minecraft's NetClientHandler (awr): the client's side of the in-process connection; what the server sends waits in the inbox until the client's next tick.
package unnamed;

import cpw.mods.fml.common.network.NetworkModHandler;
import cpw.mods.fml.common.network.Player;
import net.minecraft.client.Minecraft;

public class awr extends dy
{
    public im server;
    public qg player;
    private final bv connection = new bv();

    public qg getPlayer()
    {
        return player;
    }

    /** To the server: only tiny mod packets go this way. */
    public void addToSendQueue(dx packet)
    {
        server.receive((cr) packet);
    }

    /** To the server: the client player's place and look. */
    public void sendMove(double x, double y, double z, float yaw, float pitch)
    {
        server.receiveMove(x, y, z, yaw, pitch);
    }

    public void receive(final dx packet)
    {
        enqueue(new Runnable()
        {
            public void run()
            {
                if (packet instanceof da)
                    NetworkModHandler.forChannel(((da) packet).a).clientPacketHandler.onPacketData(connection, (da) packet, (Player) player);
                else
                    NetworkModHandler.forNetId(((cr) packet).a).tinyPacketHandler.handle(awr.this, (cr) packet);
            }
        });
    }

    public void moveTo(final double x, final double y, final double z, final float yaw, final float pitch)
    {
        enqueue(new Runnable()
        {
            public void run()
            {
                player.b(x, y, z);
                player.setRotation(yaw, pitch);
            }
        });
    }

    public void playSound(final String name, final double x, final double y, final double z, final float volume, final float pitch)
    {
        enqueue(new Runnable()
        {
            public void run()
            {
                Minecraft.getMinecraft().sndManager.playSound(name, (float) x, (float) y, (float) z, volume, pitch);
            }
        });
    }
}
