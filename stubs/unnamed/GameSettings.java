// Stand-in for Minecraft's GameSettings: render distance (0 = far) and sound volume.
package unnamed;

public class GameSettings
{
    public int renderDistance = 0;
    public float soundVolume = 1.0F;
}
