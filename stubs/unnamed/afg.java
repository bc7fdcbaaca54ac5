// Stand-in for Minecraft's Material (afg): a is air; Material.air is the same object.
package unnamed;

public class afg
{
    public static afg a;
    public static afg rock;
    public static afg wood;

    static
    {
        // Made here for both names, so that either class may be loaded first.
        Material air = new Material(false);
        a = air;
        Material.air = air;
        rock = new Material(true);
        wood = new Material(true);
    }

    private final boolean solid;

    protected afg(boolean solid)
    {
        this.solid = solid;
    }

    /** Blocks of a solid material have a collision box. */
    public boolean isSolid()
    {
        return solid;
    }

    /** None of the stand-in's materials is a liquid. */
    public boolean isLiquid()
    {
        return false;
    }
}
