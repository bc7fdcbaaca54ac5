// Stand-in for FML's RenderingRegistry: entity renderers by entity class.
package cpw.mods.fml.client.registry;

import java.util.HashMap;
import java.util.Map;

import unnamed.Render;

public class RenderingRegistry
{
    private static final Map<Class, Render> renderers = new HashMap<Class, Render>();

    public static void registerEntityRenderingHandler(Class entityClass, Render renderer)
    {
        renderers.put(entityClass, renderer);
    }

    /** The renderer of the class or its nearest superclass that has one; null if none. */
    public static Render getRenderer(Class c)
    {
        for (; c != null; c = c.getSuperclass())
            if (renderers.containsKey(c))
                return renderers.get(c);
        return null;
    }
}
