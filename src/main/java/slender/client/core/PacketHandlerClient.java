/*
 * Reads client-bound packets into the shared client tick handler. Every packet starts with an id
 * byte, an int game mode and a boolean end-game flag. These are stored before the id is checked,
 * so they update even for unknown ids. Id 0 then carries the full list of page locations.
 */
package slender.client.core;

import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.Player;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import slender.common.Slender;

import unnamed.bv;
import unnamed.da;

public class PacketHandlerClient implements IPacketHandler
{

    @Override
    public void onPacketData(bv netClientHandler, da packet, Player player)
    {
        DataInputStream data = new DataInputStream(new ByteArrayInputStream(packet.c));
        try
        {
            // The header must be read in exactly this order: byte, int, boolean. The server writes
            // it that way.
            byte packetID = data.readByte();
            Slender.proxy.tickHandlerClient.gamemode = data.readInt();
            Slender.proxy.tickHandlerClient.endGame = data.readBoolean();

            switch (packetID)
            {
                case 0:
                    List pageLocations = Slender.proxy.tickHandlerClient.pageLocations;
                    int oriPageCount = pageLocations.size();
                    // The list is replaced as a whole, not merged, so the old size is kept first
                    // to notice a single taken page.
                    pageLocations.clear();
                    int size = data.readInt();
                    for (int i = 0; i < size; i++)
                    {
                        // Each location is four ints. A size of 0 leaves the list empty.
                        int loc[] = {data.readInt(), data.readInt(), data.readInt(), data.readInt()};
                        pageLocations.add(loc);
                    }
                    // Exactly one fewer page than before triggers the timers. For example, 8 then
                    // 7 sets showPageTimeout to 60 and soundTimeout to 400, while 8 then 6, or 0
                    // then 8, does not.
                    if (oriPageCount - 1 == pageLocations.size())
                    {
                        Slender.proxy.tickHandlerClient.showPageTimeout = 60;
                        Slender.proxy.tickHandlerClient.soundTimeout = 400;
                    }
                    break;
            }
        }
        catch (IOException e) { }
    }
}
