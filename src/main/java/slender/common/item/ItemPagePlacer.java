/*
 * Records page spawn points for the server's building mode when a player uses the item on a side
 * face of a solid overworld block. Points go into CommonProxy.tickHandlerServer.pageSpawns, a list
 * of groups, each entry an int array of x, y, z and side; sneaking extends the newest group
 * instead of starting one, and every placement is saved at once through Slender.saveList.
 */
package slender.common.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeDirection;

import slender.common.Slender;
import slender.common.core.CommonProxy;

import unnamed.CreativeTabs;
import unnamed.EntityPlayer;
import unnamed.Item;
import unnamed.ItemStack;
import unnamed.Material;
import unnamed.World;
import unnamed.WorldServer;

public class ItemPagePlacer extends Item {

    public ItemPagePlacer(int id) {
        super(id);
        setCreativeTab(CreativeTabs.tabMisc);
    }

    @Override
    public boolean onItemUse(ItemStack itemstack, EntityPlayer entityplayer, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        // Faces 0 and 1 are bottom and top, so only the four side faces count, and nothing is
        // recorded unless the tick handler's building flag is set.
        if (side != 0 && side != 1 && CommonProxy.tickHandlerServer.building) {
            if (world.provider.dimensionId == 0)
            {
                if (world.isBlockSolidOnSide(x, y, z, ForgeDirection.getOrientation(side), false))
                {
                    // Move to the block adjacent to the clicked face
                    switch (side)
                    {
                        // Worked case: clicking side 5 of the block at x=10 moves x to 11, so the
                        // spawn lands in the neighbouring space that the face looks into.
                        case 2:
                            z--;
                            break;

                        case 3:
                            z++;
                            break;

                        case 4:
                            x--;
                            break;

                        case 5:
                            x++;
                            break;
                    }

                    if (!world.blockExists(x, y, z)) return false;

                    if (world.getBlockMaterial(x, y, z) != Material.air)
                    {
                        return false;
                    }

                    // The client stops here with true; only the server records the spawn, which
                    // also keeps the WorldServer cast below valid.
                    if (world.isRemote)
                        return true;

                    // Sneaking adds the spawn to the last group, otherwise a new group is started
                    List list = null;
                    if (!entityplayer.isSneaking()) {
                        list = new ArrayList();
                        CommonProxy.tickHandlerServer.pageSpawns.add(list);
                    } else {
                        // A grouped placement needs an existing group to join.
                        if (CommonProxy.tickHandlerServer.pageSpawns.isEmpty()) {
                            entityplayer.addChatMessage("No page spawns available! Cannot place group spawn!");
                            return false;
                        } else {
                            list = (List) CommonProxy.tickHandlerServer.pageSpawns.get(CommonProxy.tickHandlerServer.pageSpawns.size() - 1);
                        }
                    }
                    list.add(new int[] {x, y, z, side});
                    // The count shown is pageSpawns.size(), the number of groups, not of
                    // individual spawn points.
                    entityplayer.addChatMessage("Placing " + (entityplayer.isSneaking() ? "grouped " : "") + "page spawn at [" + x + " " + y + " " + z + "] on side " + side + ". " + CommonProxy.tickHandlerServer.pageSpawns.size() + " spawns");

                    Slender.saveList((WorldServer) world);

                    return false;
                }
            }
        }

        return false;
    }

    @Override
    public boolean hasEffect(ItemStack itemstack) {
        // Always draws the enchantment glint.
        return true;
    }

    @Override
    public String getTextureFile() {
        return "/slender/items.png";
    }
}
