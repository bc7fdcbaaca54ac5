// Stand-in for Minecraft's WorldServer under its readable name (ie is the same world under its obfuscated name).
package unnamed;

import java.util.Map;

public abstract class WorldServer extends World
{
    protected WorldServer(WorldProvider provider, WorldInfo info, Map<Long, Integer> blocks, Map<Long, amb> tiles)
    {
        super(provider, info, false, blocks, tiles);
    }
}
