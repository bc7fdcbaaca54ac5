// Stand-in for Minecraft's MathHelper (jv): sine a(float), cosine b(float), square root a(double), floor c(double).
package unnamed;

public class jv
{
    public static float a(float f)
    {
        return (float) Math.sin(f);
    }

    public static float b(float f)
    {
        return (float) Math.cos(f);
    }

    public static float a(double d)
    {
        return (float) Math.sqrt(d);
    }

    public static int c(double d)
    {
        return (int) Math.floor(d);
    }
}
