package com.pribevo.rfm.phone2;

import com.pribevo.rfm.client.Icon;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * One app of the home grid: the page it opens, its icon and label, when it is shown and when it
 * carries a badge.
 */
@OnlyIn(Dist.CLIENT)
public record AppEntry(PhoneScreen.Page page, Icon icon, Component label, Supplier<Boolean> visible,
                       Supplier<Boolean> badge) {
}
