// Stand-in for Minecraft's ModelBase (avl): the base of the models, with the size of their texture.
package unnamed;

public class avl
{
    public int textureWidth = 64;
    public int textureHeight = 32;

    /** Renders the model for the entity at the scale; the base model has no parts. */
    public void a(lb entity, float f, float f1, float f2, float f3, float f4, float scale)
    {
    }
}
