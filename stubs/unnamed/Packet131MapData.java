// Stand-in for Minecraft's Packet131MapData under its readable name (cr is the same packet).
package unnamed;

public class Packet131MapData extends cr
{
    public Packet131MapData(short netId, short type, byte[] data)
    {
        super(netId, type, data);
    }
}
