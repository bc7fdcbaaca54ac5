// Stand-in for Minecraft's server-side player (ih), with its net handler a.
package unnamed;

public class ih extends qg
{
    public im a;

    public ih(xe world, String name)
    {
        super(world, name);
        a = new im(this);
    }
}
