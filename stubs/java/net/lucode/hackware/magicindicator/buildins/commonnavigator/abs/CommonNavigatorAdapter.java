// Stand-in for the MagicIndicator library's CommonNavigatorAdapter: a small working replacement
// with only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Unlike the library's adapter, there is no notifyDataSetChanged or getTitleWeight.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /**
     * The returned object must be a View.
     */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * May return null for no indicator; one that is a View is laid under the titles.
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
