/*
 * Shows one package's status and the action buttons that its buttonList enables, and handles
 * clicks on those buttons. bind stores the order and package, then updateButtons hides all four
 * buttons and reveals those whose codes appear in the list. onClick forwards confirm-receipt and
 * cancel to a hosting ActivityOrderDetail, and opens single-button dialogs for the cancel reason
 * and the return warning. Those dialogs sit in package-visible fields so their dismiss listeners
 * can close them.
 */
package com.netease.vstore.vholder;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.service.protocol.meta.OrderVO;
import com.netease.service.protocol.meta.PackageVO;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.activity.ActivityOrderDetail;
import com.neteaseyx.paopao.R;

public class PackageActionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OrderVO order;
    private PackageVO pkg;
    private View headerView;
    /**
     * Built anew on each apply-support click; ReturnWarningDismissListener dismisses it and sets
     * this field back to null.
     */
    AlertDialog returnWarningDialog;
    /**
     * Built anew on each reason click; CancelReasonDismissListener dismisses it but leaves the
     * reference in place.
     */
    AlertDialog cancelReasonDialog;
    private TextView statusText;
    private View cancelButton;
    private View reasonButton;
    private View applySupportButton;
    private View confirmButton;


    public PackageActionViewHolder(View itemView) {
        super(itemView);

        headerView = itemView.findViewById(R.id.order_detail_package_header);
        statusText = (TextView)itemView.findViewById(R.id.order_detail_package_status);
        cancelButton = itemView.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);
        reasonButton = itemView.findViewById(R.id.reason_btn);
        reasonButton.setOnClickListener(this);
        applySupportButton = itemView.findViewById(R.id.apply_support_btn);
        applySupportButton.setOnClickListener(this);
        confirmButton =  itemView.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
    }

    public void bind(OrderVO order, PackageVO pkg){
        this.order = order;
        this.pkg = pkg;

        statusText.setText(pkg.statusStr);

        updateButtons();
    }

    /**
     * Everything is hidden first so a reused holder never keeps buttons from an earlier package.
     * Codes 4, 5, 8 and 7 map to cancel, apply-support, confirm and reason. Other codes are
     * ignored, repeats are harmless, and a null list leaves all four hidden. For example, {8, 7}
     * shows confirm and reason.
     */
    private void updateButtons() {
        confirmButton.setVisibility(View.GONE);
        applySupportButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        reasonButton.setVisibility(View.GONE);

        if (pkg.buttonList == null){
            return;
        }

        for(int button : pkg.buttonList){
            switch(button){
                case 4:
                    cancelButton.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    applySupportButton.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    confirmButton.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    reasonButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Context context = itemView.getContext();
        // Confirm and cancel act only when the context is ActivityOrderDetail; under any other
        // host they do nothing.
        switch (v.getId()){
            case R.id.confirm_btn:
                if (itemView.getContext() instanceof ActivityOrderDetail)
                    ((ActivityOrderDetail)itemView.getContext()).confirmReceipt(pkg.packageId);
                break;
            case R.id.cancel_btn:
                if (itemView.getContext() instanceof ActivityOrderDetail)
                    ((ActivityOrderDetail)itemView.getContext()).cancelOrder();
                break;
            case R.id.reason_btn:
                // The dialog body is the package's own cancelReason text, with a single confirm
                // button that closes it.
                cancelReasonDialog = DialogToastUtil.createSingleButtonDialog(itemView.getContext(), pkg.cancelReason,
                        R.string.confirm, new CancelReasonDismissListener(this));
                cancelReasonDialog.show();
                break;
            case R.id.apply_support_btn:
                // Unlike the cancel reason, the return warning text comes from a fixed string
                // resource.
                returnWarningDialog = DialogToastUtil.createSingleButtonDialogByResId(context,
                        R.string.order_return_warning, R.string.confirm , new ReturnWarningDismissListener(this));

                returnWarningDialog.show();
                break;
        }
    }
}
