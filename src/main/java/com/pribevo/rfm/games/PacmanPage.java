/*
 * Shows the single-player Pacman page: a PacmanGameBoard widget with menu widgets drawn over it.
 * setup registers the board with owner both as a widget and as the active game. It then adds
 * labels and buttons whose suppliers check game.isIdle or game.isGameOver, so the same widgets
 * switch between the menu view and the playing view without being rebuilt. Start calls game.start,
 * ranking opens RankingPage, and the back button shown after game over calls game.backToMenu. The
 * best player and the player's own score are read from owner.getContacts().
 */
package com.pribevo.rfm.games;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.game.PacmanGameBoard;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.widget.WrappedButton;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class PacmanPage extends PhoneScreen.Page {
    private final PacmanGameBoard game;

    public PacmanPage(PhoneScreen owner) {
        super(owner);
        // owner::getContentBounds is passed as a method reference, so the board reads the bounds
        // each time it calls it rather than keeping one snapshot.
        game = new PacmanGameBoard(owner::getContentBounds, 12, 16, owner
                .getContactId());
    }

    @Override
    public void setup() {
        owner.addWidget(owner.getContentBounds()
                .createTitle(() -> Translator.translate(MessageType.GUI, "phone.games.pacman")
                                .m_130940_(ChatFormatting.BOLD), getScreenWidth() / 2,
                        scale(4f)));
        owner.showTitle(Translator.translate(MessageType.GUI, "phone.games.pacman.hint"));
        owner.addWidget(owner.createPageButton(new GamesPage(owner)));
        owner.addWidget(game);
        owner.setActiveGame(game);
        // Each idle-only label returns an empty component while a game runs, so it stays
        // registered but shows nothing. This one is the large yellow title, drawn at scale 2.0.
        owner.addWidget(owner.getContentBounds().createLabel(() -> {
            if (game.isIdle()) {
                return Translator.translate(MessageType.GUI, "phone.games.pacman")
                        .m_130940_(ChatFormatting.BOLD);
            }
            return Component.m_237119_();
        }, getScreenWidth() / 2, scale(75f), true, 2.0f, ChatColor.YELLOW.toArgb()));
        owner.addWidget(owner.getContentBounds().createLabel(() -> {
            if (game.isIdle()) {
                // When getPacManTopPlayer returns null, the best-player line falls through to an
                // empty component.
                UUID top = owner.getContacts().getPacManTopPlayer();
                if (top != null) {
                    return Translator.translate(MessageType.GUI, "phone.games.pacman.ranking.best",
                            owner.lookupName(top));
                }
            }
            return Component.m_237119_();
        }, getScreenWidth() / 2, scale(105f), true, 0.7f, ChatColor.LIGHT_GRAY.toArgb()).withLayer(3));
        // Start and ranking are both 65 units wide, centred by (width - scale(65)) / 2, and
        // visible only while the game is idle.
        owner.addWidget(owner.getContentBounds()
                .createTextBoxDefault(() -> Translator.translate(MessageType.GUI, "phone.games.pacman.start"), 65,
                        16, (getScreenWidth() - scale(65f)) / 2, scale(120f),
                        (WrappedButton.OnPress) b -> game.start()).withZOffset(3)
                .setVisibleSupplier(game::isIdle));
        owner.addWidget(owner.getContentBounds()
                .createTextBoxDefault(() -> Translator.translate(MessageType.GUI, "phone.games.pacman.ranking"), 65,
                        16, (getScreenWidth() - scale(65f)) / 2, scale(140f),
                        (WrappedButton.OnPress) b -> owner.setOverlay(new RankingPage(owner))).withZOffset(3)
                .setVisibleSupplier(game::isIdle));
        // The history line passes the player's own Pacman score, looked up by their contact id, as
        // the translation argument.
        owner.addWidget(owner.getContentBounds().createTitle(() -> {
            if (game.isIdle()) {
                return Translator.translate(MessageType.GUI, "phone.games.pacman.history",
                        owner.getContacts().getPacManScore(owner.getContactId()));
            }
            return Component.m_237119_();
        }, getScreenWidth() / 2, scale(160f)).withLayer(3));
        owner.addWidget(owner.getContentBounds().createLabel(() -> {
                    if (game.isIdle()) {
                        return Translator.translate(MessageType.GUI, "phone.games.pacman.help");
                    }
                    return Component.m_237119_();
                }, getScreenWidth() / 2, getScreenHeight() - scale(20f), true, 0.7f,
                ChatColor.LIGHT_GRAY.toArgb()).withLayer(3));
        // Visibility follows game.isGameOver, not isIdle, so this button appears only after a
        // round ends. It sits at y 150, between the ranking button at 140 and the history line at
        // 160, which are shown only while idle.
        owner.addWidget(owner.getContentBounds()
                .createTextBoxDefault(() -> Translator.translate(MessageType.GUI, "phone.games.pacman.back"), 50, 16,
                        (getScreenWidth() - scale(50f)) / 2, scale(150f),
                        (WrappedButton.OnPress) b -> game.backToMenu())
                .withZOffset(3).setVisibleSupplier(game::isGameOver));
    }
}
