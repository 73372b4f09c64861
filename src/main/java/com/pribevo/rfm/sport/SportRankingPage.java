/*
 * Full ranking page of the sport app, plus the row and color helpers SportHomePage reuses. setup
 * adds a title, a button back to SportHomePage, a label with the time left until the next ranking
 * update, a scrolling list of every rank-set entry, and a bottom row for the current contact. Both
 * sliders rebuild only when SportData or PlayerRecordData is stale against their last update. tick
 * runs on the same two-call cycle as the home page and also switches back to it whenever there is
 * no signal.
 */
package com.pribevo.rfm.sport;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.PlayerLookup;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.message.SportData;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.state.ScoreEntry;
import com.pribevo.rfm.widget.ContactRow;
import com.pribevo.rfm.widget2.AbstractSlider;
import com.pribevo.rfm.widget4.Anchors;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SportRankingPage extends PhoneScreen.Page {

    public SportRankingPage(PhoneScreen phoneScreen) {
        super(phoneScreen);
    }

    @Override
    public void setup() {
        owner.addWidget(
                owner.getContentBounds().createTitle(
                        () -> Translator.translate(MessageType.GUI, "phone.sport.ranking").m_130940_(ChatFormatting.BOLD),
                        getScreenWidth() / 2, scale(4)));
        owner.addWidget(owner.createPageButton(
                new SportHomePage(owner)));
        owner.addWidget(owner.getContentBounds().createLabel(
                () -> Translator.translate(MessageType.GUI, "phone.sport.ranking.next_update").m_130946_(
                        SportData.getInstance(owner.getLevel()).remainingTime().format()),
                scale(2), scale(18),
                false, 0.6f, ChatColor.LIGHT_GRAY.toArgb()));

        // The list starts at scale(25) and its height leaves scale(28) free at the bottom for the
        // own-rank row.
        var top = new AbstractSlider(owner.getContentBounds(),
                0,
                scale(25),
                getScreenWidth(),
                getScreenHeight() - scale(25.0) - scale(28.0),
                1.0f,
                owner.getLevel(),
                Translator.translate(MessageType.GUI, "phone.element.empty_ranking")) {

            @Override
            protected boolean needsUpdate() {
                return SportData.isClientStale(lastUpdateMillis)
                        || PlayerRecordData.isStale(lastUpdateMillis);
            }

            @Override
            protected void update() {
                var y = 0;
                childLayouts = new HashMap<>();
                var sportData = SportData.getInstance(SportRankingPage.this.owner.getLevel());
                // Unlike the home page, the rank set is iterated directly, so positions follow its
                // own iteration order, with no cap on row count.
                var rankSet = sportData.getRankSet();
                var i = 1;
                for (var score : rankSet) {
                    var position = i++;
                    var rank = SportRankingPage.createRow(SportRankingPage.this.owner, String.valueOf(position),
                            SportRankingPage.colorForRank(position), score);
                    rank.m_253211_(y);
                    y += rank.m_93694_();
                    childLayouts.put(rank, Anchors.of(rank));
                }
            }
        };
        owner.addWidget(top);

        // Fixed row at screen height minus scale(24), inset by scale(3), showing only the current
        // contact's entry.
        var ownRow = new AbstractSlider(owner.getContentBounds(),
                scale(3),
                getScreenHeight() - scale(24.0),
                getScreenWidth(),
                scale(30.0),
                1.0f, owner.getLevel(),
                Translator.translate(MessageType.GUI, "phone.element.empty_ranking")) {

            @Override
            protected boolean needsUpdate() {
                return SportData.isClientStale(lastUpdateMillis)
                        || PlayerRecordData.isStale(lastUpdateMillis);
            }

            @Override
            protected void update() {
                childLayouts = new HashMap<>();
                var sportData = SportData.getInstance(SportRankingPage.this.owner.getLevel());
                var rankSet = sportData.getRankSet();
                ContactRow rank = null;
                var i = 1;
                // The counter rises for every entry scanned, so a contact found third is labelled
                // "3" in gold.
                for (var score : rankSet) {
                    var uuid = score.getId();
                    var position = i++;
                    if (uuid.equals(SportRankingPage.this.owner.getContactId())) {
                        rank = SportRankingPage.createRow(SportRankingPage.this.owner, String.valueOf(position),
                                SportRankingPage.colorForRank(position), score);
                        break;
                    }
                }
                // A contact absent from the ranking gets a row with score 0.0, rank text "-" and
                // color -1, which as an ARGB int is 0xFFFFFFFF, opaque white.
                if (rank == null) {
                    var fallbackScore = new ScoreEntry(SportRankingPage.this.owner.getContactId(),
                            SportRankingPage.this.owner.getContactName(), 0.0);
                    rank = SportRankingPage.createRow(SportRankingPage.this.owner, "-", -1, fallbackScore);
                }
                childLayouts.put(rank, Anchors.origin());
            }
        };
        owner.addWidget(ownRow);
    }

    int tickCounter = 0;
    @Override
    public void tick() {
        tickCounter++;
        if (tickCounter < 2) return;
        tickCounter = 0;
        owner.addTicks(1);
        // The home page handles the no-signal state itself, so this page leaves as soon as signal
        // is lost.
        if (owner.hasNoSignal()) owner.setOverlay(new SportHomePage(owner));
    }

    /**
     * Builds one non-clickable ranking row: rank, head and hat icons, name, formatted score and
     * the "steps" text. The no-op press handler and the false clickable supplier together keep the
     * row inert.
     */
    public static ContactRow createRow(PhoneScreen phone, String rankText,
                                       int color, ScoreEntry score) {
        // Rank text is scaled to fit 10 units, at most 0.9; its y offset is 6 + (int)((0.9 -
        // scale) * 9), so 0.9 gives 6 and 0.7 gives 6 + (int)1.8 = 7, moving shrunken text down.
        var rankScale = Translator.fitScale(String.valueOf(rankText),
                phone.getFont(), 0.9f, 10);
        // The name fits 60 units with scale kept between 0.7 and 0.9; text still too wide at 0.7
        // stays at 0.7.
        var nameScale = Translator.fitScaleWithMin(nameOf(phone, score.getId()).getString(),
                phone.getFont(), 0.9f, 0.7f, 60);
        return phone.getContentBounds().relative()
                .createRowBuilder(phone.getScaledScreenWidth() - phone.scale(6.0),
                        phone.scale(18.0), 0, 0, (Button.OnPress) b -> {})
                .addText(() -> Component.m_237113_(String.valueOf(rankText)),
                        phone.scale(16.0), Display.TextDisplay.Align.CENTER,
                        7.0, 6 + (int) ((0.9f - rankScale) * 9), rankScale, color,
                        () -> true)
                .icon(PlayerLookup.getHeadModel(phone.getContacts().getProfile(score.getId())),
                        12, 6,
                        1f, () -> true)
                .icon(PlayerLookup.getHatModel(phone.getContacts().getProfile(score.getId())),
                        11.5, 5.5,
                        9/8f, () -> true)
                .addText(() -> nameOf(phone, score.getId()),
                        phone.scale(66.0), Display.TextDisplay.Align.LEFT,
                        24, 6 + (int) ((0.9f - nameScale) * 9.0f), nameScale,
                        color, () -> true)
                .addText(() -> Component.m_237113_(NumberFormat.getNumberInstance(Locale.US).format((long) score.getScore())),
                        phone.scale(40.0),
                        Display.TextDisplay.Align.RIGHT,
                        117, 6.0, 0.9f,
                        color, () -> true)
                .addText(() -> Translator.translate(MessageType.GUI, "phone.sport.text_step"),
                        phone.scale(15.0), Display.TextDisplay.Align.CENTER,
                        123, 8.0, 0.6f,
                        color, () -> true)
                .build()
                .setClickableSupplier(() -> false);
    }

    /**
     * Wraps the screen's name lookup as a literal component; used both to measure the name and as
     * the row's text supplier.
     */
    private static MutableComponent nameOf(PhoneScreen phone, UUID id) {
        return Component.m_237113_(phone.lookupName(id));
    }

    /**
     * Ranks 1, 2 and 3 get yellow, light gray and gold; every other value, including 0 or
     * negative, gets white.
     */
    public static int colorForRank(int rank) {
        return switch (rank) {
            case 1 -> ChatColor.YELLOW.toArgb();
            case 2 -> ChatColor.LIGHT_GRAY.toArgb();
            case 3 -> ChatColor.GOLD.toArgb();
            default -> ChatColor.WHITE.toArgb();
        };
    }
}
