/*
 * Forwards a tap on a package row to the AdapterView.OnItemClickListener set on
 * PackageListAdapter. It passes the position captured at bind time, a null parent and id 0, and
 * does nothing when no listener is set.
 */
package com.netease.vstore.adapter;

import android.view.View;

class PackageClickListener
implements android.view.View.OnClickListener
{

    final PackageListAdapter adapter;
    final int position;

    PackageClickListener(PackageListAdapter packagelistadapter, int i)
    {
        adapter = packagelistadapter;
        position = i;
    }

    public void onClick(View view)
    {
        if (adapter.itemClickListener != null)
        {
            adapter.itemClickListener.onItemClick(null, view, position, 0L);
        }
    }
}
