// Stand-in for Minecraft's ItemStack (tv): item, count and damage.
package unnamed;

public class tv
{
    public tt item;
    public int count;
    public int damage;

    public tv(tt item, int count)
    {
        this(item, count, 0);
    }

    public tv(tt item, int count, int damage)
    {
        this.item = item;
        this.count = count;
        this.damage = damage;
    }
}
