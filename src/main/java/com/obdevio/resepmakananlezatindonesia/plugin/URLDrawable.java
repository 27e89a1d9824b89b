package com.obdevio.resepmakananlezatindonesia.plugin;

import android.graphics.drawable.BitmapDrawable;

/**
 * A drawable whose bitmap comes from a URL; ContentFragment keeps one in its urlDrawable field.
 */
public class URLDrawable extends BitmapDrawable {
}
