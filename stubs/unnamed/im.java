// Stand-in for Minecraft's NetServerHandler (im): one per server player; packets from its client wait until the server's next tick; packets to the client go to the client's handler, or are printed as one line when no client is connected (dedicated server).
package unnamed;

import cpw.mods.fml.common.network.NetworkModHandler;

public class im extends dy
{
    public final ih player;
    public awr client;

    public im(ih player)
    {
        this.player = player;
    }

    public qg getPlayer()
    {
        return player;
    }

    /** Moves the player there, and tells its client. */
    public void a(double x, double y, double z, float yaw, float pitch)
    {
        player.b(x, y, z);
        player.setRotation(yaw, pitch);
        if (client != null)
            client.moveTo(x, y, z, yaw, pitch);
    }

    public void sendPacket(dx packet)
    {
        if (client != null)
            client.receive(packet);
        else
            System.out.println("[packet to " + player.username + "] " + packet);
    }

    public void playSound(String name, double x, double y, double z, float volume, float pitch)
    {
        if (client != null)
            client.playSound(name, x, y, z, volume, pitch);
        else
            System.out.println("[sound to " + player.username + "] " + name);
    }

    /** From the client: a mod packet. */
    public void receive(final cr packet)
    {
        enqueue(new Runnable()
        {
            public void run()
            {
                NetworkModHandler.forNetId(packet.a).tinyPacketHandler.handle(im.this, packet);
            }
        });
    }

    /** From the client: its player's place and look. */
    public void receiveMove(final double x, final double y, final double z, final float yaw, final float pitch)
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
}
