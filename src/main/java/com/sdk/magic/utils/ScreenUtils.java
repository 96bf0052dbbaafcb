/*
 * Reads screen and system UI sizes and converts between units. Status and navigation bar sizes
 * come from framework resources looked up by name in the "android" package, giving 0 when a name
 * is absent, while dip2px, sp2px and getPixelWith1080 use the system display metrics rather than a
 * context's. The distance helpers work on plain coordinates.
 */
package com.sdk.magic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public class ScreenUtils {
	
	public static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
	public static final String NAV_BAR_HEIGHT_RES_NAME = "navigation_bar_height";
	public static final String NAV_BAR_WIDTH_RES_NAME = "navigation_bar_width";
	public static final String SHOW_NAV_BAR_RES_NAME = "config_showNavigationBar";
	public static final String NAV_BAR_HEIGHT_LANDSCAPE_RES_NAME = "navigation_bar_height_landscape";
	
	public static int getStatusBarHeight(Resources res) {
		return getInternalDimensionSize(res, STATUS_BAR_HEIGHT_RES_NAME);
	}
	
	public static int getNavBarHeight(Resources res) {
		return getInternalDimensionSize(res, NAV_BAR_HEIGHT_RES_NAME);
	}
	
	/**
	 * Starts from the framework config flag, then lets the qemu.hw.mainkeys system property, read
	 * through reflection, override it: "1" means hardware keys and no bar, "0" forces a bar, and
	 * any other value or a reflection failure keeps the config result.
	 */
	public static boolean checkDeviceHasNavigationBar(Context context) {
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		int id = rs.getIdentifier(SHOW_NAV_BAR_RES_NAME, "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasNavigationBar;
	}

	public static int getInternalDimensionSize(Resources res, String key) {
		int result = 0;
		// getIdentifier returns 0 for an unknown name, which this check turns into a result of 0.
		int resourceId = res.getIdentifier(key, "dimen", "android");
		if (resourceId > 0) {
			result = res.getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(float dp) {
		if (dp == 0.0f) {
			return 0;
		} else {
			float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
			// Truncates toward zero but never returns below 1 for nonzero input: at density 3.0,
			// 0.2dp gives 0.6 and returns 1.
			return (int) (pixels >= 1 ? pixels : 1);
		}
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px
	 */
	public static int sp2px(float sp) {
		if (sp == 0.0f) {
			return 0;
		} else {
			// Adding 0.5 before the cast rounds to nearest: with scaledDensity 2.75, 14sp gives
			// 38.5 + 0.5 and returns 39.
			return (int) ((sp * Resources.getSystem().getDisplayMetrics().scaledDensity) + 0.5f);
		}
	}

	public static int[] getDisplaySize(Activity activity) {
		int[] sr = new int[2];
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// The result is ordered shorter side first, so sr[0] is the portrait width whatever the
		// current rotation; equal sides take the else branch with the same values.
		boolean isPortrait = metrics.widthPixels < metrics.heightPixels;
		if (isPortrait) {
			sr[0] = metrics.widthPixels;
			sr[1] = metrics.heightPixels;
		} else {// 屏幕方向变为了landscape
			sr[0] = metrics.heightPixels;
			sr[1] = metrics.widthPixels;
		}
		return sr;
	}

	public static float getRawSize(Context context, int unit, float size) {
		Resources res;
		if (context == null) {
			res = Resources.getSystem();
		} else {
			res = context.getResources();
		}
		return TypedValue.applyDimension(unit, size, res.getDisplayMetrics());
	}

	public static int getTouchSlop(Context context) {
		return ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public static float distance(PointF a, PointF b) {
		// Each component is cast to int before squaring, so fractions are dropped: points 1.9
		// apart on x give a distance of 1.0.
		int dx = (int) Math.abs((a.x - b.x));
		int dy = (int) Math.abs((a.y - b.y));
		return (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
	}
	
	public static float distance(float x1, float y1, float x2, float y2) {
		int dx = (int) Math.abs((x1 - x2));
		int dy = (int) Math.abs((y1 - y2));
		return (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
	}
	
	public static int getPixelWith1080(int pixel1080) {
		if (pixel1080 == 0) {
			return 0;
		} else {
			Resources res = Resources.getSystem();
			int width = res.getDisplayMetrics().widthPixels;
			int height = res.getDisplayMetrics().heightPixels;
			int baseWidth = width < height ? width : height;
			// Scales a size measured against a 1080 px short side to this screen's short side:
			// with a 720 px short side, 540 gives 360; nonzero results at or below 0 become 1.
			int result = (int)(baseWidth * (pixel1080 / 1080f));
			return result > 0 ? result : 1;
		}
	}
}
