// Stand-in for Minecraft's Item under its readable name, as the mod's items extend it.
package unnamed;

public class Item extends tt
{
    public CreativeTabs tab;

    public Item(int id)
    {
        super(id);
    }

    public Item setCreativeTab(CreativeTabs tab)
    {
        this.tab = tab;
        return this;
    }

    public boolean onItemUse(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        return false;
    }

    public boolean hasEffect(ItemStack stack)
    {
        return false;
    }

    public String getTextureFile()
    {
        return "/gui/items.png";
    }
}
