// Stand-in for Minecraft's INetworkManager (bv): the connection handed to a channel's packet handler.
package unnamed;

public class bv
{
}
