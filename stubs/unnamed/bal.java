// Stand-in for Minecraft's RenderLiving (bal): draws a living entity's model with its texture and brightness.
package unnamed;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

public class bal extends Render
{
    protected final avl model;
    protected final float shadowSize;

    public bal(avl model, float shadowSize)
    {
        this.model = model;
        this.shadowSize = shadowSize;
    }

    /** Model y grows downward with its origin 24 units above the feet; one unit is 1/16 block. */
    public void a(ln e, double x, double y, double z, float yaw, float partialTicks)
    {
        if (e.aF != null)
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, Minecraft.getMinecraft().renderEngine.getTexture(e.aF));
        float light = Math.min(1F, e.c(partialTicks));
        GL11.glColor4f(light, light, light, 1F);
        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);
        GL11.glRotatef(180F - yaw, 0F, 1F, 0F);
        GL11.glScalef(-1F, -1F, 1F);
        GL11.glTranslatef(0F, -24F * 0.0625F, 0F);
        model.a(e, 0F, 0F, 0F, e.z - yaw, e.A, 0.0625F);
        GL11.glPopMatrix();
        GL11.glColor4f(1F, 1F, 1F, 1F);
    }

    public void a(lb e, double x, double y, double z, float yaw, float partialTicks)
    {
        a((ln) e, x, y, z, yaw, partialTicks);
    }
}
