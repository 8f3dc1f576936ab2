// Stand-in for com.zhpan.indicator.option.IndicatorOptions of the zhpan ViewPagerIndicator library
// (not served here): only the options the app sets on its IndicatorView.
package com.zhpan.indicator.option;

public class IndicatorOptions {
    /** IndicatorSlideMode.WORM in the library. */
    public static final int SLIDE_MODE_WORM = 3;
    /** IndicatorStyle.ROUND_RECT in the library. */
    public static final int STYLE_ROUND_RECT = 4;

    public int normalSliderColor = 0xFF8C18FF;
    public int checkedSliderColor = 0xFF8C18FF;
    public float normalSliderWidth;
    public float checkedSliderWidth;
    public float sliderHeight;
    public int slideMode;
    public int indicatorStyle;
}
