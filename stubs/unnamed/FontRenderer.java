// Stand-in for Minecraft's FontRenderer: text rasterised with java.awt at twice the GUI scale into a texture per string, drawn as one quad.
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.opengl.GL11;

public class FontRenderer
{
    private final Font font = new Font(Font.MONOSPACED, Font.PLAIN, 16);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);
    /** Texture id, width and height in pixels, by text. */
    private final Map<String, int[]> cache = new HashMap<String, int[]>();

    public int getStringWidth(String text)
    {
        return (metrics.stringWidth(text) + 1) / 2;
    }

    /** Draws the text with its top left at x, y in the colour 0xRRGGBB (or 0xAARRGGBB). */
    public void drawString(String text, int x, int y, int colour)
    {
        int[] t = cache.get(text);
        if (t == null)
        {
            if (cache.size() >= 64)
            {
                for (int[] old : cache.values())
                    GL11.glDeleteTextures(old[0]);
                cache.clear();
            }
            BufferedImage image = new BufferedImage(Math.max(1, metrics.stringWidth(text)), metrics.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setFont(font);
            g.setColor(Color.WHITE);
            g.drawString(text, 0, metrics.getAscent());
            g.dispose();
            t = new int[] {RenderEngine.upload(image), image.getWidth(), image.getHeight()};
            cache.put(text, t);
        }
        if ((colour & 0xFC000000) == 0)
            colour |= 0xFF000000;
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f((colour >> 16 & 255) / 255F, (colour >> 8 & 255) / 255F, (colour & 255) / 255F, (colour >>> 24) / 255F);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, t[0]);
        Tessellator tess = Tessellator.instance;
        tess.startDrawingQuads();
        tess.addVertexWithUV(x, y + t[2] / 2D, 0D, 0D, 1D);
        tess.addVertexWithUV(x + t[1] / 2D, y + t[2] / 2D, 0D, 1D, 1D);
        tess.addVertexWithUV(x + t[1] / 2D, y, 0D, 1D, 0D);
        tess.addVertexWithUV(x, y, 0D, 0D, 0D);
        tess.draw();
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glColor4f(1F, 1F, 1F, 1F);
    }
}
