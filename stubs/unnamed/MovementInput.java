// Stand-in for Minecraft's MovementInput: a player's move controller; the bare one never moves.
package unnamed;

public class MovementInput
{
    public float moveForward;
    public float moveStrafe;

    public void updatePlayerMoveState()
    {
    }
}
