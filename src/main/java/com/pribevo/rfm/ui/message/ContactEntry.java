/*
 * Client-only icon button for a photo record: the record builds the image file for the given
 * level, and that file becomes the button's icon. The record and level stay available to
 * subclasses.
 */
package com.pribevo.rfm.ui.message;

import com.pribevo.rfm.widget2.IconButton;
import com.pribevo.rfm.state.PhotoRecord;

import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ContactEntry extends IconButton {
    protected final PhotoRecord contact;
    protected final Level level;

    public ContactEntry(PhotoRecord contact, int x, int y,
                        float scale, Level level, PressListener press) {
        super(contact.buildPhotoFile(level), x, y, scale, press);
        this.contact = contact;
        this.level = level;
    }
}
