/*
 * On click, logs a service-application tip and shows a single-button return warning stored in the
 * adapter's dialog field, which ReturnApplyDismissListener later closes.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

class ReturnApplyClickListener implements View.OnClickListener
{
    final OrderListAdapter adapter;

    ReturnApplyClickListener(OrderListAdapter _adapter)
    {
        adapter = _adapter;
    }

    @Override
    public void onClick(View v)
    {
        LoadingHelper.showTip("AllOrderList", "ApplicationService");
        // A new dialog replaces the stored one on every click.
        adapter.dialog = DialogToastUtil.createSingleButtonDialogByResId(v.getContext(), R.string.order_return_warning,
                R.string.confirm, new ReturnApplyDismissListener(this));
        adapter.dialog.show();
    }
}
