/*
 * Holds the texture regions for the phone, camera and picture screens as static constants, all
 * built once when the class initializes. Each TextureRef names a sheet with its size, and each
 * Icon cuts a rectangle out of one sheet with four numbers that, read as x, y, width and height,
 * tile the sheets in grids: strips of digits, columns of app icons, rows of widget slots and keys.
 */
package com.pribevo.rfm.picture;

import com.pribevo.rfm.client.Icon;
import com.pribevo.rfm.client.TextureRef;
import com.pribevo.rfm.client.Translator;

import net.minecraft.resources.ResourceLocation;

public class GuiTextures {
    /**
     * The only sheet given as an explicit ResourceLocation; the others pass a plain path string,
     * except pictureUtilsSheet, which goes through Translator.location.
     */
    public static final Icon vanillaWidgetButton = new Icon(new TextureRef(new ResourceLocation("textures/gui/widgets.png"), 256, 256), 0, 66, 200, 20);
    public static final TextureRef transparentSheet = new TextureRef("textures/gui/transparent.png", 256, 256);
    /**
     * All four transparent icons start at the sheet origin and differ only in size, so they share
     * pixels: the 8x8 square is the top-left corner of the 64x64 one, which lies inside both
     * panels.
     */
    public static final Icon transparentPanel136 = new Icon(transparentSheet, 0, 0, 136, 136);
    public static final Icon transparentPanel136x210 = new Icon(transparentSheet, 0, 0, 136, 210);
    public static final Icon transparentSquare8 = new Icon(transparentSheet, 0, 0, 8, 8);
    public static final Icon transparentSquare64 = new Icon(transparentSheet, 0, 0, 64, 64);

    /**
     * The sheet is 256 wide but 280 tall; phoneBottomBar, starting at 250 with height 12, reaches
     * 262 and so needs the extra height beyond 256.
     */
    public static final TextureRef phoneBaseSheet = new TextureRef("textures/gui/phone_base.png", 256, 280);
    public static final Icon phoneBodyRegion = new Icon(phoneBaseSheet, 0, 0, 150, 250);
    public static final Icon phoneBottomBar = new Icon(phoneBaseSheet, 0, 250, 136, 12);
    public static final Icon phoneNotch = new Icon(phoneBaseSheet, 150, 0, 30, 14);
    /**
     * The two battery fills and the battery icon stack in one column at x 180, eight rows apart:
     * 0, 8, 16.
     */
    public static final Icon phoneBatteryFill = new Icon(phoneBaseSheet, 180, 0, 15, 8);
    public static final Icon phoneBatteryFillLow = new Icon(phoneBaseSheet, 180, 8, 15, 8);
    public static final Icon phoneBatteryIcon = new Icon(phoneBaseSheet, 180, 16, 15, 8);
    public static final Icon phoneSignalBars = new Icon(phoneBaseSheet, 195, 0, 8, 8);
    public static final Icon phoneOfflineIcon = new Icon(phoneBaseSheet, 203, 0, 8, 8);
    /**
     * App icons form two columns, x 150 and x 174, of eight 24-pixel cells each; the second number
     * steps by 24 from 28 to 196, so icon n of a column sits at 28 + 24 × (n - 1), e.g. the fifth
     * at 124.
     */
    public static final Icon phoneAppIcon1 = new Icon(phoneBaseSheet, 150, 28, 24, 24);
    public static final Icon phoneAppIcon2 = new Icon(phoneBaseSheet, 150, 52, 24, 24);
    public static final Icon phoneAppIcon3 = new Icon(phoneBaseSheet, 150, 76, 24, 24);
    public static final Icon phoneAppIcon4 = new Icon(phoneBaseSheet, 150, 100, 24, 24);
    public static final Icon phoneAppIcon5 = new Icon(phoneBaseSheet, 150, 124, 24, 24);
    public static final Icon phoneAppIcon6 = new Icon(phoneBaseSheet, 150, 148, 24, 24);
    public static final Icon phoneAppIcon7 = new Icon(phoneBaseSheet, 150, 172, 24, 24);
    public static final Icon phoneAppIcon8 = new Icon(phoneBaseSheet, 150, 196, 24, 24);
    public static final Icon phoneAppIcon9 = new Icon(phoneBaseSheet, 174, 28, 24, 24);
    public static final Icon phoneAppIcon10 = new Icon(phoneBaseSheet, 174, 52, 24, 24);
    public static final Icon phoneAppIcon11 = new Icon(phoneBaseSheet, 174, 76, 24, 24);
    public static final Icon phoneAppIcon12 = new Icon(phoneBaseSheet, 174, 100, 24, 24);
    public static final Icon phoneAppIcon13 = new Icon(phoneBaseSheet, 174, 124, 24, 24);
    public static final Icon phoneAppIcon14 = new Icon(phoneBaseSheet, 174, 148, 24, 24);
    public static final Icon phoneAppIcon15 = new Icon(phoneBaseSheet, 174, 172, 24, 24);
    public static final Icon phoneAppIcon16 = new Icon(phoneBaseSheet, 174, 196, 24, 24);

    public static final TextureRef phoneLandscapeSheet = new TextureRef("textures/gui/phone_landscape.png", 256, 256);
    /**
     * landscapeBody spans 254 × 150; landscapeBar starts where it ends at 150, and the side button
     * at 159, right below the bar's 9 rows.
     */
    public static final Icon landscapeBody = new Icon(phoneLandscapeSheet, 0, 0, 254, 150);
    public static final Icon landscapeBar = new Icon(phoneLandscapeSheet, 0, 150, 224, 9);
    public static final Icon landscapeSideButton = new Icon(phoneLandscapeSheet, 0, 159, 14, 30);

    public static final TextureRef phoneWidgetsSheet = new TextureRef("textures/gui/phone_widgets.png", 256, 256);
    /**
     * widgetPanelWide starts at 75, directly under the 75-tall widgetPanel, and ends at 107, where
     * the row of keys begins.
     */
    public static final Icon widgetPanel = new Icon(phoneWidgetsSheet, 0, 0, 110, 75);
    public static final Icon widgetPanelWide = new Icon(phoneWidgetsSheet, 0, 75, 120, 32);
    /**
     * The five slots run left to right from x 120 in 20-pixel steps, slot n at 120 + 20 × (n - 1),
     * so slot 5 is at 200 and ends at 220.
     */
    public static final Icon widgetSlot1 = new Icon(phoneWidgetsSheet, 120, 87, 20, 20);
    public static final Icon widgetSlot2 = new Icon(phoneWidgetsSheet, 140, 87, 20, 20);
    public static final Icon widgetSlot3 = new Icon(phoneWidgetsSheet, 160, 87, 20, 20);
    public static final Icon widgetSlot4 = new Icon(phoneWidgetsSheet, 180, 87, 20, 20);
    public static final Icon widgetSlot5 = new Icon(phoneWidgetsSheet, 200, 87, 20, 20);
    public static final Icon widgetButtonWide = new Icon(phoneWidgetsSheet, 110, 0, 60, 20);
    public static final Icon widgetButtonWideAlt = new Icon(phoneWidgetsSheet, 110, 20, 60, 20);
    public static final Icon widgetTabLeft = new Icon(phoneWidgetsSheet, 170, 0, 24, 15);
    public static final Icon widgetTabRight = new Icon(phoneWidgetsSheet, 194, 0, 24, 15);
    /**
     * On and off toggles share x 218 and are stacked 11 rows apart, matching their 11-pixel
     * height.
     */
    public static final Icon widgetToggleOn = new Icon(phoneWidgetsSheet, 218, 0, 20, 11);
    public static final Icon widgetToggleOff = new Icon(phoneWidgetsSheet, 218, 11, 20, 11);
    public static final Icon widgetIconA = new Icon(phoneWidgetsSheet, 170, 30, 20, 20);
    public static final Icon widgetIconB = new Icon(phoneWidgetsSheet, 190, 30, 20, 20);
    /**
     * Glyphs 1 to 10 fill rows 40 and 48 in columns 8 apart from x 110 to 142, odd numbers on top;
     * glyphs 11 and 12 continue only on row 48 at x 150 and 158, with widgetBackButton above them
     * at 150, 40.
     */
    public static final Icon widgetGlyph1 = new Icon(phoneWidgetsSheet, 110, 40, 8, 8);
    public static final Icon widgetGlyph2 = new Icon(phoneWidgetsSheet, 110, 48, 8, 8);
    public static final Icon widgetGlyph3 = new Icon(phoneWidgetsSheet, 118, 40, 8, 8);
    public static final Icon widgetGlyph4 = new Icon(phoneWidgetsSheet, 118, 48, 8, 8);
    public static final Icon widgetGlyph5 = new Icon(phoneWidgetsSheet, 126, 40, 8, 8);
    public static final Icon widgetGlyph6 = new Icon(phoneWidgetsSheet, 126, 48, 8, 8);
    public static final Icon widgetGlyph7 = new Icon(phoneWidgetsSheet, 134, 40, 8, 8);
    public static final Icon widgetGlyph8 = new Icon(phoneWidgetsSheet, 134, 48, 8, 8);
    public static final Icon widgetGlyph9 = new Icon(phoneWidgetsSheet, 142, 40, 8, 8);
    public static final Icon widgetGlyph10 = new Icon(phoneWidgetsSheet, 142, 48, 8, 8);
    public static final Icon widgetGlyph11 = new Icon(phoneWidgetsSheet, 150, 48, 8, 8);
    public static final Icon widgetGlyph12 = new Icon(phoneWidgetsSheet, 158, 48, 8, 8);
    public static final Icon widgetCheckbox = new Icon(phoneWidgetsSheet, 120, 75, 12, 12);
    public static final Icon widgetBackButton = new Icon(phoneWidgetsSheet, 150, 40, 11, 8);
    /**
     * Frames sit on row 56 in 12-pixel steps from x 110, and the two arrows follow on row 68 in
     * 8-pixel steps.
     */
    public static final Icon widgetFrame1 = new Icon(phoneWidgetsSheet, 110, 56, 12, 12);
    public static final Icon widgetFrame2 = new Icon(phoneWidgetsSheet, 122, 56, 12, 12);
    public static final Icon widgetFrame3 = new Icon(phoneWidgetsSheet, 134, 56, 12, 12);
    public static final Icon widgetFrame4 = new Icon(phoneWidgetsSheet, 146, 56, 12, 12);
    public static final Icon widgetArrowLeft = new Icon(phoneWidgetsSheet, 110, 68, 8, 5);
    public static final Icon widgetArrowRight = new Icon(phoneWidgetsSheet, 118, 68, 8, 5);
    /**
     * Square keys step 24 from x 0 and wide keys continue the same row at 72, 96 and 120, all
     * starting at y 107.
     */
    public static final Icon widgetKey1 = new Icon(phoneWidgetsSheet, 0, 107, 24, 24);
    public static final Icon widgetKey2 = new Icon(phoneWidgetsSheet, 24, 107, 24, 24);
    public static final Icon widgetKey3 = new Icon(phoneWidgetsSheet, 48, 107, 24, 24);
    public static final Icon widgetKeyWide1 = new Icon(phoneWidgetsSheet, 72, 107, 24, 15);
    public static final Icon widgetKeyWide2 = new Icon(phoneWidgetsSheet, 96, 107, 24, 15);
    public static final Icon widgetKeyWide3 = new Icon(phoneWidgetsSheet, 120, 107, 24, 15);
    public static final Icon widgetKeyboardBar = new Icon(phoneWidgetsSheet, 0, 157, 200, 20);
    /**
     * The four dots step 6 from x 200 on row 137, each the full 6 pixels wide.
     */
    public static final Icon widgetDot1 = new Icon(phoneWidgetsSheet, 200, 137, 6, 6);
    public static final Icon widgetDot2 = new Icon(phoneWidgetsSheet, 206, 137, 6, 6);
    public static final Icon widgetDot3 = new Icon(phoneWidgetsSheet, 212, 137, 6, 6);
    public static final Icon widgetDot4 = new Icon(phoneWidgetsSheet, 218, 137, 6, 6);
    public static final Icon widgetFooter = new Icon(phoneWidgetsSheet, 0, 197, 120, 32);
    public static final Icon widgetFooterIcon = new Icon(phoneWidgetsSheet, 120, 197, 34, 34);

    public static final TextureRef timeDisplaySheet = new TextureRef("textures/gui/time_display.png", 128, 128);
    /**
     * Digit n sits at x = 8 × n on row 0, so 7 is at 56; the colon and the space continue the
     * strip at 80 and 88.
     */
    public static final Icon timeDigit0 = new Icon(timeDisplaySheet, 0, 0, 8, 15);
    public static final Icon timeDigit1 = new Icon(timeDisplaySheet, 8, 0, 8, 15);
    public static final Icon timeDigit2 = new Icon(timeDisplaySheet, 16, 0, 8, 15);
    public static final Icon timeDigit3 = new Icon(timeDisplaySheet, 24, 0, 8, 15);
    public static final Icon timeDigit4 = new Icon(timeDisplaySheet, 32, 0, 8, 15);
    public static final Icon timeDigit5 = new Icon(timeDisplaySheet, 40, 0, 8, 15);
    public static final Icon timeDigit6 = new Icon(timeDisplaySheet, 48, 0, 8, 15);
    public static final Icon timeDigit7 = new Icon(timeDisplaySheet, 56, 0, 8, 15);
    public static final Icon timeDigit8 = new Icon(timeDisplaySheet, 64, 0, 8, 15);
    public static final Icon timeDigit9 = new Icon(timeDisplaySheet, 72, 0, 8, 15);
    public static final Icon timeDigitColon = new Icon(timeDisplaySheet, 80, 0, 8, 15);
    public static final Icon timeDigitSpace = new Icon(timeDisplaySheet, 88, 0, 8, 15);

    /**
     * This sheet is only 60 by 100: two columns at x 0 and 24 and four rows at y 0, 24, 48 and 72
     * of 24-pixel cells end at 48 and 96, inside its bounds.
     */
    public static final TextureRef cameraOverlaySheet = new TextureRef("textures/gui/camera_overlay.png", 60, 100);
    public static final Icon cameraOverlayCell1 = new Icon(cameraOverlaySheet, 0, 0, 24, 24);
    public static final Icon cameraOverlayCell2 = new Icon(cameraOverlaySheet, 24, 0, 24, 24);
    public static final Icon cameraOverlayCell3 = new Icon(cameraOverlaySheet, 0, 24, 24, 24);
    public static final Icon cameraOverlayCell4 = new Icon(cameraOverlaySheet, 24, 24, 24, 24);
    public static final Icon cameraOverlayCell5 = new Icon(cameraOverlaySheet, 0, 48, 24, 24);
    public static final Icon cameraOverlayCell6 = new Icon(cameraOverlaySheet, 24, 48, 24, 24);
    public static final Icon cameraOverlayCell7 = new Icon(cameraOverlaySheet, 0, 72, 24, 24);
    public static final Icon cameraOverlayCell8 = new Icon(cameraOverlaySheet, 24, 72, 24, 24);

    public static final TextureRef cameraSheet = new TextureRef("textures/gui/camera.png", 256, 256);
    public static final Icon cameraFrame = new Icon(cameraSheet, 0, 0, 250, 150);
    /**
     * The viewfinder lies inside the frame, from 25, 7 to 207, 143, well within its 250 by 150
     * area.
     */
    public static final Icon cameraViewfinder = new Icon(cameraSheet, 25, 7, 182, 136);
    public static final Icon cameraFlashIcon = new Icon(cameraSheet, 18, 150, 10, 8);
    /**
     * Idle and pressed shutter cells stack at x 0, rows 150 and 168, 18 apart to match their size,
     * while the flash and zoom icons follow on row 150 at 18 and 28.
     */
    public static final Icon cameraShutterIdle = new Icon(cameraSheet, 0, 150, 18, 18);
    public static final Icon cameraShutterPressed = new Icon(cameraSheet, 0, 168, 18, 18);
    public static final Icon cameraZoomIcon = new Icon(cameraSheet, 28, 150, 7, 13);

    /**
     * Private and built from Translator.location, unlike the other sheets; its three 480 by 360
     * pages stack at y 0, 360 and 720 and together fill the full 1080 height.
     */
    private static final TextureRef pictureUtilsSheet = new TextureRef(Translator.location("textures/gui/picture_utils.png"), 640, 1080);
    public static final Icon pictureUtilsPage1 = new Icon(pictureUtilsSheet, 0, 0, 480, 360);
    public static final Icon pictureUtilsPage2 = new Icon(pictureUtilsSheet, 0, 360, 480, 360);
    public static final Icon pictureUtilsPage3 = new Icon(pictureUtilsSheet, 0, 720, 480, 360);

    public static final TextureRef emojiSheet = new TextureRef("textures/gui/emoji_01.png", 256, 256);
    /**
     * The emoji sheet is an exact 4 × 4 grid of 64-pixel cells: cell n sits at x = 64 × ((n - 1)
     * mod 4), y = 64 × ((n - 1) / 4), so cell 10 is at 64, 128.
     */
    public static final Icon emojiCell1 = new Icon(emojiSheet, 0, 0, 64, 64);
    public static final Icon emojiCell2 = new Icon(emojiSheet, 64, 0, 64, 64);
    public static final Icon emojiCell3 = new Icon(emojiSheet, 128, 0, 64, 64);
    public static final Icon emojiCell4 = new Icon(emojiSheet, 192, 0, 64, 64);
    public static final Icon emojiCell5 = new Icon(emojiSheet, 0, 64, 64, 64);
    public static final Icon emojiCell6 = new Icon(emojiSheet, 64, 64, 64, 64);
    public static final Icon emojiCell7 = new Icon(emojiSheet, 128, 64, 64, 64);
    public static final Icon emojiCell8 = new Icon(emojiSheet, 192, 64, 64, 64);
    public static final Icon emojiCell9 = new Icon(emojiSheet, 0, 128, 64, 64);
    public static final Icon emojiCell10 = new Icon(emojiSheet, 64, 128, 64, 64);
    public static final Icon emojiCell11 = new Icon(emojiSheet, 128, 128, 64, 64);
    public static final Icon emojiCell12 = new Icon(emojiSheet, 192, 128, 64, 64);
    /**
     * The last row, at y 192, ends at 256, the full sheet height.
     */
    public static final Icon emojiCell13 = new Icon(emojiSheet, 0, 192, 64, 64);
    public static final Icon emojiCell14 = new Icon(emojiSheet, 64, 192, 64, 64);
    public static final Icon emojiCell15 = new Icon(emojiSheet, 128, 192, 64, 64);
    public static final Icon emojiCell16 = new Icon(emojiSheet, 192, 192, 64, 64);
}
