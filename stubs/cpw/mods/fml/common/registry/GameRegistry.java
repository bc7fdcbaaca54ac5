// Stand-in for FML's GameRegistry: shaped recipes (output and 3x3 grid) and player trackers.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cpw.mods.fml.common.IPlayerTracker;

import unnamed.qg;
import unnamed.tv;

public class GameRegistry
{
    public static final List<Recipe> recipes = new ArrayList<Recipe>();
    private static final List<IPlayerTracker> trackers = new ArrayList<IPlayerTracker>();

    public static class Recipe
    {
        public final tv output;
        public final Object[] grid = new Object[9];

        Recipe(tv output)
        {
            this.output = output;
        }
    }

    /** Rows of a shape first, then pairs of a key character and its ingredient. */
    public static void addRecipe(tv output, Object... params)
    {
        List<String> rows = new ArrayList<String>();
        int i = 0;
        // Reads only separate String rows; Minecraft's CraftingManager also takes the whole shape
        // as one String[] argument.
        while (params[i] instanceof String)
            rows.add((String) params[i++]);
        Map<Character, Object> keys = new HashMap<Character, Object>();
        for (; i < params.length; i += 2)
            keys.put((Character) params[i], params[i + 1]);
        Recipe recipe = new Recipe(output);
        for (int r = 0; r < rows.size(); r++)
            for (int c = 0; c < rows.get(r).length(); c++)
                recipe.grid[r * 3 + c] = keys.get(rows.get(r).charAt(c));
        recipes.add(recipe);
    }

    public static void registerPlayerTracker(IPlayerTracker tracker)
    {
        trackers.add(tracker);
    }

    public static void onPlayerLogin(qg player)
    {
        for (IPlayerTracker t : trackers)
            t.onPlayerLogin(player);
    }
}
