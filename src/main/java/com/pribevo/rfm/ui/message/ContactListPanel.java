/*
 * Client-only scrolling list of one player's recent photos, rebuilt whenever the client photo data
 * reports itself stale. Each photo becomes a marker button stacked vertically. Pressing a marker
 * makes it the single selection, or clears the selection if it was already selected. The selected
 * record survives rebuilds, and callers read it through getSelected.
 */
package com.pribevo.rfm.ui.message;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.widget4.Anchors;
import com.pribevo.rfm.widget4.ScrollableList;
import com.pribevo.rfm.map.MarkerButton;
import com.pribevo.rfm.message.PhotoInfoData;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.picture.ClientPicManager;
import com.pribevo.rfm.screen.WidgetFactory;

import java.util.HashMap;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ContactListPanel extends ScrollableList {
    private final UUID playerId;
    /**
     * The chosen photo, or null when nothing is selected; update() re-marks the new button whose
     * entry equals it.
     */
    @Nullable
    private PhotoRecord selected;

    public ContactListPanel(WidgetFactory screen, int x, int y, int w, int h,
                            Level level, UUID playerId) {
        super(screen.getLeft() + x, screen.getTop() + y, w, h, screen.getScale(), level,
                screen.getFont(), Translator.translate(MessageType.GUI, "element.panel.empty"));
        this.playerId = playerId;
        this.selected = null;
    }

    @Override
    public boolean needsUpdate() {
        return PhotoInfoData.isClientStale(lastUpdateMillis);
    }

    @Override
    public void update() {
        childLayouts = new HashMap<>();
        int y = 0;
        var list = PhotoInfoData.getInstance(level).photosOf(playerId);
        // Drains the returned collection from its tail with pollLast, so its last element becomes
        // the topmost marker.
        while (!list.isEmpty()) {
            var m = list.pollLast();
            // Skips null entries, photos that are no longer recent, and photos whose image file
            // the picture manager has marked as failed; skipped photos take no space.
            if (m != null && m.isRecent() &&
                    !ClientPicManager.isFailed(m.buildPhotoFile(level))) {
                var mk = new MarkerButton(m, 0, 0, scale, level, b -> {
                    if (!b.isSelected()) {
                        setSelected(b.getEntry());
                    } else {
                        b.setSelected(false);
                        selected = null;
                    }
                });
                mk.setSelected(isSelected(mk.getEntry()));
                childLayouts.put(mk, new Anchors(y, 0));
                // The next marker starts below this one, offset by this button's m_5711_ value.
                y += mk.m_5711_();
            }
        }
    }

    @Nullable
    public PhotoRecord getSelected() {
        return selected;
    }

    public boolean isSelected(PhotoRecord mk) {
        return selected != null && selected.equals(mk);
    }

    /**
     * Passing null clears every marker, since no entry equals null; children that are not
     * MarkerButtons are left alone.
     */
    public void setSelected(PhotoRecord mk) {
        for (var m : childLayouts.keySet()) {
            if (m instanceof MarkerButton m1) {
                m1.setSelected(m1.getEntry().equals(mk));
            }
        }
        selected = mk;
    }
}
