/*
 * Phone page that lists Snake high scores as ranked rows with player heads, plus a bar at the
 * bottom showing the viewing contact's own rank. Both lists rebuild from
 * owner.getContacts().getSnakeRanking() whenever PlayerRecordData reports their lastUpdateMillis
 * as stale, using the same tie rule so a player's rank matches in both. The page switches back to
 * SnakeScreen when the phone has no signal.
 */
package com.pribevo.rfm.games;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.PlayerLookup;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.state.ScoreEntry;
import com.pribevo.rfm.widget.ContactRow;
import com.pribevo.rfm.widget2.AbstractSlider;
import com.pribevo.rfm.widget3.ProgressBar;
import com.pribevo.rfm.widget4.Anchors;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeSet;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SnakeRankingScreen extends PhoneScreen.Page {
	/**
	 * Counts tick calls; the page acts on every second one.
	 */
	int ticks = 0;

	public SnakeRankingScreen(PhoneScreen phone) {
		super(phone);
	}

	@Override
	public void setup() {
		owner.addWidget(owner.getContentBounds().createTitle(
				() -> Translator.translate(MessageType.GUI, "phone.games.snake.ranking.title").m_130940_(ChatFormatting.BOLD),
				getScreenWidth() / 2, scale(4)
		));
		// The page button leads back to the Snake game page.
		owner.addWidget(owner.createPageButton(new SnakeScreen(owner)));

		var bestPlayerText = owner.getContentBounds().createLabel(
				() -> {
					var uuid = owner.getContacts().getSnakeTopPlayer();
					if (uuid != null) {
						return Translator.translate(MessageType.GUI, "phone.games.snake.ranking.best",
								owner.lookupName(uuid));
					}
					return Component.m_237119_();
				}, getScreenWidth() / 2, scale(18),
				true, 0.6f, ChatColor.LIGHT_GRAY.toArgb()
		);
		owner.addWidget(bestPlayerText);

		// Height left between the header and the player's own rank bar at the bottom
		var scoreboardHeight = getScreenHeight() - scale(25) - scale(28);
		var scoreboard = new AbstractSlider(owner.getContentBounds(),
				0, scale(25), getScreenWidth(), scoreboardHeight, 1,
				owner.getLevel(), Translator.translate(MessageType.GUI, "phone.element.empty_ranking")) {
			@Override
			protected boolean needsUpdate() {
				// Rebuilds whenever the record data considers lastUpdateMillis stale.
				return PlayerRecordData.isStale(lastUpdateMillis);
			}

			@Override
			protected void update() {
				var y = 0;
				// Rows are recreated from scratch on each update rather than patched.
				childLayouts = new HashMap<>();
				TreeSet<ScoreEntry> ranking = owner.getContacts().getSnakeRanking();

				var rank = 1;
				var lastRank = 0;
				var lastScore = 0d;
				// Entries scoring 0 or less are skipped. Tied scores share the earlier rank while
				// the counter still advances, so scores 50, 50, 30 get ranks 1, 1, 3.
				for (var record : ranking) {
					if (record.getScore() <= 0) {
						continue;
					}

					var order = rank++;
					if (record.getScore() == lastScore) {
						order = lastRank;
					}
					var component = createRankRow(String.valueOf(order), getRankColor(order), record);

					lastRank = order;
					lastScore = record.getScore();
					// Rows stack downward, each placed at the total height of the rows above it.
					component.m_253211_(y);
					y += component.m_93694_();
					childLayouts.put(component, Anchors.of(component));
				}
			}
		};
		owner.addWidget(scoreboard);


		owner.addWidget(new ProgressBar(owner.getContentBounds(), getScreenHeight() - scale(28), 28));
		var yourRankBar = new AbstractSlider(owner.getContentBounds(),
				scale(3), getScreenHeight() - scale(24), getScreenWidth(), scale(30), 1,
				owner.getLevel(), Translator.translate(MessageType.GUI, "phone.element.empty_ranking")) {
			@Override
			protected boolean needsUpdate() {
				return PlayerRecordData.isStale(lastUpdateMillis);
			}

			@Override
			protected void update() {
				childLayouts = new HashMap<>();
				TreeSet<ScoreEntry> ranking = owner.getContacts().getSnakeRanking();

				var rank = 1;
				var lastRank = 0;
				var lastScore = 0d;
				ContactRow target = null;
				// Same ranking pass as the scoreboard, so the rank here agrees with the list; only
				// the row for owner.getContactId() is kept.
				for (var record : ranking) {
					if (record.getScore() <= 0) {
						continue;
					}

					var order = rank++;
					if (record.getScore() == lastScore) {
						order = lastRank;
					}

					if (record.getId().equals(owner.getContactId())) {
						target = createRankRow(String.valueOf(order), getRankColor(order), record);
					}
					lastRank = order;
					lastScore = record.getScore();
				}

				// A contact without a positive score gets a placeholder row with rank "-", colour
				// -1 and score 0.
				if (target == null) {
					target = createRankRow("-", -1,
							new ScoreEntry(owner.getContactId(), owner.getContactName(), 0d));
				}
				childLayouts.put(target, Anchors.origin());
			}
		};
		owner.addWidget(yourRankBar);
	}

	public ContactRow createRankRow(String order, int color, ScoreEntry record) {
		// Rank and name get scales from Translator to fit widths of 10 and 72, the name with a
		// minimum argument of 0.7.
		var numberScale = Translator.fitScale(order, owner.getFont(), 0.9f, 10);
		var name = owner.lookupName(record.getId());
		var playerScale = Translator.fitScaleWithMin(name, owner.getFont(), 0.9f, 0.7f, 72);
		// Smaller text moves down by (0.9 - scale) × 9, e.g. scale 0.7 gives 6 + 1 = 7; the score
		// is cut to a whole number with US grouping, so 12345.7 shows as 12,345.
		return owner.getContentBounds().relative().createRowBuilder(
						owner.getScaledScreenWidth() - owner.scale(6), owner.scale(18),
						0, 0, (Button.OnPress) button -> { })
				.addText(() -> Component.m_237113_(order),
						owner.scale(16), Display.TextDisplay.Align.CENTER,
						7, 6 + (int) ((0.9f - numberScale) * 9f), numberScale, color,
						() -> true)
				.icon(PlayerLookup.getHeadModel(owner.getContacts().getProfile(record.getId())),
						12, 6, 1f, () -> true)
				.icon(PlayerLookup.getHatModel(owner.getContacts().getProfile(record.getId())),
						11.5, 5.5, 1.125f, () -> true)
				.addText(() -> Component.m_237113_(name),
						owner.scale(72), Display.TextDisplay.Align.LEFT,
						24, 6 + (int) ((0.9f - playerScale) * 9f), playerScale, color,
						() -> true)
				.addText(
						() -> Component.m_237113_(NumberFormat.getNumberInstance(Locale.US).format((long) record.getScore())),
						owner.scale(40), Display.TextDisplay.Align.RIGHT,
						124, 6, 0.9f, color, () -> true
				).build().setClickableSupplier(() -> false);
	}

	/**
	 * Ranks 1 to 3 get distinct colours, and tied players share the colour of their shared rank.
	 */
	public int getRankColor(int order) {
		return switch (order) {
			case 1 -> ChatColor.YELLOW.toArgb();
			case 2 -> ChatColor.LIGHT_GRAY.toArgb();
			case 3 -> ChatColor.GOLD.toArgb();
			default -> ChatColor.WHITE.toArgb();
		};
	}

	@Override
	public void tick() {
		// The body runs on every second call, adding one tick to the owner and returning to
		// SnakeScreen when the phone has no signal.
		ticks++;
		if (ticks < 2) {
			return;
		}
		ticks = 0;

		owner.addTicks(1);
		if (owner.hasNoSignal()) {
			owner.setOverlay(new SnakeScreen(owner));
		}
	}
}
