// Stand-in for Minecraft's PathEntity (agj): path points and the index of the current one.
package unnamed;

public class agj
{
    private final agi[] points;
    private int index;

    public agj(agi[] points)
    {
        this.points = points;
    }

    public agi a(int i)
    {
        return points[i];
    }

    public int e()
    {
        return index;
    }

    public agi c()
    {
        return points[points.length - 1];
    }

    public boolean b()
    {
        return index >= points.length;
    }

    public void a()
    {
        index++;
    }

    /** Where the entity stands on the current point. */
    public amw a(lb entity)
    {
        agi point = points[index];
        double centre = (int) (entity.N + 1F) * 0.5D;
        return new Vec3(point.a + centre, point.b, point.c + centre);
    }
}
