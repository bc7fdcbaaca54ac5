// Stand-in for Minecraft's InventoryPlayer: one slot array under both names (a, mainInventory), the selected hotbar slot c, and the change hook d().
package unnamed;

public class InventoryPlayer
{
    public ItemStack[] a = new ItemStack[36];
    public ItemStack[] mainInventory = a;
    public int c;

    /** Inventory changed: the client player shares this inventory, so there is nothing to send. */
    public void d()
    {
    }

    /** Puts the stack into the first empty slot; false when full. */
    public boolean add(ItemStack stack)
    {
        for (int i = 0; i < a.length; i++)
        {
            if (a[i] == null)
            {
                a[i] = stack;
                d();
                return true;
            }
        }
        return false;
    }
}
