// Stand-in for Minecraft's GuiChat: the chat screen (the stand-in never opens it).
package unnamed;

public class GuiChat
{
}
