// Stand-in for Minecraft's Tessellator: textured quads drawn straight through GL11.
package unnamed;

import org.lwjgl.opengl.GL11;

public class Tessellator
{
    public static final Tessellator instance = new Tessellator();

    public void startDrawingQuads()
    {
        GL11.glBegin(GL11.GL_QUADS);
    }

    public void addVertexWithUV(double x, double y, double z, double u, double v)
    {
        GL11.glTexCoord2d(u, v);
        GL11.glVertex3d(x, y, z);
    }

    public void draw()
    {
        GL11.glEnd();
    }
}
