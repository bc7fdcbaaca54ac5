/*
 * Defines a six-part figure with two legs, a body, a head and two arms, and draws it. The
 * constructor sets up every part once with fixed numbers. Each draw call first recomputes the
 * head's two angle fields from the view pitch and yaw, then draws each part at the given scale.
 * The head is the only part that changes per frame.
 */
package slender.client.model;

import unnamed.avl;
import unnamed.awp;
import unnamed.lb;

public class ModelSlender extends avl
{
    awp LegR;
    awp Body;
    awp Head;
    awp LegL;
    awp ArmR;
    awp ArmL;

    public ModelSlender()
    {
        // The two legs use identical numbers (10, 0) and identical sizes. They differ only by the
        // sign of their side offset, -2 versus 2, which makes them mirror each other.
        LegR = new awp(this, 10, 0);
        LegR.a(-1.5F, 0F, -1.5F, 3, 22, 3);
        LegR.a(-2F, 2F, 0F);
        LegR.f = 0F;
        LegR.g = 0F;
        LegR.h = 0F;
        Body = new awp(this, 22, 0);
        Body.a(-4.5F, -8F, -2F, 9, 16, 4);
        Body.a(0F, -6F, 0F);
        Body.f = 0F;
        Body.g = 0F;
        Body.h = 0F;
        Head = new awp(this, 22, 20);
        Head.a(-1.5F, -5F, -1.5F, 3, 5, 3);
        Head.a(0F, -14F, 0F);
        Head.f = 0F;
        Head.g = 0F;
        Head.h = 0F;
        LegL = new awp(this, 10, 0);
        LegL.a(-1.5F, 0F, -1.5F, 3, 22, 3);
        LegL.a(2F, 2F, 0F);
        LegL.f = 0F;
        LegL.g = 0F;
        LegL.h = 0F;
        // The two arms differ in the first box value (-2 versus 0) and in their side offset (-4.5
        // versus 4.5), so each sits on its own side of the body.
        ArmR = new awp(this, 0, 0);
        ArmR.a(-2F, -2F, -1.5F, 2, 28, 3);
        ArmR.a(-4.5F, -11F, 0F);
        ArmR.f = 0F;
        ArmR.g = 0F;
        ArmR.h = 0F;
        ArmL = new awp(this, 0, 0);
        ArmL.a(0F, -2F, -1.5F, 2, 28, 3);
        ArmL.a(4.5F, -11F, 0F);
        ArmL.f = 0F;
        ArmL.g = 0F;
        ArmL.h = 0F;
    }

    public void a(lb entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale)
    {
        // Angles are set before any part draws, so the head uses this frame's view values.
        setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale);
        LegR.a(scale);
        Body.a(scale);
        Head.a(scale);
        LegL.a(scale);
        ArmR.a(scale);
        ArmL.a(scale);
    }

    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale)
    {
        // Converts degrees to radians by dividing by 180/pi. For example, 90 degrees becomes about
        // 1.571.
        Head.f = headPitch / (180F / (float) Math.PI);
        Head.g = headYaw / (180F / (float) Math.PI);
    }

}
