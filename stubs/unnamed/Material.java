// Stand-in for Minecraft's Material under its readable name (afg is the same class under its obfuscated name).
package unnamed;

public class Material extends afg
{
    public static Material air;

    Material(boolean solid)
    {
        super(solid);
    }
}
