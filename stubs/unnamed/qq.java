// Stand-in for one of Minecraft's obfuscated entity classes (qq) whose damage never removes a page; the stand-in world spawns none.
package unnamed;

public abstract class qq extends lb
{
    public qq(xe world)
    {
        super(world);
    }
}
