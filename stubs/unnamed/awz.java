// Stand-in for Minecraft's WorldClient (awz): the client's copy of the overworld; it shares the server's blocks and clock (the stand-in's chunk and time sync) and holds the client's entity copies, its particles, and plays its sounds through the client's sound manager.
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;

public class awz extends World
{
    /** A particle: name, position, velocity and age in ticks. */
    public static class Particle
    {
        public final String name;
        public double x, y, z, vx, vy, vz;
        public int age;

        Particle(String name, double x, double y, double z, double vx, double vy, double vz)
        {
            this.name = name;
            this.x = x;
            this.y = y;
            this.z = z;
            this.vx = vx;
            this.vy = vy;
            this.vz = vz;
        }
    }

    public final List<Particle> particles = new ArrayList<Particle>();

    public awz(ie server)
    {
        super(server.v, server.t, true, server.blocks, server.tiles);
    }

    /** Entity by id. */
    public lb a(int id)
    {
        for (Object o : e)
            if (((lb) o).k == id)
                return (lb) o;
        return null;
    }

    public void a(String name, double x, double y, double z, double vx, double vy, double vz)
    {
        particles.add(new Particle(name, x, y, z, vx, vy, vz));
    }

    /** Moves each particle by its velocity; a particle lives 20 ticks. */
    public void tickParticles()
    {
        for (Iterator<Particle> it = particles.iterator(); it.hasNext();)
        {
            Particle p = it.next();
            p.x += p.vx;
            p.y += p.vy;
            p.z += p.vz;
            if (++p.age >= 20)
                it.remove();
        }
    }

    public void a(lb entity, String name, float volume, float pitch)
    {
        Minecraft.getMinecraft().sndManager.playSound(name, (float) entity.t, (float) entity.u, (float) entity.v, volume, pitch);
    }
}
