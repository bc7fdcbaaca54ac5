// Stand-in for FML's NetworkModHandler: a network mod's id and its packet handlers.
package cpw.mods.fml.common.network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cpw.mods.fml.common.Side;

public class NetworkModHandler
{
    private static final List<NetworkModHandler> handlers = new ArrayList<NetworkModHandler>();

    public final Object mod;
    public final int netId;
    public final ITinyPacketHandler tinyPacketHandler;
    public final IPacketHandler clientPacketHandler;
    public final List<String> channels;

    private NetworkModHandler(Object mod, int netId, ITinyPacketHandler tiny, IPacketHandler client, List<String> channels)
    {
        this.mod = mod;
        this.netId = netId;
        tinyPacketHandler = tiny;
        clientPacketHandler = client;
        this.channels = channels;
    }

    public static void register(Object mod, NetworkMod spec, Side side) throws Exception
    {
        // Reads only clientPacketHandlerSpec, building its handler on the client alone; FML also
        // builds handlers from serverPacketHandlerSpec and the general packetHandler, and this
        // stub keeps neither.
        IPacketHandler client = side == Side.CLIENT ? spec.clientPacketHandlerSpec().packetHandler().getDeclaredConstructor().newInstance() : null;
        handlers.add(new NetworkModHandler(mod, handlers.size() + 1, spec.tinyPacketHandler().getDeclaredConstructor().newInstance(), client, Arrays.asList(spec.clientPacketHandlerSpec().channels())));
    }

    public int getNetworkId()
    {
        return netId;
    }

    public static NetworkModHandler forMod(Object mod)
    {
        for (NetworkModHandler h : handlers)
            if (h.mod == mod)
                return h;
        return null;
    }

    public static NetworkModHandler forNetId(int netId)
    {
        return handlers.get(netId - 1);
    }

    public static NetworkModHandler forChannel(String channel)
    {
        for (NetworkModHandler h : handlers)
            if (h.channels.contains(channel))
                return h;
        return null;
    }
}
