/*
 * Produces the clock and date strings shown on the client, with a config setting choosing between
 * the in-game clock and the real clock. Date strings show the time for same-day timestamps and the
 * month and day otherwise.
 */
package com.pribevo.rfm.phone4;

import java.util.Calendar;
import java.util.Date;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.config.ModConfigs;

public class TimeDisplay {
    @OnlyIn(Dist.CLIENT)
    public static String getGameTimeText() {
        if (ModConfigs.GeneralConfig.isDisplayInGameTime()) {
            var level = Minecraft.m_91087_().f_91073_;
            // Without a loaded level there is no game time to read, so a placeholder is shown.
            if (level == null) return "--:--";
            // Adding 6000 shifts 0 to 6:00. For example, a value of 18500 from m_46468_() gives
            // 24500 % 24000 = 500, so hour 0 and minute 500 * 60 / 1000 = 30, shown as 0:30.
            var dayTime = (level.m_46468_() + 6000) % 24000;

            var hour = (int) Math.floor(dayTime / 1000.0);
            // 1000 ticks make one in-game hour
            var minute = (int) dayTime % 1000 * 60 / 1000;
            return String.format("%d:%02d", hour, minute);
        }
        return Translator.formatTime("HH:mm", System.currentTimeMillis());
    }

    @OnlyIn(Dist.CLIENT)
    public static String formatDateTime(long timestamp) {
        return Translator.formatTime("MM/dd HH:mm", timestamp);
    }

    @OnlyIn(Dist.CLIENT)
    public static String formatDateOrTime(long timestamp) {
        Calendar current = Calendar.getInstance();
        Calendar messageTime = Calendar.getInstance();
        messageTime.setTime(new Date(timestamp));

        // 如果是同一天，只显示时间；跨天则显示日期
        if (current.get(Calendar.DAY_OF_MONTH) == messageTime.get(Calendar.DAY_OF_MONTH) &&
                current.get(Calendar.MONTH) == messageTime.get(Calendar.MONTH) &&
                current.get(Calendar.YEAR) == messageTime.get(Calendar.YEAR)) {
            return Translator.formatTime("HH:mm", timestamp);
        } else {
            return Translator.formatTime("MM/dd", timestamp);
        }
    }
}
