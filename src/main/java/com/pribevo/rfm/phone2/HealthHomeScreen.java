package com.pribevo.rfm.phone2;

import com.pribevo.rfm.phone.PhoneWidget;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Home page with the app grid locked and a PhoneWidget added on top.
 */
@OnlyIn(Dist.CLIENT)
public class HealthHomeScreen extends PhoneHomeScreen {

    private PhoneWidget healthBar;
    private int tickCounter = 0;

    public HealthHomeScreen(PhoneScreen parent) {
        super(parent);
    }

    @Override
    public boolean canClickApps() {
        return false;
    }

    @Override
    public void setup() {
        super.setup();
        healthBar = new PhoneWidget(this);
        owner.addWidget(healthBar);
    }

    @Override
    public void tick() {
        // Unless the widget is shown, it settles by 20 per tick. Past a third of max scroll it
        // runs forward; otherwise it runs back toward 0.
        if (healthBar != null) {
            if (!healthBar.isShown()) {
                if (healthBar.getScrollAmount() > healthBar.getMaxScroll() / 3d) {
                    healthBar.setScrollAmount(healthBar.getScrollAmount() + 20d);
                } else if (healthBar.getScrollAmount() > 0) {
                    healthBar.setScrollAmount(healthBar.getScrollAmount() - 20d);
                }
            }
            // Once fully scrolled, the plain home page replaces this one. super.tick is not called
            // here, so the 20-tick rebuild never runs.
            if (healthBar.getScrollAmount() >= healthBar.getMaxScroll()) {
                owner.setOverlay(new PhoneHomeScreen(owner));
            }
        }
    }
}
