// Stand-in for Minecraft's CreativeTabs.
package unnamed;

public class CreativeTabs
{
    public static final CreativeTabs tabMisc = new CreativeTabs("misc");

    public final String label;

    /**
     * Minecraft's constructor also takes an index.
     */
    public CreativeTabs(String label)
    {
        this.label = label;
    }
}
