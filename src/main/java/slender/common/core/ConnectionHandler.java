/*
 * Sends the server's game state to a player when they log in or change dimension, but only when
 * player.ap is 0. Logout and respawn do nothing. The handler relies on the server tick handler
 * already existing on Slender.proxy.
 */
package slender.common.core;

import cpw.mods.fml.common.IPlayerTracker;

import slender.common.Slender;

import unnamed.qg;

public class ConnectionHandler implements IPlayerTracker
{
    public ConnectionHandler() { }

    @Override
    public void onPlayerLogin(qg player)
    {
        if (player.ap == 0)
        {
            Slender.proxy.tickHandlerServer.sendPlayerServerInfo(player, null);
        }
    }

    @Override
    public void onPlayerLogout(qg player) { }

    @Override
    public void onPlayerChangedDimension(qg player)
    {
        if (player.ap == 0)
        {
            Slender.proxy.tickHandlerServer.sendPlayerServerInfo(player, null);
        }
    }

    @Override
    public void onPlayerRespawn(qg player) { }
}
