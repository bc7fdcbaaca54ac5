// Stand-in for Minecraft's NetHandler (dy), with FML's getPlayer().
package unnamed;

public abstract class dy
{
    public abstract qg getPlayer();
}
