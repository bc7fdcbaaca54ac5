// Stand-in for Minecraft's WorldProvider: the dimension id, as h (obfuscated) and dimensionId.
package unnamed;

public class WorldProvider
{
    public final int h;
    public final int dimensionId;

    public WorldProvider(int dimension)
    {
        h = dimensionId = dimension;
    }
}
