/*
 * Computes one shared set of dialog dimensions from the screen size and densities. It fits a 16:9
 * content box inside the screen, sizes a card and grid unit for either the V layout or the other
 * layout, and fits a view box to the chosen aspect ratio. A single lazily created instance holds
 * the results. Callers run computeLayout first and then read the getters, which return 0 until
 * then.
 */
package com.quabetra.dialog;

import android.content.Context;

import com.quabetra.R;

public class DialogSizer {
    private int contentWidth;
    private int contentHeight;
    private int mode;
    private int margin;
    private int spacing;
    private int screenWidth, screenHeight;
    private int cardWidth;
    private int cardHeight;
    private int viewWidth;
    private int viewHeight;
    private int pageWidth;
    private int pageHeight;
    private int imageHeight;
    private int gridUnit;
    private int offset;
    private double ratio;
    private static DialogSizer instance;

    public static DialogSizer getInstance() {
        synchronized (DialogSizer.class) {
            if (instance == null) {
                instance = new DialogSizer();
            }
            return instance;
        }
    }

    public int getMargin() {
        return margin;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getMode() {
        return mode;
    }

    public int getOffset() {
        return offset;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getGridUnit() {
        return gridUnit;
    }


    public double getRatio() {
        return ratio;
    }

    public int getCardHeight() {
        return cardHeight;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    /**
     * Changing the card size after computeLayout leaves pageWidth and pageHeight at the values
     * copied there.
     */
    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    /**
     * Take a 2400x1080 screen: 2400/1080 is wider than 16/9, so the content becomes 1920x1080,
     * while a 1000x1000 screen gives 1000x562. picDpi and screenDpi must be nonzero because they
     * divide ints.
     */
    public void computeLayout(Context context, boolean isV, int width, int height, int picDpi, int screenDpi, int mode) {
        margin = (int) context.getResources().getDimension(R.dimen.dp_15);
        spacing = (int) context.getResources().getDimension(R.dimen.dp_3);
        screenWidth = width;
        screenHeight = height;
        this.mode = mode;
        double _ratio = 1.0 * 16 / 9;
        double _r2;
        if (1.0 * width / height > _ratio) {
            contentHeight = height;
            contentWidth = (int) (contentHeight * _ratio);
        } else {
            contentWidth = width;
            contentHeight = (int) (contentWidth / _ratio);
        }
        // Suppose dp_15 and dp_3 resolve to 15 and 3 px and both dpi values are equal: 1920x1080
        // content then gives a 1278x958 card and a grid unit of 639. The card fits under 1065, but
        // 639*2 exceeds 1080, so the image is cut to 540 and the card is rebuilt as 1080x810.
        if (isV) {
            ratio = 1.0 * 4 / 3;
            cardWidth = (contentWidth - spacing) * 2 / 3;
            cardHeight = cardWidth * 3 / 4;
            gridUnit = (contentWidth - spacing) / 3;
            imageHeight = gridUnit * screenDpi / picDpi;
            if (cardHeight > contentHeight - margin) {
                cardHeight = contentHeight - margin;
                cardWidth = cardHeight * 4 / 3;
                gridUnit = cardWidth / 2;
                imageHeight = gridUnit * screenDpi / picDpi;
            }
            if (imageHeight * 2 > contentHeight) {
                imageHeight = contentHeight / 2;
                gridUnit = imageHeight * picDpi / screenDpi;
                cardWidth = gridUnit * 2;
                cardHeight = cardWidth * 3 / 4;
            }
            _r2 = 1.0 * contentWidth / contentHeight;
        } else {
            ratio = 2.0;
            // Eight cells with 8 px gaps: a width of 1920 gives a grid unit of 1856/7 = 265. With
            // an image height of 265, the card height is 1080-15-265-16 = 784 and its width 1568,
            // centred by an offset of 176.
            gridUnit = (contentWidth - 8 * 8) / (8 - 1);

            imageHeight = gridUnit * screenDpi / picDpi;
            int _h = contentHeight - margin - imageHeight - 8 * 2;
            cardHeight = _h;
            cardWidth = _h * 2;
            offset = (contentWidth - cardWidth) / 2;
            _r2 = 1.0 * contentWidth / contentHeight;
        }
        // Fits the view box to ratio inside the content box: ratio 2 against 1920x1080 gives
        // 1920x960, while 4/3 gives 1440x1080.
        if (ratio > _r2) {
            viewWidth = contentWidth;
            viewHeight = (int) (viewWidth * 1.0 / ratio);
        } else {
            viewHeight = contentHeight;
            viewWidth = (int) (viewHeight * 1.0 * ratio);
        }

        pageWidth = cardWidth;
        pageHeight = cardHeight;
    }

}
