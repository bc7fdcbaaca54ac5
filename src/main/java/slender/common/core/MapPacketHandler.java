/*
 * Handles small mod packets in both directions through the shared static tick handlers on
 * Slender.proxy. On the server it records player-seen reports and captures, and runs operator key
 * commands for build mode. On the client it moves the Slender, records the captured player,
 * mirrors the build flag and shows the reset effect. Server replies reuse type numbers: a type 2
 * or 3 sent from here is read by the matching case of handleClientPacket. Resetting progress needs
 * two presses of key 3 while resetTimeout is still above zero.
 */
package slender.common.core;

import cpw.mods.fml.common.Side;
import cpw.mods.fml.common.asm.SideOnly;
import cpw.mods.fml.common.network.ITinyPacketHandler;
import cpw.mods.fml.common.network.PacketDispatcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;

import slender.common.Slender;
import slender.common.entity.EntitySlender;

import unnamed.awr;
import unnamed.awz;
import unnamed.cr;
import unnamed.dy;
import unnamed.ie;
import unnamed.ih;
import unnamed.im;
import unnamed.jv;
import unnamed.lb;
import unnamed.qg;

public class MapPacketHandler implements ITinyPacketHandler
{
    @Override
    public void handle(dy handler, cr mapData)
    {
        // The handler's class decides the side. An im means the packet came from a client, and
        // anything else is treated as the client side receiving from the server.
        if (handler instanceof im)
        {
            // mapData.b is the packet type and mapData.c is the payload. The sending player comes
            // from the handler.
            handleServerPacket((im)handler, mapData.b, mapData.c, (ih) handler.getPlayer());
        }
        else
        {
            handleClientPacket((awr)handler, mapData.b, mapData.c);
        }
    }

    public void handleServerPacket(im netServerHandler, short packetType, byte[] data, ih player)
    {
        switch (packetType)
        {
            case 0: // Player seen
                // A missing or empty payload returns early, so data[0] is never read out of
                // bounds.
                if (data == null || data.length < 1)
                    return;
                // Stores one flag per player. Byte 1 means seen, and any other byte means not
                // seen.
                Slender.proxy.tickHandlerServer.playerSeen.put(player, data[0] == 1);
                break;
            case 1: // Player captured
                // Capture needs no payload. The sender becomes the captured player and capturing
                // restarts at 0.
                Slender.proxy.tickHandlerServer.capture = true;
                Slender.proxy.tickHandlerServer.capturing = 0;
                Slender.proxy.tickHandlerServer.captured = player;
                break;
            case 2: // Key Pressed (build mode commands)
                // Three checks must pass in order: player.ap must be 0, the player must be allowed
                // commands, and a key byte must be present.
                if (player.ap != 0)
                  return;
                // Only operators may use the build mode commands
                if (!MinecraftServer.D().getConfigurationManager().areCommandsAllowed(player.username))
                  return;
                if (data == null || data.length < 1)
                  return;

                // The key byte is signed, so values above 127 arrive negative and match no case.
                int key = data[0];
                // This is a local copy of the flag. Case 0 flips both the field and the copy, so
                // the code after the loop sees the new value.
                boolean building = Slender.proxy.tickHandlerServer.building;

                switch (key)
                {
                    case 0: // Toggle Build Mode
                        Slender.proxy.tickHandlerServer.building = !building;
                        building = !building;
                        // Runs once per entry in player.p.h. Besides messaging each player, the
                        // page lists are cleared, resuming is cleared and the list is saved on
                        // every pass of this loop.
                        for (int i = 0; i < player.p.h.size(); i++)
                        {
                            ih ply = (ih) player.p.h.get(i);
                            ply.a(building ? "[Slender] Switching to build mode." : "[Slender] Leaving build mode. The game has begun.");
                            Slender.proxy.tickHandlerServer.pageRandLoc.clear();
                            Slender.proxy.tickHandlerServer.pageSpawnsUnused.clear();
                            Slender.proxy.tickHandlerServer.pageLocations.clear();
                            Slender.proxy.tickHandlerServer.resuming = false;
                            Slender.saveList((ie) player.p);
                        }
                        // Only when leaving build mode are the pages rebuilt through postLoad.
                        // resuming is set true afterwards, undoing the false set in the loop.
                        if (!building)
                        {
                            Slender.proxy.tickHandlerServer.postLoad(player.p, false);
                            Slender.proxy.tickHandlerServer.resuming = true;
                        }
                        // Every player in dimension 0 gets type 2 with byte 1 for building or 0
                        // otherwise. Client case 2 turns this into the client building flag.
                        PacketDispatcher.sendPacketToAllInDimension(new cr((short) Slender.getNetId(), (short) 2, new byte[]{(byte) (building ? 1 : 0)}), 0);
                        break;
                    case 1: // Count spawns
                        // Keys 1, 2 and 4, and the first branch of key 3, only act while building
                        // is true.
                        if (building)
                        {
                            player.a("[Slender] There are " + Slender.proxy.tickHandlerServer.pageSpawns.size() + " page spawns available");
                        }
                        break;
                    case 2: // Toggle game mode
                        if (building)
                        {
                            // Game mode alternates between 0 (survival) and 1 (realism). Any value
                            // other than 0 also becomes 0.
                            if (Slender.proxy.tickHandlerServer.gamemode == 0)
                            {
                                Slender.proxy.tickHandlerServer.gamemode = 1;
                                player.a("[Slender] Setting game mode to realism.");
                            }
                            else
                            {
                                Slender.proxy.tickHandlerServer.gamemode = 0;
                                player.a("[Slender] Setting game mode to survival.");
                            }
                        }
                        break;
                    case 3: // Remove spawn group and reset
                        if (building)
                        {
                            player.b("[Slender] Removing last group of spawns.");
                            // The size check keeps an empty list from throwing on index -1. The
                            // count message still reports 0.
                            if (Slender.proxy.tickHandlerServer.pageSpawns.size() > 0)
                            {
                                Slender.proxy.tickHandlerServer.pageSpawns.remove(Slender.proxy.tickHandlerServer.pageSpawns.size() - 1);
                            }
                            player.a("[Slender] There are " + Slender.proxy.tickHandlerServer.pageSpawns.size() + " page spawns available");
                        }
                        else
                        {
                            // A second press while the confirmation is pending performs the reset
                            if (Slender.proxy.tickHandlerServer.resetTimeout > 0)
                            {
                                // The payload is player.k written as one int. The client's case 3
                                // resolves it through getEntityByID to place the smoke.
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                DataOutputStream dataStream = new DataOutputStream(bytes);
                                try
                                {
                                    dataStream.writeInt(player.k);
                                    PacketDispatcher.sendPacketToAllInDimension(new cr((short) Slender.getNetId(), (short) 3, bytes.toByteArray()), 0);
                                }
                                catch (IOException e) { e.printStackTrace(); }

                                // This is the same clearing as leaving build mode, plus endGame is
                                // reset. The list is saved before postLoad places pages again.
                                Slender.proxy.tickHandlerServer.pageRandLoc.clear();
                                Slender.proxy.tickHandlerServer.pageSpawnsUnused.clear();
                                Slender.proxy.tickHandlerServer.pageLocations.clear();
                                Slender.proxy.tickHandlerServer.endGame = false;
                                Slender.saveList((ie) player.p);
                                Slender.proxy.tickHandlerServer.postLoad(player.p, false);
                                player.bK.a[player.bK.c] = null;
                                player.bK.d();
                            }
                            else
                            {
                                // The first press only arms the confirmation by setting
                                // resetTimeout to 60. A second press counts only while it is still
                                // above zero.
                                player.a("[Slender] Reset game progress, are you sure?");
                                Slender.proxy.tickHandlerServer.resetTimeout = 60;
                            }
                        }
                        break;
                    case 4: // Clear all page spawns
                        if (building)
                        {
                            Slender.proxy.tickHandlerServer.pageSpawns.clear();
                            player.a("[Slender] Clearing all page spawns");
                            // Unlike key 3's single removal, clearing saves and pushes the new
                            // state to all players.
                            Slender.proxy.tickHandlerServer.saveAndUpdateAllPlayers((ie) player.p);
                        }
                        break;
                }
        }
    }

    @SideOnly(Side.CLIENT)
    public void handleClientPacket(awr netClientHandler, short packetType, byte[] data)
    {
        // One stream serves every case, and each case reads its own fields from the start of the
        // payload.
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
        EntitySlender slender = Slender.proxy.tickHandlerClient.slender;

        switch (packetType)
        {
            case 0:
                if (Minecraft.x().g.cf.d)
                  return;
                // Fires a spasm before the move if the Slender was already visible. After the
                // move, another fires only if it was not visible before and canSee now returns
                // true.
                if (Slender.proxy.tickHandlerClient.canSee)
                    Slender.proxy.tickHandlerClient.causeStaticSpasm();
                try
                {
                    if (slender != null)
                    {
                        // The payload is three doubles, read in order and passed to slender.b. A
                        // null slender skips the read.
                        slender.b(input.readDouble(), input.readDouble(), input.readDouble());
                        // After the call, T and q are set to t, U and r to u, and V and s to v, so
                        // each pair matches the current values.
                        slender.T = slender.q = slender.t;
                        slender.U = slender.r = slender.u;
                        slender.V = slender.s = slender.v;
                        if (!Slender.proxy.tickHandlerClient.canSee && Slender.proxy.tickHandlerClient.canSee(Minecraft.x().g, slender))
                        {
                            Slender.proxy.tickHandlerClient.causeStaticSpasm();
                        }
                    }
                }
                catch (IOException e) { }
                break;
            case 1:
                try
                {
                    // An id that resolves to nothing, or to something that is not a qg, leaves
                    // captured unchanged.
                    lb ent = getEntityByID(input.readInt());
                    if (ent != null && ent instanceof qg)
                    {
                        Slender.proxy.tickHandlerClient.captured = (qg) ent;
                    }
                }
                catch (IOException e) { }
                break;
            case 2:
                if (data == null || data.length < 1)
                  return;
                // Byte 1 means building. Any other byte clears the flag.
                Slender.proxy.tickHandlerClient.building = data[0] == 1;
                break;
            case 3:
                qg player = null;
                try
                {
                    lb ent = getEntityByID(input.readInt());
                    if (ent != null && ent instanceof qg)
                    {
                        player = (qg) ent;
                    }
                }
                catch (IOException e) { }
                if (player != null)
                {
                    // Puff of smoke in the direction the player is looking
                    double motX = -jv.a((player.z / 180F) * (float)Math.PI) * jv.b((player.A / 180F) * (float)Math.PI);
                    double motZ = jv.b((player.z / 180F) * (float)Math.PI) * jv.b((player.A / 180F) * (float)Math.PI);
                    double motY = -jv.a((player.A / 180F) * (float)Math.PI);

                    for (int i = 0; i < 10; i++)
                    {
                        // Each of the ten particles adds a random offset between -0.4 and 0.4 on
                        // each axis, then divides by four times the base length. With a base
                        // length of 1 and no offset, the speed is 0.25.
                        double mag = Math.sqrt(motX * motX + motY * motY + motZ * motZ);
                        double velX = motX;
                        double velY = motY;
                        double velZ = motZ;
                        velX += (player.p.u.nextDouble() - player.p.u.nextDouble()) * 0.4D;
                        velY += (player.p.u.nextDouble() - player.p.u.nextDouble()) * 0.4D;
                        velZ += (player.p.u.nextDouble() - player.p.u.nextDouble()) * 0.4D;
                        velX /= mag * 4D;
                        velY /= mag * 4D;
                        velZ /= mag * 4D;
                        player.p.a("smoke", player.t, player.u - player.M + 1.4D, player.v, velX, velY, velZ);
                    }
                }
                // The message is sent whether or not the id resolved, so every client hears of the
                // reset.
                Minecraft.x().g.b("[Slender] The Slenderman has reclaimed his pages...");
                break;
            case 4:
                // Type 4 carries no payload and only sets the capture flag.
                Slender.proxy.tickHandlerClient.capture = true;
                break;
        }
    }

    /**
     * Checks the local g first by matching its k against the id. Otherwise it asks mc.e for the
     * entity when mc.e is an awz, and returns null in every other case.
     */
    @SideOnly(Side.CLIENT)
    public static lb getEntityByID(int id)
    {
        Minecraft mc = Minecraft.x();
        if (id == mc.g.k)
        {
            return mc.g;
        }
        awz world = null;
        if (mc.e instanceof awz)
        {
            world = (awz) mc.e;
        }
        return world != null ? world.a(id) : null;
    }
}
