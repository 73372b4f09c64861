/*
 * Shows whether the phone's compass is on, the player's current heading as a direction and a
 * degree value, and a centred button that flips the compass setting. Each text is a supplier, so
 * it is read again when drawn rather than fixed at setup. tick asks the owner for one more tick on
 * every second call while the compass is enabled.
 */
package com.pribevo.rfm.compass;

import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.widget.WrappedButton;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CompassPage extends PhoneScreen.Page {
    public CompassPage(PhoneScreen parent) {
        super(parent);
    }

    @Override
    public void setup() {
        owner.addWidget(owner.getContentBounds().createTitle(() ->
                Translator.translate(MessageType.GUI, "phone.compass").m_130940_(ChatFormatting.BOLD), getScreenWidth() / 2, scale(4.0)));
        owner.addWidget(owner.getContentBounds().createText(() ->
                Translator.translate(MessageType.GUI, "phone.compass.info." + (PhoneCapabilityProvider.getPhone(owner.getPlayer()).isCompassEnabled() ? "enabled" : "disabled")), 0,
                scale(40.0), getScreenWidth(), 0, Display.TextDisplay.Align.CENTER, 1f, -1));
        owner.addWidget(owner.getContentBounds().createTitle(() ->
                Translator.translate(MessageType.GUI, "phone.compass.info.current"), getScreenWidth() / 2,
                scale(105.0)));
        // Both parts come from the same player angle value, joined by three spaces and followed by
        // a degree sign.
        owner.addWidget(owner.getContentBounds().createTitle(() -> Component.m_237113_(
                        Translator.compassDirection(owner.getPlayer().m_146908_()) + "   " + Translator.compassDegrees(owner.getPlayer().m_146908_()) + "°").
                m_130940_(ChatFormatting.BOLD),
                getScreenWidth() / 2, scale(115.0)));
        WrappedButton compassButton = owner.getContentBounds().textButton(() ->
                        Translator.translate(MessageType.GUI, "phone.compass.button." + (PhoneCapabilityProvider.getPhone(owner.getPlayer()).isCompassEnabled() ? "disable" : "enable")),
                80, 32, (getScreenWidth() - scale(80.0)) / 2, scale(160.0), true,
                (button) -> {
                    // Sends the opposite of the current setting to the server, then rebuilds so
                    // the labels are laid out again.
                    ServerActions.setCompass(!PhoneCapabilityProvider.getPhone(owner.getPlayer()).isCompassEnabled());
                    owner.rebuild();
                });
        owner.addWidget(compassButton);
    }

    /**
     * Counts calls since the last refresh; it goes 1, then 2 and back to 0, so the code after the
     * early return runs on every second call.
     */
    int tickCounter = 0;

    @Override
    public void tick() {
        // Refresh the heading every other tick while the compass is on
        tickCounter++;
        if (tickCounter < 2) {
            return;
        }
        tickCounter = 0;
        if (PhoneCapabilityProvider.getPhone(owner.getPlayer()).isCompassEnabled()) {
            owner.addTicks(1);
        }
    }
}
