// Stand-in for Minecraft's ModelRenderer (awp): a model part of boxes, turned about its rotation point (c, d, e) by the angles f, g, h (radians), drawn as GL quads with Minecraft's box texture layout.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class awp
{
    /** Corners by bit: 1 = far x, 2 = far y, 4 = far z; faces +x, -x, -y, +y, -z, +z. */
    private static final int[][] FACES = {{5, 1, 3, 7}, {0, 4, 6, 2}, {5, 4, 0, 1}, {3, 2, 6, 7}, {1, 0, 2, 3}, {4, 5, 7, 6}};
    private static final float DEG = 180F / (float) Math.PI;

    public float c, d, e;
    public float f, g, h;
    private final avl model;
    private final int texU, texV;
    private final List<float[]> boxes = new ArrayList<float[]>();

    public awp(avl model, int texU, int texV)
    {
        this.model = model;
        this.texU = texU;
        this.texV = texV;
    }

    /** Adds a box at x, y, z of w, h, d units. */
    public awp a(float x, float y, float z, int w, int h, int d)
    {
        boxes.add(new float[] {x, y, z, w, h, d});
        return this;
    }

    /** Sets the rotation point. */
    public void a(float x, float y, float z)
    {
        c = x;
        d = y;
        e = z;
    }

    public void a(float scale)
    {
        GL11.glPushMatrix();
        GL11.glTranslatef(c * scale, d * scale, e * scale);
        GL11.glRotatef(h * DEG, 0F, 0F, 1F);
        GL11.glRotatef(g * DEG, 0F, 1F, 0F);
        GL11.glRotatef(f * DEG, 1F, 0F, 0F);
        GL11.glBegin(GL11.GL_QUADS);
        for (float[] b : boxes)
            box(b, scale);
        GL11.glEnd();
        GL11.glPopMatrix();
    }

    private void box(float[] b, float scale)
    {
        float u = texU, v = texV, w = b[3], h = b[4], d = b[5];
        float[][] uv = {{u + d + w, v + d, u + d + w + d, v + d + h}, {u, v + d, u + d, v + d + h}, {u + d, v, u + d + w, v + d},
            {u + d + w, v + d, u + d + w + w, v}, {u + d, v + d, u + d + w, v + d + h}, {u + d + w + d, v + d, u + d + w + d + w, v + d + h}};
        for (int face = 0; face < 6; face++)
        {
            for (int i = 0; i < 4; i++)
            {
                int corner = FACES[face][i];
                GL11.glTexCoord2f(uv[face][i == 0 || i == 3 ? 2 : 0] / model.textureWidth, uv[face][i < 2 ? 1 : 3] / model.textureHeight);
                GL11.glVertex3f((b[0] + ((corner & 1) != 0 ? w : 0)) * scale, (b[1] + ((corner & 2) != 0 ? h : 0)) * scale, (b[2] + ((corner & 4) != 0 ? d : 0)) * scale);
            }
        }
    }
}
