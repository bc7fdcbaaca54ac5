// Stand-in for Minecraft's World under its readable name (xe is the same world under its obfuscated names).
package unnamed;

import java.util.Map;

public abstract class World extends xe
{
    public final WorldProvider provider;
    public final boolean isRemote;
    public final java.util.Random rand;

    protected World(WorldProvider provider, WorldInfo info, boolean remote, Map<Long, Integer> blocks, Map<Long, amb> tiles)
    {
        super(provider, info, remote, blocks, tiles);
        this.provider = provider;
        isRemote = remote;
        rand = u;
    }

    public long getWorldTime()
    {
        return F();
    }

    /** The chunk holding x, y, z is loaded: in the flat world every chunk is, within its height. */
    public boolean blockExists(int x, int y, int z)
    {
        return y >= 0 && y < O();
    }

    public Material getBlockMaterial(int x, int y, int z)
    {
        return (Material) f(x, y, z);
    }

    public void spawnParticle(String name, double x, double y, double z, double vx, double vy, double vz)
    {
        a(name, x, y, z, vx, vy, vz);
    }

    public Vec3Pool getVec3Pool()
    {
        return R();
    }
}
