/*
 * Draws the Slender entity through ModelSlender. In game mode 0 it skips drawing outside a window
 * of slender.p.F(). Both inherited entry points cast their argument and forward it to
 * renderSlender, which clears aU first and then decides whether to call the parent draw.
 */
package slender.client.render;

import slender.client.model.ModelSlender;
import slender.common.Slender;
import slender.common.entity.EntitySlender;

import unnamed.bal;
import unnamed.lb;
import unnamed.ln;

public class RenderSlender extends bal
{

    public RenderSlender()
    {
        super(new ModelSlender(), 0.45F);
    }

    public void renderSlender(EntitySlender slender, double x, double y, double z, float yaw, float partialTicks)
    {
        // A positive aU is forced to 0 before drawing. Zero or negative values are left as they
        // are.
        if (slender.aU > 0)
        {
            slender.aU = 0;
        }
        // In survival mode the Slenderman is only drawn at night
        if (slender.p.F() % 24000L > 14000L && slender.p.F() % 24000L < 22000L && Slender.proxy.tickHandlerClient.gamemode == 0)
        {
            // Draws only when F() modulo 24000 is above 14000 and below 22000. For example, 38000
            // gives 14000 and is skipped, while 39000 gives 15000 and is drawn.
            super.a(slender, x, y, z, yaw, partialTicks);
        }
        else if (Slender.proxy.tickHandlerClient.gamemode != 0)
        {
            // Any non-zero game mode draws no matter what F() returns.
            super.a(slender, x, y, z, yaw, partialTicks);
        }
    }

    @Override
    public void a(ln entityliving, double x, double y, double z, float yaw, float partialTicks)
    {
        // The cast assumes this renderer is only bound to EntitySlender.
        renderSlender((EntitySlender)entityliving, x, y, z, yaw, partialTicks);
    }

    public void a(lb entity, double x, double y, double z, float yaw, float partialTicks)
    {
        renderSlender((EntitySlender)entity, x, y, z, yaw, partialTicks);
    }
}
