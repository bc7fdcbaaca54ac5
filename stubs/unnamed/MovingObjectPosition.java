// Stand-in for Minecraft's MovingObjectPosition under the readable name the mod uses (amu is the same result under its obfuscated name).
package unnamed;

public class MovingObjectPosition
{
}
