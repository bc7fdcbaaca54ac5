// Stand-in for FML's IPlayerTracker.
package cpw.mods.fml.common;

import unnamed.qg;

public interface IPlayerTracker
{
    void onPlayerLogin(qg player);

    void onPlayerLogout(qg player);

    void onPlayerChangedDimension(qg player);

    void onPlayerRespawn(qg player);
}
