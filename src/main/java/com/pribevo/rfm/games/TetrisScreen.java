/*
 * Phone page that hosts a TetrisGame and its menu, in the same pattern as the Snake page.
 * Suppliers on game.isIdle and game.isGameOver decide which title, best-player line, buttons,
 * score and help text show, so no rebuild is needed when play starts or ends. The ranking page
 * opens only with signal, and the best-player line is hidden without it.
 */
package com.pribevo.rfm.games;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.game.TetrisGame;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.widget.WrappedButton;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;

public class TetrisScreen extends PhoneScreen.Page {
	private final TetrisGame game;

	public TetrisScreen(PhoneScreen owner) {
		super(owner);
		// Board placed at offset (8, 18) in the content bounds and tied to the viewing contact's
		// id.
		game = new TetrisGame(owner::getContentBounds, 8, 18, owner.getContactId());
	}

	@Override
	public void setup() {
		owner.addWidget(owner.getContentBounds().createTitle(
				() -> Translator.translate(MessageType.GUI, "phone.games.tetris")
						.m_130940_(ChatFormatting.BOLD),
				getScreenWidth() / 2, scale(4)
		));
		owner.showTitle(Translator.translate(MessageType.GUI, "phone.games.tetris.hint"));
		owner.addWidget(owner.createPageButton(new GamesPage(owner)));
		owner.addWidget(game);
		owner.setActiveGame(game);

		owner.addWidget(owner.getContentBounds().createLabel(
				() -> {
					if (game.isIdle()) {
						return Translator.translate(MessageType.GUI, "phone.games.tetris")
								.m_130940_(ChatFormatting.BOLD);
					}
					return Component.m_237119_();
				},
				getScreenWidth() / 2, scale(70), true,
				2, ChatColor.AQUA.toArgb()
		));

		// The best-player line uses a full-width centered text box of zero height rather than a
		// label.
		owner.addWidget(owner.getContentBounds().createText(
				() -> {
					if (game.isIdle()) {
						var uuid = owner.getContacts().getTetrisTopPlayer();
						if (!owner.hasNoSignal()
								&& uuid != null) {
							return Translator.translate(MessageType.GUI, "phone.games.tetris.ranking.best",
									owner.lookupName(uuid));
						}
					}
					return Component.m_237119_();
				},
				0, scale(95), getScreenWidth(), 0,
				Display.TextDisplay.Align.CENTER, 0.7f, ChatColor.LIGHT_GRAY.toArgb()
		).setZOffset(3));

		owner.addWidget(owner.getContentBounds().createTextBoxDefault(
				() -> Translator.translate(MessageType.GUI, "phone.games.tetris.start"),
				65, 16, (getScreenWidth() - scale(65)) / 2, scale(110),
				(WrappedButton.OnPress) button -> game.start()
		).withZOffset(3).setVisibleSupplier(game::isIdle));

		owner.addWidget(owner.getContentBounds().createTextBoxDefault(
				() -> Translator.translate(MessageType.GUI, "phone.games.tetris.ranking"),
				65, 16, (getScreenWidth() - scale(65)) / 2, scale(130),
				(WrappedButton.OnPress) button -> {
					// Without signal the ranking page is not opened and a toast is shown instead.
					if (owner.hasNoSignal()) {
						owner.showNoSignalToast();
					} else {
						owner.setOverlay(new TetrisRankingScreen(owner));
					}
				}
		).withZOffset(3).setVisibleSupplier(game::isIdle));

		owner.addWidget(owner.getContentBounds().createTitle(
				() -> {
					if (game.isIdle()) {
						// Shows the viewing contact's own stored Tetris score.
						return Translator.translate(MessageType.GUI, "phone.games.tetris.history",
								owner.getContacts().getTetrisScore(owner.getContactId()));
					}
					return Component.m_237119_();
				}, getScreenWidth() / 2, scale(150)
		).withLayer(3));

		// The help text is centered 45 scaled units right of the middle, 35 scaled units above the
		// bottom.
		owner.addWidget(owner.getContentBounds().createLabel(
				() -> {
					if (game.isIdle()) {
						return Translator.translate(MessageType.GUI, "phone.games.tetris.help");
					}
					return Component.m_237119_();
				},
				getScreenWidth() / 2 + scale(45), getScreenHeight() - scale(35), true,
				0.6f, ChatColor.LIGHT_GRAY.toArgb()
		).withLayer(3));

		// Back shares y scale(150) with the score title but is shown only while isGameOver holds,
		// and it resets the game.
		owner.addWidget(owner.getContentBounds().createTextBoxDefault(
				() -> Translator.translate(MessageType.GUI, "phone.games.tetris.back"),
				50, 16, (getScreenWidth() - scale(50)) / 2, scale(150),
				(WrappedButton.OnPress) b -> game.reset()
		).withZOffset(3).setVisibleSupplier(game::isGameOver));
	}
}
