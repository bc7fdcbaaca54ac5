// Stand-in for Minecraft's World (xe): a flat stone world (ground up to y 63, scattered stone pillars), placed blocks over it, time, entities and players, chunks, paths and entity queries.
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraftforge.common.ForgeDirection;

public abstract class xe
{
    public static final int GROUND = 63;

    public final boolean J;
    /** Loaded entities, players included. */
    public final List e = new ArrayList();
    /** Players. */
    public final List h = new ArrayList();
    public Random u = new Random();
    public final WorldProvider v;
    public final WorldInfo t;
    /** Blocks placed or cleared over the generated ground, by position. */
    protected final Map<Long, Integer> blocks;
    protected final Map<Long, amb> tiles;
    private final Map<Long, za> chunks = new HashMap<Long, za>();
    private final Vec3Pool vecPool = new Vec3Pool();

    protected xe(WorldProvider provider, WorldInfo info, boolean remote, Map<Long, Integer> blocks, Map<Long, amb> tiles)
    {
        v = provider;
        t = info;
        J = remote;
        this.blocks = blocks;
        this.tiles = tiles;
    }

    protected static long key(int x, int y, int z)
    {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    /** Height of the pillar standing on the ground at x, z: about one column in 32, none near the spawn. */
    public static int pillarHeight(int x, int z)
    {
        if (Math.abs(x) < 6 && Math.abs(z) < 6)
            return 0;
        int n = x * 73428767 ^ z * 912931;
        n ^= n >>> 13;
        n *= 0x5bd1e995;
        n ^= n >>> 15;
        return (n & 31) == 0 ? 3 + ((n >>> 8) & 3) : 0;
    }

    /** Block id at x, y, z. */
    public int a(int x, int y, int z)
    {
        Integer placed = blocks.get(key(x, y, z));
        if (placed != null)
            return placed;
        if (y < 0 || y >= O())
            return 0;
        return y <= GROUND + pillarHeight(x, z) ? alf.as.cm : 0;
    }

    /** Sets the block id at x, y, z (0 clears it). */
    public boolean e(int x, int y, int z, int id)
    {
        long key = key(x, y, z);
        blocks.put(key, id);
        if (id == alf.ax.cm)
            tiles.put(key, new amb());
        else
            tiles.remove(key);
        return true;
    }

    /** A full solid block occupies x, y, z. */
    public boolean s(int x, int y, int z)
    {
        alf block = alf.p[a(x, y, z)];
        return block != null && block.opaqueCube;
    }

    public afg f(int x, int y, int z)
    {
        int id = a(x, y, z);
        return id == 0 ? afg.a : alf.p[id].material;
    }

    /** x, y, z is air. */
    public boolean c(int x, int y, int z)
    {
        return a(x, y, z) == 0;
    }

    public boolean isBlockSolidOnSide(int x, int y, int z, ForgeDirection side, boolean def)
    {
        return s(x, y, z);
    }

    /** Tile entity at x, y, z. */
    public amb p(int x, int y, int z)
    {
        return tiles.get(key(x, y, z));
    }

    public long F()
    {
        return t.time;
    }

    public void b(long time)
    {
        t.time = time;
    }

    public k G()
    {
        return new k(t.spawnX, t.spawnY, t.spawnZ);
    }

    public int O()
    {
        return 256;
    }

    public Vec3Pool R()
    {
        return vecPool;
    }

    /** Spawns the entity. */
    public boolean d(lb entity)
    {
        e.add(entity);
        if (entity instanceof qg)
            h.add(entity);
        return true;
    }

    /** The chunk holding block column x, z. */
    public za d(int x, int z)
    {
        return e(x >> 4, z >> 4);
    }

    /** The chunk at chunk coordinates. */
    public za e(int chunkX, int chunkZ)
    {
        long key = key(chunkX, 0, chunkZ);
        za chunk = chunks.get(key);
        if (chunk == null)
        {
            chunk = new za(this, chunkX, chunkZ);
            chunks.put(key, chunk);
        }
        return chunk;
    }

    /** Highest block of the chunk at chunk coordinates. */
    public int chunkTop(int chunkX, int chunkZ)
    {
        int top = GROUND;
        for (int x = chunkX * 16; x < chunkX * 16 + 16; x++)
            for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++)
                top = Math.max(top, GROUND + pillarHeight(x, z));
        for (Map.Entry<Long, Integer> placed : blocks.entrySet())
        {
            long key = placed.getKey();
            if (placed.getValue() != 0 && (int) (key >> 42) == chunkX && (int) (key << 26 >> 42) == chunkZ)
                top = Math.max(top, (int) (key & 0xFFF));
        }
        return top;
    }

    /** Plays a sound at the entity for every player. */
    public void a(lb entity, String name, float volume, float pitch)
    {
        for (Object player : h)
            if (player instanceof ih)
                ((ih) player).a.playSound(name, entity.t, entity.u, entity.v, volume, pitch);
    }

    /** Spawns a particle; only a client world shows them. */
    public void a(String name, double x, double y, double z, double vx, double vy, double vz)
    {
    }

    /** Live entities, other than the given one, whose box meets the box. */
    public List b(lb except, amr box)
    {
        List found = new ArrayList();
        for (Object o : e)
        {
            lb entity = (lb) o;
            if (entity != except && !entity.L && entity.D.intersects(box))
                found.add(entity);
        }
        return found;
    }

    /** The entity's box at x, y, z would meet a solid block. */
    public boolean collides(lb entity, double x, double y, double z)
    {
        double half = entity.N / 2D;
        for (int bx = (int) Math.floor(x - half); bx <= (int) Math.floor(x + half - 1E-7); bx++)
            for (int by = (int) Math.floor(y); by <= (int) Math.floor(y + entity.O - 1E-7); by++)
                for (int bz = (int) Math.floor(z - half); bz <= (int) Math.floor(z + half - 1E-7); bz++)
                    if (f(bx, by, bz).isSolid())
                        return true;
        return false;
    }

    /** The entity could stand at x, y, z: room for its height and solid ground below. */
    private boolean standable(int x, int y, int z, int height)
    {
        for (int i = 0; i < height; i++)
            if (f(x, y + i, z).isSolid())
                return false;
        return s(x, y - 1, z);
    }

    /**
     * A walking path from the entity toward the target within the range, stepping up one block
     * or down three; when the target can't be reached it ends at the nearest point reached, and
     * null means the entity can't move at all.
     */
    public agj a(lb entity, lb target, float range, boolean b1, boolean b2, boolean b3, boolean b4)
    {
        int height = (int) Math.ceil(entity.O);
        int sx = (int) Math.floor(entity.t), sy = (int) Math.floor(entity.u - entity.M + 0.01D), sz = (int) Math.floor(entity.v);
        int gx = (int) Math.floor(target.t), gy = (int) Math.floor(target.u - target.M + 0.01D), gz = (int) Math.floor(target.v);
        Map<Long, int[]> parent = new HashMap<Long, int[]>();
        ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
        int[] start = {sx, sy, sz};
        parent.put(key(sx, sy, sz), null);
        queue.add(start);
        int[] best = start;
        double bestDist = dist(start, gx, gy, gz);
        int[][] dirs = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        int[] steps = {0, 1, -1, -2, -3};
        while (!queue.isEmpty() && parent.size() < 20000 && bestDist > 0)
        {
            int[] at = queue.poll();
            for (int[] dir : dirs)
            {
                int nx = at[0] + dir[0], nz = at[2] + dir[1];
                for (int step : steps)
                {
                    int ny = at[1] + step;
                    if (step > 0 && f(at[0], at[1] + height, at[2]).isSolid())
                        continue;
                    if (!standable(nx, ny, nz, height + Math.max(0, -step)))
                        continue;
                    int[] next = {nx, ny, nz};
                    long key = key(nx, ny, nz);
                    if (!parent.containsKey(key) && dist(next, sx, sy, sz) <= range)
                    {
                        parent.put(key, at);
                        queue.add(next);
                        double d = dist(next, gx, gy, gz);
                        if (d < bestDist)
                        {
                            bestDist = d;
                            best = next;
                        }
                    }
                    break;
                }
            }
        }
        if (best == start)
            return null;
        List<agi> points = new ArrayList<agi>();
        for (int[] at = best; at != null; at = parent.get(key(at[0], at[1], at[2])))
            points.add(0, new agi(at[0], at[1], at[2]));
        return new agj(points.toArray(new agi[0]));
    }

    private static double dist(int[] a, int x, int y, int z)
    {
        double dx = a[0] - x, dy = a[1] - y, dz = a[2] - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** Updates every live entity once, then drops the dead. */
    public void updateEntities()
    {
        for (Object o : new ArrayList(e))
        {
            lb entity = (lb) o;
            if (!entity.L)
                entity.j_();
        }
        for (int i = e.size() - 1; i >= 0; i--)
        {
            if (((lb) e.get(i)).L)
                h.remove(e.remove(i));
        }
    }
}
