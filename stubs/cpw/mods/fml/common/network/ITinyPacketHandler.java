// Stand-in for FML's ITinyPacketHandler.
package cpw.mods.fml.common.network;

import unnamed.cr;
import unnamed.dy;

public interface ITinyPacketHandler
{
    void handle(dy handler, cr mapData);
}
