// Stand-in for Minecraft's ScaledResolution: the GUI size, the window divided by the largest factor that keeps it at least 320x240.
package unnamed;

public class ScaledResolution
{
    private final int width, height;

    public ScaledResolution(GameSettings settings, int w, int h)
    {
        int f = 1;
        while (w / (f + 1) >= 320 && h / (f + 1) >= 240)
            f++;
        width = w / f;
        height = h / f;
    }

    public int getScaledWidth()
    {
        return width;
    }

    public int getScaledHeight()
    {
        return height;
    }
}
