// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** The model of a player-shaped entity; the mod's mixin raises an arm (setupAnim). */
public class HumanoidModel<T extends LivingEntity> {
    /** rightArm, leftArm */
    public final ModelPart f_102811_ = new ModelPart();
    public final ModelPart f_102812_ = new ModelPart();
}
