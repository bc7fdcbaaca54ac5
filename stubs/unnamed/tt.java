// Stand-in for Minecraft's Item (tt): the obfuscated item class with the items the mod names, and the builder b (name), o, c (icon index).
package unnamed;

public class tt
{
    public static final tt o = new tt(9);
    public static final tt bn = new tt(75);
    public static final tt aC = new tt(76);
    public static final tt n = new tt(8);
    public static final tt bo = new tt(77);
    public static final tt at = new tt(41);
    public static final tt aT = new tt(63);
    public static final tt B = new tt(20);

    public final int id;
    public String name;
    public int iconIndex;

    public tt(int id)
    {
        this.id = 256 + id;
    }

    public tt b(String name)
    {
        this.name = name;
        return this;
    }

    /** A builder step that the stand-in's items need nothing from. */
    public tt o()
    {
        return this;
    }

    public tt c(int icon)
    {
        iconIndex = icon;
        return this;
    }
}
