// Stand-in for FML's IPacketHandler.
package cpw.mods.fml.common.network;

import unnamed.bv;
import unnamed.da;

public interface IPacketHandler
{
    void onPacketData(bv manager, da packet, Player player);
}
