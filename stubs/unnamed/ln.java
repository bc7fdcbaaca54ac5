// Stand-in for Minecraft's obfuscated EntityLiving (ln): health, damage and death, facing, AI step, and the living update with plain motion and gravity.
package unnamed;

public abstract class ln extends lb
{
    public String aF;
    public boolean bG;
    public float bD, bE;
    public float aw, ax;
    public int aU;
    public int health;
    private final Navigator navigator = new Navigator(this);
    private final MoveHelper moveHelper = new MoveHelper();

    public ln(xe world)
    {
        super(world);
        health = aS();
    }

    protected void a()
    {
    }

    protected void a(bh tag)
    {
    }

    protected void b(bh tag)
    {
    }

    public int aS()
    {
        return 20;
    }

    /** Fire damage hook; the stand-in world has no fire. */
    protected void d(int i)
    {
    }

    /** Fall damage hook; the stand-in deals no fall damage. */
    protected void a(float distance)
    {
    }

    /** AI step. */
    protected void bk()
    {
        ay().e();
        aw().c();
    }

    /** A player touches the entity. */
    public void b_(qg player)
    {
    }

    protected String aW()
    {
        return null;
    }

    protected String aY()
    {
        return null;
    }

    protected String aX()
    {
        return null;
    }

    /** Knock-back away from the attacker. */
    public void a(lb attacker, int amount, double dx, double dz)
    {
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len > 0)
        {
            w -= dx / len * 0.4D;
            y -= dz / len * 0.4D;
            x = 0.4D;
        }
    }

    /** Climbing a ladder. */
    public boolean bg()
    {
        return false;
    }

    /** Despawn check; the stand-in despawns nothing. */
    protected void bi()
    {
    }

    /** Brightness for drawing. */
    public float c(float partialTicks)
    {
        return 1.0F;
    }

    /** Step sound hook; the stand-in plays none. */
    protected void a(int x, int y, int z, int blockId)
    {
    }

    public Navigator ay()
    {
        return navigator;
    }

    public MoveHelper aw()
    {
        return moveHelper;
    }

    public boolean a(ks source, int amount)
    {
        if (L || p.J || health <= 0)
            return false;
        aU = 10;
        health -= amount;
        lb attacker = source.g();
        if (attacker != null)
            a(attacker, amount, attacker.t - t, attacker.v - v);
        if (health <= 0)
            die(source);
        return true;
    }

    protected void die(ks source)
    {
        x();
    }

    /** Turns toward the target's eyes, by at most the given yaw and pitch steps. */
    public void a(lb target, float maxYaw, float maxPitch)
    {
        double dx = target.t - t;
        double dz = target.v - v;
        double dy = (target.u + target.e()) - (u + e());
        double horiz = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.atan2(dz, dx) * 180D / Math.PI) - 90F;
        float pitch = (float) -(Math.atan2(dy, horiz) * 180D / Math.PI);
        setRotation(step(z, yaw, maxYaw), step(A, pitch, maxPitch));
    }

    private static float step(float from, float to, float max)
    {
        float diff = to - from;
        while (diff < -180F)
            diff += 360F;
        while (diff >= 180F)
            diff -= 360F;
        diff = Math.max(-max, Math.min(max, diff));
        return from + diff;
    }

    public void j_()
    {
        super.j_();
        c();
    }

    /** Living update: AI on the server, jump, then motion with gravity and friction. */
    public void c()
    {
        if (aU > 0)
            aU--;
        if (!p.J)
            bk();
        if (bG && E)
            x = 0.42D;
        move(w, x, y);
        x = (x - 0.08D) * 0.98D;
        if (E && x < 0)
            x = 0;
        w *= 0.546D;
        y *= 0.546D;
    }

    /** The AI's navigator: keeps a path toward a target and walks it. */
    public static class Navigator
    {
        private final ln entity;
        private agj path;

        Navigator(ln entity)
        {
            this.entity = entity;
        }

        /** Paths toward the target; null drops the path. */
        public boolean a(ln target, float speed)
        {
            path = target == null ? null : entity.p.a(entity, target, 16F, true, false, false, true);
            return path != null;
        }

        /** Per-tick step: heads for the current path point. */
        public void e()
        {
            if (path == null || path.b())
                return;
            amw point = path.a(entity);
            if (point.d(entity.t, point.d, entity.v) < 1D)
            {
                path.a();
                return;
            }
            double dx = point.c - entity.t, dz = point.e - entity.v;
            double len = Math.sqrt(dx * dx + dz * dz);
            entity.w = dx / len * 0.2D;
            entity.y = dz / len * 0.2D;
        }
    }

    /** The AI's move helper; the stand-in's AI sets its motion directly, so there is no pending move to apply. */
    public static class MoveHelper
    {
        public void c()
        {
        }
    }
}
