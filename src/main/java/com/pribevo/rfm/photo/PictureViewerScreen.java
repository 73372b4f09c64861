/*
 * Phone page that shows one picture in a ZoomableView, with a progress bar, a download button and,
 * for a PhotoRecord, a delete button. It can be built from a bare PicLink or from a record. In the
 * second case the link is built from the record, and the record is kept so it can be deleted. The
 * back button and the delete confirmation both return to the parent page given at construction.
 * Every second tick it adds a tick to the owner, and it goes back to the parent whenever
 * ClientPicManager reports the picture as not loaded.
 */
package com.pribevo.rfm.photo;

import com.pribevo.rfm.widget3.ProgressBar;
import com.pribevo.rfm.map.ZoomableView;
import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.picture.ClientPicManager;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.widget.WrappedButton;
import com.pribevo.rfm.data.PicLink;

import javax.annotation.Nullable;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

import static com.pribevo.rfm.client.MessageType.GUI;
import static com.pribevo.rfm.client.MessageType.TOAST;
import static com.pribevo.rfm.client.Translator.translate;
import static net.minecraft.ChatFormatting.BOLD;

@OnlyIn(Dist.CLIENT)
public class PictureViewerScreen extends PhoneScreen.Page {
    private final PhoneScreen.Page parent;
    private final PicLink picture;
    /**
     * Null when built from a bare PicLink. In that case the delete button is never added, and its
     * active check returns false.
     */
    @Nullable
    private final PhotoRecord entry;
    
    public PictureViewerScreen(PhoneScreen.Page parent,
                               PicLink picture) {
        super(parent.getScreen());
        this.parent = parent;
        this.picture = picture;
        this.entry = null;
    }
    
    public PictureViewerScreen(PhoneScreen.Page parent,
                               @NotNull PhotoRecord entry) {
        super(parent.getScreen());
        this.parent = parent;
        // The link comes from the record, built against the owner's level.
        this.picture = entry.buildPhotoFile(owner.getLevel());
        this.entry = entry;
    }
    
    @Override
    public void setup() {
        owner.addWidget(owner.getContentBounds().createTitle(() ->
                translate(GUI, "phone.picture_viewer.title")
                        .m_130940_(BOLD),
                getScreenWidth() / 2, scale(4)));
        owner.showTitle(translate(GUI, "phone.picture_viewer.hint"));
        
        owner.addWidget(owner.createPageButton(parent));
        // The view starts scale(16) below the top and is scale(16) + scale(16) shorter than the
        // content area. This leaves room for the title row above and the button row at the bottom.
        // ClientPicManager is asked for the picture on each read of the supplier.
        ZoomableView view = new ZoomableView(
                owner.getContentBounds().getLeft(),
                owner.getContentBounds().getTop() + scale(16),
                getScreenWidth(),
                getScreenHeight() - scale(16) - scale(16),
                () -> ClientPicManager.getPicture(picture)
        );
        owner.addWidget(view);
        owner.addWidget(new ProgressBar(owner.getContentBounds(),
                getScreenHeight() - scale(16), 16));
        
        WrappedButton downloadButton = owner.getContentBounds().createButton(
                () -> translate(GUI, "phone.element.button_download"),
                45, 14, scale(5), getScreenHeight() - scale(13),
                0.7f, -1, false,
                (wrapped) -> owner.showPopup(
                        translate(TOAST, "phone.picture.download"),
                        translate(TOAST, "phone.picture.download.info"),
                        (button) -> {
                            // Confirming the popup starts the client-side download, then closes
                            // the popup and keeps the viewer open.
                            ClientPicManager.downloadToClient(picture);
                            owner.hidePopup();
                        }
                ));
        owner.addWidget(downloadButton);
        WrappedButton deleteButton = owner.getContentBounds().createButton(
                () -> translate(GUI, "element.button_delete"),
                20, 14, getScreenWidth() - scale(27),
                getScreenHeight() - scale(13),
                0.7f, -1, false,
                (wrapped) -> owner.showPopup(
                        translate(TOAST, "phone.picture.delete"),
                        translate(TOAST, "phone.picture.delete.info"),
                        (button) -> {
                            // A server delete is sent only for a record. In either case the popup
                            // closes and the parent page is shown again.
                            if (entry != null) {
                                ServerActions.deletePhotoInfo(entry);
                            }
                            owner.hidePopup();
                            owner.setOverlay(parent);
                        }
                )
        ).setActiveSupplier(() -> {
            // Delete is active only for a record that is in the owner's photo list, is not
            // temporary, and is owned by the current contact.
            if (entry == null) {
                return false;
            }
            return (owner.getPhotoInfo().allPhotos().contains(entry)
                    && !owner.getPhotoInfo().isTemporary(entry))
                    && entry.getOwnerId().equals(owner.getContactId());
        });
        if (entry != null) {
            owner.addWidget(deleteButton);
        }
    }
    
    /**
     * Counts calls to tick(). It is reset to 0 on reaching 2, so the body below runs on every
     * second call.
     */
    int tickCount = 0;
    
    @Override
    public void tick() {
        tickCount++;
        if (tickCount < 2) {
            return;
        }
        tickCount = 0;
        owner.addTicks(1);
        if (!ClientPicManager.isLoaded(picture)) {
            owner.setOverlay(parent);
        }
    }
}
