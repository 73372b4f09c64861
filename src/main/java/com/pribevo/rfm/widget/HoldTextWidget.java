package com.pribevo.rfm.widget;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.widget4.Tickable;
import com.pribevo.rfm.widget4.WidgetGroup;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.navigation.CommonInputs;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * 按住文本按钮小部件类
 * 实现了按住并保持一段时间才能触发点击事件的按钮
 */
@OnlyIn(Dist.CLIENT)
public class HoldTextWidget extends WrappedButton implements WidgetGroup, Tickable {
    protected final int holdTicks; // 触发点击所需的按住时间（以tick为单位）
    protected int heldTicks = 0; // 当前已按住的tick数
    protected boolean pressing = false; // 是否正在按住

    public HoldTextWidget(Font font, Supplier<Component> message, int x, int y, int width, int height, Display.TextDisplay.Align align, float scale, int textColor, int holdTicks, WrappedButton.OnPress onPress) {
        super(font, message, x, y, width, height, align, scale, textColor, false, sprite -> true, onPress);
        this.holdTicks = holdTicks;
    }

    /**
     * 设置活动状态供应商
     * @param activeSupplier 返回活动状态的供应商
     * @return 当前HoldTextWidget实例
     */
    public HoldTextWidget withActive(Supplier<Boolean> activeSupplier) {
        super.setActiveSupplier(activeSupplier);
        return this;
    }

    /**
     * 设置可见性供应商
     * @param visibleSupplier 返回可见性状态的供应商
     * @return 当前HoldTextWidget实例
     */
    public HoldTextWidget withVisible(Supplier<Boolean> visibleSupplier) {
        super.setVisibleSupplier(visibleSupplier);
        return this;
    }

    /**
     * 设置提示信息
     * @param message 提示信息组件
     * @return 当前HoldTextWidget实例
     */
    public HoldTextWidget withMessage(Component message) {
        super.setTooltip(message);
        return this;
    }

    /**
     * 每个游戏tick调用的方法，用于更新按住进度
     */
    @Override
    public void tick() {
        // 如果按钮激活且正在按住，则增加按住tick数
        if (this.f_93623_ && this.pressing) {
            // Capped at holdTicks, so a hold let go outside the widget decays from the threshold
            // and the next short click does not fire it.
            this.heldTicks = Math.min(this.heldTicks + 1, this.holdTicks);
        } else if (this.heldTicks > 0) {
            // 否则逐渐减少按住tick数
            --this.heldTicks;
        }
    }

    /**
     * 渲染按钮背景
     * @param guiGraphics GUI图形渲染器
     */
    @Override
    protected void renderBackground(@NotNull GuiGraphics guiGraphics) {
        // The fill is inset by 1 pixel on each side. Example: width 50, holdTicks 40, heldTicks 20
        // gives (50 - 2) * 0.5 = 24 pixels. With holdTicks 0 the division is in floating point:
        // heldTicks, capped at 0, gives NaN, cast to width 0.
        super.renderBackground(guiGraphics);
        // 根据按住进度比例绘制进度填充
        guiGraphics.m_280509_(
                this.m_252754_() + 1, this.m_252907_() + 1,
                this.m_252754_() + 1 + (int)((this.m_5711_() - 2) * Math.min((double) this.heldTicks / this.holdTicks, 1.0)),
                this.m_252907_() + this.m_93694_() - 1, ChatColor.RED.withAlpha(120)
        );
    }

    /**
     * 处理键盘按下事件
     * 当按下确认键时开始按住动作
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Unlike the mouse path, there is no check on pressing, so a repeated key-down event while
        // held runs this again.
        if (this.f_93623_ && this.f_93624_ && CommonInputs.m_278691_(keyCode)) {
            this.m_7435_(Minecraft.m_91087_().m_91106_());
            this.pressing = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 处理键盘释放事件
     * 当释放确认键且按住时间达到要求时触发点击
     */
    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        // pressing is cleared on any matching key release, even when inactive, so a press never
        // stays latched.
        if (CommonInputs.m_278691_(keyCode)) {
            this.pressing = false;
            if (this.f_93623_ && this.f_93624_) {
                // 如果按住时间达标，触发按钮点击事件
                if (this.heldTicks >= this.holdTicks) {
                    // The counter is reset only on a successful trigger; a release below the
                    // threshold leaves heldTicks to decay by one per tick, so a quick re-press
                    // resumes from the remaining count.
                    this.heldTicks = 0;
                    this.m_7435_(Minecraft.m_91087_().m_91106_());
                    this.press();
                }
            }

        }

        // super runs for every key, matched or not, and its result is what gets returned.
        return super.m_7920_(keyCode, scanCode, modifiers);
    }

    /**
     * 处理鼠标按下事件
     * 当鼠标左键按下时开始按住动作
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Left button only; a second down event while already pressing falls through and returns
        // false.
        if (this.f_93623_ && this.f_93624_ && this.m_93680_(mouseX, mouseY) && button == 0) {
            if (!this.pressing) {
                this.m_7435_(Minecraft.m_91087_().m_91106_());
                this.pressing = true;
                return true;
            }
        }

        return false;
    }

    /**
     * 处理鼠标释放事件
     * 当鼠标左键释放且按住时间达到要求时触发点击
     */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            this.pressing = false;
            // A release outside the widget clears pressing but never triggers; heldTicks then
            // decays in tick.
            if (this.f_93623_ && this.f_93624_ && this.m_93680_(mouseX, mouseY)) {
                if (this.heldTicks >= this.holdTicks) {
                    this.heldTicks = 0;
                    this.m_7435_(Minecraft.m_91087_().m_91106_());
                    // The mouse path triggers through m_5716_ with the coordinates, while the key
                    // path calls press() directly.
                    this.m_5716_(mouseX, mouseY);
                }
            }
        }

        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * 设置提示信息（重定向到withMessage方法）
     * @param tooltip 提示信息组件
     * @return 当前WrappedButton实例
     */
    @Override
    public WrappedButton setTooltip(Component tooltip) {
        // These overrides route through the with* methods, which call super; withMessage must keep
        // calling super.setTooltip, or this call would recurse forever.
        return this.withMessage(tooltip);
    }

    /**
     * 设置可见性供应商（重定向到withVisible方法）
     * @param visibleSupplier 返回可见性状态的供应商
     * @return 当前WrappedButton实例
     */
    @Override
    public WrappedButton setVisibleSupplier(Supplier visibleSupplier) {
        return this.withVisible(visibleSupplier);
    }

    /**
     * 设置活动状态供应商（重定向到withActive方法）
     * @param activeSupplier 返回活动状态的供应商
     * @return 当前WrappedButton实例
     */
    @Override
    public WrappedButton setActiveSupplier(Supplier activeSupplier) {
        return this.withActive(activeSupplier);
    }
}
