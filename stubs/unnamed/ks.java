// Stand-in for Minecraft's DamageSource (ks): a type name q and, for attacks, the entity behind them.
package unnamed;

public class ks
{
    public static ks g = new ks("generic", null);
    public static ks j = new ks("outOfWorld", null);

    public String q;
    private final lb entity;

    public ks(String type, lb entity)
    {
        q = type;
        this.entity = entity;
    }

    public lb g()
    {
        return entity;
    }
}
