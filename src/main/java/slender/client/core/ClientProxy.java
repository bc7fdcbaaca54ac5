/*
 * Client-side version of the common proxy. It binds the page and Slender entity classes to their
 * renderers and preloads six static textures. It also starts a background resource download thread
 * and registers a client tick handler next to the server one, so both shared static handler fields
 * get filled.
 */
package slender.client.core;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.Side;
import cpw.mods.fml.common.registry.TickRegistry;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.MinecraftForgeClient;

import slender.client.render.RenderPage;
import slender.client.render.RenderSlender;
import slender.client.thread.ThreadDownloadResources;
import slender.common.core.CommonProxy;
import slender.common.core.TickHandlerServer;
import slender.common.entity.EntityPage;
import slender.common.entity.EntitySlender;

public class ClientProxy extends CommonProxy
{
    @Override
    public void initRenderersAndTextures()
    {
        RenderingRegistry.registerEntityRenderingHandler(EntityPage.class, new RenderPage());
        RenderingRegistry.registerEntityRenderingHandler(EntitySlender.class, new RenderSlender());

        // The six numbered static textures are loaded ahead of use, one call each, so adding a
        // seventh frame needs another call here.
        MinecraftForgeClient.preloadTexture("/slender/static/static1.png");
        MinecraftForgeClient.preloadTexture("/slender/static/static2.png");
        MinecraftForgeClient.preloadTexture("/slender/static/static3.png");
        MinecraftForgeClient.preloadTexture("/slender/static/static4.png");
        MinecraftForgeClient.preloadTexture("/slender/static/static5.png");
        MinecraftForgeClient.preloadTexture("/slender/static/static6.png");
    }

    @Override
    public void initSounds()
    {
        try
        {
            // The download runs on its own thread, so this method returns at once. Any exception
            // thrown while creating or starting the thread is caught and ignored.
            new ThreadDownloadResources(Minecraft.b(), Minecraft.x()).start();
        }
        catch (Exception e) { }
    }

    @Override
    public void initTickHandlers()
    {
        // The server handler is created and registered here again because this override replaces
        // the base version instead of calling super.
        tickHandlerServer = new TickHandlerServer();
        TickRegistry.registerTickHandler(tickHandlerServer, Side.SERVER);
        tickHandlerClient = new TickHandlerClient();
        TickRegistry.registerTickHandler(tickHandlerClient, Side.CLIENT);
    }
}
