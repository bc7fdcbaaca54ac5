// Stand-in for FML's EntityRegistry: the mod's entity classes by name, for the client's entity tracking.
package cpw.mods.fml.common.registry;

import java.util.LinkedHashMap;
import java.util.Map;

public class EntityRegistry
{
    public static final Map<Class, String> entities = new LinkedHashMap<Class, String>();

    public static void registerModEntity(Class entityClass, String name, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates)
    {
        entities.put(entityClass, name);
    }
}
