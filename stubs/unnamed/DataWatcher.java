// Stand-in for Minecraft's DataWatcher (lb.ag): numbered entity values that the client copies see too.
package unnamed;

import java.util.TreeMap;

public class DataWatcher
{
    public final TreeMap<Integer, Object> values = new TreeMap<Integer, Object>();

    public void a(int id, Object value)
    {
        values.put(id, value);
    }

    public void b(int id, Object value)
    {
        values.put(id, value);
    }

    public int c(int id)
    {
        return ((Number) values.get(id)).intValue();
    }
}
