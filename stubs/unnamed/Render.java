// Stand-in for Minecraft's Render: the base of the entity renderers.
package unnamed;

public abstract class Render
{
    /** Draws the entity at x, y, z relative to the camera. */
    public abstract void a(lb entity, double x, double y, double z, float yaw, float partialTicks);
}
