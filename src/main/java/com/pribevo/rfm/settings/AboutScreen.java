/*
 * Settings sub-page that shows fixed about text. It holds a bold title, a back button, a large app
 * name, a trial version label with a fixed suffix, and a TextPanel filled by
 * ModLogger::getAboutLines. The items stack at y positions scale(20), scale(42) and scale(58),
 * each inset scale(3) from both sides.
 */
package com.pribevo.rfm.settings;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.widget2.TextPanel;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.client.ModLogger;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import static com.pribevo.rfm.client.MessageType.GUI;
import static com.pribevo.rfm.client.Translator.translate;
import static net.minecraft.ChatFormatting.BOLD;

@OnlyIn(Dist.CLIENT)
public class AboutScreen extends PhoneScreen.Page {
    
    public AboutScreen(PhoneScreen owner) {
        super(owner);
    }
    
    @Override
    public void setup() {
        owner.addWidget(owner.getContentBounds().createTitle(() ->
                        translate(GUI, "phone.settings.more.about").m_130940_(BOLD),
                getScreenWidth() / 2, scale(4)
        ));
        // The back button gets a new SettingsScreen on each setup rather than a stored parent
        // page.
        owner.addWidget(owner.createPageButton(new SettingsScreen(owner)));
        
        owner.addWidget(owner.getContentBounds().createText(
                () -> Component.m_237113_("MaoPhone"), scale(3), scale(20),
                getScreenWidth() - scale(6), scale(28), Display.TextDisplay.Align.CENTER,
                2.0f, -1
        ));
        owner.addWidget(owner.getContentBounds().createText(
                () -> translate(GUI, "phone.settings.more.about.version.trial")
                        .m_130946_(" v1.6.348"), scale(3), scale(42),
                getScreenWidth() - scale(6), scale(16),
                Display.TextDisplay.Align.CENTER, 0.9f, -1
        ));
        // The panel takes the height left below scale(58). Its line callback returns false for
        // every line.
        TextPanel panel = new TextPanel(owner.getContentBounds(),
                scale(3), scale(58), getScreenWidth() - scale(6), getScreenHeight() - scale(58),
                Display.TextDisplay.Align.CENTER, 0.9f, ChatColor.LIGHT_GRAY.toArgb(),
                owner.getLevel(), ModLogger::getAboutLines, (line) -> false);
        owner.addWidget(panel);
    }
}
