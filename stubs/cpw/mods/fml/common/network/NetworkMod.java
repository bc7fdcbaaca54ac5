// Stand-in for FML's NetworkMod annotation: the client's channel packet handler and the tiny packet handler.
package cpw.mods.fml.common.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NetworkMod
{
    boolean clientSideRequired();

    boolean serverSideRequired();

    SidedPacketHandler clientPacketHandlerSpec();

    Class<? extends ITinyPacketHandler> tinyPacketHandler();

    @Retention(RetentionPolicy.RUNTIME)
    public @interface SidedPacketHandler
    {
        String[] channels();

        Class<? extends IPacketHandler> packetHandler();
    }
}
