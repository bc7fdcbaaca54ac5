/*
 * Item in the miscellaneous creative tab that does nothing when used on a block, always returning
 * false, and draws its icon from the shared items texture sheet.
 */
package slender.common.item;

import unnamed.CreativeTabs;
import unnamed.EntityPlayer;
import unnamed.Item;
import unnamed.ItemStack;
import unnamed.World;

public class ItemPageDetector extends Item {

    public ItemPageDetector(int id) {
        super(id);
        setCreativeTab(CreativeTabs.tabMisc);
    }

    @Override
    public boolean onItemUse(ItemStack itemstack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    @Override
    public String getTextureFile() {
        return "/slender/items.png";
    }
}
