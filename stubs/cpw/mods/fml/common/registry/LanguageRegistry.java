// Stand-in for FML's LanguageRegistry: display names of objects and localized strings.
package cpw.mods.fml.common.registry;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LanguageRegistry
{
    private static final LanguageRegistry INSTANCE = new LanguageRegistry();

    public final Map<Object, String> names = new LinkedHashMap<Object, String>();
    private final Map<String, String> strings = new HashMap<String, String>();

    public static LanguageRegistry instance()
    {
        return INSTANCE;
    }

    public void addName(Object thing, String name)
    {
        names.put(thing, name);
    }

    public void addStringLocalization(String key, String text)
    {
        // One table serves every language here; FML files text added this way under en_US.
        strings.put(key, text);
    }

    public String getStringLocalization(String key)
    {
        String s = strings.get(key);
        return s == null ? "" : s;
    }
}
