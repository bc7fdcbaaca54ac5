// Stand-in for FML's ObfuscationReflectionHelper: a private field read or written by the first of its names that exists.
package cpw.mods.fml.common;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper
{
    private static Field find(Class c, String[] names) throws NoSuchFieldException
    {
        for (String name : names)
        {
            try
            {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            }
            catch (NoSuchFieldException e) { }
        }
        throw new NoSuchFieldException(String.join("/", names));
    }

    public static Object getPrivateValue(Class c, Object instance, String[] names)
    {
        try
        {
            return find(c, names).get(instance);
        }
        catch (Exception e)
        {
            // A plain RuntimeException here; FML throws its own UnableToFindFieldException or
            // UnableToAccessFieldException.
            throw new RuntimeException(e);
        }
    }

    public static void setPrivateValue(Class c, Object instance, Object value, String[] names)
    {
        try
        {
            find(c, names).set(instance, value);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
}
