/*
 * Receives the result of the ID-number check sent by IdNumInputListener. On success it hides
 * loading, sends a record request whose result goes to the adapter's addressCallback, shows a
 * success toast, copies the returned picture fields onto the adapter's selectedAddress and opens
 * the ID-card upload screen for it. On error it hides loading and shows a single-button dialog
 * kept in the dialog field, which one of the two dismiss listeners closes and clears.
 */
package com.netease.vstore.adapter;

import android.app.AlertDialog;

import com.netease.service.protocol.meta.IdCardPicResult;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.RequestFactory;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.activity.ActivityUploadIDCardDialog;
import com.neteaseyx.paopao.R;

class IdCardUploadCallback implements RequestCallback<IdCardPicResult>
{
    final AddressListAdapter holder;
    /**
     * Only the latest dialog is kept; the dismiss listeners reset it to null.
     */
    AlertDialog dialog;

    IdCardUploadCallback(AddressListAdapter _holder)
    {
        holder = _holder;
    }

    @Override
    public void onSuccess(IdCardPicResult result)
    {
        holder.addressManager.dismissLoading();
        RequestFactory.getInstance().createRecordRequest(holder.addressCallback);
        DialogToastUtil.showIconToast(holder.addressManager, R.drawable.common_icon_bubble_prompt, "实名认证成功");
        // A null result still opens the upload screen, only without the picture fields.
        if (result != null)
        {
            holder.selectedAddress.idCardPic1 = result.idCardPic1;
            holder.selectedAddress.idCardPic2 = result.idCardPic2;
        }
        ActivityUploadIDCardDialog.start(holder.addressManager, 20, holder.selectedAddress);
    }

    @Override
    public void onError(int errorCode, String errorMessage)
    {
        holder.addressManager.dismissLoading();
        String[] contents = errorMessage.split("");
        if (contents.length == 2)
        {
            dialog =  DialogToastUtil.createThreeTextDialog(holder.addressManager,
                    R.layout.view_custom_single_btn_dialog2,
                    contents[0], contents[1], holder.addressManager.getString(R.string.confirm),
                    new SuccessDialogDismissListener(this));
            dialog.show();
        }
        else
        {
            dialog = DialogToastUtil.createThreeTextDialog(holder.addressManager,
                    R.layout.view_custom_single_btn_dialog2,
                    "", errorMessage, holder.addressManager.getString(R.string.confirm),
                    new ErrorDialogDismissListener(this));
            dialog.show();
        }
    }

    @Override
    public Object getTag()
    {
        return holder.addressManager;
    }
}
