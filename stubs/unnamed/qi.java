// Stand-in for one of Minecraft's obfuscated entity classes (qi) whose damage never removes a page; the stand-in world spawns none.
package unnamed;

public abstract class qi extends lb
{
    public qi(xe world)
    {
        super(world);
    }
}
