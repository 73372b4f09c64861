/*
 * Shows the Tetris leaderboard. It has a title, a page button back to TetrisScreen, and a label
 * naming the top player. Below these are a scrolling list of ranked entries and, under a progress
 * bar, a one-row slider holding the owner's own entry. Both sliders refill when PlayerRecordData
 * reports staleness and walk getTetrisRanking with the same rank rule. createRankRow builds the
 * rows and rankColor picks their colour. tick runs every second tick, advancing the owner's ticks
 * and returning to TetrisScreen when there is no signal.
 */
package com.pribevo.rfm.games;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.PlayerLookup;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.state.ScoreEntry;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.widget.ContactRow;
import com.pribevo.rfm.widget2.AbstractSlider;
import com.pribevo.rfm.widget3.ProgressBar;
import com.pribevo.rfm.widget4.Anchors;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TetrisRankingScreen extends PhoneScreen.Page {
    public TetrisRankingScreen(PhoneScreen screen) {
        super(screen);
    }

    @Override
    public void setup() {
        owner.addWidget(owner.getContentBounds().createTitle(() ->
                Translator.translate(MessageType.GUI, "phone.games.tetris.ranking.title")
                        .m_130940_(ChatFormatting.BOLD), getScreenWidth() / 2, scale(4)));
        owner.addWidget(owner.createPageButton(new TetrisScreen(owner)));
        owner.addWidget(owner.getContentBounds().createLabel(() -> {
            // The label is a supplier that returns an empty component when no top player exists,
            // so nothing is written.
            var id = owner.getContacts().getTetrisTopPlayer();
            if (id != null) {
                return Translator.translate(MessageType.GUI, "phone.games.tetris.ranking.best", owner.lookupName(id));
            } else return Component.m_237119_();
        }, getScreenWidth() / 2, scale(18), true, .6f, ChatColor.LIGHT_GRAY.toArgb()));
        // The list runs from scale(25) down to scale(28) above the bottom, leaving room for the
        // owner's row. The empty-ranking text is handed to the slider.
        var rankList = new AbstractSlider(owner.getContentBounds(), 0, scale(25),
                getScreenWidth(), getScreenHeight() - scale(25) - scale(28), 1, owner.getLevel(), Translator.translate(MessageType.GUI, "phone.element.empty_ranking")) {
            @Override
            protected boolean needsUpdate() {
                return PlayerRecordData.isStale(lastUpdateMillis);
            }

            @Override
            protected void update() {
                var top = 0;
                this.childLayouts = new HashMap<>();
                var ranking = owner.getContacts().getTetrisRanking();
                // position counts every listed entry, so a tie holds back no later rank: scores
                // 500, 500, 300 get ranks 1, 1, 3. Ties are only found between neighbours, so
                // shared ranks depend on the ranking listing equal scores next to each other.
                var position = 1;
                var lastShownRank = 0;
                // lastScore starts at 0, and scores of 0 or less are skipped, so the first kept
                // entry can never count as a tie.
                var lastScore = 0d;
                for (var entry : ranking) {
                    // Skipped entries take no position: scores 500, 0, 300 get ranks 1 and 2.
                    if (entry.getScore() <= 0) continue;
                    var currentRank = position++;
                    // equal scores share the previous rank
                    if (entry.getScore() == lastScore) currentRank = lastShownRank;
                    // The colour follows the shared rank, so two tied first places are both
                    // yellow.
                    var row = createRankRow(String.valueOf(currentRank), rankColor(currentRank), entry);
                    lastShownRank = currentRank;
                    lastScore = entry.getScore();
                    row.m_253211_(top);
                    top += row.m_93694_();
                    childLayouts.put(row, Anchors.of(row));
                }
            }
        };
        owner.addWidget(rankList);
        owner.addWidget(new ProgressBar(owner.getContentBounds(), getScreenHeight() - scale(28), 28));
        // The owner's slider is scale(3) in and scale(24) above the bottom, inside the 28-unit
        // area below the progress bar.
        var user = new AbstractSlider(owner.getContentBounds(), scale(3), getScreenHeight() - scale(24),
                getScreenWidth(), scale(30), 1, owner.getLevel(), Translator.translate(MessageType.GUI, "phone.element.empty_ranking")) {
            @Override
            protected boolean needsUpdate() {
                return PlayerRecordData.isStale(lastUpdateMillis);
            }

            @Override
            protected void update() {
                this.childLayouts = new HashMap<>();
                // Stays null when the owner has no entry with a positive score.
                var userRow = (ContactRow) null;
                var ranking = owner.getContacts().getTetrisRanking();
                var position = 1;
                var lastShownRank = 0;
                var lastScore = 0d;
                for (var entry : ranking) {
                    if (entry.getScore() <= 0) continue;
                    var currentRank = position++;
                    // equal scores share the previous rank
                    if (entry.getScore() == lastScore) currentRank = lastShownRank;
                    // The loop runs through every entry, so ranks before the owner are counted the
                    // same way as in the list. If the id appears more than once, the later row
                    // replaces the earlier one.
                    if (entry.getId().equals(owner.getContactId())) {
                        userRow = createRankRow(String.valueOf(currentRank), rankColor(currentRank), entry);
                    }
                    lastShownRank = currentRank;
                    lastScore = entry.getScore();
                }
                if (userRow == null) {
                    // The fallback shows the owner's name with score 0 and rank "-". It passes -1
                    // as the colour directly instead of calling rankColor.
                    var userEntry = new ScoreEntry(owner.getContactId(), owner.getContactName(), 0);
                    userRow = createRankRow("-", -1, userEntry);
                }
                childLayouts.put(userRow, Anchors.origin());
            }
        };
        owner.addWidget(user);
    }

    public ContactRow createRankRow(String rankText, int color, ScoreEntry entry) {
        // The scale is fitted so the rank text fits 10 units, starting from .9. The y offset 6 +
        // (int)((.9 − scale) × 9) moves smaller text down, for example scale .7 gives 6 + 1 = 7.
        var scale = Translator.fitScale(rankText, owner.getFont(), .9f, 10);
        var name = owner.lookupName(entry.getId());
        // The name scale is kept between .7 and .9 while fitting 72 units, and its y offset uses
        // the same formula as the rank.
        var scaleName = Translator.fitScaleWithMin(name, owner.getFont(), .9f, .7f, 72);
        var rowBuilder = owner.getContentBounds().relative().createRowBuilder(owner.getScaledScreenWidth() - owner.scale(6),
                        owner.scale(18), 0, 0, (Button.OnPress) button -> {})
                .addText(() -> Component.m_237113_(rankText), owner.scale(16), Display.TextDisplay.Align.CENTER,
                        7, 6 + (int) ((.9f - scale) * 9), scale, color, () -> true)
                .icon(PlayerLookup.getHeadModel(owner.getContacts().getProfile(entry.getId())),
                        12, 6, 1, () -> true)
                .icon(PlayerLookup.getHatModel(owner.getContacts().getProfile(entry.getId())),
                        11.5f, 5.5f, 1.125f, () -> true)
                .addText(() -> Component.m_237113_(name), owner.scale(72), Display.TextDisplay.Align.LEFT,
                        24, 6 + (int)((.9f - scaleName) * 9), scaleName, color, () -> true)
                .addText(() -> Component.m_237113_(NumberFormat.getNumberInstance(Locale.US).format((long) entry.getScore())),
                        owner.scale(40), Display.TextDisplay.Align.RIGHT,
                        124, 6, .9f, color, () -> true);
        var row = rowBuilder.build();
        // Rows have a no-op press handler and are also marked unclickable.
        row.setClickableSupplier(() -> false);
        return row;
    }

    /**
     * Ranks 1, 2 and 3 get yellow, light gray and gold, and every other rank gets white.
     */
    public int rankColor(int rank) {
        int color;
        switch (rank) {
            case 1 -> color = ChatColor.YELLOW.toArgb();
            case 2 -> color = ChatColor.LIGHT_GRAY.toArgb();
            case 3 -> color = ChatColor.GOLD.toArgb();
            default -> color = ChatColor.WHITE.toArgb();
        }
        return color;
    }

    int tickCounter = 0;

    @Override
    public void tick() {
        tickCounter += 1;
        // The body runs on every second call: the first returns, the second resets the counter to
        // 0.
        if (tickCounter < 2) {
            return;
        }
        tickCounter = 0;
        // Adds one tick to the owner for every two ticks of this page.
        owner.addTicks(1);
        // With no signal the page goes back to the Tetris page. This is checked once every two
        // ticks.
        if (owner.hasNoSignal()) {
            owner.setOverlay(new TetrisScreen(owner));
        }
    }
}
