/*
 * Phone page that shows a camera title, a hint carrying the photo save cooldown from ModConfigs,
 * and a status line. On every fifth level tick it compares the player's active phone id with this
 * page's contact id. With no active id, it asks the server to target this contact, adds 5 ticks to
 * the owner and calls m_7379_(). When the active id already equals the contact, it clears the
 * target and calls m_7379_(). When a different id is active, the page stays and the status reads
 * occupied.
 */
package com.pribevo.rfm.photo;

import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.phone2.PhoneScreen;

import java.util.UUID;

import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import static com.pribevo.rfm.client.MessageType.GUI;
import static com.pribevo.rfm.client.Translator.translate;
import static net.minecraft.ChatFormatting.BOLD;

@OnlyIn(Dist.CLIENT)
public class CameraScreen extends PhoneScreen.Page {
    public CameraScreen(PhoneScreen owner) {
        super(owner);
    }
    
    @Override
    public void setup() {
        owner.addWidget(owner.getContentBounds().createTitle(() ->
                translate(GUI, "phone.camera").m_130940_(BOLD), getScreenWidth() / 2, scale(4)));
        owner.showTitle(translate(GUI, "phone.camera.hint", ModConfigs.GeneralConfig.getPhotoSaveCd()));
        
        // Rebuilt each time the supplier is read. The key ends in "occupied" only when some other
        // contact's phone is active; with no active id, or this contact's own, it ends in
        // "starting".
        owner.addWidget(owner.getContentBounds().createText(() -> {
            String prefix = "info.";
            boolean occupied = false;
            UUID targetId = PhoneCapabilityProvider.getPhone(owner.getPlayer()).getActivePhoneId();
            if (targetId != null && !targetId.equals(owner.getContactId())) {
                occupied = true;
            }
            prefix += occupied ? "occupied" : "starting";
            return translate(GUI, "phone.camera." + prefix);
        }, 0, getScreenHeight() / 2 - scale(20), getScreenWidth(), 0,
                Display.TextDisplay.Align.CENTER, 1.2f, -1));
    }
    
    @Override
    public void tick() {
        // The check only goes on when the level time is a multiple of 5, for example 100 and 105,
        // and skips 101 to 104.
        if (owner.getLevel().m_46467_() % 5 != 0) {
            return;
        }
        UUID targetId = PhoneCapabilityProvider.getPhone(owner.getPlayer()).getActivePhoneId();
        if (targetId == null || targetId.equals(owner.getContactId())) {
            if (targetId == null) {
                ServerActions.setCameraTarget(owner.getContactId());
                owner.addTicks(5);
            } else if (targetId.equals(owner.getContactId())) {
                ServerActions.setCameraTarget(null);
            }
            owner.m_7379_();
        }
    }
}
