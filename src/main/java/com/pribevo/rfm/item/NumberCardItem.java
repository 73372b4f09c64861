/*
 * Treats an item stack's hover name as a phone number. isSimCard accepts a stack only when that
 * name parses to an integer from 1 to 999999, and each overridden method branches on it. Using a
 * valid card plays a sound and checks the number against the level's PlayerRecordData. If the
 * number is free it stores it for the player, reports the result in chat and returns f_41583_ in
 * place of the card; otherwise it hands the card back. The tooltip adds two fixed translated
 * lines.
 */
package com.pribevo.rfm.item;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.client.ModLogger.ModLog;
import com.pribevo.rfm.playerrecord.PlayerRecordData;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NumberCardItem extends Item {

    public NumberCardItem() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public @NotNull UseAnim m_6164_(@NotNull ItemStack stack) {
        // Stacks that fail isSimCard, unnamed ones included, get NONE, so only a named card with a
        // valid number shows the EAT animation.
        return isSimCard(stack) ? UseAnim.EAT : UseAnim.NONE;
    }

    @Override
    public int m_8105_(@NotNull ItemStack stack) {
        return isSimCard(stack) ? 32 : 0;
    }

    @ParametersAreNonnullByDefault
    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only a valid card calls m_6672_ and returns through m_19096_; any other stack, named or
        // not, comes back unchanged through m_19098_.
        if (isSimCard(stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @ParametersAreNonnullByDefault
    @Override
    public @NotNull ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // A non-Player entity, or a stack that fails isSimCard, gets the stack back untouched,
        // with no sound, message or game event.
        if (isSimCard(stack) && entity instanceof Player player) {
            // Pitch is 1.0 plus 0.4 times the difference of two draws from f_46441_, so two equal
            // draws give exactly 1.0. The sound plays before the number is checked, so failed uses
            // make it too.
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    this.m_6061_(), SoundSource.NEUTRAL, 1.0F, 1.0F + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * 0.4F);
            String num = stack.m_41786_().getString(); // This assumes hoverName is just the number
            ItemStack result;
            try {
                int number = Integer.parseInt(num);
                // The record is fetched before the check below, whose && chain short-circuits left
                // to right. setNumber is called only for an in-range number that isNumberTaken
                // reports free, and only when f_46443_ is false. With f_46443_ true, the success
                // branch is taken without writing anything to the record.
                PlayerRecordData record = PlayerRecordData.getInstanceFromLevel(level);
                // Check range and availability
                // On the server the number must also be set (the player has a record), or the card
                // is kept with the failure message.
                if (number > 0 && number <= 999999 && !record.isNumberTaken(number)
                        && (level.f_46443_ || record.setNumber(player.m_20148_(), number))) {
                    // Chat and log output happen only when f_46443_ is false; with it true this
                    // branch just sets the result.
                    if (!level.f_46443_) {
                        // Format to 832-xxx-yyy
                        String fullNumber = Translator.formatNumber("000000", number);
                        // Splits the formatted string after its third character; if fullNumber is
                        // 042137 the player sees 832-042-137.
                        String formatNumber = "832-" + fullNumber.substring(0, 3) + "-" + fullNumber.substring(3);
                        
                        player.m_213846_(Translator.translate(MessageType.INFO, "sim_card.success", formatNumber));
                        ModLog.LOGGER.info("NumberCardItem used by player {} and set number to {}", player.m_5446_().getString(), number);
                    }
                    // A successful use returns f_41583_ in place of the card stack.
                    result = ItemStack.f_41583_;
                } else {
                    if (!level.f_46443_) {
                        player.m_213846_(Translator.translate(MessageType.INFO, "sim_card.failed.illegal"));
                        ModLog.LOGGER.info("NumberCardItem used by player {} failed: Illegal number {}", player.m_5446_().getString(), number);
                    }
                    // A taken or unsaved number keeps the card, returned as the same stack.
                    result = stack;
                }
            } catch (NumberFormatException e) {
                player.m_213846_(Translator.translate(MessageType.INFO, "sim_card.failed.not_num"));
                ModLog.LOGGER.info("NumberCardItem used by player {} failed: Illegal hoverName {}", player.m_5446_().getString(), num);
                result = stack;
            }
            // The game event fires for every valid-card use by a Player, success or failure,
            // because it sits after the whole try.
            entity.m_146850_(GameEvent.f_157806_);
            return result;
        }
        return stack;
    }

    @ParametersAreNonnullByDefault
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
        // Two translated lines are appended after whatever the superclass adds, each styled gray
        // and italic.
        super.m_7373_(stack, level, list, flag);
        list.add(Translator.translate(MessageType.INFO, "sim_card.desc_1").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        list.add(Translator.translate(MessageType.INFO, "sim_card.desc_2").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }

    /**
     * Public and static, so other code can test a stack without an item instance. A stack failing
     * m_41788_ is rejected before any parsing. Otherwise the name must parse as an int in
     * 1..999999, so 123456 and 007 pass, while 0, -5, 1000000 and abc all fail.
     */
    public static boolean isSimCard(ItemStack stack) {
        if (!stack.m_41788_()) {
            return false;
        }
        String num = stack.m_41786_().getString();
        try {
            int number = Integer.parseInt(num);
            return number > 0 && number <= 999999;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
