package daldenex.com.haciendarealapp.Others;

import android.content.Context;

/**
 * Draws the theme's list divider between rows; orientation is 0 for horizontal and 1 for vertical
 * lists.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
