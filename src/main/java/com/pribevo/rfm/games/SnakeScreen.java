/*
 * Phone page that hosts a SnakeGame and the menu around it. While the game is idle it shows a
 * large title, the best player, start and ranking buttons, the viewer's stored score and a help
 * line; after a game over it shows a back button that resets the game. Every label and button
 * reads the game state through suppliers, so the page switches between menu and play without a
 * rebuild. The ranking page and the best-player line need the phone to have signal.
 */
package com.pribevo.rfm.games;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.game.SnakeGame;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.widget.WrappedButton;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class SnakeScreen extends PhoneScreen.Page {
	/**
	 * One game per page instance, created in the constructor and registered as the owner's active
	 * game in setup.
	 */
	private final SnakeGame game;

	public SnakeScreen(PhoneScreen owner) {
		super(owner);
		// Board placed at offset (8, 26) in the content bounds and tied to the viewing contact's
		// id.
		game = new SnakeGame(owner::getContentBounds, 8, 26, owner.getContactId());
	}

	@Override
	public void setup() {
		owner.addWidget(owner.getContentBounds().createTitle(
				() -> Translator.translate(MessageType.GUI, "phone.games.snake")
						.m_130940_(ChatFormatting.BOLD),
				getScreenWidth() / 2, scale(4)
		));
		owner.showTitle(Translator.translate(MessageType.GUI, "phone.games.snake.hint"));
		owner.addWidget(owner.createPageButton(new GamesPage(owner)));
		owner.addWidget(game);
		owner.setActiveGame(game);

		owner.addWidget(owner.getContentBounds().createLabel(
				() -> {
					if (game.isIdle()) {
						return Translator.translate(MessageType.GUI, "phone.games.snake")
								.m_130940_(ChatFormatting.BOLD);
					}
					return Component.m_237119_();
				},
				getScreenWidth() / 2, scale(75), true,
				2, ChatColor.SNAKE_RED.toArgb()
		));

		owner.addWidget(owner.getContentBounds().createLabel(
				() -> {
					if (game.isIdle()) {
						// The best player shows only when idle, with signal, and when a top player
						// exists; otherwise the label is empty.
						var uuid = owner.getContacts().getSnakeTopPlayer();
						if (!owner.hasNoSignal()
								&& uuid != null) {
							return Translator.translate(MessageType.GUI, "phone.games.snake.ranking.best",
									owner.lookupName(uuid));
						}
					}
					return Component.m_237119_();
				},
				getScreenWidth() / 2, scale(105), true,
				0.7f, ChatColor.LIGHT_GRAY.toArgb()
		).withLayer(3));

		owner.addWidget(owner.getContentBounds().createTextBoxDefault(
				() -> Translator.translate(MessageType.GUI, "phone.games.snake.start"),
				65, 16, (getScreenWidth() - scale(65)) / 2, scale(120),
				(WrappedButton.OnPress) button -> game.start()
		).withZOffset(3).setVisibleSupplier(game::isIdle));

		owner.addWidget(owner.getContentBounds().createTextBoxDefault(
				() -> Translator.translate(MessageType.GUI, "phone.games.snake.ranking"),
				65, 16, (getScreenWidth() - scale(65)) / 2, scale(140),
				(WrappedButton.OnPress) button -> {
					// Without signal the ranking page is not opened and a toast is shown instead.
					if (owner.hasNoSignal()) {
						owner.showNoSignalToast();
					} else {
						owner.setOverlay(new SnakeRankingScreen(owner));
					}
				}
		).withZOffset(3).setVisibleSupplier(game::isIdle));

		owner.addWidget(owner.getContentBounds().createTitle(
				() -> {
					if (game.isIdle()) {
						// Shows the viewing contact's own stored Snake score.
						return Translator.translate(MessageType.GUI, "phone.games.snake.history",
								owner.getContacts().getSnakeScore(owner.getContactId()));
					}
					return Component.m_237119_();
				}, getScreenWidth() / 2, scale(160)
		).withLayer(3));

		owner.addWidget(owner.getContentBounds().createLabel(
				() -> {
					if (game.isIdle()) {
						return Translator.translate(MessageType.GUI, "phone.games.snake.help");
					}
					return Component.m_237119_();
				},
				getScreenWidth() / 2, getScreenHeight() - scale(20), true,
				0.7f, ChatColor.LIGHT_GRAY.toArgb()
		).withLayer(3));

		// Back is visible only while isGameOver holds and calls reset on the game.
		owner.addWidget(owner.getContentBounds().createTextBoxDefault(
				() -> Translator.translate(MessageType.GUI, "phone.games.snake.back"),
				50, 16, (getScreenWidth() - scale(50)) / 2, scale(150),
				(WrappedButton.OnPress) button -> this.game.reset()
		).withZOffset(3).setVisibleSupplier(game::isGameOver));
	}
}
