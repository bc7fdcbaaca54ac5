// Stand-in for Minecraft's NBTTagCompound (bh): named values.
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores numbers only; missing keys read 0.
 */
public class bh
{
    private final Map<String, Number> values = new HashMap<String, Number>();

    public int c(String key)
    {
        Number n = values.get(key);
        return n == null ? 0 : n.intValue();
    }

    public void a(String key, byte value)
    {
        values.put(key, value);
    }
}
