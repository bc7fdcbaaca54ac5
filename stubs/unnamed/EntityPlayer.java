// Stand-in for Minecraft's EntityPlayer under its readable name: chat, sneaking, inventory and capabilities (qg is the same player under its obfuscated names).
package unnamed;

public abstract class EntityPlayer extends ln
{
    public String username;
    public boolean sneaking;
    public InventoryPlayer inventory = new InventoryPlayer();
    public PlayerCapabilities capabilities = new PlayerCapabilities();

    public EntityPlayer(xe world, String name)
    {
        super(world);
        username = name;
        a(0.6F, 1.8F);
    }

    public float e()
    {
        return 1.62F;
    }

    public void addChatMessage(String message)
    {
        System.out.println("[chat] " + message);
    }

    public boolean isSneaking()
    {
        return sneaking;
    }

    public ItemStack getCurrentEquippedItem()
    {
        return inventory.mainInventory[inventory.c];
    }
}
