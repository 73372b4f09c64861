/*
 * Shows the Pacman leaderboard: a title, the best player's name, a scrolling list of ranked rows,
 * and a pinned row with the viewing player's own rank. Both sliders read
 * owner.getContacts().getPacManRanking(), skip scores of zero or less, and number the rest in
 * iteration order, giving a tied score the rank of the entry before it. They rebuild whenever
 * PlayerRecordData.isStale reports that their lastUpdateMillis is stale. createRankRow builds
 * every row, and rankColor picks each row's colour.
 */
package com.pribevo.rfm.games;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.PlayerLookup;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.state.ScoreEntry;
import com.pribevo.rfm.widget.ContactRow;
import com.pribevo.rfm.widget2.AbstractSlider;
import com.pribevo.rfm.widget3.ProgressBar;
import com.pribevo.rfm.widget4.Anchors;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RankingPage extends PhoneScreen.Page {
    /**
     * Null means no custom back action; setup then adds a page button to a new PacmanPage instead
     * of the back icon.
     */
    @Nullable
    private final Runnable onBack;

    public RankingPage(PhoneScreen owner) {
        this(owner, null);
    }

    public RankingPage(PhoneScreen owner, @Nullable Runnable onBack) {
        super(owner);
        this.onBack = onBack;
    }

    @Override
    public void setup() {
        owner.addWidget(owner.getContentBounds()
                .createTitle(() -> Translator.translate(MessageType.GUI, "phone.games.pacman.ranking.title").m_130940_(ChatFormatting.BOLD), getScreenWidth() / 2,
                        scale(4f)));
        if (onBack != null) {
            owner.addWidget(owner.getContentBounds().iconButton(() -> GuiTextures.widgetBackButton, 0, scale(4f), scale(4.5f), 1, (Button.OnPress) b -> onBack.run()));
        } else {
            owner.addWidget(owner.createPageButton(new PacmanPage(owner)));
        }
        owner.addWidget(owner.getContentBounds().createLabel(() -> {
                    UUID top = owner.getContacts().getPacManTopPlayer();
                    if (top != null) {
                        return Translator.translate(MessageType.GUI, "phone.games.pacman.ranking.best",
                                owner.lookupName(top));
                    }
                    return Component.m_237119_();
                }, getScreenWidth() / 2, scale(18f), true, 0.6f,
                ChatColor.LIGHT_GRAY.toArgb()));
        // The list runs from 25 scaled units down to 28 units above the bottom. That bottom strip
        // holds the ProgressBar and the own-rank row, and the last argument is the text used when
        // the ranking is empty.
        AbstractSlider rankList = new AbstractSlider(owner.getContentBounds(), 0, scale(25f),
                getScreenWidth(), getScreenHeight() - scale(25f) - scale(28f), 1,
                owner.getLevel(), Translator.translate(MessageType.GUI, "phone.element.empty_ranking")) {
            @Override
            protected boolean needsUpdate() {
                return PlayerRecordData.isStale(lastUpdateMillis);
            }

            @Override
            protected void update() {
                int y = 0;
                this.childLayouts = new HashMap<>();
                // Ranks follow the TreeSet's iteration order, so the ScoreEntry ordering decides
                // which entry comes first.
                TreeSet<ScoreEntry> records = owner.getContacts().getPacManRanking();
                // position counts every shown entry, while lastShownRank and lastScore carry the
                // previous row for tie handling. With scores 900, 900 and 500 the ranks come out
                // 1, 1, 3, because position still advances on a tie. Since lastScore starts at 0
                // and scores of 0 or less are skipped, the first shown entry can never count as a
                // tie.
                int position = 1;
                int lastShownRank = 0;
                double lastScore = 0;
                for (ScoreEntry entry : records) {
                    // Skipped entries do not use up a rank number.
                    if (entry.getScore() <= 0) {
                        continue;
                    }
                    int currentRank = position++;
                    if (entry.getScore() == lastScore) {
                        //如果与上一个排名一样，则与上一个排名显示的排名一样
                        currentRank = lastShownRank;
                    }
                    ContactRow rankRow = createRankRow(String.valueOf(currentRank), rankColor(currentRank), entry);
                    lastShownRank = currentRank;
                    lastScore = entry.getScore();
                    rankRow.m_253211_(y);
                    y += rankRow.m_93694_();
                    childLayouts.put(rankRow, Anchors.of(rankRow));
                }
            }
        };
        owner.addWidget(rankList);
        owner.addWidget(new ProgressBar(owner.getContentBounds(), getScreenHeight() - scale(28f), 28));
        // The own-rank slider starts 3 scaled units in and 24 above the bottom, is 30 units tall,
        // and holds exactly one row.
        AbstractSlider rankSelf = new AbstractSlider(owner.getContentBounds(), scale(3f),
                getScreenHeight() - scale(24f), getScreenWidth(), scale(30f), 1,
                owner.getLevel(), Translator.translate(MessageType.GUI, "phone.element.empty_ranking")) {
            @Override
            protected boolean needsUpdate() {
                return PlayerRecordData.isStale(lastUpdateMillis);
            }

            @Override
            protected void update() {
                this.childLayouts = new HashMap<>();
                TreeSet<ScoreEntry> records = owner.getContacts().getPacManRanking();
                int position = 1;
                int lastShownRank = 0;
                double lastScore = 0;
                ContactRow rankRow = null;
                // The loop repeats the main list's numbering, ties included, so the player's own
                // row shows the same rank there. It keeps scanning after a match, and a later
                // entry with the same id would replace the row.
                for (ScoreEntry entry : records) {
                    if (entry.getScore() <= 0) {
                        continue;
                    }
                    int currentRank = position++;
                    if (entry.getScore() == lastScore) {
                        //如果与上一个排名一样，则与上一个排名显示的排名一样
                        currentRank = lastShownRank;
                    }
                    if (entry.getId().equals(owner.getContactId())) {
                        rankRow = createRankRow(String.valueOf(currentRank), rankColor(currentRank), entry);
                    }
                    lastShownRank = currentRank;
                    lastScore = entry.getScore();
                }
                // A player with no positive score gets a placeholder row: rank "-", colour -1,
                // score 0, and the name from getContactName.
                if (rankRow == null) {
                    rankRow = createRankRow("-", -1, new ScoreEntry(owner.getContactId(), owner.getContactName(), 0));
                }
                this.childLayouts.put(rankRow, Anchors.origin());
            }
        };
        owner.addWidget(rankSelf);
    }

    /**
     * Builds one non-clickable row, 18 units tall, holding the rank, the head and hat icons, the
     * name and the score. Rank and name scales come from Translator.fitScale and fitScaleWithMin
     * for widths of 10 and 72, and their y moves down by (0.9 - scale) * 9 cut to int, so a scale
     * of 0.7 gives 6 + 1 = 7. The score is cast to long, then formatted with US grouping, so
     * 12345.6 shows as 12,345.
     */
    public ContactRow createRankRow(String rank, int color, ScoreEntry entry) {
        float rankScale = Translator.fitScale(rank, owner.getFont(), 0.9f, 10);
        String name = owner.lookupName(entry.getId());
        float nameScale = Translator.fitScaleWithMin(name, owner.getFont(), 0.9f, 0.7f, 72);
        return owner.getContentBounds().relative().createRowBuilder(owner.getScaledScreenWidth() - owner.scale(6f),
                        owner.scale(18f), 0, 0, (Button.OnPress) b -> {})
                .addText(() -> Component.m_237113_(rank), owner.scale(16f),
                        Display.TextDisplay.Align.CENTER, 7f, 6 + (int) ((0.9f - rankScale) * 9),
                        rankScale, color, () -> true)
                .icon(PlayerLookup.getHeadModel(owner.getContacts().getProfile(entry.getId())), 12, 6, 1f, () -> true)
                .icon(PlayerLookup.getHatModel(owner.getContacts().getProfile(entry.getId())), 11.5f, 5.5f, 1.125f, () -> true)
                .addText(() -> Component.m_237113_(name), owner.scale(72f),
                        Display.TextDisplay.Align.LEFT, 24f, 6 + (int) ((0.9f - nameScale) * 9),
                        nameScale, color, () -> true)
                .addText(() -> Component.m_237113_(NumberFormat.getNumberInstance(Locale.US).format(
                                (long) entry.getScore())),
                        owner.scale(40f), Display.TextDisplay.Align.RIGHT, 124, 6, 0.9f,
                        color, () -> true).build().setClickableSupplier(() -> false);
    }

    /**
     * Tied entries sharing rank 1 are both yellow. The placeholder own-rank row passes -1 directly
     * and does not come through here.
     */
    public int rankColor(int rank) {
        return switch (rank) {
            case 1 -> ChatColor.YELLOW.toArgb();
            case 2 -> ChatColor.LIGHT_GRAY.toArgb();
            case 3 -> ChatColor.GOLD.toArgb();
            default -> ChatColor.WHITE.toArgb();
        };
    }

    /**
     * Goes back to 0 whenever it reaches 2, so owner.addTicks(1) runs on every second call to
     * tick: the first call returns early and the second call adds one tick.
     */
    int tickCounter = 0;

    @Override
    public void tick() {
        tickCounter++;
        if (tickCounter < 2) {
            return;
        }
        tickCounter = 0;
        owner.addTicks(1);
    }
}
