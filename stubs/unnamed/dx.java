// Stand-in for Minecraft's Packet base class (dx).
package unnamed;

public abstract class dx
{
}
