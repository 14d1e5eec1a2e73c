// Stand-in for com.trustyapp.gridheaders.TrustyGridSimpleAdapter (grid headers library, not on Maven Central).
package com.trustyapp.gridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/** A grid adapter whose items fall in sections: consecutive items with the same header id share one header. */
public interface TrustyGridSimpleAdapter extends ListAdapter {

    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
