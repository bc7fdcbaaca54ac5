// Stand-in for Forge's MinecraftForgeClient: texture preloading.
package net.minecraftforge.client;

import net.minecraft.client.Minecraft;

public class MinecraftForgeClient
{
    public static void preloadTexture(String texture)
    {
        Minecraft.getMinecraft().renderEngine.getTexture(texture);
    }
}
