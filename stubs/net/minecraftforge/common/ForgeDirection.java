// Stand-in for Forge's ForgeDirection: the six block sides by number.
package net.minecraftforge.common;

public enum ForgeDirection
{
    DOWN, UP, NORTH, SOUTH, WEST, EAST, UNKNOWN;

    public static ForgeDirection getOrientation(int side)
    {
        return side >= 0 && side < 6 ? values()[side] : UNKNOWN;
    }
}
