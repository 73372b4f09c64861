/*
 * Phone page that lists the contact's photos. It shows a bold title, a hint, an info line, and an
 * ItemListPanel built for the owner's level and contact id. Picking an entry opens a
 * PictureViewerScreen as an overlay, with this page as its parent so the viewer can return here.
 */
package com.pribevo.rfm.photo;

import com.pribevo.rfm.map.ItemListPanel;
import com.pribevo.rfm.phone2.PhoneScreen;

import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import static com.pribevo.rfm.client.MessageType.GUI;
import static com.pribevo.rfm.client.Translator.translate;
import static net.minecraft.ChatFormatting.BOLD;

@OnlyIn(Dist.CLIENT)
public class GalleryScreen extends PhoneScreen.Page {
    public GalleryScreen(PhoneScreen owner) {
        super(owner);
    }
    
    @Override
    public void setup() {
        owner.addWidget(owner.getContentBounds().createTitle(() ->
                translate(GUI, "phone.gallery").m_130940_(BOLD), getScreenWidth() / 2, scale(4)));
        owner.showTitle(translate(GUI, "phone.gallery.hint"));
        owner.addWidget(owner.getContentBounds().createText(() ->
                        translate(GUI, "phone.gallery.info"), 0, scale(14), getScreenWidth(), scale(15),
                Display.TextDisplay.Align.CENTER, 1.0f, -1));
        
        // The panel starts at scale(26), below the info line, and its height is the screen height
        // minus that same offset, so it reaches the bottom of the content area.
        ItemListPanel panel = new ItemListPanel(owner.getContentBounds(), 0, scale(26),
                getScreenWidth(), getScreenHeight() - scale(26), owner.getLevel(), owner.getContactId(),
                (entry) -> {
                    owner.setOverlay(new PictureViewerScreen(this, entry));
                });
        owner.addWidget(panel);
    }
}
