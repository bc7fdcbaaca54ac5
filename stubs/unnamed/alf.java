// Stand-in for Minecraft's Block (alf): id cm, material and whether it is a full solid cube; p lists the blocks by id.
package unnamed;

public class alf
{
    public static final alf[] p = new alf[4096];

    public static final alf as = new alf(1, afg.rock, true);
    public static final alf bt = new alf(4, afg.rock, true);
    public static final alf ax = new alf(54, afg.wood, false);

    public final int cm;
    public final afg material;
    public final boolean opaqueCube;

    public alf(int id, afg material, boolean opaqueCube)
    {
        cm = id;
        this.material = material;
        this.opaqueCube = opaqueCube;
        p[id] = this;
    }
}
