/*
 * Builds a client-side panel of photo thumbnail buttons for one player, laid out four to a row.
 * needsUpdate() asks for a rebuild when either the photo info data or the player record data has
 * gone stale since lastUpdateMillis. update() then discards the previous buttons and creates a
 * MarkerButton for each usable photo. Pressing a button passes that button's PhotoRecord to the
 * select handler given to the constructor.
 */
package com.pribevo.rfm.map;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.client.NumberUtil;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.message.PhotoInfoData;
import com.pribevo.rfm.picture.ClientPicManager;
import com.pribevo.rfm.widget2.AbstractSlider;
import com.pribevo.rfm.widget4.Anchors;
import com.pribevo.rfm.screen.WidgetFactory;

import java.math.RoundingMode;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ItemListPanel extends AbstractSlider {
    protected final UUID playerUuid;
    protected final Consumer<PhotoRecord> selectHandler;

    public ItemListPanel(WidgetFactory factory, int x, int y, int width, int height, Level level, UUID playerUuid, Consumer<PhotoRecord> selectHandler) {
        super(factory, x, y, width, height, 1f, level, Translator.translate(MessageType.GUI, "element.panel.empty"));
        this.playerUuid = playerUuid;
        this.selectHandler = selectHandler;
    }

    @Override
    protected boolean needsUpdate() {
        // A change in either source since the last rebuild is enough to trigger one.
        return PhotoInfoData.isClientStale(lastUpdateMillis) || PlayerRecordData.isStale(lastUpdateMillis);
    }

    @Override
    protected void update() {
        // A fresh map drops every button from the previous rebuild, so photos that no longer
        // qualify disappear.
        childLayouts = new HashMap<>();
        // Copying into a TreeSet lets pollLast hand out records from highest to lowest in their
        // natural ordering without touching the source collection.
        var photos = new TreeSet<>(PhotoInfoData.getInstance(level)
                .photosOf(playerUuid));
        int counter = 0;
        while (!photos.isEmpty()) {
            var p = photos.pollLast();
            // Skipped records do not advance counter, so the grid has no gaps where they would
            // have been.
            if (p == null || !p.isRecent() || ClientPicManager.isFailed(p.buildPhotoFile(level))) continue;
            counter++;
            // lay the buttons out in a grid four wide
            int column = counter % 4 == 0 ? 4 : counter % 4;
            int row = NumberUtil.divideRounded(counter, 4, RoundingMode.UP);
            // The cell size (int)(32 * scale) matches the MarkerButton size, and the +1 insets the
            // grid by one unit.
            var x = (column - 1) * ((int) (32.0f * scale)) + 1;
            var y = (row - 1) * ((int) (32.0f * scale)) + 1;

            var w = new MarkerButton(
                    p,
                    x, y, scale, level, w0 -> selectHandler.accept(p)
            );
            childLayouts.put(w, Anchors.of(w));
        }
    }
}
