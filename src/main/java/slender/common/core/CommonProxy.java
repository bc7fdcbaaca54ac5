/*
 * Proxy base used on both sides. It registers the page and Slender entities, creates the two items
 * with their display names, adds the detector recipe and the death message, and registers the
 * server tick handler. The client subclass fills the empty renderer and sound hooks and adds a
 * client tick handler. Both handlers live in static fields, so packet and connection code reaches
 * them through Slender.proxy.
 */
package slender.common.core;

import cpw.mods.fml.common.Side;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.LanguageRegistry;
import cpw.mods.fml.common.registry.TickRegistry;

import slender.client.core.TickHandlerClient;
import slender.common.Slender;
import slender.common.entity.EntityPage;
import slender.common.entity.EntitySlender;
import slender.common.item.ItemPageDetector;
import slender.common.item.ItemPagePlacer;

import unnamed.alf;
import unnamed.tt;
import unnamed.tv;

public class CommonProxy
{
    public CommonProxy() { }

    public void initMod()
    {
        // Mod-local ids 90 and 87 must stay unique within the mod. Both entities are tracked
        // within 160 blocks. Pages use an update frequency of Integer.MAX_VALUE with no velocity
        // updates, while the Slender updates every 2 ticks and sends velocity.
        EntityRegistry.registerModEntity(EntityPage.class, "slender_page", 90, Slender.instance, 160, Integer.MAX_VALUE, false);
        EntityRegistry.registerModEntity(EntitySlender.class, "slender_slendy", 87, Slender.instance, 160, 2, true);
        // Item ids are itemIDBase and itemIDBase + 1, so the base needs two free consecutive ids.
        Slender.pageDetector = new ItemPageDetector(Slender.itemIDBase).b("SlenderPageDetector").o().c(0);
        Slender.pagePlacer = new ItemPagePlacer(Slender.itemIDBase + 1).b("SlenderPagePlacer").o().c(1);
        // The shaped recipe yields one page detector from a 3x3 grid. '#' maps to alf.bt, and I, E
        // and R map to the tt items listed after them.
        GameRegistry.addRecipe(new tv(Slender.pageDetector, 1, 0), new Object[]{"###", "IEI", "#R#", '#', alf.bt, 'I', tt.o, 'E', tt.bn, 'R', tt.aC});
        LanguageRegistry.instance().addName(Slender.pageDetector, "Page Detector");
        LanguageRegistry.instance().addName(Slender.pagePlacer, "Book of Notes");
        // %1$s is filled with the victim's name when the death.slender message is shown.
        LanguageRegistry.instance().addStringLocalization("death.slender", "%1$s has been taken by the Slenderman");
    }

    public void initRenderersAndTextures() { }

    public void initSounds() { }

    public void initTickHandlers()
    {
        tickHandlerServer = new TickHandlerServer();
        TickRegistry.registerTickHandler(tickHandlerServer, Side.SERVER);
    }

    /**
     * Stays null until initTickHandlers runs. Only ClientProxy assigns it, so it remains null
     * wherever CommonProxy itself is the proxy.
     */
    public static TickHandlerClient tickHandlerClient = null;
    public static TickHandlerServer tickHandlerServer = null;
}
