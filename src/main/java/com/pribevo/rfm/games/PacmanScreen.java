/*
 * Client-side screen that draws a phone body scaled to the window and hosts a PacmanGameBoard,
 * with start, invite, ranking and result buttons around the board. All layout derives from
 * getScale, which fits the 150×250 panel to the window, while the board uses its own content scale
 * for a 224×288 play area. buildWidgets creates the game once and initializes it again on every
 * rebuild, and the button suppliers read the game state and InvitationManager each time they are
 * queried. onTick advances the game, dismisses a finished game after a delay and drains battery;
 * when parentScreen is set, leaving goes back to a page of that phone instead of closing.
 */
package com.pribevo.rfm.games;

import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.invite.InvitationManager;
import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.message.PhoneMiscData;
import com.pribevo.rfm.item.PhoneItem;
import com.pribevo.rfm.packet.SessionSignalPacket;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.game.PacmanGameBoard;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.phone2.PhoneHomeScreen;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.screen.BaseScreen;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.tooltip.TooltipWidget;
import com.pribevo.rfm.widget.WrappedButton;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class PacmanScreen extends BaseScreen {
	private final UUID playerId;
	@Nullable
	private final ItemStack phoneStack;
	@Nullable
	private final PhoneScreen parentScreen;
	/**
	 * Counts ticks with an even m_46467_ towards the next battery drain; it is reset to 0 at each
	 * drain.
	 */
	private int usageTicks = 0;
	/**
	 * Consecutive ticks spent game-over without a result; the game is dismissed when this reaches
	 * 60.
	 */
	private int gameOverTicks = 0;
	/**
	 * Created by the first buildWidgets call and kept across rebuilds, so a rebuild keeps the
	 * running board.
	 */
	public PacmanGameBoard game;

	private static final int BASE_WIDTH  = 150;
	private static final int BASE_HEIGHT = 250;
	public static final  int CONTENT_WIDTH  = 224;
	public static final  int CONTENT_HEIGHT = 288;
	private static final int TOP_OFFSET    = 40;
	private static final int BUTTON_HEIGHT = 22;
	private static final int MARGIN        = 9;

	public PacmanScreen(@Nonnull UUID playerId, @Nullable ItemStack phoneStack, @Nullable PhoneScreen parentScreen) {
		super(null, BASE_WIDTH, BASE_HEIGHT);
		this.playerId = playerId;
		this.phoneStack = phoneStack;
		this.parentScreen = parentScreen;
		this.closeOnInventoryKey = false;
	}

	@Override
	public int getLeft() {
		// Centers the scaled panel, e.g. width 400 with a 169-wide panel gives (400 - 169) / 2 =
		// 115 after integer division.
		return (f_96543_ - getPanelWidth()) / 2;
	}

	@Override
	public int getTop() {
		return (f_96544_ - getPanelHeight()) / 2;
	}

	public int getPanelHeight() {
		return Math.round(BASE_HEIGHT * getScale());
	}

	public int getPanelWidth() {
		return Math.round(BASE_WIDTH * getScale());
	}

	/**
	 * Fits the panel to the window with a 6% margin: for 400×300, min(400/150, 300/250) = 1.2,
	 * times 0.94 is 1.128, giving a 169×282 panel.
	 */
	public float getScale() {
		float widthRatio  = f_96543_ / (float) BASE_WIDTH;
		float heightRatio = f_96544_ / (float) BASE_HEIGHT;
		return Math.min(widthRatio, heightRatio) * 0.94f;
	}

	/**
	 * Fits 224×288 content into the panel minus both side margins and 62 scaled units of header
	 * and footer; at scale 1.128 this is min(149/224, 212/288) ≈ 0.665, so width is the limit.
	 */
	public float getContentScale() {
		float availableWidth  = getPanelWidth() - scale(MARGIN * 2);
		float availableHeight = getPanelHeight() - scale(16 + 22 + 24);
		return Math.min(availableWidth / CONTENT_WIDTH, availableHeight / CONTENT_HEIGHT);
	}

	public int getContentWidth() {
		return Math.round(CONTENT_WIDTH * getContentScale());
	}

	public int getContentHeight() {
		return Math.round(CONTENT_HEIGHT * getContentScale());
	}

	public int getContentLeft() {
		return getLeft() + (getPanelWidth() - getContentWidth()) / 2;
	}

	/**
	 * Content sits TOP_OFFSET scaled units below the panel top, while getContentLeft centers it
	 * horizontally.
	 */
	public int getContentTop() {
		return getTop() + scale(TOP_OFFSET);
	}

	/**
	 * The game box is a fixed 136×210 region that grows with the panel scale, not with the content
	 * scale.
	 */
	public int getGameWidth() {
		return Math.round(136 * getScale());
	}

	public int getGameHeight() {
		return Math.round(210 * getScale());
	}

	@Override
	public WidgetFactory createFactory() {
		return new WidgetFactory(getFont(), getLeft(), getTop(), getScale());
	}

	@Nonnull
	public WidgetFactory getGameBox() {
		// Origin for the framed game box: centered horizontally in the panel and 19 scaled units
		// below its top.
		return new WidgetFactory(getFont(), getLeft() + (getPanelWidth() - getGameWidth()) / 2, getTop() + scale(19), getScale());
	}

	/**
	 * Uses the content scale, so widgets built from this factory, the board included, are laid out
	 * in 224×288 content units.
	 */
	public WidgetFactory getContentBox() {
		return new WidgetFactory(getFont(), getContentLeft(), getContentTop(), getContentScale());
	}

	@Nonnull
	public UUID getPlayerId() {
		return playerId;
	}

	@Nonnull
	public PlayerRecordData getRecordData() {
		return PlayerRecordData.getClientInstance();
	}

	public PhoneCallManager getCallManager() {
		return PhoneCallManager.getInstance(getLevel());
	}

	public PhoneMiscData getMiscData() {
		return PhoneMiscData.getInstance(getLevel());
	}

	@Nonnull
	public String getPlayerName() {
		return getRecordData().getPlayerName(playerId);
	}

	@Nonnull
	public String getNameOf(UUID uuid) {
		return getRecordData().getPlayerName(uuid);
	}

	public double getBattery() {
		// With no phone stack the header shows a battery of 100.
		if (phoneStack == null) {
			return 100;
		}
		return PhoneItem.getBatteryPercent(phoneStack);
	}

	@Override
	public void buildWidgets() {
		PhoneScreen.addFrame(this, getGameBox());

		// Only the first build creates the board; later rebuilds reuse it and just call initialize
		// again.
		if (game == null) {
			game = new PacmanGameBoard(this::getContentBox, 0, 0, playerId);
		}
		game.initialize();
		addWidget(game);

		var title      = Translator.translate(MessageType.GUI, "phone.games.pacman").m_6881_();
		// Title width in pixels, used to keep the centered title clear of the hint tooltip placed
		// at titleRight.
		var titleWidth = (int) (getFont().m_92895_(title.getString()) * getScale());
		var titleRight = getGameWidth() - scale(12);

		addWidget(getGameBox().iconButton(
				() -> GuiTextures.widgetBackButton,
				0, scale(4), scale(4.5f), 1f,
				(Button.OnPress) button -> {
					// Inside a phone the game is ended and dismissed before going back to the
					// games list; standalone, m_7379_ does the same teardown.
					if (parentScreen != null) {
						game.endGame();
						game.dismiss();
						parentScreen.open();
						parentScreen.setOverlay(new GamesPage(parentScreen));
					} else {
						m_7379_();
					}
				}
		));

		// Centers the title unless its right half would pass titleRight, in which case it shifts
		// left so its right edge lands on titleRight.
		addWidget(getGameBox().createTitle(
				() -> title, Math.min(getGameWidth() / 2, titleRight - titleWidth / 2), scale(4)
		));

		addWidget(new TooltipWidget(
				getGameBox(), getGameWidth() - scale(12), scale(4),
				Translator.translate(MessageType.GUI, "phone.games.pacman.hint")
		));

		// Midpoint between the bottom of the content area and the notch area, relative to the
		// panel top, raised by 8 scaled units.
		int buttonY   = (getContentTop() + getContentHeight() - getTop() + (getPanelHeight() - scale(19))) / 2 - scale(8);
		int buttonW   = 42;
		// The ranking button exists only inside a phone, so the row holds three buttons or two.
		int buttons   = parentScreen != null ? 3 : 2;
		int totalW    = scale(buttonW) * buttons + scale(2) * (buttons - 1);
		// Centers the row; at scale 1.128 three buttons span 3 × 47 + 2 × 2 = 145, so leftStart is
		// (169 - 145) / 2 = 12.
		int leftStart = (getPanelWidth() - totalW) / 2;

		// Start is shown only while the game is idle and is inactive while this player hosts an
		// invite.
		addWidget(createFactory().createButton(
				() -> Translator.translate(MessageType.GUI, "phone.games.pacman.start"),
				buttonW, BUTTON_HEIGHT - 6,
				leftStart, buttonY, 0.8f, -1, false,
				(WrappedButton.OnPress) button -> game.start()
		).withZOffset(3).setVisibleSupplier(game::isIdle).setActiveSupplier(() -> InvitationManager.forLevel(getLevel()).findHostedInvite(getPlayerId()) == null));

		// The second slot toggles: with no hosted invite it opens PacmanInvitePage, otherwise it
		// sends a leave signal for this player and rebuilds at once.
		addWidget(createFactory().createTextBoxCentered(
				() -> {
					var noInvitation = InvitationManager.forLevel(getLevel()).findHostedInvite(getPlayerId()) == null;
					return noInvitation
							? Translator.translate(MessageType.GUI, "phone.games.pacman.invite")
							: Translator.translate(MessageType.GUI, "phone.games.pacman.invite_cancel");
				}, buttonW, BUTTON_HEIGHT - 6,
				leftStart + scale(buttonW) + scale(2), buttonY, 0.8f, -1, false, true,
				(WrappedButton.OnPress) button -> {
					var noInvitation = InvitationManager.forLevel(getLevel()).findHostedInvite(getPlayerId()) == null;
					if (noInvitation) {
						if (parentScreen != null) {
							// The callback reopens a fresh PacmanScreen with the same player and
							// phone stack once the invite page finishes.
							parentScreen.setOverlay(new PacmanInvitePage(parentScreen, () -> new PacmanScreen(playerId, phoneStack, parentScreen).open()));
							parentScreen.open();
						} else {
							// Without a parent, a new PhoneScreen is opened with a factory that
							// builds the invite page for it, and that phone becomes the parent of
							// the reopened game screen.
							var localParent = new PhoneScreen(playerId, phoneStack,
									parent -> new PacmanInvitePage(parent, () -> new PacmanScreen(playerId, phoneStack, parent).open())
							);
							localParent.open();
						}
					} else {
						PacketHandler.sendToServer(SessionSignalPacket.leave(getPlayerId()));
						rebuild();
					}
				}
		).withZOffset(3).setVisibleSupplier(game::isIdle));

		if (parentScreen != null) {
			addWidget(createFactory().createButton(
					() -> Translator.translate(MessageType.GUI, "phone.games.pacman.ranking"),
					buttonW, BUTTON_HEIGHT - 6,
					leftStart + (scale(buttonW) + scale(2)) * 2, buttonY, 0.8f, -1, false,
					(WrappedButton.OnPress) button -> {
						// The game is ended and dismissed before leaving, and RankingPage gets a
						// callback that reopens a fresh PacmanScreen.
						this.game.endGame();
						this.game.dismiss();
						Minecraft.m_91087_().m_91106_().m_120405_();
						parentScreen.setOverlay(new RankingPage(parentScreen, () -> new PacmanScreen(playerId, phoneStack, parentScreen).open()));
						parentScreen.open();
					}
			).withZOffset(3).setVisibleSupplier(game::isIdle));
		}

		var nameX = getGameWidth() / 2;
		var nameY = scale(40);
		addWidget(getGameBox().createLabel(
				() -> {
					// Priority: blank while a game runs, a waiting message while hosting an
					// invite, otherwise both players' names if the board has them.
					if (!game.isIdle()) {
						return Component.m_237119_();
					}
					var noInvitation = InvitationManager.forLevel(getLevel()).findHostedInvite(getPlayerId()) == null;
					if (!noInvitation) {
						return Translator.translate(MessageType.GUI, "phone.games.pacman.invitation.waiting");
					}
					var players = game.getPlayers();
					if (players != null) {
						return Component.m_237113_("1P: " + getNameOf(players.first) + "\n" + "2P: " + getNameOf(players.second));
					}
					return Component.m_237119_();
				}, nameX, nameY, true, 0.7f, -1
		));

		// Centered in the button row at leftStart + (totalW - scale(buttonW)) / 2, e.g. 12 + (145
		// - 47) / 2 = 61, and shown only when the game has a result; it dismisses without calling
		// endGame.
		addWidget(createFactory().createTextBoxDefault(
				() -> Translator.translate(MessageType.GUI, "phone.games.pacman.result.back"),
				buttonW, BUTTON_HEIGHT - 6,
				leftStart + (totalW - scale(buttonW)) / 2, buttonY,
				(WrappedButton.OnPress) button -> {
					game.dismiss();
					if (parentScreen != null) {
						parentScreen.setOverlay(new GamesPage(parentScreen));
						parentScreen.open();
					} else {
						m_7379_();
					}
				}
		).withZOffset(4).setVisibleSupplier(game::hasResult));

		PhoneScreen.addOverlay(this, getGameBox());
		PhoneScreen.addStatusBar(this, createFactory(), () -> false, this::getPlayerName, this::getBattery);

		// Inside a phone the notch ends the game and goes to the phone home screen instead of the
		// games list.
		addWidget(createFactory().iconButton(() -> GuiTextures.phoneNotch, 14,
				(getPanelWidth() - scale(30)) / 2, getPanelHeight() - scale(13 + 6),
				(Button.OnPress) button -> {
					if (parentScreen != null) {
						game.endGame();
						game.dismiss();
						parentScreen.open();
						parentScreen.setOverlay(new PhoneHomeScreen(parentScreen));
					} else {
						m_7379_();
					}
				}
		));
	}

	/**
	 * Rounds a base-unit length to pixels, e.g. scale(42) at 1.128 is round(47.376) = 47.
	 */
	public int scale(double value) {
		return Math.round((float) value * getScale());
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Every key reaches the game first, whatever it returns; only after that are navigation
		// keys swallowed.
		if (game != null) {
			game.m_7933_(keyCode, scanCode, modifiers);
		}

		// Arrow keys and tab stay with the game instead of moving widget focus
		if (keyCode == GLFW.GLFW_KEY_RIGHT || keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_DOWN
				|| keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_TAB) {
			return true;
		}
		return super.m_7933_(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean m_5534_(char codePoint, int modifiers) {
		// Typed characters reach the base screen only when the game does not consume them.
		if (game != null && game.m_5534_(codePoint, modifiers)) {
			return true;
		}
		return super.m_5534_(codePoint, modifiers);
	}

	@Override
	public void m_280273_(@NotNull GuiGraphics guiGraphics) {
		// Fills the whole screen with one fixed colour, passed as both ends of the gradient.
		guiGraphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, -1609560048, -1609560048);
	}

	@Override
	public void renderBackground(@NotNull GuiGraphics graphics) {
		// Draws the body in base units by moving to the panel corner and scaling; the push and pop
		// keep that transform out of later drawing.
		graphics.m_280168_().m_85836_();
		graphics.m_280168_().m_252880_(getLeft(), getTop(), 0f);
		graphics.m_280168_().m_85841_(getScale(), getScale(), 1f);
		GuiTextures.phoneBodyRegion.draw(graphics, 0, 0);
		graphics.m_280168_().m_85849_();
	}

	@Override
	public void onTick() {
		if (game != null) {
			game.tick();
		}

		// A finished game without a result stays visible for 60 ticks and is then dismissed; any
		// other state resets the counter.
		if (game != null && game.isGameOver() && !game.hasResult()) {
			gameOverTicks++;
			if (gameOverTicks >= 60) {
				game.dismiss();
				gameOverTicks = 0;
			}
		} else {
			gameOverTicks = 0;
		}

		// Counting only when m_46467_ is even means a drain happens after 600 counts, and usage is
		// then always 600 / 600 = 1.0.
		if (getLevel().m_46467_() % 2 == 0) {
			usageTicks++;
			if (usageTicks >= 600) {
				double usage = usageTicks / 600d;
				usageTicks = 0;

				// No battery is drained while m_5833_ is true for the player.
				if (!getPlayer().m_5833_()) {
					ServerActions.drainHeldPhone(usage);
				}

				// Closes the screen once the phone's battery drops below 1. This is checked only
				// when usageTicks wraps.
				if (phoneStack != null && PhoneItem.getBatteryPercent(phoneStack) < 1) {
					m_7379_();
				}
			}
		}
	}

	@Override
	public void open() {
		// Marks the phone as on after the base screen opens; m_7379_ turns it off again.
		super.open();
		ServerActions.setPhoneOn(true);
	}

	@Override
	public void m_7379_() {
		// Teardown runs before navigating, so the game is ended before returning to GamesPage or
		// closing.
		if (game != null) {
			game.endGame();
			game.dismiss();
		}
		ServerActions.setPhoneOn(false);

		if (parentScreen != null) {
			parentScreen.setOverlay(new GamesPage(parentScreen));
			parentScreen.open();
		} else {
			super.m_7379_();
		}
	}
}
