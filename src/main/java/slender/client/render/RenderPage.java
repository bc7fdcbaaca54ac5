package slender.client.render;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

import slender.common.entity.EntityPage;

import unnamed.Render;
import unnamed.Tessellator;
import unnamed.lb;

public class RenderPage extends Render
{

    public RenderPage()
    {
    }

    public void renderPage(EntityPage page, double x, double y, double z, float yaw, float partialTicks)
    {
        GL11.glPushMatrix();
        GL11.glTranslatef((float)x, (float)y, (float)z);
        // Turn the page to face out of its wall, then tilt it a little on the wall
        GL11.glRotatef(page.z, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(page.randAngle, 0.0F, 0.0F, 1.0F);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, Minecraft.getMinecraft().renderEngine.getTexture("/slender/pages/page" + (page.getPageNumber() + 1) + ".png"));

        // Corners go bottom-left, bottom-right, top-right, top-left as seen from the front (+Z),
        // with v = 1 at the bottom so the texture is upright.
        Tessellator tessellator = Tessellator.instance;
        tessellator.startDrawingQuads();
        tessellator.addVertexWithUV(-0.25D, -0.25D, 0.0D, 0.0D, 1.0D);
        tessellator.addVertexWithUV(0.25D, -0.25D, 0.0D, 1.0D, 1.0D);
        tessellator.addVertexWithUV(0.25D, 0.25D, 0.0D, 1.0D, 0.0D);
        tessellator.addVertexWithUV(-0.25D, 0.25D, 0.0D, 0.0D, 0.0D);
        tessellator.draw();
        GL11.glPopMatrix();
    }

    @Override
    public void a(lb entity, double x, double y, double z, float yaw, float partialTicks)
    {
        renderPage((EntityPage)entity, x, y, z, yaw, partialTicks);
    }
}
