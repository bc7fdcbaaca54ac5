// Stand-in for Minecraft's RenderEngine: textures loaded once from the class path into GL textures; a missing one prints an error and is blank.
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class RenderEngine
{
    private final Map<String, Integer> textures = new HashMap<String, Integer>();

    public int getTexture(String name)
    {
        Integer id = textures.get(name);
        if (id == null)
        {
            BufferedImage image = null;
            try (InputStream in = RenderEngine.class.getResourceAsStream(name))
            {
                if (in != null)
                    image = ImageIO.read(in);
            }
            catch (IOException e)
            {
                System.out.println("[texture] " + e);
            }
            if (image == null)
            {
                System.out.println("[texture] error: no texture " + name);
                // A missing or unreadable texture becomes a single transparent pixel in this stub;
                // Minecraft binds its own missing-texture image instead.
                image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
            }
            id = upload(image);
            textures.put(name, id);
        }
        return id;
    }

    /** Makes a GL texture of the image. */
    public static int upload(BufferedImage image)
    {
        int w = image.getWidth(), h = image.getHeight();
        ByteBuffer pixels = BufferUtils.createByteBuffer(w * h * 4);
        for (int argb : image.getRGB(0, 0, w, h, null, 0, w))
            pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
        pixels.flip();
        int id = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, w, h, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        return id;
    }
}
