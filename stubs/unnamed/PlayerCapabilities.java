// Stand-in for Minecraft's PlayerCapabilities: creative mode, read as d (obfuscated) and isCreativeMode; setCreative writes both.
package unnamed;

public class PlayerCapabilities
{
    public boolean d;
    public boolean isCreativeMode;

    public void setCreative(boolean creative)
    {
        d = isCreativeMode = creative;
    }
}
