// Stand-in for Minecraft's Entity under its readable name: the top of the entity chain; lb keeps the same state under the obfuscated names and its setters write both.
package unnamed;

public abstract class Entity
{
    public double posX;
    public double posY;
    public double posZ;
    public float rotationYaw;
    public float rotationPitch;
    /** Feet offset below posY (lb.M under its readable name; both stay 0, feet at posY). */
    public float yOffset;
    public World worldObj;
    public AxisAlignedBB boundingBox;

    public abstract float getEyeHeight();

    public abstract float getDistanceToEntity(Entity entity);
}
