// Stand-in for Minecraft's Packet250CustomPayload (da): channel a, payload c.
package unnamed;

public class da extends dx
{
    public String a;
    public byte[] c;

    public da(String channel, byte[] data)
    {
        a = channel;
        c = data;
    }

    public String toString()
    {
        return "channel " + a + " (" + c.length + " bytes)";
    }
}
