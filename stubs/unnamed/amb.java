// Stand-in for Minecraft's TileEntityChest (amb): 27 slots.
package unnamed;

public class amb
{
    private final tv[] slots = new tv[27];

    public tv a(int slot)
    {
        return slots[slot];
    }

    public void a(int slot, tv stack)
    {
        slots[slot] = stack;
    }
}
