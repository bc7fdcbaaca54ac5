// Stand-in for Minecraft's EntityPlayerSP: the client's own player, moved by its movement input.
package unnamed;

public class EntityPlayerSP extends qg
{
    public MovementInput movementInput;

    public EntityPlayerSP(xe world, String name, MovementInput input)
    {
        super(world, name);
        movementInput = input;
    }

    public void faceEntity(Entity target, float maxYaw, float maxPitch)
    {
        a((lb) target, maxYaw, maxPitch);
    }

    /** Moves by the movement input, 0.1 block a tick along the look. */
    public void applyMovementInput()
    {
        movementInput.updatePlayerMoveState();
        float forward = movementInput.moveForward, strafe = movementInput.moveStrafe;
        if (forward == 0F && strafe == 0F)
            return;
        double yaw = Math.toRadians(z), sin = Math.sin(yaw), cos = Math.cos(yaw);
        move((strafe * cos - forward * sin) * 0.1D, 0D, (forward * cos + strafe * sin) * 0.1D);
    }
}
