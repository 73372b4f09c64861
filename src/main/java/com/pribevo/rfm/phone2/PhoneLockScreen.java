/*
 * Reuses the home page layout but disables every app button and adds a PhoneWidget slider. tick
 * moves the slider on its own when released, and once it reaches max scroll the overlay becomes a
 * new home page.
 */
package com.pribevo.rfm.phone2;

import com.pribevo.rfm.phone.PhoneWidget;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PhoneLockScreen extends PhoneHomeScreen {

    private PhoneWidget unlockSlider;

    public PhoneLockScreen(PhoneScreen parent) {
        super(parent);
    }

    @Override
    public boolean canClickApps() {
        // Turns off both the click action and the active state of the inherited app buttons.
        return false;
    }

    @Override
    public void setup() {
        super.setup();
        unlockSlider = new PhoneWidget(this);
        owner.addWidget(unlockSlider);
    }

    @Override
    public void tick() {
        // Unless the widget is dragged, it settles by 20 per tick. Past a third of max scroll it
        // runs forward; otherwise it runs back toward 0.
        if (unlockSlider != null) {
            if (!unlockSlider.isDragging()) {
                if (unlockSlider.getScrollAmount() > unlockSlider.getMaxScroll() / 3d) {
                    unlockSlider.setScrollAmount(unlockSlider.getScrollAmount() + 20d);
                } else if (unlockSlider.getScrollAmount() > 0) {
                    unlockSlider.setScrollAmount(unlockSlider.getScrollAmount() - 20d);
                }
            }
            // Checked even while dragging, so dragging to the end unlocks at once.
            if (unlockSlider.getScrollAmount() >= unlockSlider.getMaxScroll()) {
                owner.setOverlay(new PhoneHomeScreen(owner));
            }
        }
    }
}
