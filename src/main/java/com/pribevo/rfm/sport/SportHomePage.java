/*
 * Home page of the phone's sport app. setup adds a bold title and hint, the step count for the
 * current contact, a slider with the top three ranking rows, and a button that opens
 * SportRankingPage. Label and title texts are passed as suppliers, so values such as the step
 * count come from SportData when the widget asks for them, not at setup. The slider rebuilds its
 * rows only when SportData or PlayerRecordData is stale against its last update. tick advances the
 * owner's tick count once every two calls.
 */
package com.pribevo.rfm.sport;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.message.SportData;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.widget2.AbstractSlider;
import com.pribevo.rfm.widget4.Anchors;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeSet;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SportHomePage extends PhoneScreen.Page {
    public SportHomePage(PhoneScreen phoneScreen) {
        super(phoneScreen);
    }

    @Override
    public void setup() {
        owner.addWidget(
                owner.getContentBounds().createTitle(() -> Translator.translate(MessageType.GUI, "phone.sport")
                                .m_130940_(ChatFormatting.BOLD), getScreenWidth() / 2,
                        scale(4)));
        owner.showTitle(Translator.translate(MessageType.GUI, "phone.sport.hint"));
        owner.addWidget(owner.getContentBounds().createTitle(
                () -> Translator.translate(MessageType.GUI, "phone.sport.info_self"),
                getScreenWidth() / 2, scale(30)));
        // Steps are looked up by contact id and the viewer's id, cast to long, which drops any
        // fraction, and grouped with US separators: 12345.6 shows as "12,345".
        var steps = owner.getContentBounds()
                .createLabel(() -> {
                    var sportData = SportData.getInstance(owner.getLevel());
                    var stepCount = sportData.getSteps(owner.getContactId(), owner.getPlayer().m_20148_());
                    var component = Component.m_237113_(NumberFormat.getNumberInstance(Locale.US).format((long) stepCount));
                    return component.m_130940_(ChatFormatting.BOLD);
                },
                        getScreenWidth() / 2 - scale(4), scale(46), true, 1.2f, -1);
        owner.addWidget(steps);
        // The "steps" text sits half the number label's m_5711_ width right of centre, so it
        // follows the number's size; steps must be built before this line.
        owner.addWidget(owner.getContentBounds().createLabel(() -> Translator.translate(MessageType.GUI, "phone.sport.text_step"),
                getScreenWidth() / 2 - scale(1) + steps.m_5711_() / 2, scale(48), false, 0.8f, -1));
        owner.addWidget(owner.getContentBounds().createTitle(
                () -> Translator.translate(MessageType.GUI, "phone.sport.ranking"),
                getScreenWidth() / 2, scale(78)));
        // Ranking preview starts at scale(90), is scale(60) tall and spans the full screen width.
        var top3 = new AbstractSlider(owner.getContentBounds(), 0, scale(90),
                getScreenWidth(), scale(60), 1.0f, owner.getLevel(),
                Translator.translate(MessageType.GUI, "phone.element.empty_ranking")) {
            @Override
            protected boolean needsUpdate() {
                return SportData.isClientStale(lastUpdateMillis)
                        || PlayerRecordData.isStale(lastUpdateMillis);
            }

            @Override
            protected void update() {
                // A new map on each update drops the rows of the previous build.
                childLayouts = new HashMap<>();
                // With no signal the rows are replaced by one gray centred message and the ranking
                // is not read.
                if (SportHomePage.this.owner.hasNoSignal()) {
                    var noSignal = SportHomePage.this.owner.getContentBounds().relative().createCenteredText(
                            () -> Translator.translate(MessageType.GUI, "phone.element.no_signal")
                                    .m_130940_(ChatFormatting.GRAY), 0, SportHomePage.this.scale(20),
                            SportHomePage.this.getScreenWidth(), SportHomePage.this.scale(20));
                    childLayouts.put(noSignal, Anchors.of(noSignal));
                    return;
                }
                var sportData = SportData.getInstance(SportHomePage.this.owner.getLevel());
                var y = 0;
                // Copying into a TreeSet orders entries by ScoreEntry's natural ordering; entries
                // that compare equal collapse into one.
                var rankSet = new TreeSet<>(sportData.getRankSet());
                int i = 0;
                // Rank numbers start at 1 and advance once per entry, so the first three entries
                // get 1, 2 and 3 and their colors from colorForRank.
                for (var score : rankSet) {
                    i += 1;
                    var rank = SportRankingPage.createRow(SportHomePage.this.owner, String.valueOf(i),
                            SportRankingPage.colorForRank(i), score);
                    // Rows stack down from 0; each is placed at y, then y grows by its m_93694_
                    // height.
                    rank.m_253211_(y);
                    y += rank.m_93694_();
                    childLayouts.put(rank, Anchors.of(rank));
                    // Stops after the third row; with fewer entries the loop just ends, and an
                    // empty set leaves the map empty.
                    if (i >= 3) {
                        break;
                    }
                }
            }
        };
        owner.addWidget(top3);
        var viewAll = owner.getContentBounds()
                .createButton(() -> Translator.translate(MessageType.GUI, "phone.sport.ranking.view"), 48, 13,
                        scale(75), scale(155), 0.8f, -1, true,
                        b -> {
                            // Without signal only a toast is shown; otherwise the full ranking
                            // page becomes the overlay.
                            if (owner.hasNoSignal()) owner.showNoSignalToast();
                            else owner.setOverlay(new SportRankingPage(owner));
                        });
        owner.addWidget(viewAll);
    }

    /**
     * Counts tick calls since the last addTicks.
     */
    int cnt = 0;
    @Override
    public void tick() {
        cnt++;
        // Calls go 1 → return, 2 → reset to 0 and add one tick, so the owner advances one tick per
        // two calls.
        if (cnt < 2) return;
        cnt = 0;
        owner.addTicks(1);
    }
}
