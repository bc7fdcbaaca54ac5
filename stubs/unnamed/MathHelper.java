// Stand-in for Minecraft's MathHelper under its readable name (jv is the same class under its obfuscated name).
package unnamed;

public class MathHelper extends jv
{
    public static float sin(float f)
    {
        return a(f);
    }

    public static float cos(float f)
    {
        return b(f);
    }
}
