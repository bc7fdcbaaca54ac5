// Stand-in for Minecraft's MovementInputFromOptions: the move controller read from the W, S, A, D keys.
package unnamed;

import org.lwjgl.input.Keyboard;

public class MovementInputFromOptions extends MovementInput
{
    public MovementInputFromOptions(GameSettings settings)
    {
    }

    public void updatePlayerMoveState()
    {
        moveForward = (Keyboard.isKeyDown(Keyboard.KEY_W) ? 1F : 0F) - (Keyboard.isKeyDown(Keyboard.KEY_S) ? 1F : 0F);
        moveStrafe = (Keyboard.isKeyDown(Keyboard.KEY_A) ? 1F : 0F) - (Keyboard.isKeyDown(Keyboard.KEY_D) ? 1F : 0F);
    }
}
