// Stand-in for Minecraft's Packet131MapData (cr), FML's tiny mod packet: network id a, type b, payload c.
package unnamed;

public class cr extends dx
{
    public short a;
    public short b;
    public byte[] c;

    public cr(short netId, short type, byte[] data)
    {
        a = netId;
        b = type;
        c = data;
    }

    public String toString()
    {
        return "tiny packet " + b + " (" + c.length + " bytes)";
    }
}
