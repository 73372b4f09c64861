/*
 * Bridges the game's text boxes to the IMBlocker input-method mod, which may or may not be
 * installed. The class checks once, at load, whether the mod is present, and stores the result in
 * a static flag. Each method calls IMBlocker only when that flag is true, and otherwise does
 * nothing or returns null. wrapAsFocusable turns a SuitEditBox into a text-field object whose
 * cursor info is read from the box each time it is requested, and setFocus hands that wrapper to
 * IMBlocker's Minecraft focus container.
 */
package com.pribevo.rfm.compat;

import com.pribevo.rfm.widget.SuitEditBox;

import io.github.reserveword.imblocker.common.IMManager;
import io.github.reserveword.imblocker.common.gui.FocusContainer;
import io.github.reserveword.imblocker.common.gui.FocusManager;
import io.github.reserveword.imblocker.common.gui.FocusableWidget;
import io.github.reserveword.imblocker.common.gui.MinecraftFocusableWidget;
import io.github.reserveword.imblocker.common.gui.MinecraftTextFieldWidget;
import io.github.reserveword.imblocker.common.gui.SinglelineCursorInfo;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 兼容层类，用于处理与IMBlocker的兼容性
 */
public class IMBlockerCompat {
    // 日志记录器，用于记录兼容层的操作
    private static final Logger logger = LoggerFactory.getLogger(IMBlockerCompat.class);
    // 标记IMBlocker是否已加载
    private static boolean imblockerLoaded;

    // 静态初始化块，类加载时检测IMBlocker
    static {
        // Because detection runs in the static block, the flag is set before any other static
        // method can read it.
        detectIMBlocker();
    }

    /**
     * Public so the flag can be recomputed later; each call reads the mod list again and
     * overwrites the previous result.
     */
    public static void detectIMBlocker() {
        // The argument is the mod id; every branch in the class depends on this result.
        imblockerLoaded = ModList.get().isLoaded("imblocker");
        if (imblockerLoaded) {
            logger.info("IMBlocker is available, compatibility patch enabled");
        } else {
            logger.info("IMBlocker is not available");
        }
    }

    // 更新输入法组合窗口的位置
    public static void updateCompositionWindow() {
        // 如果IMBlocker已加载，调用其方法更新输入法窗口位置
        if (imblockerLoaded) {
            // Without IMBlocker this call is skipped, so the method has no effect.
            IMManager.updateCompositionWindowPos();
        }
    }

    // 设置控件的焦点状态
    public static Boolean setFocus(SuitEditBox editBox, boolean focused) {
        // 如果IMBlocker已加载
        if (imblockerLoaded) {
            // 检查是否正在跟踪焦点
            if (FocusManager.isTrackingFocus) {
                // The method has three results: true after focus was switched to the wrapped box,
                // false for an unfocus request (nothing is changed), and null when IMBlocker is
                // missing or not tracking focus, so a caller can tell the unhandled case apart.
                if (focused) {
                    // 如果设置为获得焦点，切换到Minecraft焦点容器
                    FocusContainer.MINECRAFT.switchFocus(
                            // 将控件包装为可获得焦点的对象并设置为当前焦点
                            (FocusableWidget) wrapAsFocusable(editBox));
                    return true;
                } else {
                    return false;
                }
            } else {
                // 未跟踪焦点时返回null
                return null;
            }
        } else {
            // IMBlocker未加载时返回null
            return null;
        }
    }

    // 通知控件焦点状态已更改
    public static void notifyFocusChanged(AbstractWidget widget, boolean focused) {
        // 如果IMBlocker已加载
        if (imblockerLoaded) {
            // 调用IMBlocker的焦点变化处理方法
            ((MinecraftFocusableWidget) widget).imblocker$onFocusChanged(focused);
        }
    }

    // 将SuitEditBox包装为IMBlocker可识别的可获得焦点的控件
    public static Object wrapAsFocusable(SuitEditBox editBox) {
        // 如果IMBlocker已加载
        if (imblockerLoaded) {
            // 创建并返回一个实现了MinecraftTextFieldWidget接口的对象
            return (MinecraftTextFieldWidget) () ->
                    // 创建SinglelineCursorInfo对象，包含文本编辑框的相关信息
                    new SinglelineCursorInfo(
                            editBox.getCursor(), // 获取光标位置
                            editBox.m_93694_(), // 获取高度
                            editBox.getVerticalOffset(), // 获取垂直偏移
                            editBox.getSelectionStart(), // 获取选择范围起点
                            editBox.getValue() // 获取文本内容
                    );
        } else {
            // IMBlocker未加载时返回null
            return null;
        }
    }
}
