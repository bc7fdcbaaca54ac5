// Stand-in for Minecraft's ItemStack under its readable name (tv is the same stack under its obfuscated name).
package unnamed;

public class ItemStack extends tv
{
    public ItemStack(tt item, int count)
    {
        super(item, count);
    }

    public tt getItem()
    {
        return item;
    }
}
