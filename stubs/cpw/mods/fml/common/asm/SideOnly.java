// Stand-in for FML's SideOnly annotation.
package cpw.mods.fml.common.asm;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import cpw.mods.fml.common.Side;

@Retention(RetentionPolicy.RUNTIME)
public @interface SideOnly
{
    Side value();
}
