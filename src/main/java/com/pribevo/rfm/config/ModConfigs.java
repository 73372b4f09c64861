/*
 * Defines two Forge config specs, one for general gameplay values and one for phone screen
 * placement, and mirrors each spec value into plain static fields. Mod-bus event handlers copy
 * spec values into those fields on config load, on reload, and on dedicated server setup. Getters
 * read only the cached fields, so before the first refresh they return Java defaults: false, 0 or
 * null. Each setter writes the spec value, saves it, and then refreshes, so the cache follows the
 * spec right away.
 */
package com.pribevo.rfm.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLDedicatedServerSetupEvent;

@Mod.EventBusSubscriber(modid = "maophone_trial", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModConfigs {
    @SubscribeEvent
    public static void onConfigLoading(final ModConfigEvent.Loading event) {
        // The Loading event can fire before both specs are loaded. Each refresh is therefore
        // guarded so it never reads values from a spec that has not loaded yet.
        if (ScreenConfig.spec.isLoaded()) ScreenConfig.refresh();
        if (GeneralConfig.spec.isLoaded()) GeneralConfig.refresh();
    }

    @SubscribeEvent
    public static void onConfigReloading(final ModConfigEvent.Reloading event) {
        // Reloading refreshes both caches with no isLoaded guard.
        ScreenConfig.refresh();
        GeneralConfig.refresh();
    }

    @SubscribeEvent
    public static void onServerSetup(final FMLDedicatedServerSetupEvent event) {
        // Only the general values are cached on a dedicated server; ScreenConfig is left untouched
        // here.
        GeneralConfig.refresh();
    }

    public static class GeneralConfig {
        private static final ForgeConfigSpec.Builder specBuilder = new ForgeConfigSpec.Builder();
        /**
         * Static fields initialise in textual order, so every define below runs before
         * specBuilder.build() at the spec field. If spec were moved above these fields, it would
         * be built without them.
         */
        private static final ForgeConfigSpec.BooleanValue displayInGameTimeValue = specBuilder.comment(
                "Does the phone display in-game time. If false, it will display the real-world time."
        ).define("displayInGameTime", false);
        /**
         * The sync interval allows 1 to 3600 seconds and defaults to 180; a zero interval is
         * rejected.
         */
        private static final ForgeConfigSpec.IntValue sportAppSyncTimeValue = specBuilder.comment(
                "The interval time (sec) for syncing the step ranking of Sports app."
        ).defineInRange("sportAppSyncTime", 180, 1, 60 * 60);
        private static final ForgeConfigSpec.IntValue msgSendCdValue = specBuilder.comment(
                "Cooldown time (sec) for players to send text messages."
        ).defineInRange("msgSendCd", 5, 0, 60 * 60);
        private static final ForgeConfigSpec.IntValue photoSendCdValue = specBuilder.comment(
                "Cooldown time (sec) for players to send photo messages."
        ).defineInRange("photoSendCd", 5, 0, 60 * 60);
        private static final ForgeConfigSpec.IntValue photoSaveCdValue = specBuilder.comment(
                "Cooldown time (sec) for players to take and save photos."
        ).defineInRange("photoSaveCd", 5, 0, 60 * 60);
        private static final ForgeConfigSpec.IntValue callCdValue = specBuilder.comment(
                "Cooldown time (sec) for players to make phone calls. " +
                        "If no answer, the cooldown will start after dialing; If answered, the cooldown will start after answered."
        ).defineInRange("callCd", 10, 0, 60 * 60);
        /**
         * The lower bound here is 10 seconds, unlike the cooldowns, which allow 0.
         */
        private static final ForgeConfigSpec.IntValue callWaitingMaxDurationValue = specBuilder.comment(
                "The maximum duration (sec) of player call-waiting time. " +
                        "Call-waiting refers to the state where a phone call is dialed and then waiting to be answered."
        ).defineInRange("callWaitingMaxDuration", 30, 10, 60 * 60);

        public static final ForgeConfigSpec spec = specBuilder.build();
        /**
         * These cached copies are what every getter returns, and they stay at their Java defaults
         * until refresh runs.
         */
        protected static boolean displayInGameTime;
        protected static int sportAppSyncTime;
        protected static int msgSendCd;
        protected static int photoSendCd;
        protected static int photoSaveCd;
        protected static int callCd;
        protected static int callWaitingMaxDuration;

        /**
         * Copies all seven spec values at once. A setter for one value therefore also re-reads the
         * other six from the spec.
         */
        public static void refresh() {
            displayInGameTime = displayInGameTimeValue.get();
            sportAppSyncTime = sportAppSyncTimeValue.get();
            msgSendCd = msgSendCdValue.get();
            photoSendCd = photoSendCdValue.get();
            photoSaveCd = photoSaveCdValue.get();
            callCd = callCdValue.get();
            callWaitingMaxDuration = callWaitingMaxDurationValue.get();
        }

        public static int getSportAppSyncTime() {
            return sportAppSyncTime;
        }

        public static void setSportAppSyncTime(int sportAppSyncTime) {
            sportAppSyncTimeValue.set(sportAppSyncTime);
            sportAppSyncTimeValue.save();
            refresh();
        }

        public static int getMsgSendCd() {
            return msgSendCd;
        }

        /**
         * The long literal makes the product a long. For example, a cooldown of 5 gives 5000 ms,
         * and the 3600 maximum gives 3,600,000.
         */
        public static long getMsgSendCdMillis() {
            return msgSendCd * 1000L;
        }

        public static void setMsgSendCd(int msgSendCd) {
            msgSendCdValue.set(msgSendCd);
            msgSendCdValue.save();
            refresh();
        }

        public static int getPhotoSendCd() {
            return photoSendCd;
        }

        public static long getPhotoSendCdMillis() {
            return photoSendCd * 1000L;
        }

        public static void setPhotoSendCd(int photoSendCd) {
            photoSendCdValue.set(photoSendCd);
            photoSendCdValue.save();
            refresh();
        }

        public static int getPhotoSaveCd() {
            return photoSaveCd;
        }

        public static long getPhotoSaveCdMillis() {
            return photoSaveCd * 1000L;
        }

        public static void setPhotoSaveCd(int photoSaveCd) {
            photoSaveCdValue.set(photoSaveCd);
            photoSaveCdValue.save();
            refresh();
        }

        public static int getCallCd() {
            return callCd;
        }

        public static long getCallCdMillis() {
            return callCd * 1000L;
        }

        public static void setCallCd(int callCd) {
            callCdValue.set(callCd);
            callCdValue.save();
            refresh();
        }

        public static int getCallWaitingMaxDuration() {
            return callWaitingMaxDuration;
        }

        public static long getCallWaitingMaxDurationMillis() {
            return callWaitingMaxDuration * 1000L;
        }

        public static void setCallWaitingMaxDuration(int callWaitingMaxDuration) {
            callWaitingMaxDurationValue.set(callWaitingMaxDuration);
            callWaitingMaxDurationValue.save();
            refresh();
        }

        public static boolean isDisplayInGameTime() {
            return displayInGameTime;
        }

        public static void setDisplayInGameTime(boolean displayInGameTime) {
            displayInGameTimeValue.set(displayInGameTime);
            displayInGameTimeValue.save();
            refresh();
        }
    }

    public static class ScreenConfig {
        private static final ForgeConfigSpec.Builder specBuilder = new ForgeConfigSpec.Builder();
        private static final ForgeConfigSpec.EnumValue<ScreenPosition> positionValue = specBuilder
                .comment("The position of the phone screen displayed on your screen.")
                .defineEnum("phoneDisplayPosition", ScreenPosition.DOWN_RIGHT);
        /**
         * The scale is the phone's height as a fraction of screen height, bounded 0.1 to 1 with a
         * default of 0.74.
         */
        private static final ForgeConfigSpec.DoubleValue scaleValue = specBuilder
                .comment("The proportion of the height of the phone screen to the total screen height. Recommended: 0.74")
                .defineInRange("phoneScaleRate", 0.74, 0.1, 1);

        public static final ForgeConfigSpec spec = specBuilder.build();
        protected static ScreenPosition position;
        protected static double scale;

        public static void refresh() {
            position = positionValue.get();
            scale = scaleValue.get();
        }

        public static ScreenPosition getPosition() {
            return position;
        }

        public static void setPosition(ScreenPosition newPosition) {
            positionValue.set(newPosition);
            positionValue.save();
            refresh();
        }

        /**
         * This reads the cached position, so refresh must have run first; otherwise position is
         * still null when next() is called on it.
         */
        public static void cyclePosition() {
            setPosition(position.next());
        }

        public static float getScaleFloat() {
            return (float) scale;
        }

        /**
         * Converts the fraction to a percentage, so 0.74 becomes 74.0.
         */
        public static double getScalePercent() {
            return scale * 100;
        }

        public static void setScale(double scale) {
            scaleValue.set(scale);
            scaleValue.save();
            refresh();
        }
    }

    /**
     * next() walks the declaration order, so reordering the constants changes the cycle that
     * cyclePosition produces.
     */
    public enum ScreenPosition {
        // order matters
        DOWN_RIGHT,
        DOWN_LEFT,
        DOWN_CENTER,
        CENTER;

        public ScreenPosition next() {
            // After the last constant it wraps to the first. For example, CENTER has ordinal 3, 3
            // + 1 = 4 is at least the 4 values, so the result is index 0, DOWN_RIGHT.
            int i = this.ordinal() + 1;
            if (i >= ScreenPosition.values().length) i = 0;
            return ScreenPosition.values()[i];
        }

        public boolean isCenterAligned() {
            return switch (this) {
                case DOWN_CENTER, CENTER -> true;
                default -> false;
            };
        }
    }
}
