// Stand-in for Minecraft's EntityRenderer: one frame seen from the client player's eyes (sky by time of day, a flat ground plane, no terrain; entities through their renderers, particles), then the HUD (the RENDER tick) in the scaled 2D view.
package unnamed;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.Side;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.registry.TickRegistry;
import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

public class EntityRenderer
{
    /** How far the camera backs off behind the eyes along the look; 1 is the plain first-person view. */
    private double cameraZoom = 1.0D;
    private final Minecraft mc;

    public EntityRenderer(Minecraft mc)
    {
        this.mc = mc;
    }

    public void renderFrame()
    {
        EntityPlayerSP p = mc.thePlayer;
        awz world = mc.theWorld;
        double cx = p.t, cy = p.u + p.getEyeHeight(), cz = p.v;
        double angle = ((world.F() % 24000L) / 24000D - 0.25D) * 2D * Math.PI;
        float day = (float) Math.max(0D, Math.min(1D, Math.cos(angle) * 2D + 0.5D));
        GL11.glViewport(0, 0, mc.displayWidth, mc.displayHeight);
        GL11.glClearColor(0.5F * day, 0.7F * day, day, 1F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        double near = 0.05D, top = near * Math.tan(Math.toRadians(35D)), aspect = (double) mc.displayWidth / mc.displayHeight;
        // The far plane stays at 256 whatever gameSettings.renderDistance is in this stub;
        // Minecraft shortens it as the render distance is set nearer.
        GL11.glFrustum(-top * aspect, top * aspect, -top, top, near, 256D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        if (cameraZoom != 1.0D)
            GL11.glTranslated(0D, 0D, -cameraZoom);
        GL11.glRotatef(p.A, 1F, 0F, 0F);
        GL11.glRotatef(p.z + 180F, 0F, 1F, 0F);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glDepthFunc(GL11.GL_LEQUAL);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        float light = 0.3F + 0.7F * day;
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glColor3f(0.5F * light, 0.5F * light, 0.5F * light);
        double gy = xe.GROUND + 1 - cy;
        GL11.glVertex3d(-64D, gy, -64D);
        GL11.glVertex3d(64D, gy, -64D);
        GL11.glVertex3d(64D, gy, 64D);
        GL11.glVertex3d(-64D, gy, 64D);
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1F, 1F, 1F, 1F);
        for (Object o : world.e)
        {
            lb entity = (lb) o;
            Render render = RenderingRegistry.getRenderer(entity.getClass());
            if (entity != p && render != null)
                render.a(entity, entity.t - cx, entity.u - cy, entity.v - cz, entity.z, 1.0F);
            GL11.glColor4f(1F, 1F, 1F, 1F);
        }
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor3f(0.6F * light, 0.6F * light, 0.6F * light);
        for (awz.Particle particle : world.particles)
        {
            GL11.glPushMatrix();
            GL11.glTranslated(particle.x - cx, particle.y - cy, particle.z - cz);
            GL11.glRotatef(-p.z - 180F, 0F, 1F, 0F);
            GL11.glRotatef(-p.A, 1F, 0F, 0F);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glVertex3f(-0.1F, -0.1F, 0F);
            GL11.glVertex3f(0.1F, -0.1F, 0F);
            GL11.glVertex3f(0.1F, 0.1F, 0F);
            GL11.glVertex3f(-0.1F, 0.1F, 0F);
            GL11.glEnd();
            GL11.glPopMatrix();
        }
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1F, 1F, 1F, 1F);
        ScaledResolution scaled = new ScaledResolution(mc.gameSettings, mc.displayWidth, mc.displayHeight);
        GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0D, scaled.getScaledWidth(), scaled.getScaledHeight(), 0D, 1000D, 3000D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0F, 0F, -2000F);
        // RENDER ticks always get 1 as the partial tick here; Minecraft passes the fraction of the
        // tick elapsed at this frame.
        TickRegistry.tickStart(Side.CLIENT, TickType.RENDER, 1.0F);
        TickRegistry.tickEnd(Side.CLIENT, TickType.RENDER, 1.0F);
    }
}
